/*
 * Binds a node-location form to a NodeLocationViewModel. The form has a building selector, three
 * autocomplete fields for wing, floor and room, a location-name text field, a save button and a
 * connectivity panel. Changes the view model reports, and a new view model being set, each set a
 * bit in the shared mDirtyFlags mask. executeBindings later takes and clears that mask and
 * re-reads only the properties whose bits are set. Edits in the three autocomplete fields and the
 * name field flow back through inverse listeners into the view model's setters. A save click is
 * routed through _internalCallbackInvoke to onSaveButtonClick.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.ConnectionState;
import com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler;
import com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters;
import com.zalmefen.apusnodeconfiguration.generated.callback.Function0;
import com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationViewModel;
import com.zalmefen.designsystem.xmlBridge.BaseXmlBridge;
import com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

import kotlin.Unit;

/**
 * Acts as the Function0.Listener for its own save callback, so the button's click lands in
 * _internalCallbackInvoke on this same object. The five included bindings are contained bindings:
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all forward to each of
 * them.
 */
public class ActivityNodeLocationBindingImpl extends ActivityNodeLocationBinding implements Function0.Listener {

    /**
     * Describes which slots of the bindings array hold included layouts, so that mapBindings can
     * inflate and bind each one in place.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 10 to 16 of the bindings array, for views that are located but never
     * receive data.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final ConnectivityAndDataViewsBinding connectivityAndDataViews;
    @NonNull
    private final ConstraintLayout contentLayout;
    /**
     * Built once in the constructor with source id 1 and given to the save button on every full
     * rebind; it ends up calling _internalCallbackInvoke.
     */
    @Nullable
    private final kotlin.jvm.functions.Function0 mFabSaveCallback;
    /**
     * These three hold the inverse listeners attached on the last full rebind, so that
     * setBindingInverseListener can detach the previous one before attaching the current one. They
     * are null until the first executeBindings with the full-invalidate bit.
     */
    private InverseBindingListener mOldAutocompleteLocation3Listener;
    private InverseBindingListener mOldAutocompleteLocation2Listener;
    private InverseBindingListener mOldAutocompleteLocation1Listener;
    /**
     * Pushes the wing field's text into the view model when the included autocomplete binding
     * reports property 272 changed. When no view model is set, the edit is dropped rather than
     * stored.
     */
    private PropertyChangedInverseListener autocompleteLocation1text = new PropertyChangedInverseListener(272) {
        @Override
        public void onChange() {
            String dataValue = autocompleteLocation1.getText();
            NodeLocationViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setBuildingLocationWingTag(dataValue);
            }
        }
    };
    /**
     * Same as the wing listener, but for the floor field, and writes through
     * setBuildingLocationFloorTag.
     */
    private PropertyChangedInverseListener autocompleteLocation2text = new PropertyChangedInverseListener(272) {
        @Override
        public void onChange() {
            String dataValue = autocompleteLocation2.getText();
            NodeLocationViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setBuildingLocationFloorTag(dataValue);
            }
        }
    };
    /**
     * Same as the wing listener, but for the room field, and writes through
     * setBuildingLocationRoomTag.
     */
    private PropertyChangedInverseListener autocompleteLocation3text = new PropertyChangedInverseListener(272) {
        @Override
        public void onChange() {
            String dataValue = autocompleteLocation3.getText();
            NodeLocationViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setBuildingLocationRoomTag(dataValue);
            }
        }
    };
    /**
     * Fired by the text watcher installed on locationName. It reads the current text as a String
     * and hands it to setNodeLocationName, and it does nothing while mViewModel is null.
     */
    private InverseBindingListener locationNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String locationNameTextValue = TextViewBindingAdapter.getTextString(locationName);
            NodeLocationViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setNodeLocationName(locationNameTextValue);
            }
        }
    };

    /**
     * Bit layout of this mask. Bits 0x1 to 0x8 mean an included binding changed, and 0x10 means
     * the view model object itself changed. Bits 0x20 to 0x800000 each stand for one view model
     * property id (see onChangeViewModel), and 0x1000000 means everything is stale. It starts as
     * all ones, but the constructor's invalidateAll replaces it with 0x1000000.
     */
    private long mDirtyFlags = -1L;

    static {
        // Seventeen slots in all: 0 is the root, 1 the content layout, 2 to 4 tagged views, 5 to 9
        // included layouts and 10 to 16 id-only views.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // Slot 0, the root layout, includes the connectivity panel, whose binding goes into slot
        // 9.
        sIncludes.setIncludes(0, new String[]{"connectivity_and_data_views"}, new int[]{9}, new int[]{com.zalmefen.apusnodeconfiguration.R.layout.connectivity_and_data_views});
        // Slot 1, the content layout, includes one selection item in slot 5 and three autocomplete
        // items in slots 6, 7 and 8. Slots 6, 7 and 8 become the wing, floor and room fields, in
        // that order.
        sIncludes.setIncludes(1, new String[]{"selection_item", "autocomplete_item", "autocomplete_item", "autocomplete_item"}, new int[]{5, 6, 7, 8}, new int[]{com.zalmefen.apusnodeconfiguration.R.layout.selection_item, com.zalmefen.apusnodeconfiguration.R.layout.autocomplete_item, com.zalmefen.apusnodeconfiguration.R.layout.autocomplete_item, com.zalmefen.apusnodeconfiguration.R.layout.autocomplete_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 10);
        sViewsWithIds.put(R.id.detailsBackground, 11);
        sViewsWithIds.put(R.id.guidelineStart, 12);
        sViewsWithIds.put(R.id.guidelineEnd, 13);
        sViewsWithIds.put(R.id.tvDetails, 14);
        sViewsWithIds.put(R.id.LocationBackground, 15);
        sViewsWithIds.put(R.id.tvLocationTheNode, 16);
    }

    /**
     * Public entry point. mapBindings walks the inflated view tree once and fills the 17-slot
     * array that the private constructor unpacks.
     */
    public ActivityNodeLocationBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    /**
     * Unpacks the slot array into typed fields. The order of the cast arguments must match the
     * superclass constructor's parameters exactly, or the views land in the wrong fields.
     */
    private ActivityNodeLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observable slots, local field ids 0 to 4, that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 5,
                (View) bindings[15]
                , (com.zalmefen.apusnodeconfiguration.databinding.AutocompleteItemBinding) bindings[6]
                , (com.zalmefen.apusnodeconfiguration.databinding.AutocompleteItemBinding) bindings[7]
                , (com.zalmefen.apusnodeconfiguration.databinding.AutocompleteItemBinding) bindings[8]
                , (View) bindings[11]
                , (DoneFabButtonXmlBridge) bindings[4]
                , (Guideline) bindings[13]
                , (Guideline) bindings[12]
                , (TextInputEditText) bindings[2]
                , (TextView) bindings[3]
                , (NestedScrollView) bindings[10]
                , (com.zalmefen.apusnodeconfiguration.databinding.SelectionItemBinding) bindings[5]
                , (TextView) bindings[14]
                , (TextView) bindings[16]
        );
        // Each included binding is marked as contained, so that this binding acts as its
        // container.
        setContainedBinding(this.autocompleteLocation1);
        setContainedBinding(this.autocompleteLocation2);
        setContainedBinding(this.autocompleteLocation3);
        // Tags on the bound views are cleared, so the layout-binding tags mapBindings used to find
        // them are not left on the views.
        this.fabSave.setTag(null);
        this.locationName.setTag(null);
        this.locationName1Label.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.connectivityAndDataViews = (ConnectivityAndDataViewsBinding) bindings[9];
        setContainedBinding(this.connectivityAndDataViews);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        setContainedBinding(this.selectBuildingItem);
        // Ties the root view to this binding, so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mFabSaveCallback = new Function0(this, 1);
        // Marks everything dirty in the constructor, so the first executeBindings sets up
        // listeners, labels and every property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the object's lock, because onFieldChange can set bits from
        // other threads while executeBindings is reading and clearing them.
        synchronized (this) {
                // Plain assignment rather than OR: any partial bits are subsumed, because every
                // mask tested in executeBindings includes 0x1000000.
                mDirtyFlags = 0x1000000L;
        }
        // Included bindings are invalidated too, so their own static setup reruns along with this
        // one.
        selectBuildingItem.invalidateAll();
        autocompleteLocation1.invalidateAll();
        autocompleteLocation2.invalidateAll();
        autocompleteLocation3.invalidateAll();
        connectivityAndDataViews.invalidateAll();
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including the child-change bits 0x1 to 0x8 that no view update
            // in executeBindings tests on its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding is still pending if any contained binding has work queued, even when its
        // own mask is clear.
        if (selectBuildingItem.hasPendingBindings()) {
            return true;
        }
        if (autocompleteLocation1.hasPendingBindings()) {
            return true;
        }
        if (autocompleteLocation2.hasPendingBindings()) {
            return true;
        }
        if (autocompleteLocation3.hasPendingBindings()) {
            return true;
        }
        if (connectivityAndDataViews.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for variable id 288, the view model. Any other id leaves the binding
        // untouched and returns false.
        boolean variableSet = true;
        if (288 == variableId) {
            setViewModel((NodeLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NodeLocationViewModel ViewModel) {
        // Moves observation from the previous view model to this one in slot 4, so the new model's
        // property changes reach onChangeViewModel. With null, nothing is observed.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x10 is part of nearly every mask in executeBindings, so a new view model re-reads
            // all of its properties and re-points the autocomplete callbacks and click handler.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that its view model variable, id 288, changed.
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner down to every included binding, so LiveData-backed values inside
        // them follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        selectBuildingItem.setLifecycleOwner(lifecycleOwner);
        autocompleteLocation1.setLifecycleOwner(lifecycleOwner);
        autocompleteLocation2.setLifecycleOwner(lifecycleOwner);
        autocompleteLocation3.setLifecycleOwner(lifecycleOwner);
        connectivityAndDataViews.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the registration slots: 0 to 3 are the included bindings and 4 is
        // the view model. A true return means the change was recorded and a rebind will be
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeAutocompleteLocation3((com.zalmefen.apusnodeconfiguration.databinding.AutocompleteItemBinding) object, fieldId);
            case 1 :
                return onChangeSelectBuildingItem((com.zalmefen.apusnodeconfiguration.databinding.SelectionItemBinding) object, fieldId);
            case 2 :
                return onChangeAutocompleteLocation1((com.zalmefen.apusnodeconfiguration.databinding.AutocompleteItemBinding) object, fieldId);
            case 3 :
                return onChangeAutocompleteLocation2((com.zalmefen.apusnodeconfiguration.databinding.AutocompleteItemBinding) object, fieldId);
            case 4 :
                return onChangeViewModel((NodeLocationViewModel) object, fieldId);
        }
        // Changes from an unknown slot are ignored, and no rebind follows.
        return false;
    }
    private boolean onChangeAutocompleteLocation3(com.zalmefen.apusnodeconfiguration.databinding.AutocompleteItemBinding AutocompleteLocation3, int fieldId) {
        // Field id 0 means the whole child binding changed, which sets this slot's bit. Any other
        // id returns false, so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectBuildingItem(com.zalmefen.apusnodeconfiguration.databinding.SelectionItemBinding SelectBuildingItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutocompleteLocation1(com.zalmefen.apusnodeconfiguration.databinding.AutocompleteItemBinding AutocompleteLocation1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutocompleteLocation2(com.zalmefen.apusnodeconfiguration.databinding.AutocompleteItemBinding AutocompleteLocation2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each property id the view model reports to its own bit from 0x20 up to 0x800000, and
     * any id not listed returns false. For example, id 26 sets 0x20000, and executeBindings tests
     * that bit with mask 0x1020010 to re-read the room tag.
     */
    private boolean onChangeViewModel(NodeLocationViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 181) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized (this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized (this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized (this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized (this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized (this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized (this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 227) {
            synchronized (this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 228) {
            synchronized (this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized (this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 222) {
            synchronized (this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed in a single locked step. A change that arrives while the
        // views are being updated sets a fresh bit and triggers another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local, so every getter below sees the same model even if
        // setViewModel runs on another thread mid-pass.
        NodeLocationViewModel viewModel = mViewModel;
        // These defaults are what the views receive when mViewModel is null: strings and lists
        // become null and visibility and enabled flags become false. So clearing the view model
        // hides and disables the location fields.
        String buildingLocationWingTag = null;
        boolean buildingLocationWingVisible = false;
        String buildingLocationRoomTag = null;
        IConnectivityRetryHandler retryHandler = null;
        boolean buildingLocationFloorVisible = false;
        boolean buildingLocationRoomVisible = false;
        String viewModelNodeLocationName = null;
        String saveButtonLabel = null;
        boolean saveEnabled = false;
        String viewModelBuildingName = null;
        ConnectionState connectionState = null;
        String buildingLocationFloorTag = null;
        String buildingLocationWingText = null;
        List<String> buildingLocationWingTags = null;
        List<String> buildingLocationFloorTags = null;
        String buildingLocationRoomText = null;
        List<String> buildingLocationRoomTags = null;
        boolean buildingLocationEnabled = false;
        String buildingLocationFloorText = null;

        // 0x1fffff0 covers every bit from 0x10 up to the full-invalidate bit, leaving out only the
        // child-binding bits. If only an included binding changed, none of the view model getters
        // run.
        if ((dirtyFlags & 0x1fffff0L) != 0) {


            // Each mask below is its property's own bit plus 0x10 and 0x1000000. For example,
            // 0x1020010 is 0x20000 (room tag) plus the new-model and full-invalidate bits, so the
            // getter runs in any of those three cases.
            if ((dirtyFlags & 0x1020010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buildingLocationRoomTag
                        buildingLocationRoomTag = viewModel.getBuildingLocationRoomTag();
                    }
            }

            // Retry handler is bit 0x800000, property id 222. It is passed on to the connectivity
            // panel further down.
            if ((dirtyFlags & 0x1800010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.retryHandler
                        retryHandler = viewModel.getRetryHandler();
                    }
            }
            // Bit 0x40 comes from property id 34, and the value feeds the selection item's text.
            if ((dirtyFlags & 0x1000050L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buildingName
                        viewModelBuildingName = viewModel.getBuildingName();
                    }
            }
            if ((dirtyFlags & 0x1400010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.connectionState
                        connectionState = viewModel.getConnectionState();
                    }
            }
            if ((dirtyFlags & 0x1100010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saveButtonLabel
                        saveButtonLabel = viewModel.getSaveButtonLabel();
                    }
            }
            if ((dirtyFlags & 0x1002010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buildingLocationFloorTag
                        buildingLocationFloorTag = viewModel.getBuildingLocationFloorTag();
                    }
            }
            // Each of the three autocomplete fields has its own visible flag, and a hidden one
            // still keeps its text and values.
            if ((dirtyFlags & 0x1000110L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buildingLocationWingVisible
                        buildingLocationWingVisible = viewModel.isBuildingLocationWingVisible();
                    }
            }
            if ((dirtyFlags & 0x1001010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buildingLocationFloorVisible
                        buildingLocationFloorVisible = viewModel.isBuildingLocationFloorVisible();
                    }
            }
            if ((dirtyFlags & 0x1080010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buildingLocationRoomText
                        buildingLocationRoomText = viewModel.getBuildingLocationRoomText();
                    }
            }
            if ((dirtyFlags & 0x1000210L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buildingLocationWingTag
                        buildingLocationWingTag = viewModel.getBuildingLocationWingTag();
                    }
            }
            if ((dirtyFlags & 0x1000810L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buildingLocationWingText
                        buildingLocationWingText = viewModel.getBuildingLocationWingText();
                    }
            }
            if ((dirtyFlags & 0x1040010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buildingLocationRoomTags
                        buildingLocationRoomTags = viewModel.getBuildingLocationRoomTags();
                    }
            }
            if ((dirtyFlags & 0x1200010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.saveEnabled
                        saveEnabled = viewModel.isSaveEnabled();
                    }
            }
            if ((dirtyFlags & 0x1004010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buildingLocationFloorTags
                        buildingLocationFloorTags = viewModel.getBuildingLocationFloorTags();
                    }
            }
            // One shared enabled flag, bit 0x80 from id 21, drives all three autocomplete fields
            // together.
            if ((dirtyFlags & 0x1000090L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buildingLocationEnabled
                        buildingLocationEnabled = viewModel.isBuildingLocationEnabled();
                    }
            }
            if ((dirtyFlags & 0x1000410L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buildingLocationWingTags
                        buildingLocationWingTags = viewModel.getBuildingLocationWingTags();
                    }
            }
            if ((dirtyFlags & 0x1010010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buildingLocationRoomVisible
                        buildingLocationRoomVisible = viewModel.isBuildingLocationRoomVisible();
                    }
            }
            // The location name is the only property whose mask includes 0x20, which comes from
            // property id 181.
            if ((dirtyFlags & 0x1000030L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nodeLocationName
                        viewModelNodeLocationName = viewModel.getNodeLocationName();
                    }
            }
            if ((dirtyFlags & 0x1008010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buildingLocationFloorText
                        buildingLocationFloorText = viewModel.getBuildingLocationFloorText();
                    }
            }
        }

        // View updates use the same masks as the reads above, so a view is touched only when the
        // value it was given may have changed.
        if ((dirtyFlags & 0x1000090L) != 0) {

            // The wing, floor and room fields are enabled or disabled together.
            this.autocompleteLocation1.setEnabled(buildingLocationEnabled);
            this.autocompleteLocation2.setEnabled(buildingLocationEnabled);
            this.autocompleteLocation3.setEnabled(buildingLocationEnabled);
        }
        if ((dirtyFlags & 0x1000110L) != 0) {

            this.autocompleteLocation1.setIsVisible(buildingLocationWingVisible);
        }
        if ((dirtyFlags & 0x1000210L) != 0) {

            this.autocompleteLocation1.setText(buildingLocationWingTag);
        }
        // This block runs only on a full invalidate. It holds the one-time setup: inverse
        // listeners, field indices, labels, colors and content descriptions.
        if ((dirtyFlags & 0x1000000L) != 0) {

            // Detaches the listener attached on the previous full rebind, tracked in
            // mOldAutocompleteLocation1Listener, and attaches the current one. This keeps a single
            // listener on the wing field.
            setBindingInverseListener(this.autocompleteLocation1, mOldAutocompleteLocation1Listener, autocompleteLocation1text);
            // Indices 1, 2 and 3 identify the wing, floor and room fields to the shared
            // autocomplete callback, which is the view model.
            this.autocompleteLocation1.setAutoCompleteIndex(1);
            this.autocompleteLocation1.setLabelAstrixColor(-65536);
            this.autocompleteLocation1.setContentDesc(this.getRoot().getContext().getString(R.string.label_node_location_wing_field));
            setBindingInverseListener(this.autocompleteLocation2, mOldAutocompleteLocation2Listener, autocompleteLocation2text);
            this.autocompleteLocation2.setAutoCompleteIndex(2);
            this.autocompleteLocation2.setLabelAstrixColor(-65536);
            this.autocompleteLocation2.setContentDesc(this.getRoot().getContext().getString(R.string.label_node_location_floor_field));
            setBindingInverseListener(this.autocompleteLocation3, mOldAutocompleteLocation3Listener, autocompleteLocation3text);
            this.autocompleteLocation3.setAutoCompleteIndex(3);
            this.autocompleteLocation3.setLabelAstrixColor(-65536);
            this.autocompleteLocation3.setContentDesc(this.getRoot().getContext().getString(R.string.label_node_location_room_field));
            // The save button always gets the same callback object, which resolves the view model
            // at click time, so it does not need rebinding when the model changes.
            this.fabSave.setOnClick(mFabSaveCallback);
            // Only the after-text-changed slot is filled. Each edit calls
            // locationNameandroidTextAttrChanged, which writes the text back to the view model.
            TextViewBindingAdapter.setTextWatcher(this.locationName, null, null, null, locationNameandroidTextAttrChanged);
            this.locationName1Label.setTextColor(getColorFromResource(this.locationName1Label, R.color.nc_on_input));
            // The label is built from the node_location_name string with a colored asterisk
            // appended, and the same color constant is used for the three autocomplete labels.
            UIBindingAdapters.addColoredAstrixToEnd(this.locationName1Label, this.getRoot().getContext().getString(R.string.node_location_name), -65536, true);
            this.selectBuildingItem.setLabel(this.getRoot().getContext().getString(R.string.building));
            this.selectBuildingItem.setLabelColor(getColorFromResource(this.getRoot(), R.color.nc_on_input));
            // Unlike the autocomplete fields, this content description is a fixed literal, not a
            // string resource.
            this.selectBuildingItem.setContentDesc("buildingSelection");
        }
        if ((dirtyFlags & 0x1000410L) != 0) {

            this.autocompleteLocation1.setAutoCompleteValues(buildingLocationWingTags);
        }
        // These are re-pointed only when the model object changes, because they hold the model
        // itself rather than one of its properties. A null model leaves them set to null.
        if ((dirtyFlags & 0x1000010L) != 0) {

            this.autocompleteLocation1.setAutoCompleteCallback(viewModel);
            this.autocompleteLocation2.setAutoCompleteCallback(viewModel);
            this.autocompleteLocation3.setAutoCompleteCallback(viewModel);
            this.selectBuildingItem.setClickHandler(viewModel);
        }
        if ((dirtyFlags & 0x1000810L) != 0) {

            this.autocompleteLocation1.setLabelText(buildingLocationWingText);
        }
        if ((dirtyFlags & 0x1001010L) != 0) {

            this.autocompleteLocation2.setIsVisible(buildingLocationFloorVisible);
        }
        if ((dirtyFlags & 0x1002010L) != 0) {

            this.autocompleteLocation2.setText(buildingLocationFloorTag);
        }
        if ((dirtyFlags & 0x1004010L) != 0) {

            this.autocompleteLocation2.setAutoCompleteValues(buildingLocationFloorTags);
        }
        if ((dirtyFlags & 0x1008010L) != 0) {

            this.autocompleteLocation2.setLabelText(buildingLocationFloorText);
        }
        if ((dirtyFlags & 0x1010010L) != 0) {

            this.autocompleteLocation3.setIsVisible(buildingLocationRoomVisible);
        }
        if ((dirtyFlags & 0x1020010L) != 0) {

            this.autocompleteLocation3.setText(buildingLocationRoomTag);
        }
        if ((dirtyFlags & 0x1040010L) != 0) {

            this.autocompleteLocation3.setAutoCompleteValues(buildingLocationRoomTags);
        }
        if ((dirtyFlags & 0x1080010L) != 0) {

            this.autocompleteLocation3.setLabelText(buildingLocationRoomText);
        }
        if ((dirtyFlags & 0x1100010L) != 0) {

            this.fabSave.setButtonText(saveButtonLabel);
        }
        if ((dirtyFlags & 0x1200010L) != 0) {

            // Enabled state goes through BaseXmlBridge.setViewEnabled instead of a plain
            // setEnabled call on the bridge.
            BaseXmlBridge.setViewEnabled(this.fabSave, saveEnabled);
        }
        if ((dirtyFlags & 0x1000030L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text already matches.
            // Because of that, the view model echoing an edit back does not reset the cursor or
            // re-trigger the watcher in a loop.
            TextViewBindingAdapter.setText(this.locationName, viewModelNodeLocationName);
        }
        if ((dirtyFlags & 0x1400010L) != 0) {

            // Connection state (0x400000, id 46) and the retry handler go straight into the
            // connectivity panel's own variables.
            this.connectivityAndDataViews.setConnectionState(connectionState);
        }
        if ((dirtyFlags & 0x1800010L) != 0) {

            this.connectivityAndDataViews.setRetryHandler(retryHandler);
        }
        if ((dirtyFlags & 0x1000050L) != 0) {

            this.selectBuildingItem.setText(viewModelBuildingName);
        }
        // Recorded after the attach calls above, so that the next full rebind detaches exactly
        // these listeners.
        if ((dirtyFlags & 0x1000000L) != 0) {
            // remember the attached inverse listeners so they can be replaced on the next bind
            mOldAutocompleteLocation1Listener = autocompleteLocation1text;
            mOldAutocompleteLocation2Listener = autocompleteLocation2text;
            mOldAutocompleteLocation3Listener = autocompleteLocation3text;
        }
        // Runs the included bindings synchronously after this pass has pushed new values into
        // them, so a child never draws with stale labels or text.
        executeBindingsOn(selectBuildingItem);
        executeBindingsOn(autocompleteLocation1);
        executeBindingsOn(autocompleteLocation2);
        executeBindingsOn(autocompleteLocation3);
        executeBindingsOn(connectivityAndDataViews);
    }
    // callback impls
    @Override
    public final Unit _internalCallbackInvoke(int sourceId) {
        // localize variables for thread safety
        NodeLocationViewModel viewModel = mViewModel;
        // The sourceId is not checked, because only one callback, id 1 for save, is ever created.
        // A click with no view model set does nothing.
        if (viewModel != null) {
            viewModel.onSaveButtonClick();
        }
        return null;
    }
}
