/*
 * Binds a MachineInfoViewModel to the machine-info layout and keeps the views and the model in
 * step in both directions. Model property changes arrive through onFieldChange, which sets bits in
 * the mDirtyFlags bitmask. executeBindings later takes those bits and pushes only the affected
 * values into the FAB and the seven nested bindings. In the other direction, three inverse
 * listeners copy edits made in the accessibility chips, node-location text and notes back into the
 * model. The FAB click reaches the model's onSaveButtonClick through a Function0 callback. Every
 * change path ends in requestRebind, and the base class then calls executeBindings. The dirty-bit
 * layout therefore has to match between onFieldChange, invalidateAll and executeBindings.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.designsystem.xmlBridge.BaseXmlBridge;

public class FragmentMachineInfoBindingImpl extends FragmentMachineInfoBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.Function0.Listener {

    /**
     * Maps the seven included layouts to binding-array slots 3 to 9 inside the view at slot 1; the
     * size 11 must equal the count passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no binding expression, here only the scroll view at slot 10.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"tags_layout", "accessibility_info_chips", "scoping_info", "text_item", "machine_info_photos", "pre_installation_actions", "notes_item"},
            new int[] {3, 4, 5, 6, 7, 8, 9},
            new int[] {com.zalmefen.apusnodeconfiguration.R.layout.tags_layout, com.zalmefen.apusnodeconfiguration.R.layout.accessibility_info_chips, com.zalmefen.apusnodeconfiguration.R.layout.scoping_info, com.zalmefen.apusnodeconfiguration.R.layout.text_item, com.zalmefen.apusnodeconfiguration.R.layout.machine_info_photos, com.zalmefen.apusnodeconfiguration.R.layout.pre_installation_actions, com.zalmefen.apusnodeconfiguration.R.layout.notes_item});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalmefen.apusnodeconfiguration.R.id.nestedScrollView, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    // Inverse Binding Event Handlers
    private InverseBindingListener mOldEventAccessibilityMap1712417995;
    /**
     * Fires when the chips binding reports a change to its accessibilityMap property, and writes
     * the chips' current map into the model. The cast requires that map to be a HashMap or null.
     * With no view model set, the edit is simply dropped.
     */
    private ViewDataBinding.PropertyChangedInverseListener accessibilityInfoChipsaccessibilityMap = new ViewDataBinding.PropertyChangedInverseListener(2) {
        @Override
        public void onChange() {
            // Inverse of viewModel.getAccessibilityItems()
            //         is viewModel.setAccessibilityItems((java.util.HashMap<java.lang.String,java.lang.Boolean>) callbackArg_0)
            java.util.Map<java.lang.String, java.lang.Boolean> callbackArg_0 = FragmentMachineInfoBindingImpl.this.accessibilityInfoChips.getAccessibilityMap();
            // localize variables for thread safety
            // viewModel
            com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setAccessibilityItems(((java.util.HashMap<java.lang.String,java.lang.Boolean>) (callbackArg_0)));
            }
        }
    };
    /**
     * Holds the listener last registered on the node-location binding so that
     * setBindingInverseListener can swap out the previous one; it is updated only after a full
     * rebind.
     */
    private androidx.databinding.InverseBindingListener mOldEventText78278622;
    /**
     * Copies the text typed into the node-location item into the model's nodeLocationPlanning
     * whenever that child reports a text change.
     */
    private ViewDataBinding.PropertyChangedInverseListener machineInfoNodeLocationtext = new ViewDataBinding.PropertyChangedInverseListener(272) {
        @Override
        public void onChange() {
            // Inverse of viewModel.getNodeLocationPlanning()
            //         is viewModel.setNodeLocationPlanning((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = FragmentMachineInfoBindingImpl.this.machineInfoNodeLocation.getText();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoViewModel viewModel = mViewModel;



            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setNodeLocationPlanning(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mOldEventNotesText421922531;
    /**
     * Copies the notes item's text into the model's notesText. Model change id 199 also sets the
     * bit that rebinds notesText, so a write through here comes back as a refresh of the same
     * value.
     */
    private ViewDataBinding.PropertyChangedInverseListener machineInfoNotesnotesText = new ViewDataBinding.PropertyChangedInverseListener(199) {
        @Override
        public void onChange() {
            // Inverse of viewModel.getNotesText()
            //         is viewModel.setNotesText((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = FragmentMachineInfoBindingImpl.this.machineInfoNotes.getNotesText();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoViewModel viewModel = mViewModel;



            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setNotesText(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // listeners
    private final kotlin.jvm.functions.Function0 mCallback30;
    // runtime flag
    private long mDirtyFlags = -1L;

    /**
     * Resolves all 11 binding slots from the inflated root in one pass, using the include and id
     * tables above, then hands the array to the private constructor.
     */
    public FragmentMachineInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMachineInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 passed to the base class is the number of observable slots: ids 0 to 6 for the
        // included bindings and 7 for the view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 8
            , (com.zalmefen.apusnodeconfiguration.databinding.AccessibilityInfoChipsBinding) bindings[4]
            , (com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge) bindings[2]
            , (com.zalmefen.apusnodeconfiguration.databinding.TextItemBinding) bindings[6]
            , (com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding) bindings[9]
            , (com.zalmefen.apusnodeconfiguration.databinding.MachineInfoPhotosBinding) bindings[7]
            , (com.zalmefen.apusnodeconfiguration.databinding.PreInstallationActionsBinding) bindings[8]
            , (com.zalmefen.apusnodeconfiguration.databinding.TagsLayoutBinding) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (com.zalmefen.apusnodeconfiguration.databinding.ScopingInfoBinding) bindings[5]
            );
        // setContainedBinding attaches each nested binding to this one, so its changes reach
        // onFieldChange under the slot ids handled there.
        setContainedBinding(this.accessibilityInfoChips);
        // Clears the tag used during view lookup so it does not remain on the view after binding.
        this.fabSave.setTag(null);
        setContainedBinding(this.machineInfoNodeLocation);
        setContainedBinding(this.machineInfoNotes);
        setContainedBinding(this.machineInfoPhotos);
        setContainedBinding(this.machineInfoPreInstallActions);
        setContainedBinding(this.machineTagsLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.scopingInfo);
        // Links the root view to this binding so that a later bind() on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback30 = new com.zalmefen.apusnodeconfiguration.generated.callback.Function0(this, 1);
        // Marks everything dirty so the first executeBindings fills every view, including the
        // one-time setup in the 0x1000000 block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000000L;
        }
        machineTagsLayout.invalidateAll();
        accessibilityInfoChips.invalidateAll();
        scopingInfo.invalidateAll();
        machineInfoNodeLocation.invalidateAll();
        machineInfoPhotos.invalidateAll();
        machineInfoPreInstallActions.invalidateAll();
        machineInfoNotes.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (machineTagsLayout.hasPendingBindings()) {
            return true;
        }
        if (accessibilityInfoChips.hasPendingBindings()) {
            return true;
        }
        if (scopingInfo.hasPendingBindings()) {
            return true;
        }
        if (machineInfoNodeLocation.hasPendingBindings()) {
            return true;
        }
        if (machineInfoPhotos.hasPendingBindings()) {
            return true;
        }
        if (machineInfoPreInstallActions.hasPendingBindings()) {
            return true;
        }
        if (machineInfoNotes.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes id 288 to setViewModel and reports false for any other id, so a caller can tell
        // that this layout does not declare that variable.
        boolean variableSet = true;
        if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoViewModel ViewModel) {
        // Moves observation from the previous model to this one under slot 7, so the new model's
        // property notifications arrive in onChangeViewModel. With null, observation simply ends.
        // After that, executeBindings falls back to defaults: not a survey flow, so the FAB is
        // visible and reads save, and save is disabled.
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that its view model changed, then schedules the rebind
        // that applies the 0x80 bit.
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        machineTagsLayout.setLifecycleOwner(lifecycleOwner);
        accessibilityInfoChips.setLifecycleOwner(lifecycleOwner);
        scopingInfo.setLifecycleOwner(lifecycleOwner);
        machineInfoNodeLocation.setLifecycleOwner(lifecycleOwner);
        machineInfoPhotos.setLifecycleOwner(lifecycleOwner);
        machineInfoPreInstallActions.setLifecycleOwner(lifecycleOwner);
        machineInfoNotes.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMachineInfoNotes((com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding) object, fieldId);
            case 1 :
                return onChangeMachineTagsLayout((com.zalmefen.apusnodeconfiguration.databinding.TagsLayoutBinding) object, fieldId);
            case 2 :
                return onChangeMachineInfoNodeLocation((com.zalmefen.apusnodeconfiguration.databinding.TextItemBinding) object, fieldId);
            case 3 :
                return onChangeMachineInfoPhotos((com.zalmefen.apusnodeconfiguration.databinding.MachineInfoPhotosBinding) object, fieldId);
            case 4 :
                return onChangeAccessibilityInfoChips((com.zalmefen.apusnodeconfiguration.databinding.AccessibilityInfoChipsBinding) object, fieldId);
            case 5 :
                return onChangeMachineInfoPreInstallActions((com.zalmefen.apusnodeconfiguration.databinding.PreInstallationActionsBinding) object, fieldId);
            case 6 :
                return onChangeScopingInfo((com.zalmefen.apusnodeconfiguration.databinding.ScopingInfoBinding) object, fieldId);
            case 7 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMachineInfoNotes(com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding MachineInfoNotes, int fieldId) {
        // Only a whole-object change (_all) of a nested binding sets its bit. Property-level
        // changes inside the child are bound by the child's own executeBindings.
        if (fieldId == com.zalmefen.apusnodeconfiguration.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMachineTagsLayout(com.zalmefen.apusnodeconfiguration.databinding.TagsLayoutBinding MachineTagsLayout, int fieldId) {
        if (fieldId == com.zalmefen.apusnodeconfiguration.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMachineInfoNodeLocation(com.zalmefen.apusnodeconfiguration.databinding.TextItemBinding MachineInfoNodeLocation, int fieldId) {
        if (fieldId == com.zalmefen.apusnodeconfiguration.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMachineInfoPhotos(com.zalmefen.apusnodeconfiguration.databinding.MachineInfoPhotosBinding MachineInfoPhotos, int fieldId) {
        if (fieldId == com.zalmefen.apusnodeconfiguration.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAccessibilityInfoChips(com.zalmefen.apusnodeconfiguration.databinding.AccessibilityInfoChipsBinding AccessibilityInfoChips, int fieldId) {
        if (fieldId == com.zalmefen.apusnodeconfiguration.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMachineInfoPreInstallActions(com.zalmefen.apusnodeconfiguration.databinding.PreInstallationActionsBinding MachineInfoPreInstallActions, int fieldId) {
        if (fieldId == com.zalmefen.apusnodeconfiguration.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScopingInfo(com.zalmefen.apusnodeconfiguration.databinding.ScopingInfoBinding ScopingInfo, int fieldId) {
        if (fieldId == com.zalmefen.apusnodeconfiguration.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoViewModel ViewModel, int fieldId) {
        // Maps each model property id to its own dirty bit. For example, id 205 sets 0x8000, and
        // in executeBindings only the 0x1008080 test sees that bit, so only
        // getOperationalDataCounter is read and scopingInfo.setOperationalDataNum is the only
        // setter called. Ids not listed return false and trigger no rebind.
        if (fieldId == com.zalmefen.apusnodeconfiguration.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 255) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 257) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 259) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 261) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 63) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 281) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 205) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 282) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 183) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 154) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 161) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 155) {
            synchronized(this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 199) {
            synchronized(this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 228) {
            synchronized(this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nodeLocationTextMViewModelGetNodeLocationPlanning = null;
        int viewModelOperationalDataCounter = 0;
        int viewModelTotalEnvironmentalDataCounter = 0;
        // Read once into a local so the whole pass uses one model even if setViewModel runs
        // concurrently.
        com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoViewModel viewModel = mViewModel;
        int viewModelNameplatesPhotosNum = 0;
        int viewModelCustomerActionsNum = 0;
        boolean viewModelIsSaveEnabled = false;
        int viewModelMachinesPhotosNum = 0;
        int viewModelEnvironmentalDataCounter = 0;
        int viewModelTag1DrawableId = 0;
        int viewModelTag2DrawableId = 0;
        int viewModelTag3DrawableId = 0;
        int viewModelMaterialListNum = 0;
        java.lang.String viewModelNotesText = null;
        boolean viewModelIsSurveyFlow = false;
        java.lang.String buttonTextValue = null;
        int FABVisibility = 0;
        int viewModelTag1LabelId = 0;
        java.util.HashMap<java.lang.String,java.lang.Boolean> viewModelAccessibilityItems = null;
        int viewModelTotalOperationalDataCounter = 0;

        // 0x1ffff80 covers the model bit, all property bits and the full bit. When only
        // nested-binding bits 0x1 to 0x40 are set, no model getters run and every local keeps its
        // default.
        if ((dirtyFlags & 0x1ffff80L) != 0) {


            if ((dirtyFlags & 0x1000080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSurveyFlow()
                        viewModelIsSurveyFlow = viewModel.isSurveyFlow();
                    }
                // These bits are added to the local copy only after mDirtyFlags was cleared; no
                // test below in this pass checks them.
                if(viewModelIsSurveyFlow) {
                        dirtyFlags |= 0x14000000L;
                }
                else {
                        dirtyFlags |= 0xa000000L;
                }


                    // read viewModel.isSurveyFlow() ? @string/done : @string/save
                    buttonTextValue = ((viewModelIsSurveyFlow) ? (fabSave.getResources().getString(R.string.done)) : (fabSave.getResources().getString(R.string.save)));
                    // read viewModel.isSurveyFlow() ? View.GONE : View.VISIBLE
                    FABVisibility = ((viewModelIsSurveyFlow) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x1001080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accessibilityItems
                        viewModelAccessibilityItems = viewModel.getAccessibilityItems();
                    }
            }
            if ((dirtyFlags & 0x1200080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.materialListNum
                        viewModelMaterialListNum = viewModel.getMaterialListNum();
                    }
            }
            if ((dirtyFlags & 0x1002080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.environmental_data_counter
                        viewModelEnvironmentalDataCounter = viewModel.getEnvironmentalDataCounter();
                    }
            }
            if ((dirtyFlags & 0x1000280L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tag1LabelId
                        viewModelTag1LabelId = viewModel.getTag1LabelId();
                    }
            }
            if ((dirtyFlags & 0x1004080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.total_environmental_data_counter
                        viewModelTotalEnvironmentalDataCounter = viewModel.getTotalEnvironmentalDataCounter();
                    }
            }
            if ((dirtyFlags & 0x1800080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSaveEnabled()
                        viewModelIsSaveEnabled = viewModel.isSaveEnabled();
                    }
            }
            if ((dirtyFlags & 0x1040080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.machinesPhotosNum
                        viewModelMachinesPhotosNum = viewModel.getMachinesPhotosNum();
                    }
            }
            if ((dirtyFlags & 0x1080080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameplatesPhotosNum
                        viewModelNameplatesPhotosNum = viewModel.getNameplatesPhotosNum();
                    }
            }
            if ((dirtyFlags & 0x1010080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.total_operational_data_counter
                        viewModelTotalOperationalDataCounter = viewModel.getTotalOperationalDataCounter();
                    }
            }
            if ((dirtyFlags & 0x1100080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.customerActionsNum
                        viewModelCustomerActionsNum = viewModel.getCustomerActionsNum();
                    }
            }
            if ((dirtyFlags & 0x1000180L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tag1DrawableId
                        viewModelTag1DrawableId = viewModel.getTag1DrawableId();
                    }
            }
            if ((dirtyFlags & 0x1000480L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tag2DrawableId
                        viewModelTag2DrawableId = viewModel.getTag2DrawableId();
                    }
            }
            if ((dirtyFlags & 0x1400080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.notesText
                        viewModelNotesText = viewModel.getNotesText();
                    }
            }
            if ((dirtyFlags & 0x1000880L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tag3DrawableId
                        viewModelTag3DrawableId = viewModel.getTag3DrawableId();
                    }
            }
            if ((dirtyFlags & 0x1008080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.operational_data_counter
                        viewModelOperationalDataCounter = viewModel.getOperationalDataCounter();
                    }
            }
            if ((dirtyFlags & 0x1020080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nodeLocationPlanning
                        nodeLocationTextMViewModelGetNodeLocationPlanning = viewModel.getNodeLocationPlanning();
                    }
            }
        }


    // batch finished
    if ((dirtyFlags & 0x1001080L) != 0) {
        // api target 1

        this.accessibilityInfoChips.setAccessibilityMap(viewModelAccessibilityItems);
    }
    // Runs only on a full rebind: it installs the inverse listeners, the click callback and fixed
    // resource strings, none of which depend on the model.
    if ((dirtyFlags & 0x1000000L) != 0) {
        // api target 1

        setBindingInverseListener(this.accessibilityInfoChips, this.mOldEventAccessibilityMap1712417995, this.accessibilityInfoChipsaccessibilityMap);
        this.fabSave.setOnClick(mCallback30);
        this.machineInfoNodeLocation.setContentDesc(getRoot().getContext().getString(R.string.label_node_location_planning_field));
        this.machineInfoNodeLocation.setHintTextLabel(getRoot().getContext().getString(R.string.node_location_planning_hint));
        setBindingInverseListener(this.machineInfoNodeLocation, this.mOldEventText78278622, this.machineInfoNodeLocationtext);
        this.machineInfoNodeLocation.setTitleResId(R.string.node_location_planning);
        this.machineInfoNotes.setHintText("");
        this.machineInfoNotes.setNotesHeaderShowAsterisk(false);
        java.lang.String machineInfoNotesNotesHeaderTextRootGetResourcesGetString = getRoot().getResources().getString(R.string.note);
        this.machineInfoNotes.setNotesHeaderText(machineInfoNotesNotesHeaderTextRootGetResourcesGetString);
        setBindingInverseListener(this.machineInfoNotes, this.mOldEventNotesText421922531, this.machineInfoNotesnotesText);
    }
    // Shares the model with the nested bindings as their callback target; these run on model
    // replacement or a full rebind, never for a single property change.
    if ((dirtyFlags & 0x1000080L) != 0) {
        // api target 1

        this.fabSave.setVisibility((int) FABVisibility);
        this.fabSave.setButtonText(buttonTextValue);
        this.machineInfoNodeLocation.setFormChangeEvent(viewModel);
        this.machineInfoNotes.setFormChangeEvent(viewModel);
        this.machineInfoPhotos.setPhotosCallbacks(viewModel);
        this.machineInfoPreInstallActions.setLabelCallbacks(viewModel);
        this.scopingInfo.setScopingCallbacks(viewModel);
    }
    if ((dirtyFlags & 0x1800080L) != 0) {
        // api target 1

        BaseXmlBridge.setViewEnabled(this.fabSave, viewModelIsSaveEnabled);
    }
    if ((dirtyFlags & 0x1020080L) != 0) {
        // api target 1

        this.machineInfoNodeLocation.setText(nodeLocationTextMViewModelGetNodeLocationPlanning);
    }
    if ((dirtyFlags & 0x1400080L) != 0) {
        // api target 1

        this.machineInfoNotes.setNotesText(viewModelNotesText);
    }
    if ((dirtyFlags & 0x1040080L) != 0) {
        // api target 1

        this.machineInfoPhotos.setMachineInfoPhotos(viewModelMachinesPhotosNum);
    }
    if ((dirtyFlags & 0x1080080L) != 0) {
        // api target 1

        this.machineInfoPhotos.setNameplatesPhotos(viewModelNameplatesPhotosNum);
    }
    if ((dirtyFlags & 0x1100080L) != 0) {
        // api target 1

        this.machineInfoPreInstallActions.setCustomerActionsNum(viewModelCustomerActionsNum);
    }
    if ((dirtyFlags & 0x1200080L) != 0) {
        // api target 1

        this.machineInfoPreInstallActions.setMaterialListNum(viewModelMaterialListNum);
    }
    if ((dirtyFlags & 0x1000180L) != 0) {
        // api target 1

        this.machineTagsLayout.setTag1Drawable(viewModelTag1DrawableId);
    }
    if ((dirtyFlags & 0x1000280L) != 0) {
        // api target 1

        this.machineTagsLayout.setTag1Label(viewModelTag1LabelId);
    }
    if ((dirtyFlags & 0x1000480L) != 0) {
        // api target 1

        this.machineTagsLayout.setTag2Drawable(viewModelTag2DrawableId);
    }
    if ((dirtyFlags & 0x1000880L) != 0) {
        // api target 1

        this.machineTagsLayout.setTag3Drawable(viewModelTag3DrawableId);
    }
    if ((dirtyFlags & 0x1002080L) != 0) {
        // api target 1

        this.scopingInfo.setEnvironmentalDataNum(viewModelEnvironmentalDataCounter);
    }
    if ((dirtyFlags & 0x1004080L) != 0) {
        // api target 1

        this.scopingInfo.setTotalEnvironmentalDataCounter(viewModelTotalEnvironmentalDataCounter);
    }
    if ((dirtyFlags & 0x1008080L) != 0) {
        // api target 1

        this.scopingInfo.setOperationalDataNum(viewModelOperationalDataCounter);
    }
    if ((dirtyFlags & 0x1010080L) != 0) {
        // api target 1

        this.scopingInfo.setTotalOperationalDataCounter(viewModelTotalOperationalDataCounter);
    }
        // Recorded after the listeners were installed above, so the next full rebind removes
        // exactly these instances before adding them again.
        if ((dirtyFlags & 0x1000000L) != 0) {
            // api target 1

            this.mOldEventAccessibilityMap1712417995 = this.accessibilityInfoChipsaccessibilityMap;
            this.mOldEventText78278622 = this.machineInfoNodeLocationtext;
            this.mOldEventNotesText421922531 = this.machineInfoNotesnotesText;
        }
        // Nested bindings are flushed last and in a fixed order, so they see every value set on
        // them in this pass.
        executeBindingsOn(machineTagsLayout);
        executeBindingsOn(accessibilityInfoChips);
        executeBindingsOn(scopingInfo);
        executeBindingsOn(machineInfoNodeLocation);
        executeBindingsOn(machineInfoPhotos);
        executeBindingsOn(machineInfoPreInstallActions);
        executeBindingsOn(machineInfoNotes);
    }
    // Listener Stub Implementations
    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId) {
        // viewModel
        com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onSaveButtonClick();
        }
        return null;
    }
}
