/*
 * Binds the node location info screen's views to a NodeLocationInfoViewModel and a
 * ProgressViewItem, in both directions. The root layout and a RelativeLayout hold nine included
 * layouts, and this class drives their child bindings. Setters and property-change callbacks
 * record what changed as bits in mDirtyFlags. executeBindings then copies and clears those bits,
 * calls only the view-model getters whose bits are set, pushes the values into the fab and the
 * child bindings, and flushes each child. Edits in the notes, router assignment and both chip
 * groups flow back into view-model setters through inverse listeners, and the save fab calls
 * onSaveButtonClick. Every write to mDirtyFlags outside its initializer happens while holding this
 * instance's lock.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.ConnectionState;
import com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler;

/**
 * Implements Function0.Listener so the save fab's click callback can route back into
 * _internalCallbackInvoke on this same binding.
 */
public class ActivityNodeLocationInfoBindingImpl extends ActivityNodeLocationInfoBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.Function0.Listener {

    /**
     * Describes, for each container view, which included layouts it holds and which slot of the
     * bindings array each one fills.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 13 matches the 13 slots that mapBindings fills in the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // The root (container index 0) holds the header include at slot 3 and the
        // connectivity-and-data views include at slot 11.
        sIncludes.setIncludes(0, 
            new String[] {"header_layout", "connectivity_and_data_views"},
            new int[] {3, 11},
            new int[] {R.layout.header_layout,
                R.layout.connectivity_and_data_views});
        // The RelativeLayout (container index 1) holds seven includes at slots 4 through 10: tags,
        // info chips, text item, operational settings, photos, pre-installation actions and notes.
        sIncludes.setIncludes(1, 
            new String[] {"tags_layout", "node_location_info_chips", "text_item", "node_location_operational_settings", "node_location_photos", "pre_installation_actions", "notes_item"},
            new int[] {4, 5, 6, 7, 8, 9, 10},
            new int[] {R.layout.tags_layout,
                R.layout.node_location_info_chips,
                R.layout.text_item,
                R.layout.node_location_operational_settings,
                R.layout.node_location_photos,
                R.layout.pre_installation_actions,
                R.layout.notes_item});
        // Views that have an id but no binding expression; only the NestedScrollView, stored at
        // slot 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Click callback handed to the fab in the full-invalidation block of executeBindings; it is
     * built with this instance as listener and source id 1, so invoking it lands in
     * _internalCallbackInvoke.
     */
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback6;

