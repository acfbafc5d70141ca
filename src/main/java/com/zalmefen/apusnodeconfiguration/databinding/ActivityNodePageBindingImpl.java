/*
 * Binds a JobNodeViewModel, a NodeViewItem and a ProgressViewItem to a page whose only bound
 * content is an included header; the ComposeView is exposed but not bound here. Each setter sets
 * its own dirty bit and requests a rebind. executeBindings forwards the values the set bits gate
 * into the header: the handler and first image URL, the node name, the progress item and the state
 * label. Only the view model and the header are observed, so changes inside the two items appear
 * only after their setter is called again.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.NodeViewItem;
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.JobNodeViewModel;

public class ActivityNodePageBindingImpl extends ActivityNodePageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 is the root CoordinatorLayout, and 1 the inner ConstraintLayout that holds the
        // header include at slot 2. Slot 3 is the compose view, found by its id.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"header_layout"},
            new int[] {2},
            new int[] {R.layout.header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.compose_view, 3);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;

    public ActivityNodePageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityNodePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 is the view model and 1 the header include, matching onFieldChange.
        super(bindingComponent, root, 2
            , (ComposeView) bindings[3]
            , (HeaderLayoutBinding) bindings[2]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.nodeHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 forces every value to be re-read and applies the one-time header setup,
                // then the header is invalidated too.
                mDirtyFlags = 0x20L;
        }
        nodeHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (nodeHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged; unknown ids return
        // false, and a wrong type fails the cast.
        if (193 == variableId) {
            setNodeViewItem((NodeViewItem) variable);
        }
        else if (288 == variableId) {
            setViewModel((JobNodeViewModel) variable);
        }
        else if (216 == variableId) {
            setProgressViewItem((ProgressViewItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNodeViewItem(@Nullable NodeViewItem NodeViewItem) {
        // Unlike the view model, this item is not registered for observation. Bit 0x4 re-reads
        // only the state label.
        this.mNodeViewItem = NodeViewItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(193);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable JobNodeViewModel ViewModel) {
        // Local field 0 routes the view model's property changes to onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }
    @Override
    public void setProgressViewItem(@Nullable ProgressViewItem ProgressViewItem) {
        // Also not observed; bit 0x8 only passes the item to the header again.
        this.mProgressViewItem = ProgressViewItem;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(216);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        nodeHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((JobNodeViewModel) object, fieldId);
            case 1 :
                return onChangeNodeHeader((HeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(JobNodeViewModel ViewModel, int fieldId) {
        // Field 0 counts as a new view model (0x1). 187 sets 0x10, which re-reads only the node
        // name and leaves the handler and image URL alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 187) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNodeHeader(HeaderLayoutBinding NodeHeader, int fieldId) {
        // A header change sets 0x2, which no mask in executeBindings reads; it only keeps
        // hasPendingBindings true until the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so changes made during the pass queue
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        NodeViewItem nodeViewItem = mNodeViewItem;
        String nodeViewItemStateLabel = null;
        JobNodeViewModel viewModel = mViewModel;
        ProgressViewItem progressViewItem = mProgressViewItem;

        // 0x24 covers a new NodeViewItem or a full rebind. A null item gives a null status
        // description.
        if ((dirtyFlags & 0x24L) != 0) {
                if (nodeViewItem != null) {
                    // read nodeViewItem.stateLabel
                    nodeViewItemStateLabel = nodeViewItem.getStateLabel();
                }
        }
        String viewModelGetNodeName = null;
        String viewModelGetImageUrlAtIndex = null;

        // 0x31 covers a new view model, a field 187 change or a full rebind.
        if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.nodeName
                    viewModelGetNodeName = viewModel.getNodeName();
                }
            // 0x21 leaves out 187, so the image URL at index 0 is fetched only for a new view
            // model or a full rebind.
            if ((dirtyFlags & 0x21L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getImageUrlAtIndex(0)
                    viewModelGetImageUrlAtIndex = viewModel.getImageUrlAtIndex(0);
                }
            }
        }

        if ((dirtyFlags & 0x21L) != 0) {
                // The view model also serves as the header's handler.
                this.nodeHeader.setHandler(viewModel);
                this.nodeHeader.setImageUrl(viewModelGetImageUrlAtIndex);
        }
        if ((dirtyFlags & 0x31L) != 0) {
                this.nodeHeader.setHeaderTitle(viewModelGetNodeName);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // Set only on a full rebind; no other path changes the status item's visibility.
                this.nodeHeader.setIsStatusItemVisible(false);
        }
        if ((dirtyFlags & 0x28L) != 0) {
                this.nodeHeader.setProgressViewItem(progressViewItem);
        }
        if ((dirtyFlags & 0x24L) != 0) {
                this.nodeHeader.setStatusDescription(nodeViewItemStateLabel);
        }
        // The header runs last so it applies the values set above within the same pass.
        executeBindingsOn(nodeHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
