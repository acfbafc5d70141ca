/*
 * Binds the quality-check screen to a QualityCheckViewModel. It pushes the model's flag, note,
 * save-enabled state and survey-flow label into a switch item, a notes item and a save button.
 * User edits flow back through two inverse listeners, and a save click flows through mCallback17
 * into _internalCallbackInvoke. Change notifications set bits in mDirtyFlags, and executeBindings
 * later snapshots and clears them, then updates only the views whose bits are set. The constructor
 * ends with invalidateAll so the first pass carries the 0x40 full-rebind bit, which installs the
 * click handler, labels and inverse listeners.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.designsystem.xmlBridge.BaseXmlBridge;

public class ActivityQualityCheckBindingImpl extends ActivityQualityCheckBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.Function0.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots, indexes 0 to 5: slot 1 (the RelativeLayout) hosts the included
        // switch_item and notes_item layouts in slots 3 and 4. The constructor casts
        // bindings[0..5] by these same indexes, so the numbers must stay in step.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"switch_item", "notes_item"},
            new int[] {3, 4},
            new int[] {R.layout.switch_item, R.layout.notes_item});
        // Only nestedScrollView is found by view id, landing in slot 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    // listeners
    @NonNull
    private final kotlin.jvm.functions.Function0 mCallback17;
    /**
     * Hold the inverse listeners installed on the last full rebind, so setBindingInverseListener
     * can swap the old one for the new one.
     */
    private androidx.databinding.InverseBindingListener mOldEventSwitchValue2061955861;
    private androidx.databinding.InverseBindingListener mOldEventNotesText1719370196;
    // Inverse Binding Event Handlers
    private androidx.databinding.ViewDataBinding.PropertyChangedInverseListener qualityCheckFlagswitchValue = new androidx.databinding.ViewDataBinding.PropertyChangedInverseListener(253) {
        @Override
        public void onChange() {
            // Inverse of viewModel.flag
            //         is viewModel.setFlag((Boolean) callbackArg_0)
            // qualityCheckFlag.switchValue
            java.lang.Boolean qualityCheckFlagSwitchValue = qualityCheckFlag.getSwitchValue();
            // viewModel
            com.zalmefen.apusnodeconfiguration.view.qualitycheckflow.QualityCheckViewModel viewModel = mQualityCheckViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setFlag(((java.lang.Boolean) qualityCheckFlagSwitchValue));
            }
        }
    };
    /**
     * Same write-back for the notes text (property id 199) into viewModel.setNote, skipped when no
     * view model is set.
     */
    private androidx.databinding.ViewDataBinding.PropertyChangedInverseListener qualityCheckNotenotesText = new androidx.databinding.ViewDataBinding.PropertyChangedInverseListener(199) {
        @Override
        public void onChange() {
            // Inverse of viewModel.note
            //         is viewModel.setNote((String) callbackArg_0)
            // qualityCheckNote.notesText
            java.lang.String qualityCheckNoteNotesText = qualityCheckNote.getNotesText();
            // viewModel
            com.zalmefen.apusnodeconfiguration.view.qualitycheckflow.QualityCheckViewModel viewModel = mQualityCheckViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setNote(((java.lang.String) qualityCheckNoteNotesText));
            }
        }
    };
    // Dirty flags tracking pending changes:
    //   0x1L  qualityCheckNote
    //   0x2L  qualityCheckViewModel
    //   0x4L  qualityCheckFlag
    //   0x8L  qualityCheckViewModel.flag
    //   0x10L qualityCheckViewModel.note
    //   0x20L qualityCheckViewModel.saveEnabled
    //   0x40L full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityQualityCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the root's view tree into the six-slot array described by sIncludes and
        // sViewsWithIds, then hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityQualityCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local slots: 0 the notes binding, 1 the view model and 2
        // the switch binding. This matches the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (com.zalmefen.apusnodeconfiguration.databinding.SwitchItemBinding) bindings[3]
            , (com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding) bindings[4]
            );
        this.fabSave.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.qualityCheckFlag);
        setContainedBinding(this.qualityCheckNote);
        setRootTag(root);
        // listeners
        mCallback17 = new com.zalmefen.apusnodeconfiguration.generated.callback.Function0(this, 1);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x40 rather than OR-ing. Every mask tested in executeBindings
     * (0x7a, 0x4a, 0x52, 0x62, 0x42, 0x40) contains 0x40, so the next pass refreshes every view.
     * The two included bindings are invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        qualityCheckFlag.invalidateAll();
        qualityCheckNote.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock only guards the read of mDirtyFlags. The included bindings are asked
        // separately, and any one of the three having work makes the result true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (qualityCheckFlag.hasPendingBindings()) {
            return true;
        }
        if (qualityCheckNote.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 217 is the only variable id this layout accepts. Any other id leaves the binding
        // untouched and returns false so the caller knows it was not applied.
        if (217 == variableId) {
            setQualityCheckViewModel((com.zalmefen.apusnodeconfiguration.view.qualitycheckflow.QualityCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQualityCheckViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.qualitycheckflow.QualityCheckViewModel QualityCheckViewModel) {
        // Moves observation in slot 1 to the new model so its property changes reach
        // onFieldChange. It then sets bit 0x2, which every model-driven mask includes. A null
        // model is allowed: the next pass leaves the defaults null flag, null note, false
        // saveEnabled and false surveyFlow, so the button shows the save label.
        updateRegistration(1, QualityCheckViewModel);
        this.mQualityCheckViewModel = QualityCheckViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(217);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Hands the owner to both included bindings too, so they observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.qualityCheckFlag.setLifecycleOwner(lifecycleOwner);
        this.qualityCheckNote.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the local slot number given to the superclass constructor; an unknown slot
        // reports no change.
        switch (localFieldId) {
            case 2 :
                return onChangeQualityCheckFlag((com.zalmefen.apusnodeconfiguration.databinding.SwitchItemBinding) object, fieldId);
            case 1 :
                return onChangeQualityCheckViewModel((com.zalmefen.apusnodeconfiguration.view.qualitycheckflow.QualityCheckViewModel) object, fieldId);
            case 0 :
                return onChangeQualityCheckNote((com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeQualityCheckNote(com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding QualityCheckNote, int fieldId) {
        // Only a whole-object change (field id 0) of the included notes binding is recorded.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeQualityCheckViewModel(com.zalmefen.apusnodeconfiguration.view.qualitycheckflow.QualityCheckViewModel QualityCheckViewModel, int fieldId) {
        // Field id 0 means the whole model changed, so it is treated like a new model (0x2). Ids
        // 69, 195 and 228 mark flag, note and saveEnabled. Example: a note change sets 0x10, which
        // matches only the 0x7a and 0x52 masks, so the next pass re-reads and sets only the notes
        // text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 69) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 195) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 228) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeQualityCheckFlag(com.zalmefen.apusnodeconfiguration.databinding.SwitchItemBinding QualityCheckFlag, int fieldId) {
        // Only a whole-object change (field id 0) of the included switch binding is recorded.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them in one locked step, so a change arriving during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String buttonTextQualityCheckViewModelSurveyFlow1QualityCheckViewModelSurveyFlow0LocaleRStringDone = null;
        com.zalmefen.apusnodeconfiguration.view.qualitycheckflow.QualityCheckViewModel qualityCheckViewModel = mQualityCheckViewModel;
        boolean qualityCheckViewModelSurveyFlow = false;
        java.lang.String qualityCheckViewModelSurveyFlow1QualityCheckViewModelSurveyFlow0LocaleRStringDone = null;
        java.lang.String qualityCheckViewModelNote = null;
        java.lang.Boolean qualityCheckViewModelFlag = null;
        boolean qualityCheckViewModelSaveEnabled = false;

        // 0x7a is the union of every model-driven bit plus full rebind. When none is set, no
        // getter on the model is called.
        if ((dirtyFlags & 0x7aL) != 0) {



                    if ((dirtyFlags & 0x4aL) != 0) {
                            if (qualityCheckViewModel != null) {
                                // read viewModel.flag
                                qualityCheckViewModelFlag = qualityCheckViewModel.getFlag();
                            }
                    }
                    if ((dirtyFlags & 0x52L) != 0) {
                            if (qualityCheckViewModel != null) {
                                // read viewModel.note
                                qualityCheckViewModelNote = qualityCheckViewModel.getNote();
                            }
                    }
                    if ((dirtyFlags & 0x62L) != 0) {
                            if (qualityCheckViewModel != null) {
                                // read viewModel.saveEnabled
                                qualityCheckViewModelSaveEnabled = qualityCheckViewModel.getSaveEnabled();
                            }
                    }
                    // surveyFlow picks the button text from fabSave's resources: true gives
                    // R.string.done and false gives R.string.save. With a null model it stays
                    // false, so the label is save.
                    if ((dirtyFlags & 0x42L) != 0) {

                            if (qualityCheckViewModel != null) {
                                // read viewModel.surveyFlow
                                qualityCheckViewModelSurveyFlow = qualityCheckViewModel.getSurveyFlow();
                            }
                        // Records on the local copy which label branch was taken.
                        if((dirtyFlags & 0x42L) != 0) {
                            if(qualityCheckViewModelSurveyFlow) {
                                    dirtyFlags |= 0x100L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                            }
                        }


                            // read viewModel.surveyFlow ? @string/done : @string/save
                            qualityCheckViewModelSurveyFlow1QualityCheckViewModelSurveyFlow0LocaleRStringDone = ((qualityCheckViewModelSurveyFlow) ? (fabSave.getResources().getString(R.string.done)) : (fabSave.getResources().getString(R.string.save)));
                    }
        }

        // A new model or a full rebind also passes the model itself to the notes item as its form
        // change event.
        if ((dirtyFlags & 0x42L) != 0) {
            this.fabSave.setButtonText(qualityCheckViewModelSurveyFlow1QualityCheckViewModelSurveyFlow0LocaleRStringDone);
            this.qualityCheckNote.setFormChangeEvent(qualityCheckViewModel);
        }
        // The button's enabled state follows saveEnabled and is refreshed on 0x20, a new model or
        // a full rebind.
        if ((dirtyFlags & 0x62L) != 0) {
            BaseXmlBridge.setViewEnabled(this.fabSave, qualityCheckViewModelSaveEnabled);
        }
        // One-time setup, done only on full rebind: the click callback, static label and header
        // texts, switch padding, and both inverse listeners.
        if ((dirtyFlags & 0x40L) != 0) {
            this.fabSave.setOnClick(this.mCallback17);
            this.qualityCheckFlag.setSwitchLabelText(getRoot().getContext().getString(R.string.quality_check_switch_title));
            setBindingInverseListener(this.qualityCheckFlag, mOldEventSwitchValue2061955861, qualityCheckFlagswitchValue);
            this.qualityCheckFlag.setPaddingStartEnd(getRoot().getResources().getDimension(R.dimen.baseline_4));
            setBindingInverseListener(this.qualityCheckNote, mOldEventNotesText1719370196, qualityCheckNotenotesText);
            this.qualityCheckNote.setNotesHeaderText(getRoot().getResources().getString(R.string.note));
            this.qualityCheckNote.setNotesHeaderShowAsterisk(false);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            this.qualityCheckFlag.setSwitchValue(qualityCheckViewModelFlag);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            this.qualityCheckNote.setNotesText(qualityCheckViewModelNote);
        }
        // Stored after installation so the next full rebind passes these as the old listeners to
        // replace.
        if ((dirtyFlags & 0x40L) != 0) {
                mOldEventSwitchValue2061955861 = qualityCheckFlagswitchValue;
                mOldEventNotesText1719370196 = qualityCheckNotenotesText;
        }
        // Runs the included bindings after their variables were set above, so they render this
        // pass's values.
        executeBindingsOn(qualityCheckFlag);
        executeBindingsOn(qualityCheckNote);
    }
    // callback impls
    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId) {
        // viewModel
        com.zalmefen.apusnodeconfiguration.view.qualitycheckflow.QualityCheckViewModel viewModel = mQualityCheckViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // A save click with no view model set is ignored; the callback always returns null.
        if (viewModelJavaLangObjectNull) {
            viewModel.onQualityValuesSave();
        }
        return null;
    }
}