    /**
     * mapBindings walks the view tree under root once and fills a 13-slot array with the views and
     * included bindings that sIncludes and sViewsWithIds describe; the private constructor then
     * unpacks that array by slot.
     */
    public ActivityNodeLocationInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityNodeLocationInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 given to the superclass is the number of local observable fields, which matches
        // the local field ids 0 to 8 handled in onFieldChange.
        super(bindingComponent, root, 9
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge) bindings[2]
            , (com.zalmefen.apusnodeconfiguration.databinding.NodeLocationInfoChipsBinding) bindings[5]
            , (com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding) bindings[10]
            , (com.zalmefen.apusnodeconfiguration.databinding.TextItemBinding) bindings[6]
            , (com.zalmefen.apusnodeconfiguration.databinding.HeaderLayoutBinding) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (com.zalmefen.apusnodeconfiguration.databinding.NodeLocationPhotosBinding) bindings[8]
            , (com.zalmefen.apusnodeconfiguration.databinding.PreInstallationActionsBinding) bindings[9]
            , (com.zalmefen.apusnodeconfiguration.databinding.TagsLayoutBinding) bindings[4]
            , (com.zalmefen.apusnodeconfiguration.databinding.NodeLocationOperationalSettingsBinding) bindings[7]
            );
        // Clearing the tags removes the markers that were used to locate these views while the
        // bindings were mapped.
        this.constraintLayout.setTag(null);
        this.fabSave.setTag(null);
        // Registering each include as a contained binding makes it belong to this binding, so its
        // rebind requests are routed through this one.
        setContainedBinding(this.locationInfoChips);
        setContainedBinding(this.locationInfoNotes);
        setContainedBinding(this.locationInfoRouterAssignment);
        setContainedBinding(this.machineInfoHeader);
        // mboundView0 is declared in this class rather than passed to the superclass, so it is
        // taken from slot 11 and registered here.
        this.mboundView0 = (ConnectivityAndDataViewsBinding) bindings[11];
        setContainedBinding(this.mboundView0);
        // The RelativeLayout at slot 1 has no binding expression of its own and only hosts the
        // seven includes.
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.nodeLocationInfoPhotos);
        setContainedBinding(this.nodeLocationInfoPreInstallActions);
        setContainedBinding(this.nodeTagsLayout);
        setContainedBinding(this.operationalSettingsChips);
        setRootTag(root);
        // listeners
        mCallback6 = new com.zalmefen.apusnodeconfiguration.generated.callback.Function0(this, 1);
        // Forces the first full bind, because the constructor has just wired every child but
        // nothing has been applied yet.
        invalidateAll();
    }

    /**
     * Marks this binding and all nine children fully dirty, then schedules one rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000000 is flag 24, which is part of every mask tested in executeBindings. The
                // next pass therefore re-reads every view-model value and re-applies the constant
                // settings, the click callback and the inverse listeners. This also replaces the
                // all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x1000000L;
        }
        // Children are invalidated as well, so their own executeBindings passes redo every view,
        // not just the values this binding passes in.
        machineInfoHeader.invalidateAll();
        nodeTagsLayout.invalidateAll();
        locationInfoChips.invalidateAll();
        locationInfoRouterAssignment.invalidateAll();
        operationalSettingsChips.invalidateAll();
        nodeLocationInfoPhotos.invalidateAll();
        nodeLocationInfoPreInstallActions.invalidateAll();
        locationInfoNotes.invalidateAll();
        mboundView0.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as this binding has any dirty bit or any of the nine children has
     * pending work. The children are checked in a fixed order that stops at the first hit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (machineInfoHeader.hasPendingBindings()) {
            return true;
        }
        if (nodeTagsLayout.hasPendingBindings()) {
            return true;
        }
        if (locationInfoChips.hasPendingBindings()) {
            return true;
        }
        if (locationInfoRouterAssignment.hasPendingBindings()) {
            return true;
        }
        if (operationalSettingsChips.hasPendingBindings()) {
            return true;
        }
        if (nodeLocationInfoPhotos.hasPendingBindings()) {
            return true;
        }
        if (nodeLocationInfoPreInstallActions.hasPendingBindings()) {
            return true;
        }
        if (locationInfoNotes.hasPendingBindings()) {
            return true;
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by variable id: 216 goes to setProgressViewItem and 288 to setViewModel. Any
     * other id returns false, which tells the caller that this layout has no such variable. A
     * value of the wrong type for a known id fails its cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (216 == variableId) {
            setProgressViewItem((com.zalmefen.apusnodeconfiguration.models.ProgressViewItem) variable);
        }
        else if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item and sets flag 9 (0x200). Only the block under mask 0x1000200 uses it, so a
     * new progress item rebinds just the header's progress view, even while no view model is set.
     */
    public void setProgressViewItem(@Nullable com.zalmefen.apusnodeconfiguration.models.ProgressViewItem ProgressViewItem) {
        this.mProgressViewItem = ProgressViewItem;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifying 216 tells observers of this binding about the change, and requestRebind
        // schedules executeBindings.
        notifyPropertyChanged(216);
        super.requestRebind();
    }
    /**
     * updateRegistration moves observation from the previous view model to this one under local
     * field 7, so that model's later property changes arrive in onFieldChange case 7.
     */
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel ViewModel) {
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 7 (0x80) is part of every view-model mask, so replacing the view model re-reads
            // all its values. With null, executeBindings pushes the defaults (null, 0, false)
            // instead.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    /**
     * Passes the owner on to all nine included bindings, so every child observes with the same
     * owner as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        machineInfoHeader.setLifecycleOwner(lifecycleOwner);
        nodeTagsLayout.setLifecycleOwner(lifecycleOwner);
        locationInfoChips.setLifecycleOwner(lifecycleOwner);
        locationInfoRouterAssignment.setLifecycleOwner(lifecycleOwner);
        operationalSettingsChips.setLifecycleOwner(lifecycleOwner);
        nodeLocationInfoPhotos.setLifecycleOwner(lifecycleOwner);
        nodeLocationInfoPreInstallActions.setLifecycleOwner(lifecycleOwner);
        locationInfoNotes.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from a registered observable, identified by local field id 0 to 8, to a
     * handler that sets the matching dirty bit. The boolean result tells the caller whether a
     * rebind is needed, and unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLocationInfoRouterAssignment((com.zalmefen.apusnodeconfiguration.databinding.TextItemBinding) object, fieldId);
            case 1 :
                return onChangeNodeLocationInfoPreInstallActions((com.zalmefen.apusnodeconfiguration.databinding.PreInstallationActionsBinding) object, fieldId);
            case 2 :
                return onChangeLocationInfoNotes((com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding) object, fieldId);
            case 3 :
                return onChangeNodeLocationInfoPhotos((com.zalmefen.apusnodeconfiguration.databinding.NodeLocationPhotosBinding) object, fieldId);
            case 4 :
                return onChangeNodeTagsLayout((com.zalmefen.apusnodeconfiguration.databinding.TagsLayoutBinding) object, fieldId);
            case 5 :
                return onChangeOperationalSettingsChips((com.zalmefen.apusnodeconfiguration.databinding.NodeLocationOperationalSettingsBinding) object, fieldId);
            case 6 :
                return onChangeMachineInfoHeader((com.zalmefen.apusnodeconfiguration.databinding.HeaderLayoutBinding) object, fieldId);
            case 7 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel) object, fieldId);
            case 8 :
                return onChangeLocationInfoChips((com.zalmefen.apusnodeconfiguration.databinding.NodeLocationInfoChipsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Property id 0 is the library's id for a change to all properties. Only that id marks this
     * child dirty (flag 0), and other ids are ignored. The child handlers below follow the same
     * pattern with their own bits: 0x2 to 0x40, and 0x100.
     */
    private boolean onChangeLocationInfoRouterAssignment(com.zalmefen.apusnodeconfiguration.databinding.TextItemBinding LocationInfoRouterAssignment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Child bits 0 to 6 and 8 appear in none of the masks in executeBindings. They
                    // only make a pass run and reach the executeBindingsOn calls at its end.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNodeLocationInfoPreInstallActions(com.zalmefen.apusnodeconfiguration.databinding.PreInstallationActionsBinding NodeLocationInfoPreInstallActions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationInfoNotes(com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding LocationInfoNotes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNodeLocationInfoPhotos(com.zalmefen.apusnodeconfiguration.databinding.NodeLocationPhotosBinding NodeLocationInfoPhotos, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNodeTagsLayout(com.zalmefen.apusnodeconfiguration.databinding.TagsLayoutBinding NodeTagsLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOperationalSettingsChips(com.zalmefen.apusnodeconfiguration.databinding.NodeLocationOperationalSettingsBinding OperationalSettingsChips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMachineInfoHeader(com.zalmefen.apusnodeconfiguration.databinding.HeaderLayoutBinding MachineInfoHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Gives each observed view-model property id its own flag, from 0x400 up to 0x800000, so
     * executeBindings re-reads just that getter. For example, id 180 sets 0x400, and mask
     * 0x1000480 then calls getNodeLocationImageUrl and setImageUrl on the header. Id 0 sets flag 7
     * instead, which re-reads everything. Unrecognized ids return false and cause no rebind.
     */
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 180) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 181) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 185) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 255) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 257) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 223) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 182) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 155) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 199) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 228) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 222) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationInfoChips(com.zalmefen.apusnodeconfiguration.databinding.NodeLocationInfoChipsBinding LocationInfoChips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on each rebind pass. It reads a view-model value only when a matching bit is set and
     * then applies it, so a single property change touches only its own views. Every mask includes
     * flag 24, and every view-model mask also includes flag 7.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means that a change arriving during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, so the whole pass works on the same references
        // even if a setter replaces them meanwhile.
        com.zalmefen.apusnodeconfiguration.models.ProgressViewItem progressViewItem = mProgressViewItem;
        // These defaults reach the views when the view model is null. Each read mask below equals
        // the mask of its apply block, so a value that is not re-read is also not re-applied.
        java.lang.String nodeLocationTags = null;
        java.lang.String notesText = null;
        java.util.HashMap<java.lang.String, java.lang.Boolean> locationInfoChipsAccessibilityMap = null;
        boolean isSurveyFlow = false;
        ConnectionState connectionState = null;
        com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel viewModel = mViewModel;
        java.lang.String nodeLocationImageUrl = null;
        IConnectivityRetryHandler retryHandler = null;
        boolean isSaveEnabled = false;
        int materialListNum = 0;
        java.lang.String fabSaveButtonText = null;
        int customerActionsNum = 0;
        int tag1LabelId = 0;
        int nodeLocationPhotosNum = 0;
        int tag1DrawableId = 0;
        java.lang.String routerAssignment = null;
        java.lang.String nodeLocationName = null;

        // 0x1fffc80 is the union of all read masks: flag 7, flags 10 to 23 and flag 24. When only
        // the progress item or a child binding changed, no getter is called.
        if ((dirtyFlags & 0x1fffc80L) != 0) {
            if ((dirtyFlags & 0x1800080L) != 0) {

                    // read viewModel.getRetryHandler()
                    if (viewModel != null) {
                        retryHandler = viewModel.getRetryHandler();
                    }
            }
            // No property id sets a bit that only this mask watches, so isSurveyFlow is read only
            // after a full invalidation or a view-model change.
            if ((dirtyFlags & 0x1000080L) != 0) {

                // read viewModel.isSurveyFlow()
                if (viewModel != null) {
                    isSurveyFlow = viewModel.isSurveyFlow();
                }
                if(isSurveyFlow) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }

                    // read isSurveyFlow ? @string/done : @string/save
                    fabSaveButtonText = ((isSurveyFlow) ? (fabSave.getResources().getString(R.string.done)) : (fabSave.getResources().getString(R.string.save)));
            }
            if ((dirtyFlags & 0x1008080L) != 0) {

                    // read viewModel.getAccessibilityItems()
                    if (viewModel != null) {
                        locationInfoChipsAccessibilityMap = viewModel.getAccessibilityItems();
                    }
            }
            if ((dirtyFlags & 0x1001080L) != 0) {

                    // read viewModel.getNodeLocationTags()
                    if (viewModel != null) {
                        nodeLocationTags = viewModel.getNodeLocationTags();
                    }
            }
            if ((dirtyFlags & 0x1080080L) != 0) {

                    // read viewModel.getMaterialListNum()
                    if (viewModel != null) {
                        materialListNum = viewModel.getMaterialListNum();
                    }
            }
            // Flag 22 re-reads the connection state, and the retry handler just above has its own
            // flag 23; both go to the connectivity include.
            if ((dirtyFlags & 0x1400080L) != 0) {

                    // read viewModel.getConnectionState()
                    if (viewModel != null) {
                        connectionState = viewModel.getConnectionState();
                    }
            }
            if ((dirtyFlags & 0x1004080L) != 0) {

                    // read viewModel.getTag1LabelId()
                    if (viewModel != null) {
                        tag1LabelId = viewModel.getTag1LabelId();
                    }
            }
            // Flag 21 re-reads isSaveEnabled. With a null view model it stays false, so the fab is
            // disabled.
            if ((dirtyFlags & 0x1200080L) != 0) {

                    // read viewModel.isSaveEnabled()
                    if (viewModel != null) {
                        isSaveEnabled = viewModel.isSaveEnabled();
                    }
            }
            if ((dirtyFlags & 0x1010080L) != 0) {

                    // read viewModel.getRouterAssignment()
                    if (viewModel != null) {
                        routerAssignment = viewModel.getRouterAssignment();
                    }
            }
            if ((dirtyFlags & 0x1040080L) != 0) {

                    // read viewModel.getCustomerActionsNum()
                    if (viewModel != null) {
                        customerActionsNum = viewModel.getCustomerActionsNum();
                    }
            }
            if ((dirtyFlags & 0x1002080L) != 0) {

                    // read viewModel.getTag1DrawableId()
                    if (viewModel != null) {
                        tag1DrawableId = viewModel.getTag1DrawableId();
                    }
            }
            if ((dirtyFlags & 0x1100080L) != 0) {

                    // read viewModel.getNotesText()
                    if (viewModel != null) {
                        notesText = viewModel.getNotesText();
                    }
            }
            if ((dirtyFlags & 0x1020080L) != 0) {

                    // read viewModel.getNodeLocationPhotosNum()
                    if (viewModel != null) {
                        nodeLocationPhotosNum = viewModel.getNodeLocationPhotosNum();
                    }
            }
            // The header title and image url each have their own flags, 11 and 10, so the title
            // can change without reloading the image.
            if ((dirtyFlags & 0x1000880L) != 0) {

                    // read viewModel.getNodeLocationName()
                    if (viewModel != null) {
                        nodeLocationName = viewModel.getNodeLocationName();
                    }
            }
            if ((dirtyFlags & 0x1000480L) != 0) {

                    // read viewModel.getNodeLocationImageUrl()
                    if (viewModel != null) {
                        nodeLocationImageUrl = viewModel.getNodeLocationImageUrl();
                    }
            }
        }
        // Hands the view model itself to five child bindings as their callback or handler target,
        // alongside the fab label. This happens only on a full invalidation or a new view model.
        if ((dirtyFlags & 0x1000080L) != 0) {

            this.fabSave.setButtonText(fabSaveButtonText);
            this.locationInfoNotes.setFormChangeEvent(viewModel);
            this.locationInfoRouterAssignment.setFormChangeEvent(viewModel);
            this.machineInfoHeader.setHandler(viewModel);
            this.nodeLocationInfoPhotos.setPhotosCallbacks(viewModel);
            this.nodeLocationInfoPreInstallActions.setLabelCallbacks(viewModel);
        }
        if ((dirtyFlags & 0x1200080L) != 0) {

            com.zalmefen.designsystem.xmlBridge.BaseXmlBridge.setViewEnabled(this.fabSave, isSaveEnabled);
        }
        // Flag 24 alone gates these settings: the click callback, fixed header texts and hints,
        // zero drawables for tags 2 and 3, and the inverse listeners. They are applied only after
        // invalidateAll.
        if ((dirtyFlags & 0x1000000L) != 0) {

            this.fabSave.setOnClick(this.mCallback6);
            // Each call replaces the listener registered on the child, moving from the recorded
            // old one to the current field. The old-listener fields are updated at the end of the
            // pass so the next full pass swaps from the right one.
            setBindingInverseListener(this.locationInfoChips, mOldEventAccessibilityMap362004676, locationInfoChipsaccessibilityMap);
            setBindingInverseListener(this.locationInfoNotes, mOldEventNotesText1001332245, locationInfoNotesnotesText);
            // The notes header text comes from the root's resources, and the router-assignment
            // texts below come from the root's context.
            this.locationInfoNotes.setNotesHeaderText(getRoot().getResources().getString(R.string.note));
            this.locationInfoNotes.setNotesHeaderShowAsterisk(false);
            this.locationInfoNotes.setHintText("");
            this.locationInfoRouterAssignment.setContentDesc(getRoot().getContext().getString(R.string.label_node_location_router_assignment_field));
            this.locationInfoRouterAssignment.setHintTextLabel(getRoot().getContext().getString(R.string.router_assignment_hint));
            setBindingInverseListener(this.locationInfoRouterAssignment, mOldEventText278654888, locationInfoRouterAssignmenttext);
            this.locationInfoRouterAssignment.setTitleResId(R.string.router_assignment);
            this.machineInfoHeader.setIsStatusItemVisible(false);
            this.nodeTagsLayout.setTag2Drawable(0);
            this.nodeTagsLayout.setTag3Drawable(0);
            setBindingInverseListener(this.operationalSettingsChips, mOldEventAccessibilityMap1842490789, operationalSettingsChipsaccessibilityMap);
        }
        if ((dirtyFlags & 0x1008080L) != 0) {

            // Both chip groups receive the one map returned by getAccessibilityItems, and both
            // inverse listeners write back through the same setAccessibilityItems.
            this.locationInfoChips.setAccessibilityMap(locationInfoChipsAccessibilityMap);
            this.operationalSettingsChips.setAccessibilityMap(locationInfoChipsAccessibilityMap);
        }
        if ((dirtyFlags & 0x1100080L) != 0) {

            this.locationInfoNotes.setNotesText(notesText);
        }
        if ((dirtyFlags & 0x1010080L) != 0) {

            this.locationInfoRouterAssignment.setText(routerAssignment);
        }
        if ((dirtyFlags & 0x1000480L) != 0) {

            this.machineInfoHeader.setImageUrl(nodeLocationImageUrl);
        }
        // The progress item has its own flag 9, independent of the view model, so it binds even
        // when no view model is set.
        if ((dirtyFlags & 0x1000200L) != 0) {

            this.machineInfoHeader.setProgressViewItem(progressViewItem);
        }
        if ((dirtyFlags & 0x1000880L) != 0) {

            this.machineInfoHeader.setHeaderTitle(nodeLocationName);
        }
        if ((dirtyFlags & 0x1001080L) != 0) {

            this.machineInfoHeader.setStatusDescription(nodeLocationTags);
        }
        // The connectivity include gets a null connection state and retry handler while no view
        // model is set.
        if ((dirtyFlags & 0x1400080L) != 0) {

            this.mboundView0.setConnectionState(connectionState);
        }
        if ((dirtyFlags & 0x1800080L) != 0) {

            this.mboundView0.setRetryHandler(retryHandler);
        }
        if ((dirtyFlags & 0x1020080L) != 0) {

            this.nodeLocationInfoPhotos.setNodeLocationPhotosNum(nodeLocationPhotosNum);
        }
        if ((dirtyFlags & 0x1040080L) != 0) {

            this.nodeLocationInfoPreInstallActions.setCustomerActionsNum(customerActionsNum);
        }
        if ((dirtyFlags & 0x1080080L) != 0) {

            this.nodeLocationInfoPreInstallActions.setMaterialListNum(materialListNum);
        }
        if ((dirtyFlags & 0x1002080L) != 0) {

            this.nodeTagsLayout.setTag1Drawable(tag1DrawableId);
        }
        if ((dirtyFlags & 0x1004080L) != 0) {

            this.nodeTagsLayout.setTag1Label(tag1LabelId);
        }
        if ((dirtyFlags & 0x1000000L) != 0) {
            // remember the registered inverse listeners for the next rebind
            this.mOldEventAccessibilityMap362004676 = locationInfoChipsaccessibilityMap;
            this.mOldEventNotesText1001332245 = locationInfoNotesnotesText;
            this.mOldEventText278654888 = locationInfoRouterAssignmenttext;
            this.mOldEventAccessibilityMap1842490789 = operationalSettingsChipsaccessibilityMap;
        }
        // Children are flushed last, after this pass has given them their new inputs, so each one
        // binds from the updated values in this same pass.
        executeBindingsOn(machineInfoHeader);
        executeBindingsOn(nodeTagsLayout);
        executeBindingsOn(locationInfoChips);
        executeBindingsOn(locationInfoRouterAssignment);
        executeBindingsOn(operationalSettingsChips);
        executeBindingsOn(nodeLocationInfoPhotos);
        executeBindingsOn(nodeLocationInfoPreInstallActions);
        executeBindingsOn(locationInfoNotes);
        executeBindingsOn(mboundView0);
    }
    /**
     * Called when the fab's Function0 callback fires. sourceId is not checked because mCallback6,
     * with id 1, is the only callback created here. A null view model makes the click do nothing,
     * and null is returned as the Unit result.
     */
    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId) {
        // viewModel
        com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onSaveButtonClick();
        }
        return null;
    }
    /**
     * Hold the listeners last registered on each child. They start null, so the first full pass
     * only adds; executeBindings passes them in as the old values and then overwrites them.
     */
    private  androidx.databinding.InverseBindingListener mOldEventAccessibilityMap362004676 = null;
    private  androidx.databinding.InverseBindingListener mOldEventNotesText1001332245 = null;
    private  androidx.databinding.InverseBindingListener mOldEventText278654888 = null;
    private  androidx.databinding.InverseBindingListener mOldEventAccessibilityMap1842490789 = null;

