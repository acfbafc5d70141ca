/*
 * Keeps the node add/edit screen's views in step with a JobNodeViewModel and sends user input back
 * to it. Change notices from the view model or the included switch binding set bits in a
 * dirty-flag word under a lock, and requestRebind later leads to executeBindings. executeBindings
 * snapshots and clears that word, reads only the getters whose bits are set, and pushes the values
 * to the views. A pass carrying the 0x800 bit, which invalidateAll sets at construction, also
 * wires the one-time listeners and label styling. User actions come back through two generated
 * callbacks and two inverse listeners, and each of these does nothing while no view model is set.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters;
import com.zalmefen.apusnodeconfiguration.generated.callback.AfterTextChanged;
import com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.JobNodeViewModel;
import com.zalmefen.model.dto.NodeFlow;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The OnClickListener and AfterTextChanged wrappers made in the constructor are given this object
 * as their listener, so their events arrive in the two _internalCallback methods below.
 */
public class ActivityNodeAddEditBindingImpl extends ActivityNodeAddEditBinding implements OnClickListener.Listener, AfterTextChanged.Listener {

    /**
     * Describes the one include in the root layout: switch_item is stored at binding slot 7 and
     * becomes the installedOffline child binding. The 11 is the total number of binding slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, each with the slot it fills (8, 9 and 10),
     * so mapBindings can place them by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"switch_item"},
            new int[] {7},
            new int[] {R.layout.switch_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDetails, 8);
        sViewsWithIds.put(R.id.tvNodeUuidLabel, 9);
        sViewsWithIds.put(R.id.buildingNameTil, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Click handler for ActivateButton. It is attached once, on the full-invalidation pass, and
     * its source id 2 is never checked by _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback9;
    /**
     * After-text hook for the node name field, with source id 1. It reaches nodeNameChanged on the
     * view model through _internalCallbackAfterTextChanged.
     */
    @Nullable
    private final TextViewBindingAdapter.AfterTextChanged mCallback8;
    // listeners
    private OnClickListenerImpl mViewModelOnBuildingClickAndroidViewViewOnClickListener;
    // switch value listener registered on the previous binding pass
    private InverseBindingListener mOldEventSwitchValue2119566876;

