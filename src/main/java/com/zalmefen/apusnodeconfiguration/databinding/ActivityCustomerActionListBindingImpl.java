/*
 * Binds the customer action list screen: an included notes item edits the view model's customer
 * action list text, and a save button takes its label, enabled state and click from the view
 * model. Setters and observable callbacks set bits in a dirty mask, and executeBindings snapshots
 * the mask and refreshes only the views whose bits are set. Bit 0x10 marks the one-time setup pass
 * after invalidateAll. Edits in the notes view return through an inverse listener, and a button
 * click reaches onCustomerActionListSave through _internalCallbackInvoke.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.generated.callback.Function0;
import com.zalmefen.designsystem.xmlBridge.BaseXmlBridge;

/**
 * Listener for the save button's click wrapper.
 */
public class ActivityCustomerActionListBindingImpl extends ActivityCustomerActionListBinding implements Function0.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots: 0 root, 1 save button, 2 the included notes binding. The notes layout sits
        // directly under the root, so the includes are keyed on slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[]{"notes_item"},
                new int[]{2},
                new int[]{R.layout.notes_item});
        // No views without expressions need capturing by id, so there is no id map.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final kotlin.jvm.functions.Function0 mCallback41;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mOldNotesTextInverseListener;
    // View Listeners
    private androidx.databinding.ViewDataBinding.PropertyChangedInverseListener customerActionsNotesnotesText = new androidx.databinding.ViewDataBinding.PropertyChangedInverseListener(199) {
        // Copies the notes item's current text into the view model's customer action list whenever
        // the notes text changes; a null view model drops the edit.
        @Override
        public void onChange() {
            // Inverse of viewModel.customerActionList
            //         is viewModel.setCustomerActionList((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = customerActionsNotes.getNotesText();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zalmefen.apusnodeconfiguration.view.customeractionlistflow.CustomerActionListViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel.setCustomerActionList(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityCustomerActionListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityCustomerActionListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 the notes binding and 1 the view model, matching
        // onFieldChange.
        super(bindingComponent, root, 2
                , (com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding) bindings[2]
                , (com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge) bindings[1]
                );
        setContainedBinding(this.customerActionsNotes);
        this.fabSave.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback41 = new com.zalmefen.apusnodeconfiguration.generated.callback.Function0(this, 1);
        invalidateAll();
    }

    /**
     * Replaces the all-ones starting mask with only 0x10. Every mask in executeBindings contains
     * 0x10, so this forces a full pass; it also invalidates the notes binding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        customerActionsNotes.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if this mask is non-zero or the notes binding still has unapplied changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customerActionsNotes.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 288 is accepted; other ids return false and change nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.customeractionlistflow.CustomerActionListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moving the registration to slot 1 makes the new model's property changes arrive at
     * onChangeViewModel; bit 0x2 recomputes every value derived from the model.
     */
    @Override
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.customeractionlistflow.CustomerActionListViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customerActionsNotes.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCustomerActionsNotes((com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.customeractionlistflow.CustomerActionListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCustomerActionsNotes(com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding CustomerActionsNotes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 0 (a whole-object change) acts like a new model. Id 52 sets 0x4, read by mask 0x16 for
     * the notes text; id 228 sets 0x8, read by mask 0x1a for the button's enabled state.
     */
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.customeractionlistflow.CustomerActionListViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 228) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the mask under the lock, so changes during the pass trigger another
     * rebind. For example, a saveEnabled change alone gives 0x8, which passes 0x1e and 0x1a but
     * not 0x12 or 0x16, so only the button's enabled state is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmefen.apusnodeconfiguration.view.customeractionlistflow.CustomerActionListViewModel viewModel = mViewModel;
        boolean viewModelSaveEnabledTrue = false;
        java.lang.String viewModelCustomerActionList = null;
        java.lang.String fabSaveButtonTextViewModelIsSurveyFlowJavaLangStringRDoneStringRSave = null;
        boolean viewModelIsSurveyFlow = false;

        if ((dirtyFlags & 0x1eL) != 0) {

            // Survey flow has no field id of its own, so the label is recomputed only on a new
            // model, a whole-object change or the setup pass.
            if ((dirtyFlags & 0x12L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isSurveyFlow()
                    viewModelIsSurveyFlow = viewModel.isSurveyFlow();
                }
                if((dirtyFlags & 0x12L) != 0) {
                    if(viewModelIsSurveyFlow) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // Survey flow shows the done label and anything else shows save; a null view model
                // counts as not survey flow.
                if(viewModelIsSurveyFlow) {
                        fabSaveButtonTextViewModelIsSurveyFlowJavaLangStringRDoneStringRSave = fabSave.getResources().getString(R.string.done);
                }
                else {
                        fabSaveButtonTextViewModelIsSurveyFlowJavaLangStringRDoneStringRSave = fabSave.getResources().getString(R.string.save);
                }
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.saveEnabled
                if (viewModel != null) {
                    viewModelSaveEnabledTrue = viewModel.isSaveEnabled();
                }
            }

            if ((dirtyFlags & 0x16L) != 0) {
                if (viewModel != null) {
                    // read viewModel.customerActionList
                    viewModelCustomerActionList = viewModel.getCustomerActionList();
                }
            }
        }

        if ((dirtyFlags & 0x12L) != 0) {
            // Gives the notes item the view model as its form-change target, together with the
            // label, since both depend only on the model object.
            this.customerActionsNotes.setFormChangeEvent(viewModel);
            this.fabSave.setButtonText(fabSaveButtonTextViewModelIsSurveyFlowJavaLangStringRDoneStringRSave);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.customerActionsNotes.setNotesText(viewModelCustomerActionList);
        }
        // One-time setup: wires the inverse listener and the click callback, and fixes the header,
        // the absent asterisk and the hint text.
        if ((dirtyFlags & 0x10L) != 0) {
            // Replaces the previously registered listener; the field is updated at the end of the
            // pass so the next swap removes the right one.
            setBindingInverseListener(this.customerActionsNotes, mOldNotesTextInverseListener, customerActionsNotesnotesText);
            this.customerActionsNotes.setNotesHeaderText(this.getRoot().getResources().getString(R.string.note));
            this.customerActionsNotes.setNotesHeaderShowAsterisk(false);
            this.customerActionsNotes.setHintText(getRoot().getContext().getString(R.string.customer_actions_hint));
            this.fabSave.setOnClick(mCallback41);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BaseXmlBridge.setViewEnabled(this.fabSave, viewModelSaveEnabledTrue);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            mOldNotesTextInverseListener = customerActionsNotesnotesText;
        }
        // Runs the notes binding's pending work within this same pass.
        executeBindingsOn(customerActionsNotes);
    }
    // callback impls
    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId ) {
        // localize variables for thread safety
        // viewModel
        com.zalmefen.apusnodeconfiguration.view.customeractionlistflow.CustomerActionListViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click with no view model does nothing; otherwise the view model handles the save.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onCustomerActionListSave();
        }
        return null;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
