/*
 * Fills the header: title, image, status text, an included progress_layout and an included
 * job_machine_status_item. Setters store a value, set a dirty bit and request a rebind.
 * executeBindings then writes only the views whose bits are set, pushes values into both child
 * bindings and runs them in the same pass. A tap on the image reaches _internalCallbackOnClick,
 * which forwards to the current HeaderHandler. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also fan out to both children, so the header behaves as one binding.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.HeaderHandler;
import com.zalmefen.apusnodeconfiguration.models.JobMachineStatusViewItem;
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem;

public class HeaderLayoutBindingImpl extends HeaderLayoutBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(7);
        // Both includes hang off the root at slot 0: progress_layout is mapped to slot 5 and
        // job_machine_status_item to slot 6.
        sIncludes.setIncludes(0, 
            new String[] {"progress_layout", "job_machine_status_item"},
            new int[] {5, 6},
            new int[] {R.layout.progress_layout, R.layout.job_machine_status_item});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.zalmefen.apusnodeconfiguration.databinding.JobMachineStatusItemBinding mboundView01;
    /**
     * Built once in the constructor and attached on the first full refresh. Its source id 1 is
     * what _internalCallbackOnClick receives.
     */
    private final android.view.View.OnClickListener mCallback33;

    /**
     * Bits: 0x1 headerProgress field, 0x2 status item visibility, 0x4 image URL, 0x8 title, 0x10
     * status item, 0x20 progress item, 0x40 handler, 0x80 status description, 0x100 full refresh.
     * Bits 0x200 and 0x400 exist only on the local copy during executeBindings.
     */
    private long mDirtyFlags = -1;

    public HeaderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HeaderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.zalmefen.apusnodeconfiguration.databinding.ProgressLayoutBinding) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            );
        this.headerImageView.setTag(null);
        // Registers the include as a child, so its rebinds are coordinated with this binding.
        setContainedBinding(this.headerProgress);
        this.headerStatusTextView.setTag(null);
        this.headerTitleTextView.setTag(null);
        this.imageEndGuideline.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.zalmefen.apusnodeconfiguration.databinding.JobMachineStatusItemBinding) bindings[6];
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        // listeners
        mCallback33 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The children are invalidated too, because they hold their own dirty state.
                // Setting only 0x100 here would not refresh their views.
                mDirtyFlags = 0x100L;
        }
        headerProgress.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts, so callers waiting on hasPendingBindings also
        // wait for the children.
        if (headerProgress.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged. Unknown ids return
        // false. A null for the boolean variable throws on unboxing.
        if (129 == variableId) {
            setIsStatusItemVisible((boolean) variable);
        }
        else if (106 == variableId) {
            setImageUrl((String) variable);
        }
        else if (94 == variableId) {
            setHeaderTitle((String) variable);
        }
        else if (245 == variableId) {
            setStatusViewItem((JobMachineStatusViewItem) variable);
        }
        else if (216 == variableId) {
            setProgressViewItem((ProgressViewItem) variable);
        }
        else if (74 == variableId) {
            setHandler((HeaderHandler) variable);
        }
        else if (242 == variableId) {
            setStatusDescription((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsStatusItemVisible(boolean IsStatusItemVisible) {
        this.mIsStatusItemVisible = IsStatusItemVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(129);
        super.requestRebind();
    }

    @Override
    public void setImageUrl(@Nullable String ImageUrl) {
        this.mImageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }

    @Override
    public void setHeaderTitle(@Nullable String HeaderTitle) {
        this.mHeaderTitle = HeaderTitle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }

    @Override
    public void setStatusViewItem(@Nullable JobMachineStatusViewItem StatusViewItem) {
        this.mStatusViewItem = StatusViewItem;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(245);
        super.requestRebind();
    }

    @Override
    public void setProgressViewItem(@Nullable ProgressViewItem ProgressViewItem) {
        this.mProgressViewItem = ProgressViewItem;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(216);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable HeaderHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public void setStatusDescription(@Nullable String StatusDescription) {
        this.mStatusDescription = StatusDescription;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(242);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Propagated so that LiveData inside the includes observes the same lifecycle as the
        // header.
        super.setLifecycleOwner(lifecycleOwner);
        headerProgress.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is headerProgress, since only that slot is registered here.
                return onChangeHeaderProgress((com.zalmefen.apusnodeconfiguration.databinding.ProgressLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderProgress(com.zalmefen.apusnodeconfiguration.databinding.ProgressLayoutBinding HeaderProgress, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isStatusItemVisible = mIsStatusItemVisible;
        java.lang.String imageUrl = mImageUrl;
        java.lang.String headerTitle = mHeaderTitle;
        JobMachineStatusViewItem statusViewItem = mStatusViewItem;
        ProgressViewItem progressViewItem = mProgressViewItem;
        com.zalmefen.apusnodeconfiguration.common.HeaderHandler handler = mHandler;
        java.lang.String statusDescription = mStatusDescription;

        boolean statusDescriptionStatusDescriptionLengthIsNot0StatusDescriptionLengthIsIs = false;
        boolean isVisibleIsStatusItemVisible = false;

        // Status text visibility depends on both the status description and isStatusItemVisible,
        // so 0x182 combines 0x2, 0x80 and 0x100.
        if ((dirtyFlags & 0x182L) != 0) {

                    // read !isStatusItemVisible
                    isVisibleIsStatusItemVisible = !isStatusItemVisible;

            // 0x400 marks the branch where the status item is hidden; the visibility check below
            // requires it.
            if((dirtyFlags & 0x182L) != 0) {
                if(isVisibleIsStatusItemVisible) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }

        if ((dirtyFlags & 0x182L) != 0 && isVisibleIsStatusItemVisible) {
            // the status text shows only while the status item is hidden and a description exists
            statusDescriptionStatusDescriptionLengthIsNot0StatusDescriptionLengthIsIs = (dirtyFlags & 0x400L) != 0 && statusDescription != null && statusDescription.length() > 0;
        }

        if ((dirtyFlags & 0x104L) != 0) {

                // For example, setImageUrl gives 0x4, and 0x4 & 0x104 is nonzero. Of the masks
                // below, only 0x104 includes bit 0x4, so setting the URL reloads just the image.
                // The zero-state drawable is used both as placeholder and on error.
                com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setZalmefenImageWithGlide(this.headerImageView, imageUrl, (android.graphics.PointF) null, (int) 0, R.drawable.ic_header_image_zero_state, R.drawable.ic_header_image_zero_state, (android.widget.RelativeLayout) null);
        }
        // Only a full refresh reaches this, so the click listener and the guideline offset are
        // applied once rather than on every change.
        if ((dirtyFlags & 0x100L) != 0) {

                this.headerImageView.setOnClickListener(mCallback33);
                com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setLayoutConstraintGuideBegin(this.imageEndGuideline, imageEndGuideline.getResources().getDimension(R.dimen.header_layout_size));
        }
        if ((dirtyFlags & 0x120L) != 0) {

                // Forwards to the include. Its own rebind, run by executeBindingsOn below, updates
                // the progress views.
                this.headerProgress.setProgressViewItem(progressViewItem);
        }
        if ((dirtyFlags & 0x140L) != 0) {

                this.headerProgress.setHandler(handler);
        }
        if ((dirtyFlags & 0x180L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerStatusTextView, statusDescription);
        }
        if ((dirtyFlags & 0x182L) != 0) {

                // For example, isStatusItemVisible false with description "x" gives true and shows
                // the text. An empty or null description, or a visible status item, hides it.
                com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.headerStatusTextView, statusDescriptionStatusDescriptionLengthIsNot0StatusDescriptionLengthIsIs);
        }
        if ((dirtyFlags & 0x108L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerTitleTextView, headerTitle);
        }
        if ((dirtyFlags & 0x102L) != 0) {

                // The status item and the status text are driven by the same flag in opposite
                // directions, so at most one of them is shown.
                com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.mboundView01.getRoot(), isStatusItemVisible);
        }
        if ((dirtyFlags & 0x110L) != 0) {

                this.mboundView01.setViewItem(statusViewItem);
        }
        // The children run after their variables are set above, so new values appear in this frame
        // instead of waiting for a later pass.
        executeBindingsOn(headerProgress);
        executeBindingsOn(mboundView01);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zalmefen.apusnodeconfiguration.common.HeaderHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // mHandler was copied to a local first, so a concurrent setHandler(null) cannot null it
        // between this check and the call. A click with no handler does nothing.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            handler.onChangeImage(getRoot().getContext());
        }
    }
}
