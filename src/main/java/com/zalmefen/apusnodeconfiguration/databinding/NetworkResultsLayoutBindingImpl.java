/*
 * Pushes six values into the views of the network results layout: a status image, a visibility
 * flag, an action image, a title, an action string and a subtitle. Each setter stores its value in
 * the field inherited from NetworkResultsLayoutBinding, sets its own bit in mDirtyFlags under the
 * object lock, reports its property id and asks for a rebind. executeBindings later takes and
 * clears the flags and calls the view adapters only for the bits that are set. Bit 0x40 marks a
 * full refresh, and the constructor sets it through invalidateAll, so the first pass writes every
 * view. No observable fields are tracked, so values change only through the setters or
 * setVariable.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public class NetworkResultsLayoutBindingImpl extends NetworkResultsLayoutBinding {

    /**
     * No included layouts are declared, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the results_action view id to slot 6 of the bindings array; that view has no
        // binding expression and is found by id rather than by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.results_action, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Bits 0x1 to 0x20 track the six properties and 0x40 forces every view to refresh; all bits
     * start set until the constructor's invalidateAll narrows the value to 0x40.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NetworkResultsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root ConstraintLayout, 1 to 5 are the bound image and text views,
        // and 6 is the results_action layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NetworkResultsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and the five bound views have their tags reset; results_action keeps its tag
        // because it is reached by id.
        this.mboundView0.setTag(null);
        this.resultsActionImage.setTag(null);
        this.resultsActionText.setTag(null);
        this.resultsDescription.setTag(null);
        this.resultsImage.setTag(null);
        this.resultsTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x40 is part of every mask that
                // executeBindings tests.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any property bit or the full-refresh bit is still waiting for
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the property id, and an id not listed returns false so the caller knows
        // this binding has no such variable; for the int and boolean properties, a null value
        // fails on unboxing with a NullPointerException.
        if (243 == variableId) {
            setStatusImage((int) variable);
        }
        else if (130 == variableId) {
            setIsVisible((boolean) variable);
        }
        else if (4 == variableId) {
            setActionImage((int) variable);
        }
        else if (273 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (5 == variableId) {
            setActionString((java.lang.String) variable);
        }
        else if (249 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatusImage(int StatusImage) {
        this.mStatusImage = StatusImage;
        synchronized(this) {
            // Example: after setStatusImage alone, mDirtyFlags is 0x1, so in executeBindings only
            // the 0x41 test passes and only resultsImage is rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(243);
        super.requestRebind();
    }
    @Override
    public void setIsVisible(boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(130);
        super.requestRebind();
    }
    @Override
    public void setActionImage(int ActionImage) {
        this.mActionImage = ActionImage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(273);
        super.requestRebind();
    }
    @Override
    public void setActionString(@Nullable String ActionString) {
        this.mActionString = ActionString;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(249);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a setter that runs during
            // this pass sets a fresh bit and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals after the flags are taken, so every adapter call in
        // this pass sees the same values.
        int statusImage = mStatusImage;
        boolean isVisible = mIsVisible;
        int actionImage = mActionImage;
        java.lang.String title = mTitle;
        java.lang.String actionString = mActionString;
        java.lang.String subtitle = mSubtitle;

        // Each mask is one property bit plus 0x40; for example, 0x42 matches the visibility bit
        // 0x2 or a full refresh, and the value is applied to the root view.
        if ((dirtyFlags & 0x42L) != 0) {
                    com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.mboundView0, isVisible);
        }
        if ((dirtyFlags & 0x44L) != 0) {
                    com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setImageResource(this.resultsActionImage, actionImage);
        }
        if ((dirtyFlags & 0x50L) != 0) {
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultsActionText, actionString);
        }
        if ((dirtyFlags & 0x60L) != 0) {
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultsDescription, subtitle);
        }
        if ((dirtyFlags & 0x41L) != 0) {
                    com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setImageResource(this.resultsImage, statusImage);
        }
        if ((dirtyFlags & 0x48L) != 0) {
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resultsTitle, title);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (the local field count is 0),
        // so there is nothing to react to.
        return false;
    }

}
