/*
 * Two-way binds the parts list's node count: the included numeric_item binding, nodesCount, shows
 * viewModel.nodesNum, and edits made in it are written back through an inverse listener to
 * setNodesNum. Changes arrive as bits in mDirtyFlags from setViewModel, from the view model's
 * property events (field 0 for the whole object, 194 for nodesNum) and from the child binding.
 * executeBindings drains those bits, pushes values into the child, then runs the child's own
 * pending bindings. invalidateAll and setLifecycleOwner are forwarded to nodesCount so parent and
 * child stay in step.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public class NodeLocationPartsListBindingImpl extends NodeLocationPartsListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // One include at root index 0: layout numeric_item goes into bindings slot 1 of a 4-slot
        // array.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"numeric_item"},
            new int[] {1},
            new int[] {R.layout.numeric_item});
        sViewsWithIds = new android.util.SparseIntArray();
        // Title is slot 2 and background is slot 3; the constructor casts them into the base-class
        // fields.
        sViewsWithIds.put(R.id.tvPartsListTitle, 2);
        sViewsWithIds.put(R.id.nodesNumBackground, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Holds the inverse listener last installed on nodesCount so setBindingInverseListener can
     * detach it before attaching the current one; it is null before the first full pass.
     */
    private androidx.databinding.InverseBindingListener mOldEventNumber250191153;
    /**
     * Fires when nodesCount reports property 201; it reads the child's number and pushes it into
     * the view model.
     */
    private androidx.databinding.ViewDataBinding.PropertyChangedInverseListener nodesCountnumber =new androidx.databinding.ViewDataBinding.PropertyChangedInverseListener(201){
        @Override
        public void onChange() {
            // Inverse of viewModel.nodesNum
            int nodesCountnumberGet = nodesCount.getNumber();
            // viewModel
            com.zalmefen.apusnodeconfiguration.view.materiallistflow.NodeLocationMaterialListViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull1 = false;

            // If no view model is set, the edited number is dropped; nothing keeps it for later.
            viewModelJavaLangObjectNull1 = (viewModel) != (null);
            if (viewModelJavaLangObjectNull1) {




                // If the view model then reports field 194, onChangeViewModel sets 0x4 and the
                // next pass pushes the value back into nodesCount.
                viewModel.setNodesNum(((int) (nodesCountnumberGet)));
            }
        }
    };
    public NodeLocationPartsListBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NodeLocationPartsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 is the nodesCount child binding and slot 1 is the view model
        // that setViewModel registers.
        super(bindingComponent, root, 2
            , (com.zalmefen.apusnodeconfiguration.databinding.NumericItemBinding) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers nodesCount as a contained binding of this one.
        setContainedBinding(this.nodesCount);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the constant bit, and the 0xe mask includes it, so the first pass also
                // reads nodesNum and sets the form-change event.
                mDirtyFlags = 0x8L;
        }
        // Invalidating the child too lets its own views refresh during the same pass.
        nodesCount.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the included child still has dirty state.
        if (nodesCount.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 288, the view model, is accepted here; any other id returns false.
        if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.materiallistflow.NodeLocationMaterialListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.materiallistflow.NodeLocationMaterialListViewModel ViewModel) {
        // Moves observation in slot 1 from the previous view model to this one, so its property
        // events reach onFieldChange with localFieldId 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 passes both the 0xe test, which re-reads nodesNum, and the 0xa test, which
            // resets the form-change event.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same lifecycle owner so anything it observes follows the same
        // lifecycle.
        nodesCount.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNodesCount((com.zalmefen.apusnodeconfiguration.databinding.NumericItemBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.materiallistflow.NodeLocationMaterialListViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * The parameter is named ViewModel but holds the child binding; only a whole-object change,
     * field 0, sets a bit.
     */
    private boolean onChangeNodesCount(com.zalmefen.apusnodeconfiguration.databinding.NumericItemBinding ViewModel, int fieldId) {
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
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.materiallistflow.NodeLocationMaterialListViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Field 194 sets 0x4, which passes the 0xe test but not the 0xa test: for dirty 0x4
            // only the count is re-read and the form-change event is left as is.
            case 194: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmefen.apusnodeconfiguration.view.materiallistflow.NodeLocationMaterialListViewModel viewModel = mViewModel;
        int viewModelNodesNum = 0;

        // 0xe covers a view model change, a nodesNum change or full invalidation.
        if ((dirtyFlags & 0xeL) != 0) {


                // With no view model the count stays 0 and nodesCount shows 0.
                if (viewModel != null) {
                    // read viewModel.nodesNum
                    viewModelNodesNum = viewModel.getNodesNum();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            this.nodesCount.setTitleResId(com.zalmefen.apusnodeconfiguration.R.string.nodes);
            // Detaches the previously recorded inverse listener and attaches nodesCountnumber;
            // this happens only on full invalidation.
            setBindingInverseListener(this.nodesCount, this.mOldEventNumber250191153, this.nodesCountnumber);
            this.nodesCount.setContentDesc(getRoot().getContext().getString(R.string.label_nodes_count));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.nodesCount.setNumber(viewModelNodesNum);
        }
        // 0xa covers a view model change or full invalidation; the view model object itself is
        // handed to the child as its form-change event.
        if ((dirtyFlags & 0xaL) != 0) {

            this.nodesCount.setFormChangeEvent(viewModel);
        }
        if ((dirtyFlags & 0x8L) != 0) {
                // Recording the listener only after it is attached lets the next full pass detach
                // this same instance.
                this.mOldEventNumber250191153 = this.nodesCountnumber;
        }
        // Runs the child's pending bindings now so its views reflect the values set above in this
        // same pass.
        executeBindingsOn(nodesCount);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nodesCount
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.nodesNum
        flag 3 (0x8L): null
    flag mapping end*/
}