    /**
     * mapBindings walks the root view into an 11-slot array (indices 0 to 10, matching sIncludes
     * and sViewsWithIds), and the private constructor then unpacks that array.
     */
    public ActivityNodeAddEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityNodeAddEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of locally observed fields. Slot 0 is the installedOffline child
        // binding and slot 1 is the view model, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (ExtendedFloatingActionButton) bindings[6]
            , (TextInputEditText) bindings[4]
            , (TextInputLayout) bindings[10]
            , (SwitchItemBinding) bindings[7]
            , (TextInputEditText) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            );
        // mapBindings used each of these tags to find its view, and the tag is reset to null once
        // the view is held in a field.
        this.ActivateButton.setTag(null);
        this.buildingNameTextInput.setTag(null);
        // Marks installedOffline as contained in this binding. Its pending updates are run by
        // executeBindingsOn at the end of each pass of this binding.
        setContainedBinding(this.installedOffline);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nodeNameTextInput.setTag(null);
        this.nodeUuidTextView.setTag(null);
        this.tvNodeBuildingLabel.setTag(null);
        this.tvNodeNameLabel.setTag(null);
        // Tags the root view with this binding, so a later lookup of the binding from that view
        // finds it.
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 2);
        mCallback8 = new AfterTextChanged(this, 1);
        // Every view starts stale: invalidateAll sets 0x800, so the first executeBindings also
        // performs the one-time listener and label setup.
        invalidateAll();
    }

    /**
     * Assigns 0x800 rather than OR-ing it in, because that bit is part of every mask in
     * executeBindings and already forces each view update. The included switch binding is
     * invalidated as well, so it is refreshed in the same pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        installedOffline.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding's dirty word is non-zero or when the included switch
     * binding still has updates of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (installedOffline.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 288, which the code treats as the view model, is accepted. Any other id
     * returns false so the caller knows the variable was not handled. For 288, an object that is
     * not a JobNodeViewModel fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel
        if (288 == variableId) {
            setViewModel((JobNodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new view model under local field 1, so its property notices reach
     * onChangeViewModel. It then sets 0x2, which is in every per-view mask, so the next pass
     * re-reads every getter. With a null view model each read keeps its default of null, false or
     * 0.
     */
    @Override
    public void setViewModel(@Nullable JobNodeViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    /**
     * Also hands the owner to the included switch binding, so both bindings run with the same
     * lifecycle owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        installedOffline.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes each change notice by its local field slot. Returning true marks the binding dirty
     * and leads to a rebind, while returning false ignores the notice.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInstalledOffline((SwitchItemBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((JobNodeViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * A generic change (field id 0) on the switch binding sets 0x1. That bit is outside the 0xffe
     * mask, so it causes no view-model reads, and the child applies its own update in
     * executeBindingsOn.
     */
    private boolean onChangeInstalledOffline(SwitchItemBinding InstalledOffline, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Maps each view-model property id to one dirty bit, so only the views that depend on it are
     * refreshed. Id 0 means every property changed and sets 0x2. For example, nodeName (187) sets
     * 0x10, which only the mask 0x812 matches, so the next pass only re-reads getNodeName and
     * resets the name text. Unknown ids return false.
     */
    private boolean onChangeViewModel(JobNodeViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // nodeUuid
            case 192: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // nodeNameEditable
            case 188: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // nodeName
            case 187: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // buildingName
            case 34: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // buildingEditable
            case 18: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            // offlineTaggingLabel
            case 203: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            // installedOffline
            case 113: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
            // hasDataChanged
            case 75: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
            // nodeFlow
            case 175: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Copies and clears the dirty word under the lock, so changes that arrive during this pass set
     * fresh bits for the next one. Each view mask is 0x800 (full invalidation) plus 0x2 (new view
     * model) plus that property's own bit. The same mask guards both the getter read and the
     * matching view write further down.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelOfflineTaggingLabel = null;
        String actionStringNodeFlowAddNodeNodeAddEditUpdateNode = null;
        boolean viewModelHasDataChanged = false;
        JobNodeViewModel viewModel = mViewModel;
        boolean viewModelBuildingEditable = false;
        String viewModelBuildingName = null;
        NodeFlow viewModelGetNodeFlow = null;
        boolean viewModelNodeNameEditable = false;
        String viewModelNodeName = null;
        int viewModelBuildingEditableTextInputEditTextImplC = 0;
        int viewModelHasDataChangedViewModelHasDataChangedAugu = 0;
        boolean viewModelOfflineTaggingEnabled = false;
        String viewModelNodeUuid = null;
        int viewModelOfflineTaggingEnabledViewVISIBLEViewGONE = 0;
        int viewModelNodeNameEditableTextInputEditTextImplB = 0;
        boolean viewModelInstalledOffline = false;
        OnClickListenerImpl viewModelOnBuildingClickAndroidViewViewOnClickListener = null;

        // 0xffe covers every bit except 0x1. A pass started only by the switch binding therefore
        // skips all reads and writes here and goes straight to executeBindingsOn.
        if ((dirtyFlags & 0xffeL) != 0) {


            if ((dirtyFlags & 0x882L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getOfflineTaggingLabel()
                    viewModelOfflineTaggingLabel = viewModel.getOfflineTaggingLabel();
                }
            }
            if ((dirtyFlags & 0x812L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getNodeName()
                    viewModelNodeName = viewModel.getNodeName();
                }
            }
            if ((dirtyFlags & 0x902L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getInstalledOffline()
                    viewModelInstalledOffline = viewModel.getInstalledOffline();
                }
            }
            if ((dirtyFlags & 0x822L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getBuildingName()
                    viewModelBuildingName = viewModel.getBuildingName();
                }
            }
            // If the flow is NodeFlow.ADD, the button shows add_node; otherwise it shows
            // node_add_edit_update_node. With a null view model the flow stays null, which is not
            // ADD, so the update text appears.
            if ((dirtyFlags & 0xc02L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getNodeFlow()
                    viewModelGetNodeFlow = viewModel.getNodeFlow();
                }

                    // read viewModel.getNodeFlow() == NodeFlow.ADD
                    boolean viewModelNodeFlowAdd = viewModelGetNodeFlow == NodeFlow.ADD;
                if((dirtyFlags & 0xc02L) != 0) {
                    if(viewModelNodeFlowAdd) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read viewModel.getNodeFlow() == NodeFlow.ADD ? @string/add_node : @string/node_add_edit_update_node
                    actionStringNodeFlowAddNodeNodeAddEditUpdateNode = viewModelNodeFlowAdd ? getRoot().getContext().getString(R.string.add_node) : getRoot().getContext().getString(R.string.node_add_edit_update_node);
            }
            // hasDataChanged drives both the enabled state and the background of ActivateButton.
            // True gives zalmefen_blue and an enabled button, while false or a null view model
            // gives nc_on_surface_dimmed and a disabled one.
            if ((dirtyFlags & 0xa02L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getHasDataChanged()
                    viewModelHasDataChanged = viewModel.getHasDataChanged();
                }
                if((dirtyFlags & 0xa02L) != 0) {
                    if(viewModelHasDataChanged) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read viewModel.getHasDataChanged() ? @color/zalmefen_blue : @color/nc_on_surface_dimmed
                    viewModelHasDataChangedViewModelHasDataChangedAugu = viewModelHasDataChanged ? getColorFromResource(ActivateButton, R.color.zalmefen_blue) : getColorFromResource(ActivateButton, R.color.nc_on_surface_dimmed);
            }
            // Only the text colour follows isBuildingEditable: black when true, hint_color
            // otherwise. The building field is made non-editable once, in the full-invalidation
            // block, and reacts through its click listener instead.
            if ((dirtyFlags & 0x842L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isBuildingEditable()
                    viewModelBuildingEditable = viewModel.isBuildingEditable();
                }
                if((dirtyFlags & 0x842L) != 0) {
                    if(viewModelBuildingEditable) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.isBuildingEditable() ? @android:color/black : @color/hint_color
                    viewModelBuildingEditableTextInputEditTextImplC = viewModelBuildingEditable ? getColorFromResource(buildingNameTextInput, android.R.color.black) : getColorFromResource(buildingNameTextInput, R.color.hint_color);
            }
            if ((dirtyFlags & 0x806L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getNodeUuid()
                    viewModelNodeUuid = viewModel.getNodeUuid();
                }
            }
            // The node name field's editability follows isNodeNameEditable on each matching pass,
            // together with its colour: black when editable, hint_color otherwise.
            if ((dirtyFlags & 0x80aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isNodeNameEditable()
                    viewModelNodeNameEditable = viewModel.isNodeNameEditable();
                }
                if((dirtyFlags & 0x80aL) != 0) {
                    if(viewModelNodeNameEditable) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read viewModel.isNodeNameEditable() ? @android:color/black : @color/hint_color
                    viewModelNodeNameEditableTextInputEditTextImplB = viewModelNodeNameEditable ? getColorFromResource(nodeNameTextInput, android.R.color.black) : getColorFromResource(nodeNameTextInput, R.color.hint_color);
            }
            // This block has no property bit of its own. The switch row's visibility and the
            // building click handler are refreshed only on full invalidation, on a new view model,
            // or on an all-properties notice (id 0). The listener object is created once and then
            // re-pointed at the current view model.
            if ((dirtyFlags & 0x802L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getOfflineTaggingEnabled()
                    viewModelOfflineTaggingEnabled = viewModel.getOfflineTaggingEnabled();
                    // read viewModel::onBuildingClick
                    if (mViewModelOnBuildingClickAndroidViewViewOnClickListener == null) {
                        mViewModelOnBuildingClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns null for a null view model, but this line is reached only
                    // with a non-null one, so the shared listener comes back.
                    viewModelOnBuildingClickAndroidViewViewOnClickListener = mViewModelOnBuildingClickAndroidViewViewOnClickListener.setValue(viewModel);
                }
                if((dirtyFlags & 0x802L) != 0) {
                    if(viewModelOfflineTaggingEnabled) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read viewModel.getOfflineTaggingEnabled() ? View.VISIBLE : View.GONE
                    viewModelOfflineTaggingEnabledViewVISIBLEViewGONE = viewModelOfflineTaggingEnabled ? View.VISIBLE : View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc02L) != 0) {

            TextViewBindingAdapter.setText(this.ActivateButton, actionStringNodeFlowAddNodeNodeAddEditUpdateNode);
        }
        if ((dirtyFlags & 0xa02L) != 0) {

            this.ActivateButton.setEnabled(viewModelHasDataChanged);
            UIBindingAdapters.setFABBackground(this.ActivateButton, viewModelHasDataChangedViewModelHasDataChangedAugu);
        }
        // One-time wiring on full invalidation only. It sets the button click handler and the node
        // name text watcher, which carries both the after-text callback and the inverse listener
        // that feeds setNodeName. It also installs the switch's inverse listener and sets each
        // label's colour with a red asterisk appended.
        if ((dirtyFlags & 0x800L) != 0) {

            this.ActivateButton.setOnClickListener(mCallback9);
            UIBindingAdapters.setEditTextEditability(this.buildingNameTextInput, false);
            // Swaps the inverse listener on the included binding, passing the one stored last time
            // as the old value so it is replaced rather than added twice.
            setBindingInverseListener(this.installedOffline, mOldEventSwitchValue2119566876, installedOfflineSwitchValueListener);
            this.installedOffline.setPaddingStartEnd(getRoot().getResources().getDimension(R.dimen.spacing_none));
            TextViewBindingAdapter.setTextWatcher(this.nodeNameTextInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, mCallback8, nodeNameTextInputTextAttrChanged);
            this.tvNodeBuildingLabel.setTextColor(getColorFromResource(tvNodeBuildingLabel, R.color.nc_on_input));
            UIBindingAdapters.addColoredAstrixToEnd(this.tvNodeBuildingLabel, getRoot().getContext().getString(R.string.building), android.graphics.Color.rgb(255, 0, 0), true);
            this.tvNodeNameLabel.setTextColor(getColorFromResource(tvNodeNameLabel, R.color.nc_on_input));
            UIBindingAdapters.addColoredAstrixToEnd(this.tvNodeNameLabel, getRoot().getContext().getString(R.string.node_add_edit_node_name), android.graphics.Color.rgb(255, 0, 0), true);
        }
        // With a null view model the listener stays null and the visibility stays 0, which is
        // View.VISIBLE. The building field then loses its click handler and the switch row is
        // shown.
        if ((dirtyFlags & 0x802L) != 0) {

            this.buildingNameTextInput.setOnClickListener(viewModelOnBuildingClickAndroidViewViewOnClickListener);
            this.installedOffline.getRoot().setVisibility(viewModelOfflineTaggingEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x822L) != 0) {

            TextViewBindingAdapter.setText(this.buildingNameTextInput, viewModelBuildingName);
        }
        if ((dirtyFlags & 0x842L) != 0) {

            this.buildingNameTextInput.setTextColor(viewModelBuildingEditableTextInputEditTextImplC);
        }
        if ((dirtyFlags & 0x882L) != 0) {

            this.installedOffline.setSwitchLabelText(viewModelOfflineTaggingLabel);
        }
        if ((dirtyFlags & 0x902L) != 0) {

            // Pushes the view model's value into the switch. User toggles come back the other way
            // through installedOfflineSwitchValueListener.
            this.installedOffline.setSwitchValue(viewModelInstalledOffline);
        }
        if ((dirtyFlags & 0x80aL) != 0) {

            UIBindingAdapters.setEditTextEditability(this.nodeNameTextInput, viewModelNodeNameEditable);
            this.nodeNameTextInput.setTextColor(viewModelNodeNameEditableTextInputEditTextImplB);
        }
        if ((dirtyFlags & 0x812L) != 0) {

            // The library setText leaves the field alone when the new text has the same contents,
            // so a value echoed back from setNodeName does not rewrite the field.
            TextViewBindingAdapter.setText(this.nodeNameTextInput, viewModelNodeName);
        }
        if ((dirtyFlags & 0x806L) != 0) {

            TextViewBindingAdapter.setText(this.nodeUuidTextView, viewModelNodeUuid);
        }
        // Stored only after setBindingInverseListener has used the previous value, so the next
        // full pass removes this listener.
        if ((dirtyFlags & 0x800L) != 0) {
            mOldEventSwitchValue2119566876 = installedOfflineSwitchValueListener;
        }
        // Runs the included switch binding's own pending updates after this pass has given it its
        // label, value, visibility and listener.
        executeBindingsOn(installedOffline);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        JobNodeViewModel viewModel = mViewModel;



        // sourceId is not consulted, because only mCallback9, on ActivateButton, reaches this
        // method. With no view model the click is dropped; otherwise onNodeActionClick handles it.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onNodeActionClick();
        }
    }
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , Editable callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        JobNodeViewModel viewModel = mViewModel;



        // Reached after each edit of the node name field through mCallback8. With no view model
        // the notice is dropped; otherwise nodeNameChanged runs.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.nodeNameChanged();
        }
    }

    /**
     * A reusable click adapter whose single view-model reference is replaced on each matching
     * pass. onClick itself has no null check. setValue returns null for a null view model, so in
     * that case there is no listener to attach.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private JobNodeViewModel value;
        public OnClickListenerImpl setValue(JobNodeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onBuildingClick(arg0);
        }
    }
    // Inverse Binding Event Handlers
    private ViewDataBinding.PropertyChangedInverseListener installedOfflineSwitchValueListener = new ViewDataBinding.PropertyChangedInverseListener(253) {
        // Fires when property 253 of the included switch binding changes. It copies the switch's
        // current value into the view model's installedOffline, the reverse of setSwitchValue in
        // executeBindings, and writes nothing while no view model is set.
        @Override
        public void onChange() {
            // Inverse of viewModel.installedOffline
            Boolean installedOfflineSwitchValue = installedOffline.getSwitchValue();
            // viewModel
            JobNodeViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setInstalledOffline(installedOfflineSwitchValue);
            }
        }
    };
    /**
     * Reads the node name field's text as a String and hands it to setNodeName, so typing updates
     * the view model. The text watcher installed in the full-invalidation block invokes it.
     */
    private InverseBindingListener nodeNameTextInputTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.nodeName
            String nodeNameTextInputGetText = TextViewBindingAdapter.getTextString(nodeNameTextInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            JobNodeViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {





                viewModel.setNodeName(((String) (nodeNameTextInputGetText)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