/**
 * The connectivity-and-data-views include from slot 11, which receives the connection state and
 * retry handler from the view model.
 */
private   final ConnectivityAndDataViewsBinding mboundView0;
    /**
     * Listens for property 2 on the info chips child. When it fires, the child's map is written
     * back into the view model through setAccessibilityItems, cast to HashMap; with no view model
     * the edit is dropped.
     */
    private ViewDataBinding.    PropertyChangedInverseListener locationInfoChipsaccessibilityMap = new ViewDataBinding.PropertyChangedInverseListener(2){
        @Override
        public void onChange() {
            // Inverse of viewModel.accessibilityItems
            //         is viewModel.setAccessibilityItems((java.util.HashMap<java.lang.String, java.lang.Boolean>) locationInfoChips.getAccessibilityMap())
            java.util.Map<java.lang.String, java.lang.Boolean> accessibilityMap = locationInfoChips.getAccessibilityMap();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // viewModel.setAccessibilityItems((java.util.HashMap<java.lang.String, java.lang.Boolean>) locationInfoChips.getAccessibilityMap())
                viewModel.setAccessibilityItems(((java.util.HashMap<java.lang.String, java.lang.Boolean>) accessibilityMap));
            }
        }
    };
    /**
     * Listens for property 199 on the notes child and writes its text into setNotesText. In
     * onChangeViewModel the same id 199 sets flag 20, so a view-model notification of it rebinds
     * the notes text.
     */
    private ViewDataBinding.    PropertyChangedInverseListener locationInfoNotesnotesText = new ViewDataBinding.PropertyChangedInverseListener(199){
        @Override
        public void onChange() {
            // Inverse of viewModel.notesText
            //         is viewModel.setNotesText((java.lang.String) locationInfoNotes.getNotesText())
            java.lang.String NotesTyped = locationInfoNotes.getNotesText();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // viewModel.setNotesText((java.lang.String) locationInfoNotes.getNotesText())
                viewModel.setNotesText(((java.lang.String) NotesTyped));
            }
        }
    };
    /**
     * Listens for property 272 on the router-assignment text item and writes its text into
     * setRouterAssignment; without a view model nothing is written.
     */
    private ViewDataBinding.    PropertyChangedInverseListener locationInfoRouterAssignmenttext = new ViewDataBinding.PropertyChangedInverseListener(272){
        @Override
        public void onChange() {
            // Inverse of viewModel.routerAssignment
            //         is viewModel.setRouterAssignment((java.lang.String) locationInfoRouterAssignment.getText())
            java.lang.String routerAssignmentTypedValue = locationInfoRouterAssignment.getText();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // viewModel.setRouterAssignment((java.lang.String) locationInfoRouterAssignment.getText())
                viewModel.setRouterAssignment(((java.lang.String) routerAssignmentTypedValue));
            }
        }
    };
    /**
     * Uses the same property 2 and the same setter as the info chips listener. Whichever chip
     * group reports last sets the map the view model holds, and mask 0x1008080 then sends that map
     * to both groups.
     */
    private ViewDataBinding.    PropertyChangedInverseListener operationalSettingsChipsaccessibilityMap = new ViewDataBinding.PropertyChangedInverseListener(2){
        @Override
        public void onChange() {
            // Inverse of viewModel.accessibilityItems
            //         is viewModel.setAccessibilityItems((java.util.HashMap<java.lang.String, java.lang.Boolean>) operationalSettingsChips.getAccessibilityMap())
            java.util.Map<java.lang.String, java.lang.Boolean> accessibilityMap = operationalSettingsChips.getAccessibilityMap();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // viewModel.setAccessibilityItems((java.util.HashMap<java.lang.String, java.lang.Boolean>) operationalSettingsChips.getAccessibilityMap())
                viewModel.setAccessibilityItems(((java.util.HashMap<java.lang.String, java.lang.Boolean>) accessibilityMap));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): locationInfoRouterAssignment
        flag 1 (0x2L): nodeLocationInfoPreInstallActions
        flag 2 (0x4L): locationInfoNotes
        flag 3 (0x8L): nodeLocationInfoPhotos
        flag 4 (0x10L): nodeTagsLayout
        flag 5 (0x20L): operationalSettingsChips
        flag 6 (0x40L): machineInfoHeader
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): locationInfoChips
        flag 9 (0x200L): progressViewItem
        flag 10 (0x400L): viewModel.nodeLocationImageUrl
        flag 11 (0x800L): viewModel.nodeLocationName
        flag 12 (0x1000L): viewModel.nodeLocationTags
        flag 13 (0x2000L): viewModel.tag1DrawableId
        flag 14 (0x4000L): viewModel.tag1LabelId
        flag 15 (0x8000L): viewModel.accessibilityItems
        flag 16 (0x10000L): viewModel.routerAssignment
        flag 17 (0x20000L): viewModel.nodeLocationPhotosNum
        flag 18 (0x40000L): viewModel.customerActionsNum
        flag 19 (0x80000L): viewModel.materialListNum
        flag 20 (0x100000L): viewModel.notesText
        flag 21 (0x200000L): viewModel.saveEnabled
        flag 22 (0x400000L): viewModel.connectionState
        flag 23 (0x800000L): viewModel.retryHandler
        flag 24 (0x1000000L): null
        flag 25 (0x2000000L): isSurveyFlow ? @string/done : @string/save (false)
        flag 26 (0x4000000L): isSurveyFlow ? @string/done : @string/save (true)
    flag mapping end*/
}
