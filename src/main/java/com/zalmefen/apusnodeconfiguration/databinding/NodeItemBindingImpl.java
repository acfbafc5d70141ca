/*
 * Binds one node row layout to a progress item, a node view item and a selection handler, and
 * sends the row's three clicks back to that handler. Each setter stores its variable, sets one bit
 * in mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views whose mask matches. The row embeds two included layouts, a
 * progress layout and an accessibility-tags layout. This binding feeds values into both, runs them
 * after itself, and keeps them in step for invalidation, pending checks and lifecycle owner.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener;

public class NodeItemBindingImpl extends NodeItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares two includes in a layout of 12 binding slots. The container at slot 1 holds
        // progress_layout, bound at slot 10, and the container at slot 3 holds accessibility_tags,
        // bound at slot 11. mapBindings uses this to place the included bindings in the array.
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"progress_layout"},
            new int[] {10},
            new int[] {com.zalmefen.apusnodeconfiguration.R.layout.progress_layout});
        sIncludes.setIncludes(3, 
            new String[] {"accessibility_tags"},
            new int[] {11},
            new int[] {com.zalmefen.apusnodeconfiguration.R.layout.accessibility_tags});
        // No view in this layout is added to the array by its id alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Binding of the included progress layout; it receives mProgressViewItem and is executed at
     * the end of executeBindings.
     */
    @NonNull
    private final com.zalmefen.apusnodeconfiguration.databinding.ProgressLayoutBinding mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Binding of the included accessibility-tags layout; it receives the four tag drawable ids
     * from the view item.
     */
    @NonNull
    private final com.zalmefen.apusnodeconfiguration.databinding.AccessibilityTagsBinding mboundView31;
    /**
     * Shown and hidden together with textViewActivateNode; both follow
     * viewItem.activateNodeVisible.
     */
    @NonNull
    private final android.view.View mboundView8;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the inflated root and fills a 12-slot array: slots 0 to 9 hold views and
     * slots 10 and 11 hold the included bindings. The private constructor then casts these into
     * fields.
     */
    public NodeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private NodeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero tracked observable fields. Slot 7 is the kebab image, and slots 2, 9, 5, 6 and 4
        // are the text views the base class holds by name.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Each located view has its binding tag cleared, while the included bindings are
        // registered with setContainedBinding instead.
        this.imageViewKebab.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.zalmefen.apusnodeconfiguration.databinding.ProgressLayoutBinding) bindings[10];
        setContainedBinding(this.mboundView11);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (com.zalmefen.apusnodeconfiguration.databinding.AccessibilityTagsBinding) bindings[11];
        setContainedBinding(this.mboundView31);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.nodeName.setTag(null);
        this.textViewActivateNode.setTag(null);
        this.textViewEpCount.setTag(null);
        this.textViewState.setTag(null);
        this.textViewUuid.setTag(null);
        // Marks the root so this binding can be found from it later.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        // Each wrapper forwards to _internalCallbackOnClick with its source id: 2 for the kebab
        // image, 3 for the activate text and 1 for the container at slot 1. They are attached in
        // executeBindings.
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        // Sets the full-pass bit so the first executeBindings wires the listeners and fills every
        // view; this replaces the all-ones starting value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        mboundView11.invalidateAll();
        mboundView31.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (216 == variableId) {
            setProgressViewItem((com.zalmefen.apusnodeconfiguration.models.ProgressViewItem) variable);
        }
        else if (287 == variableId) {
            setViewItem((com.zalmefen.apusnodeconfiguration.models.NodeViewItem) variable);
        }
        else if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.machinemappingflow.INodeSelectedHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the field, set its bit under the lock, notify
     * observers of that id, then request a rebind. Bit 0x1 matches only mask 0x9, so a new
     * progress item reaches only the progress binding.
     */
    public void setProgressViewItem(@Nullable com.zalmefen.apusnodeconfiguration.models.ProgressViewItem ProgressViewItem) {
        this.mProgressViewItem = ProgressViewItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(216);
        super.requestRebind();
    }
    /**
     * Bit 0x2 matches masks 0xe and 0xa. A new view item therefore refreshes the texts,
     * visibilities, tag drawables and state text, but not the progress binding.
     */
    public void setViewItem(@Nullable com.zalmefen.apusnodeconfiguration.models.NodeViewItem ViewItem) {
        this.mViewItem = ViewItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(287);
        super.requestRebind();
    }
    /**
     * Bit 0x4 matches only mask 0xe, so a new handler recomputes just the state text, which
     * getState takes as input. Clicks read the handler at click time.
     */
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.machinemappingflow.INodeSelectedHandler ViewModel) {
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
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so bits set by a setter during this pass
        // stay for the next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Snapshots the variables into locals; every read below uses these rather than the fields.
        com.zalmefen.apusnodeconfiguration.models.ProgressViewItem progressViewItem = mProgressViewItem;
        com.zalmefen.apusnodeconfiguration.models.NodeViewItem viewItem = mViewItem;
        int viewItemTag1DrawableId = 0;
        java.lang.String viewItemNodeDescriptionText2 = null;
        java.lang.String viewItemNodeDescriptionText1 = null;
        int viewItemActivateNodeVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewItemName = null;
        boolean viewItemActivateNodeVisible = false;
        java.lang.String viewItemState = null;
        int viewItemTag4DrawableId = 0;
        int viewItemShowKebabButtonViewVISIBLEViewGONE = 0;
        boolean viewItemShowKebabButton = false;
        int viewItemTag3DrawableId = 0;
        int viewItemTag2DrawableId = 0;
        com.zalmefen.apusnodeconfiguration.view.machinemappingflow.INodeSelectedHandler viewModel = mViewModel;

        // Mask 0xe covers the view item, the handler and the full-pass bit. Example: after only
        // setViewItem, dirtyFlags is 0x2. This block, the 0xa blocks and the final state block
        // run, while the 0x8 listener block and the 0x9 progress block are skipped.
        if ((dirtyFlags & 0xeL) != 0) {

            if ((dirtyFlags & 0xaL) != 0) {

                // With a null view item every value keeps its default: null texts, drawable ids of
                // 0 and both visibilities GONE.
                if (viewItem != null) {
                    // read viewItem.nodeDescriptionText1
                    viewItemNodeDescriptionText1 = viewItem.getNodeDescriptionText1();
                    // read viewItem.name
                    viewItemName = viewItem.getName();
                    // read viewItem.tag1DrawableId
                    viewItemTag1DrawableId = viewItem.getTag1DrawableId();
                    // read viewItem.tag4DrawableId
                    viewItemTag4DrawableId = viewItem.getTag4DrawableId();
                    // read viewItem.tag3DrawableId
                    viewItemTag3DrawableId = viewItem.getTag3DrawableId();
                    // read viewItem.tag2DrawableId
                    viewItemTag2DrawableId = viewItem.getTag2DrawableId();
                    // read viewItem.activateNodeVisible
                    viewItemActivateNodeVisible = viewItem.getActivateNodeVisible();
                    // read viewItem.showKebabButton
                    viewItemShowKebabButton = viewItem.getShowKebabButton();
                    // read viewItem.nodeDescriptionText2
                    viewItemNodeDescriptionText2 = viewItem.getNodeDescriptionText2();
                }
            // Records the chosen branch, 0x20 for visible and 0x10 for gone.
            if((dirtyFlags & 0xaL) != 0) {
                if(viewItemActivateNodeVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Same for the kebab button: 0x80 for visible and 0x40 for gone.
            if((dirtyFlags & 0xaL) != 0) {
                if(viewItemShowKebabButton) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // GONE rather than INVISIBLE, so hidden views take no space in the row.
                if(viewItemActivateNodeVisible) {
                    viewItemActivateNodeVisibleViewVISIBLEViewGONE = View.VISIBLE;
                } else {
                    viewItemActivateNodeVisibleViewVISIBLEViewGONE = View.GONE;
                }
                if(viewItemShowKebabButton) {
                    viewItemShowKebabButtonViewVISIBLEViewGONE = View.VISIBLE;
                } else {
                    viewItemShowKebabButtonViewVISIBLEViewGONE = View.GONE;
                }
            }
            // The state text depends on both the item and the handler. A null item leaves it null
            // even when a handler is set.
            if (viewItem != null) {
                // read viewItem.getState(viewModel)
                viewItemState = viewItem.getState(viewModel);
            }
        }
        // Listeners are attached only on a full invalidation. They read mViewItem and mViewModel
        // at click time, so later variable changes need no reattaching.
        if ((dirtyFlags & 0x8L) != 0) {
            this.imageViewKebab.setOnClickListener(mCallback2);
            this.mboundView1.setOnClickListener(mCallback1);
            this.textViewActivateNode.setOnClickListener(mCallback3);
        }
        // The activate flag drives both mboundView8 and textViewActivateNode, keeping them shown
        // or hidden together.
        if ((dirtyFlags & 0xaL) != 0) {
            this.imageViewKebab.setVisibility(viewItemShowKebabButtonViewVISIBLEViewGONE);
            this.mboundView31.setTag1DrawableId(viewItemTag1DrawableId);
            this.mboundView31.setTag2DrawableId(viewItemTag2DrawableId);
            this.mboundView31.setTag3DrawableId(viewItemTag3DrawableId);
            this.mboundView31.setTag4DrawableId(viewItemTag4DrawableId);
            this.mboundView8.setVisibility(viewItemActivateNodeVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nodeName, viewItemName);
            this.textViewActivateNode.setVisibility(viewItemActivateNodeVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewEpCount, viewItemNodeDescriptionText1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewUuid, viewItemNodeDescriptionText2);
        }
        // Mask 0x9: only a new progress item or a full invalidation pushes the progress item into
        // the included layout.
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView11.setProgressViewItem(progressViewItem);
        }
        // Runs when the item, the handler or the full-pass bit is set; a null state clears the
        // text.
        if ((dirtyFlags & 0xeL) != 0) {

            this.textViewState.setText(viewItemState);
        }
        // The included bindings run last, so they apply the values pushed into them earlier in
        // this same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView31);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies the fields to locals before use and does nothing when the handler is
        // null; the view item is passed as it is, even if null. Source 2 calls onNodeActions, 3
        // calls onActivateNode, and 1 calls onNodeSelected with NodeFlow.PAGE.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewItem
                com.zalmefen.apusnodeconfiguration.models.NodeViewItem viewItem = mViewItem;
                // viewModel
                com.zalmefen.apusnodeconfiguration.view.machinemappingflow.INodeSelectedHandler viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onNodeActions(viewItem);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewItem
                com.zalmefen.apusnodeconfiguration.models.NodeViewItem viewItem = mViewItem;
                // viewModel
                com.zalmefen.apusnodeconfiguration.view.machinemappingflow.INodeSelectedHandler viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onActivateNode(viewItem);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewItem
                com.zalmefen.apusnodeconfiguration.models.NodeViewItem viewItem = mViewItem;
                // viewModel
                com.zalmefen.apusnodeconfiguration.view.machinemappingflow.INodeSelectedHandler viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onNodeSelected(viewItem, com.zalmefen.model.dto.NodeFlow.PAGE);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressViewItem
        flag 1 (0x2L): viewItem
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewItem.activateNodeVisible ? VISIBLE : GONE
        flag 5 (0x20L): viewItem.activateNodeVisible ? VISIBLE : GONE
        flag 6 (0x40L): viewItem.showKebabButton ? VISIBLE : GONE
        flag 7 (0x80L): viewItem.showKebabButton ? VISIBLE : GONE
    flag mapping end*/
}
