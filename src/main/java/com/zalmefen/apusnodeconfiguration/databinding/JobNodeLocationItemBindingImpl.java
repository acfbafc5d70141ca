/*
 * Binds one job node location row to its data. It shows the item's name, status text and four tag
 * drawable ids, passes a progress item to an included progress layout, and sends row clicks to the
 * view model. Each setter stores its variable, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits and updates only the views whose masks match.
 * Only the view model is observed for change events, through local field slot 0.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class JobNodeLocationItemBindingImpl extends JobNodeLocationItemBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The six slots hold the root layout (0), the name text (1), the tag container (2), the
        // status text (3) and the two included bindings: progress_layout sits under slot 0 at slot
        // 4, and accessibility_tags sits under slot 2 at slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"progress_layout"},
            new int[] {4},
            new int[] {com.zalmefen.apusnodeconfiguration.R.layout.progress_layout});
        sIncludes.setIncludes(2, 
            new String[] {"accessibility_tags"},
            new int[] {5},
            new int[] {com.zalmefen.apusnodeconfiguration.R.layout.accessibility_tags});
        // No views are mapped by id, so every slot is filled from the layout's binding tags and
        // includes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final com.zalmefen.apusnodeconfiguration.databinding.AccessibilityTagsBinding mboundView21;
    /**
     * Click listener for the row root; it calls back into _internalCallbackOnClick with source id
     * 1.
     */
    private final android.view.View.OnClickListener mCallback32;

    public JobNodeLocationItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private JobNodeLocationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 gives one observable slot, which setViewModel uses through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.locationName.setTag(null);
        this.mboundView0 = (com.zalmefen.apusnodeconfiguration.databinding.ProgressLayoutBinding) bindings[4];
        // Registers the included binding as a child, so it follows this binding's lifecycle and
        // rebinds.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.zalmefen.apusnodeconfiguration.databinding.AccessibilityTagsBinding) bindings[5];
        setContainedBinding(this.mboundView21);
        this.textViewStatus.setTag(null);
        setRootTag(root);
        // listeners
        mCallback32 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Flag 0x8 alone matches all three masks in
                // executeBindings (0xa, 0xc and 0x8), so it forces a full refresh.
                mDirtyFlags = 0x8L;
        }
        // Included bindings keep their own dirty state, so each one is invalidated separately.
        mboundView0.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller can tell the
        // variable was not accepted.
        boolean variableSet = true;
        if (287 == variableId) {
            setViewItem((com.zalmefen.apusnodeconfiguration.models.FieldJobNodeLocationViewItem) variable);
        }
        else if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel) variable);
        }
        else if (216 == variableId) {
            setProgressViewItem((com.zalmefen.apusnodeconfiguration.models.ProgressViewItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewItem(@Nullable com.zalmefen.apusnodeconfiguration.models.FieldJobNodeLocationViewItem ViewItem) {
        // The item is not registered for change events. Edits inside an existing item only appear
        // after setViewItem is called again or the binding is invalidated.
        this.mViewItem = ViewItem;
        synchronized(this) {
            // Bit 0x2 matches mask 0xa, so the next pass refreshes the name, status and tag
            // drawables but leaves the progress item alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(287);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel ViewModel) {
        // Moves observation in slot 0 from the old view model to the new one, so the new one's
        // change events reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }
    public void setProgressViewItem(@Nullable com.zalmefen.apusnodeconfiguration.models.ProgressViewItem ProgressViewItem) {
        this.mProgressViewItem = ProgressViewItem;
        synchronized(this) {
            // Bit 0x4 matches only mask 0xc, so only the included progress layout is updated.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(216);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the view model, is registered; any other slot returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel ViewModel, int fieldId) {
        // Only field id 0 marks the view model dirty; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A setter that runs during this pass
            // then sets fresh bits and schedules a later pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewItemStatusText = null;
        com.zalmefen.apusnodeconfiguration.models.FieldJobNodeLocationViewItem viewItem = mViewItem;
        java.lang.String viewItemName = null;
        int viewItemTag1DrawableTag1DrawableIdJavaLangInteger1 = 0;
        int viewItemTag4DrawableTag4DrawableIdJavaLangInteger4 = 0;
        int viewItemTag3DrawableTag3DrawableIdJavaLangInteger3 = 0;
        int viewItemTag2DrawableTag2DrawableIdJavaLangInteger2 = 0;
        com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel viewModel = mViewModel;
        com.zalmefen.apusnodeconfiguration.models.ProgressViewItem progressViewItem = mProgressViewItem;

        // After setViewItem only bit 0x2 is set. 0x2 & 0xa is non-zero, so the item is read, while
        // 0x2 & 0xc is zero, so the progress layout is skipped.
        if ((dirtyFlags & 0xaL) != 0) {



                // With a null item, both texts stay null and all four drawable ids stay 0, and
                // those values are still pushed to the views below.
                if (viewItem != null) {
                    // read viewItem.statusText
                    viewItemStatusText = viewItem.statusText;
                    // read viewItem.getName()
                    viewItemName = viewItem.getName();
                    // read viewItem.getTag1DrawableId()
                    viewItemTag1DrawableTag1DrawableIdJavaLangInteger1 = viewItem.getTag1DrawableId();
                    // read viewItem.getTag4DrawableId()
                    viewItemTag4DrawableTag4DrawableIdJavaLangInteger4 = viewItem.getTag4DrawableId();
                    // read viewItem.getTag3DrawableId()
                    viewItemTag3DrawableTag3DrawableIdJavaLangInteger3 = viewItem.getTag3DrawableId();
                    // read viewItem.getTag2DrawableId()
                    viewItemTag2DrawableTag2DrawableIdJavaLangInteger2 = viewItem.getTag2DrawableId();
                }


        }
        if ((dirtyFlags & 0xcL) != 0) {

                this.mboundView0.setProgressViewItem(progressViewItem);
        }
        // Only a full invalidation, such as the constructor's, sets 0x8, so the listener is
        // attached then and not on every item change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView01.setOnClickListener(mCallback32);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationName, viewItemName);
            this.mboundView21.setTag1DrawableId(viewItemTag1DrawableTag1DrawableIdJavaLangInteger1);
            this.mboundView21.setTag2DrawableId(viewItemTag2DrawableTag2DrawableIdJavaLangInteger2);
            this.mboundView21.setTag3DrawableId(viewItemTag3DrawableTag3DrawableIdJavaLangInteger3);
            this.mboundView21.setTag4DrawableId(viewItemTag4DrawableTag4DrawableIdJavaLangInteger4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewStatus, viewItemStatusText);
        }
        // Children are executed even when no own bit was set, so their pending changes apply in
        // the same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView21);
    }
    /**
     * sourceId is not checked because only one callback, id 1, is created.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zalmefen.apusnodeconfiguration.models.FieldJobNodeLocationViewItem viewItem = mViewItem;
        com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel viewModel = mViewModel;
        // With no view model the click is ignored; the item is passed as it is and may be null.
        if (viewModel != null) {




                viewModel.onNodeLocationClicked(getRoot().getContext(), viewItem);
        }
    }

    private final com.zalmefen.apusnodeconfiguration.databinding.ProgressLayoutBinding mboundView0;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewItem
        flag 2 (0x4L): progressViewItem
        flag 3 (0x8L): null
    flag mapping end*/
}
