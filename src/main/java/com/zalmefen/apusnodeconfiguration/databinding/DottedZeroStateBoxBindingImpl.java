/*
 * Implements the zero-state box binding by recording which values changed in a bit set and
 * applying only those changes when the library calls executeBindings. Each setter stores its
 * value, sets its bit under a lock, reports the change by id and requests a rebind. invalidateAll
 * sets a separate bit that every update step checks, so the first pass after construction writes
 * all three values to the views.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DottedZeroStateBoxBindingImpl extends DottedZeroStateBoxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DottedZeroStateBoxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three is the number of views mapBindings collects: index 0 is the root ConstraintLayout,
        // 1 the icon and 2 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DottedZeroStateBoxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags mapBindings used to find these views, then tags the root so later bind
        // calls on it find this instance.
        this.ivIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, because 0x8 alone already makes every branch
                // in executeBindings run.
                mDirtyFlags = 0x8L;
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
        // These ids match those the setters pass to notifyPropertyChanged; an unknown id returns
        // false so the caller knows the variable is not part of this layout. The Integer and
        // Boolean casts are unboxed, so those two ids need non-null values.
        if (273 == variableId) {
            setTitle((String) variable);
        }
        else if (105 == variableId) {
            setIconResId((Integer) variable);
        }
        else if (239 == variableId) {
            setShowZeroState((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(273);
        super.requestRebind();
    }
    @Override
    public void setIconResId(int IconResId) {
        this.mIconResId = IconResId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }
    @Override
    public void setShowZeroState(boolean ShowZeroState) {
        this.mShowZeroState = ShowZeroState;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(239);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is zero, so no observable field is registered and no field change
        // ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step, so a setter that runs during this
        // pass sets a fresh bit and requests its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        int iconResId = mIconResId;
        boolean showZeroState = mShowZeroState;
        java.lang.String ivIconContentDescriptionZeroState = null;

        // 0xa is the icon bit plus the full-invalidate bit; for an iconResId of 7 the description
        // becomes "zero_state7".
        if ((dirtyFlags & 0xaL) != 0) {
                ivIconContentDescriptionZeroState = ("zero_state") + (iconResId);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.ivIcon.setContentDescription(ivIconContentDescriptionZeroState);
            }
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setImageResource(this.ivIcon, iconResId);
        }
        // 0xc covers a showZeroState change or full invalidation, and it toggles the whole root
        // view rather than only its children.
        if ((dirtyFlags & 0xcL) != 0) {
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.mboundView0, showZeroState);
        }
        // 0x9 covers a title change or full invalidation, and a null title is passed to the
        // adapter as it is.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): iconResId
        flag 2 (0x4L): showZeroState
        flag 3 (0x8L): null
    flag mapping end*/
}
