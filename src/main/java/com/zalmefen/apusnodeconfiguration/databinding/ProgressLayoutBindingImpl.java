/*
 * Applies a ProgressViewItem to the progress layout and forwards icon taps to a HeaderHandler.
 * Setters store their value, set a bit in mDirtyFlags, notify observers and request a rebind.
 * executeBindings then works from a snapshot of the flags and updates only what changed. The item
 * drives the root background and the icon's image, tag and content description. The click listener
 * is attached only on a full refresh (flag 0x4), and the handler is read at tap time, so replacing
 * it changes no view.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.common.HeaderHandler;
import com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener;
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem;

public class ProgressLayoutBindingImpl extends ProgressLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No included layouts and no id-only views, so both views are found through mapBindings at
        // indices 0 and 1.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public ProgressLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the size of the bindings array: the root ConstraintLayout and typeIcon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ProgressLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.typeIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both the 0x6 and 0x4 masks, so a full refresh rewrites the
                // item-driven values and the listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids not listed return false; a wrong type for a listed id throws ClassCastException at
        // the cast.
        if (74 == variableId) {
            setHandler((com.zalmefen.apusnodeconfiguration.common.HeaderHandler) variable);
        }
        else if (216 == variableId) {
            setProgressViewItem((com.zalmefen.apusnodeconfiguration.models.ProgressViewItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable HeaderHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x1 is outside every mask in executeBindings. A new handler triggers a pass that
            // changes no view, and the next tap reads the new value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setProgressViewItem(@Nullable ProgressViewItem ProgressViewItem) {
        this.mProgressViewItem = ProgressViewItem;
        synchronized(this) {
            // 0x2 is inside mask 0x6, so all four item-derived values are read and applied again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(216);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Consumed under the lock; a setter that arrives later schedules a fresh pass.
            mDirtyFlags = 0;
        }
        com.zalmefen.apusnodeconfiguration.common.HeaderHandler handler = mHandler;
        com.zalmefen.apusnodeconfiguration.models.ProgressViewItem progressViewItem = mProgressViewItem;

        int progressViewItemJavaLangObjectNullProgressViewItemTypeIconImage = 0;
        int progressViewItemJavaLangObjectNullProgressViewItemBackground = 0;
        java.lang.String progressViewItemTypeIconDescription = null;
        java.lang.String progressViewItemJavaLangObjectNullProgressViewItemTypeIconTag = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null item the defaults remain: 0 for the background and image resources
                // and null for the tag and description. These defaults are still passed to the
                // views below.
                if (progressViewItem != null) {
                    // read progressViewItem.getTypeIconImage()
                    progressViewItemJavaLangObjectNullProgressViewItemTypeIconImage = progressViewItem.getTypeIconImage();
                    // read progressViewItem.getBackground()
                    progressViewItemJavaLangObjectNullProgressViewItemBackground = progressViewItem.getBackground();
                    // read progressViewItem.getTypeIconDescription()
                    progressViewItemTypeIconDescription = progressViewItem.getTypeIconDescription();
                    // read progressViewItem.getTypeIconTag()
                    progressViewItemJavaLangObjectNullProgressViewItemTypeIconTag = progressViewItem.getTypeIconTag();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The background resource goes to the root and the image resource to the icon, both
            // through UIBindingAdapters.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setDrawableAndBackgroundResources(this.mboundView0, progressViewItemJavaLangObjectNullProgressViewItemBackground);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setImageResource(this.typeIcon, progressViewItemJavaLangObjectNullProgressViewItemTypeIconImage);
            // Replaces the null tag set in the constructor with the item's type icon tag.
            this.typeIcon.setTag(progressViewItemJavaLangObjectNullProgressViewItemTypeIconTag);
            if (getBuildSdkInt() >= 4) {
                this.typeIcon.setContentDescription(progressViewItemTypeIconDescription);
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // mCallback10 is final, so it only needs attaching on the full refresh.
            this.typeIcon.setOnClickListener(mCallback10);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.zalmefen.apusnodeconfiguration.common.HeaderHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // mHandler is read once, so the check and the call use the same reference. A null handler
        // makes the tap do nothing, and the clicked view argument is unused.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {



            // Only the root's context is passed; no item data travels with the event.
            handler.onProgressSelected(getRoot().getContext());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): progressViewItem
        flag 2 (0x4L): null
    flag mapping end*/
}
