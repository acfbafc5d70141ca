/*
 * Binds a NodeLocationMaterialListViewModel to the material list layout: a save button, an
 * included parts list and an included notes item. Setters and observed property changes set bits
 * in mDirtyFlags and request a rebind. executeBindings takes and clears those bits, reads only the
 * view model values they gate, pushes them into the button and the includes, and then runs the
 * includes. Two inverse listeners carry edits back: notes text typed in the notes include is
 * written to the view model, and the view model held by the parts list is reassigned here. A save
 * button click reaches _internalCallbackInvoke.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.generated.callback.Function0;
import com.zalmefen.apusnodeconfiguration.view.materiallistflow.NodeLocationMaterialListViewModel;
import com.zalmefen.designsystem.xmlBridge.BaseXmlBridge;
import com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge;

import kotlin.Unit;

public class ActivityNodeLocationMaterialListBindingImpl extends ActivityNodeLocationMaterialListBinding implements Function0.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: 0 is the root ConstraintLayout, 1 the save button, 2 the parts list
        // include and 3 the notes include. Both includes sit under slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"node_location_parts_list", "notes_item"},
            new int[] {2, 3},
            new int[] {R.layout.node_location_parts_list,
                R.layout.notes_item});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback37;
    // Inverse Binding Event Handlers
    private InverseBindingListener mOldEventNotesText153919973;
    /**
     * Each mOldEvent field holds the inverse listener last attached to an include, so
     * executeBindings can pass the previous one to setBindingInverseListener when it attaches the
     * current one.
     */
    private InverseBindingListener mOldEventViewModel131013968;
    /**
     * Fires with property id 199 from the notes include and copies the typed text into the view
     * model. While no view model is set, the text is dropped.
     */
    private ViewDataBinding.PropertyChangedInverseListener materialListNotesnotesText = new ViewDataBinding.PropertyChangedInverseListener(199) {
        @Override
        public void onChange() {
            // Inverse of viewModel.notesText
            String materialListNotesNotesText = materialListNotes.getNotesText();
            NodeLocationMaterialListViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setNotesText(materialListNotesNotesText);
            }
        }
    };
    /**
     * Fires with id 288, the same id setViewModel notifies. Whatever view model the parts list
     * holds, null included, goes through setViewModel, which sets bit 0x2 and requests a rebind.
     */
    private ViewDataBinding.PropertyChangedInverseListener nodeLocationPartsListviewModel = new ViewDataBinding.PropertyChangedInverseListener(288) {
        @Override
        public void onChange() {
            // Inverse of viewModel: takes the view model back from the included parts list
            NodeLocationMaterialListViewModel nodeLocationPartsListViewModel = nodeLocationPartsList.getViewModel();
            setViewModel(nodeLocationPartsListViewModel);
        }
    };

    public ActivityNodeLocationMaterialListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the four slots described by sIncludes before the private constructor
        // casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityNodeLocationMaterialListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: 0 is the notes include, 1 the view model and 2 the parts list
        // include, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (DoneFabButtonXmlBridge) bindings[1]
            , (NotesItemBinding) bindings[3]
            , (NodeLocationPartsListBinding) bindings[2]
            );
        this.fabSave.setTag(null);
        setContainedBinding(this.materialListNotes);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.nodeLocationPartsList);
        setRootTag(root);
        // listeners
        mCallback37 = new Function0(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with 0x20, so the first pass runs
        // every binding, including the one-time setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit. Every mask in executeBindings includes it, so every
                // value is re-read, and it alone triggers the click, header and inverse-listener
                // setup. The includes are invalidated as well.
                mDirtyFlags = 0x20L;
        }
        nodeLocationPartsList.invalidateAll();
        materialListNotes.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own dirty bits first, then the includes; a pending include keeps this
            // binding pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (nodeLocationPartsList.hasPendingBindings()) {
            return true;
        }
        if (materialListNotes.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 288 is accepted. Any other id returns false and changes nothing, and an
        // object of another type under 288 fails the cast.
        if (288 == variableId) {
            setViewModel((NodeLocationMaterialListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NodeLocationMaterialListViewModel ViewModel) {
        // Local field 1 moves observation to the new view model, so its property changes reach
        // onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in every view model mask, so a new view model re-reads notes text, survey
            // flow and save enabled, and is passed on to both includes.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The includes get the same owner so their observations follow the same lifecycle.
        nodeLocationPartsList.setLifecycleOwner(lifecycleOwner);
        materialListNotes.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local field id under which the object was registered; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMaterialListNotes((NotesItemBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((NodeLocationMaterialListViewModel) object, fieldId);
            case 2 :
                return onChangeNodeLocationPartsList((NodeLocationPartsListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMaterialListNotes(NotesItemBinding MaterialListNotes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 0 counts as a whole new view model (0x2). 199 marks only the notes text (0x8), and 228
     * marks only the button state (0x10). A change to 228 therefore re-reads isSurveyFlow and
     * isSaveEnabled but leaves the notes text alone.
     */
    private boolean onChangeViewModel(NodeLocationMaterialListViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 199) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 228) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNodeLocationPartsList(NodeLocationPartsListBinding NodeLocationPartsList, int fieldId) {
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
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        NodeLocationMaterialListViewModel viewModel = mViewModel;
        String viewModelNotesText = null;
        boolean viewModelSaveEnabled = false;
        boolean viewModelIsSurveyFlow = false;
        String fabSaveButtonText = null;

        // 0x3a is 0x2, 0x8, 0x10 and 0x20 together: every bit that needs a read from the view
        // model.
        if ((dirtyFlags & 0x3aL) != 0) {

            // 0x2a covers a new view model, a notes text change (199) or a full rebind.
            if ((dirtyFlags & 0x2aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.notesText
                    viewModelNotesText = viewModel.getNotesText();
                }
            }
            // 0x32 covers a new view model, a button state change (228) or a full rebind. With no
            // view model, both flags stay false.
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isSurveyFlow
                    viewModelIsSurveyFlow = viewModel.isSurveyFlow();
                    // read viewModel.isSaveEnabled
                    viewModelSaveEnabled = viewModel.isSaveEnabled();
                }
                if ((dirtyFlags & 0x22L) != 0) {
                    if(viewModelIsSurveyFlow) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // The label is refreshed only for a new view model or a full rebind, so a change
                // to 228 alone updates the enabled state but not the text. Survey flow shows
                // R.string.done; otherwise the button shows R.string.save.
                if ((dirtyFlags & 0x22L) != 0) {
                    // read viewModel.isSurveyFlow ? @string/done : @string/save
                    fabSaveButtonText = ((viewModelIsSurveyFlow) ? (fabSave.getResources().getString(R.string.done)) : (fabSave.getResources().getString(R.string.save)));
                }
            }
        }

        if ((dirtyFlags & 0x22L) != 0) {
                this.fabSave.setButtonText(fabSaveButtonText);
                // The notes include receives the view model as its form change event, and the
                // parts list receives the same instance, which the parts list's inverse listener
                // can hand back.
                this.materialListNotes.setFormChangeEvent(viewModel);
                this.nodeLocationPartsList.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x32L) != 0) {
                // Enabled if either flag is true: in survey flow with save disabled, the button is
                // still enabled. With no view model, both flags are false and the button is
                // disabled.
                BaseXmlBridge.setViewEnabled(this.fabSave, viewModelIsSurveyFlow | viewModelSaveEnabled);
        }
        // One-time wiring on a full rebind: the click callback, both inverse listeners, and a
        // fixed notes header with no asterisk and an empty hint.
        if ((dirtyFlags & 0x20L) != 0) {
                this.fabSave.setOnClick(mCallback37);
            setBindingInverseListener(this.materialListNotes, mOldEventNotesText153919973, materialListNotesnotesText);
                this.materialListNotes.setNotesHeaderText(getRoot().getResources().getString(R.string.note));
                this.materialListNotes.setNotesHeaderShowAsterisk(false);
                this.materialListNotes.setHintText("");
            setBindingInverseListener(this.nodeLocationPartsList, mOldEventViewModel131013968, nodeLocationPartsListviewModel);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
                // With no view model, the text pushed to the notes include is null.
                this.materialListNotes.setNotesText(viewModelNotesText);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // Stored after attaching, so the next full rebind hands these to
                // setBindingInverseListener as the old listeners.
                mOldEventNotesText153919973 = materialListNotesnotesText;
                mOldEventViewModel131013968 = nodeLocationPartsListviewModel;
        }
        // The includes run last so they apply the values set above within the same pass.
        executeBindingsOn(nodeLocationPartsList);
        executeBindingsOn(materialListNotes);
    }
    // callback impls
    @Override
    public final Unit _internalCallbackInvoke(int sourceId) {
        // localize variables for thread safety
        NodeLocationMaterialListViewModel viewModel = mViewModel;
        // A click with no view model does nothing; the method returns null for its Unit result.
        if (viewModel != null) {
            viewModel.onMaterialListSave();
        }
        return null;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
