/*
 * Shows a category name and a count in parenthesis form in two TextViews and keeps a reference to
 * the RecyclerView for that category's results. Each setter stores its value, sets a bit in
 * mDirtyFlags_0 while holding the instance lock, announces the change and schedules a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose inputs
 * changed. Bit 0x1 stands for count, 0x2 for categoryName, and 0x4 forces a full first pass.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public class AppSearchCategoryItemBindingImpl extends AppSearchCategoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the RecyclerView is mapped by id, and it goes to slot 3 of the bindings array.
        sViewsWithIds.put(R.id.recyclerViewCategoryResults, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Starts with every bit set, so bindings count as pending before the constructor reaches
     * invalidateAll.
     */
    private long mDirtyFlags_0 = -1L;

    public AppSearchCategoryItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 views: slot 0 is the root LinearLayout, slots 1 and 2 are the
        // name and count TextViews, and slot 3 is the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AppSearchCategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag used to locate the view during mapping is cleared once the view is captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags instead of OR-ing them; 0x4 falls inside both masks 0x5
                // and 0x6, so the next pass rewrites both TextViews.
                mDirtyFlags_0 = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags_0 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 50 is routed to setCount and id 37 to setCategoryName; any other id returns false. A
        // value of the wrong type throws ClassCastException at the cast.
        if (50 == variableId) {
            setCount((java.lang.Integer) variable);
        }
        else if (37 == variableId) {
            setCategoryName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCount(@Nullable Integer Count) {
        // The field is written before the flag, so a pass that clears the flags and then reads the
        // fields sees the new value.
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags_0 |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setCategoryName(@Nullable String CategoryName) {
        this.mCategoryName = CategoryName;
        synchronized(this) {
            mDirtyFlags_0 |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered (the count is 0), so no change ever arrives here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags_0;
            // The flags are read and cleared in one locked step; a setter that runs after this
            // sets fresh bits and requests its own rebind.
            mDirtyFlags_0 = 0;
        }
        java.lang.Integer count = mCount;
        java.lang.String categoryName = mCategoryName;
        java.lang.String countTextView2AndroidStringOpenBraketCountCloseBraket = null;

        // Example: setCount(3) alone gives flags 0x1, and 0x1 & 0x5 is non-zero, so the text
        // becomes "(3)"; a null count yields "(null)" through string concatenation.
        if ((dirtyFlags & 0x5L) != 0) {
            // count shown in parentheses
            countTextView2AndroidStringOpenBraketCountCloseBraket = "(" + count + ")";
        }
        // With only count dirty, 0x1 & 0x6 is zero, so the name view is left untouched.
        if ((dirtyFlags & 0x6L) != 0) {
                // The content description is set only when getBuildSdkInt() returns at least 4,
                // but the text is always set.
                if (getBuildSdkInt() >= 4) {
                    this.mboundView1.setContentDescription(categoryName);
                }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, categoryName);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Uses the same mask as the computation above, so the count text is written only on a
            // pass where that string was rebuilt.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, countTextView2AndroidStringOpenBraketCountCloseBraket);
        }
    }
    /* flag mapping
        flag 0 (0x1L): count
        flag 1 (0x2L): categoryName
        flag 2 (0x4L): null
    flag mapping end*/
}
