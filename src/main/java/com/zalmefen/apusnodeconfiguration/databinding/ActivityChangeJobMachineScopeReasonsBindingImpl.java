/*
 * Binds the job machine scope reasons screen to its view model. It maps six views, two of them
 * included sub-bindings, and keeps a dirty-bit mask: setters and observable callbacks fill it, and
 * executeBindings drains it. Setting the view model or an observed property change sets bits and
 * requests a rebind. executeBindings then snapshots and clears the mask, reads only the view-model
 * values whose bits are set, and pushes them into the notes item, the machine header view and the
 * save button. Text typed into the notes item flows back into the view model's reason through an
 * inverse listener, and a save click calls onSaveToJob.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.generated.callback.Function0;
import com.zalmefen.designsystem.xmlBridge.BaseXmlBridge;

/**
 * Implements Function0.Listener so the save button's click wrapper can call back into
 * _internalCallbackInvoke here.
 */
public class ActivityChangeJobMachineScopeReasonsBindingImpl extends ActivityChangeJobMachineScopeReasonsBinding implements Function0.Listener {

    /**
     * Describes the two layouts included under slot 1; it is shared by all instances and read by
     * mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expressions to their slot in the bindings array;
     * here only the scroll view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots: 0 root ConstraintLayout, 1 RelativeLayout, 2 save button, 3 and 4 the
        // included bindings, 5 the scroll view, matching the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Includes under the view in slot 1 land in slots 3 and 4 with their layouts, so
        // bindings[3] becomes the machine data binding and bindings[4] the notes binding.
        sIncludes.setIncludes(1,
                new String[]{"configurable_view_with_title_and_two_text_views", "notes_item"},
                new int[]{3, 4},
                new int[]{R.layout.configurable_view_with_title_and_two_text_views, R.layout.notes_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 5);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Container in slot 1 that holds both included layouts.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    // listeners
    private final kotlin.jvm.functions.Function0 mCallback23;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mOldNotesTextInverseListener;
    // View Listeners
    private androidx.databinding.ViewDataBinding.PropertyChangedInverseListener changeJobMachineScopeReasonnotesText = new androidx.databinding.ViewDataBinding.PropertyChangedInverseListener(199) {
        // Runs when the notes item reports a notesText change and copies the current text into the
        // view model's reason, so typing updates the model.
        @Override
        public void onChange() {
            // Inverse of viewModel.reason
            //         is viewModel.setReason((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = changeJobMachineScopeReason.getNotesText();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeReasonsViewModel viewModel = mViewModel;



            // A null view model drops the edit instead of throwing; the text then lives only in
            // the notes view.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel.setReason(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings walks the inflated tree once and returns the six-slot array that the private
     * constructor unpacks.
     */
    public ActivityChangeJobMachineScopeReasonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityChangeJobMachineScopeReasonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are observed: 0 the machine data binding, 1 the notes binding and 2
        // the view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding) bindings[4]
                , (com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge) bindings[2]
                , (com.zalmefen.designSystemLibrary.databinding.ConfigurableViewWithTitleAndTwoTextViewsBinding) bindings[3]
                , (androidx.core.widget.NestedScrollView) bindings[5]
                );
        // Marks each included binding as held by this one, so their lifecycle and rebinds follow
        // this binding.
        setContainedBinding(this.changeJobMachineScopeReason);
        // Clears the view's tag now that the view is held in a field.
        this.fabSave.setTag(null);
        setContainedBinding(this.machineDataContainerView);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback23 = new com.zalmefen.apusnodeconfiguration.generated.callback.Function0(this, 1);
        // Forces a full first pass so the one-time setup under bit 0x40 runs before anything is
        // shown.
        invalidateAll();
    }

    /**
     * Replaces the all-ones starting mask with just 0x40 instead of OR-ing. Every mask tested in
     * executeBindings contains 0x40, so this alone recomputes everything; the included bindings
     * are invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        machineDataContainerView.invalidateAll();
        changeJobMachineScopeReason.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this mask is non-zero or either included binding still has changes
     * it has not applied.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (machineDataContainerView.hasPendingBindings()) {
            return true;
        }
        if (changeJobMachineScopeReason.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 288, the same id that setViewModel announces; any other id returns
     * false so the caller knows the variable was not applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeReasonsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registering under local field 2 moves observation to the new model, so its property
     * callbacks arrive at onFieldChange case 2. Bit 0x4 then makes every value derived from the
     * view model recompute.
     */
    @Override
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeReasonsViewModel ViewModel) {
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        machineDataContainerView.setLifecycleOwner(lifecycleOwner);
        changeJobMachineScopeReason.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from an observed object to the handler for its local field slot; returning
     * true asks the base class to rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMachineDataContainerView((com.zalmefen.designSystemLibrary.databinding.ConfigurableViewWithTitleAndTwoTextViewsBinding) object, fieldId);
            case 1 :
                return onChangeChangeJobMachineScopeReason((com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeReasonsViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (field id 0) of the included binding sets bit 0x1; any other
     * field id is ignored.
     */
    private boolean onChangeMachineDataContainerView(com.zalmefen.designSystemLibrary.databinding.ConfigurableViewWithTitleAndTwoTextViewsBinding MachineDataContainerView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChangeJobMachineScopeReason(com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding ChangeJobMachineScopeReason, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 means the whole model changed and sets 0x4, as a new model does. Ids 150, 218 and
     * 67 set 0x8, 0x10 and 0x20: 0x8 feeds mask 0x4c (machine headers), 0x10 feeds mask 0x54
     * (notes text), and all three feed 0x7c (save button visibility).
     */
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeReasonsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 150) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 218) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 67) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the mask under the lock, so changes that arrive mid-pass set fresh bits
     * for the next rebind. Each mask combines source bits with setup bit 0x40; for example, 0x4c
     * is 0x4 | 0x8 | 0x40. Bits 0x80 to 0x1000 only record branch outcomes within this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String machineDataContainerViewHeader1TextMachineName = null;
        com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeReasonsViewModel viewModel = mViewModel;
        com.zalmefen.model.MachineMetadataModel viewModelMachineMetadataModel = null;
        java.lang.String viewModelReason = null;
        boolean viewModelReasonJavaLangStringLength0 = false;
        boolean viewModelFieldJobModelJavaLangObjectNull = false;
        java.lang.String machineDataContainerViewHeader2TextJavaLangObjectToString = null;
        com.zalmefen.model.FieldJobModel viewModelFieldJobModel = null;
        boolean viewModelFieldJobModelJavaLangObjectNullFabSaveJavaLangObjectNull = false;
        android.content.res.Resources changeJobMachineScopeReasonHintTextResources = null;
        boolean viewModelMachineMetadataModelJavaLangObjectNull = false;
        com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeAction viewModelChangeJobMachineScopeAction = null;
        boolean fabSaveVisible = false;
        boolean viewModelChangeJobMachineScopeActionEnumSwitchAdd = false;
        java.lang.String changeJobMachineScopeReasonHintTextChangeJobScopeReasonsAddHint = null;

        // Any view-model bit (0x4, 0x8, 0x10, 0x20) or setup bit 0x40 enters this block.
        if ((dirtyFlags & 0x7cL) != 0) {

            // The hint depends only on the view model object or the setup pass, never on an
            // observed field.
            if ((dirtyFlags & 0x44L) != 0) {
                if (viewModel != null) {
                    // read viewModel.changeJobMachineScopeAction
                    viewModelChangeJobMachineScopeAction = viewModel.getChangeJobMachineScopeAction();
                }

                // A null view model leaves the action null, which is not ADD and so selects the
                // remove hint.
                viewModelChangeJobMachineScopeActionEnumSwitchAdd = (viewModelChangeJobMachineScopeAction) == (com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeAction.ADD);
                if((dirtyFlags & 0x44L) != 0) {
                    if(viewModelChangeJobMachineScopeActionEnumSwitchAdd) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if(viewModelChangeJobMachineScopeActionEnumSwitchAdd) {
                        changeJobMachineScopeReasonHintTextResources = getRoot().getResources();
                    changeJobMachineScopeReasonHintTextChangeJobScopeReasonsAddHint = changeJobMachineScopeReasonHintTextResources.getString(R.string.change_job_scope_reasons_add_hint);
                }
                else {
                        changeJobMachineScopeReasonHintTextResources = getRoot().getResources();
                    changeJobMachineScopeReasonHintTextChangeJobScopeReasonsAddHint = changeJobMachineScopeReasonHintTextResources.getString(R.string.change_job_scope_reasons_remove_hint);
                }
            }

            // The reason is read for every bit in 0x7c, because both the notes text and the save
            // button's visibility depend on it.
            if (viewModel != null) {
                // read viewModel.reason
                viewModelReason = viewModel.getReason();
            }

            viewModelReasonJavaLangStringLength0 = false;
            // Null and empty reasons both count as no reason; for example, "ab" has length 2 and
            // sets the flag.
            if (viewModelReason != null) {
                // read viewModel.reason.length()
                int viewModelReasonLength = viewModelReason.length();

                // read viewModel.reason.length() > 0
                viewModelReasonJavaLangStringLength0 = (viewModelReasonLength) > (0);
            }

            // Bit 0x1000 marks a non-empty reason and gates the field job read below; 0x800 marks
            // the empty case.
            if((dirtyFlags & 0x7cL) != 0) {
                if(viewModelReasonJavaLangStringLength0) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // Machine name and location are fetched only when the headers need refreshing; a null
            // metadata model leaves both header texts null.
            if ((dirtyFlags & 0x4cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.machineMetadataModel
                    viewModelMachineMetadataModel = viewModel.getMachineMetadataModel();
                }
                viewModelMachineMetadataModelJavaLangObjectNull = (viewModelMachineMetadataModel) != (null);
                if(viewModelMachineMetadataModelJavaLangObjectNull) {
                    if (viewModelMachineMetadataModel != null) {
                        // read viewModel.machineMetadataModel.name
                        machineDataContainerViewHeader1TextMachineName = viewModelMachineMetadataModel.name;
                        // read viewModel.machineMetadataModel.location
                        machineDataContainerViewHeader2TextJavaLangObjectToString = viewModelMachineMetadataModel.getLocation();
                    }
                }
            }
        }

        // The field job model is read only for a non-empty reason, since an empty reason already
        // hides the button.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (viewModel != null) {
                // read viewModel.fieldJobModel
                viewModelFieldJobModel = viewModel.getFieldJobModel();
            }
            viewModelFieldJobModelJavaLangObjectNull = (viewModelFieldJobModel) != (null);
        }

        // The button needs both a non-empty reason and a field job model; bit 0x100 records that
        // both hold.
        if((dirtyFlags & (0x7cL)) != 0) {
                viewModelFieldJobModelJavaLangObjectNullFabSaveJavaLangObjectNull = (viewModelReasonJavaLangStringLength0) && (viewModelFieldJobModelJavaLangObjectNull);
            if((dirtyFlags & (0x7cL)) != 0) {
                if(viewModelFieldJobModelJavaLangObjectNullFabSaveJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
            // Re-reads the metadata because, when only 0x10 or 0x20 is dirty, the 0x4c block above
            // was skipped and the local is still null; for example, dirty 0x20 alone gives 0x20 &
            // 0x4c = 0.
            if ((dirtyFlags & 0x100L) != 0) {
                if (viewModel != null) {
                    // read viewModel.machineMetadataModel
                    viewModelMachineMetadataModel = viewModel.getMachineMetadataModel();
                }
                viewModelMachineMetadataModelJavaLangObjectNull = (viewModelMachineMetadataModel) != (null);
            }
        if((dirtyFlags & (0x7cL)) != 0) {

                // Visible only when reason, field job model and machine metadata are all present;
                // any missing one hides the button.
                fabSaveVisible = (viewModelFieldJobModelJavaLangObjectNullFabSaveJavaLangObjectNull) ? (viewModelMachineMetadataModelJavaLangObjectNull) : (false);
        }

        // Pushes the reason into the notes item on a new model, a reason change or the setup pass.
        if ((dirtyFlags & 0x54L) != 0) {
            this.changeJobMachineScopeReason.setNotesText(viewModelReason);
        }
        // One-time setup: wires the inverse listener and the click callback, and applies fixed
        // strings, colours, text sizes and margins that never depend on the view model.
        if ((dirtyFlags & 0x40L) != 0) {
            // Swaps the previously registered notes listener for the current one; the field is
            // updated at the end of the pass so the next swap removes the right listener.
            setBindingInverseListener(this.changeJobMachineScopeReason, mOldNotesTextInverseListener, changeJobMachineScopeReasonnotesText);
            this.changeJobMachineScopeReason.setNotesHeaderText(this.getRoot().getResources().getString(R.string.change_job_scope_reasons_header));
            this.changeJobMachineScopeReason.setNotesHeaderShowAsterisk(true);
            this.fabSave.setOnClick(mCallback23);
            this.machineDataContainerView.setWholeViewBackground(getColorFromResource(getRoot(), R.color.mapped_node_background_color));
            this.machineDataContainerView.setTitleBackgroundColor(getColorFromResource(getRoot(), R.color.mapped_node_background_color));
            this.machineDataContainerView.setHeadersBackgroundColor(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.rounded_corner_background_grey));
            this.machineDataContainerView.setHeader1BackgroundColor(getColorFromResource(getRoot(), R.color.ap_white));
            this.machineDataContainerView.setHeader2BackgroundColor(getColorFromResource(getRoot(), R.color.ap_white));
            this.machineDataContainerView.setTitleText(getRoot().getResources().getString(R.string.machine));
            this.machineDataContainerView.setTitleTextSize(getRoot().getResources().getDimension(R.dimen.font_normal));
            this.machineDataContainerView.setHeader1TextSize(getRoot().getResources().getDimension(R.dimen.font_slightly_larger_than_normal));
            this.machineDataContainerView.setHeader2TextSize(getRoot().getResources().getDimension(R.dimen.font_small));
            this.machineDataContainerView.setTitleBottomMargin(getRoot().getResources().getInteger(R.integer.baseline_2));
            this.machineDataContainerView.setHeader1TopMargin(getRoot().getResources().getInteger(R.integer.baseline_4));
            this.machineDataContainerView.setHeader2TopMargin(getRoot().getResources().getInteger(R.integer.baseline));
            this.machineDataContainerView.setHeader1LeftMargin(getRoot().getResources().getInteger(R.integer.baseline_4));
            this.machineDataContainerView.setHeader2LeftMargin(getRoot().getResources().getInteger(R.integer.baseline_4));
            this.machineDataContainerView.setHeader2BottomMargin(getRoot().getResources().getInteger(R.integer.baseline_4));
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // Hint text was chosen from the action above, with add or remove wording.
            this.changeJobMachineScopeReason.setHintText(changeJobMachineScopeReasonHintTextChangeJobScopeReasonsAddHint);
        }
        if ((dirtyFlags & 0x7cL) != 0) {
            BaseXmlBridge.setVisible(this.fabSave, fabSaveVisible);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            // Header 1 shows the machine name and header 2 its location; both are null when there
            // is no metadata model.
            this.machineDataContainerView.setHeader1Text(machineDataContainerViewHeader1TextMachineName);
            this.machineDataContainerView.setHeader2Text(machineDataContainerViewHeader2TextJavaLangObjectToString);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            mOldNotesTextInverseListener = changeJobMachineScopeReasonnotesText;
        }
        // Runs the included bindings' pending work now, so their views reflect the values set in
        // this same pass.
        executeBindingsOn(machineDataContainerView);
        executeBindingsOn(changeJobMachineScopeReason);
    }
    // callback impls
    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId ) {
        // localize variables for thread safety
        // viewModel
        com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeReasonsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Save click handler: with a null view model the click does nothing; otherwise the view
        // model handles the save.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onSaveToJob();
        }
        return null;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
