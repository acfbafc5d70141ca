/*
 * Pushes NumericItemBinding's four values into the numeric_item views. Setters set one dirty bit
 * each and request a rebind. executeBindings resolves the title resource id to a string, writes
 * the number and content description to the EditText, and wires its listeners. Edits come back
 * through editTextNumnumericStringAttrChanged, which parses the text into an int and calls
 * setNumber, so mNumber follows what the user types.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NumericItemBindingImpl extends NumericItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; all three slots are filled by mapBindings from the layout
        // itself.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables

    public NumericItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root ConstraintLayout, 1 the title TextView and 2 the EditText, as
        // the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NumericItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.editTextNum.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit found in every mask in executeBindings, so setting
                // only it redraws all views.
                mDirtyFlags = 0x10L;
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
        // Unknown ids return false. For 276 and 201, a null Integer throws NullPointerException
        // when it is unboxed into the int setters.
        boolean variableSet = true;
        if (48 == variableId) {
            setContentDesc((String) variable);
        }
        else if (276 == variableId) {
            setTitleResId((Integer) variable);
        }
        else if (201 == variableId) {
            setNumber((Integer) variable);
        }
        else if (70 == variableId) {
            setFormChangeEvent((com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IFormEvents) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContentDesc(@Nullable String ContentDesc) {
        this.mContentDesc = ContentDesc;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    public void setTitleResId(int TitleResId) {
        this.mTitleResId = TitleResId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(276);
        super.requestRebind();
    }
    public void setNumber(int Number) {
        this.mNumber = Number;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(201);
        super.requestRebind();
    }
    public void setFormChangeEvent(@Nullable com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IFormEvents FormChangeEvent) {
        this.mFormChangeEvent = FormChangeEvent;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(70);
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
            mDirtyFlags = 0;
        }
        java.lang.String contentDesc = mContentDesc;
        int titleResId = mTitleResId;
        int number = mNumber;
        com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IFormEvents formChangeEvent = mFormChangeEvent;
        // Stays null unless the titleResId bit or the full-refresh bit is set. Only then does
        // getString run, and an id that names no string, such as the default 0, fails at that
        // call.
        java.lang.String androidLangStringTvTitleAndroidStringTvTitleViewModelTitleResIdViewModelTitleResId = null;
        long dirtyFlagsToConsider = (dirtyFlags & 0x11L);
        long dirtyFlagsToConsider1 = (dirtyFlags & 0x12L);
        if ((dirtyFlagsToConsider1) != 0) {
            // Resolved through the root view's Context, so the string comes from that context's
            // resources.
            androidLangStringTvTitleAndroidStringTvTitleViewModelTitleResIdViewModelTitleResId = getRoot().getContext().getString(titleResId);
        }
        long dirtyFlagsToConsider2 = (dirtyFlags & 0x14L);
        long dirtyFlagsToConsider3 = (dirtyFlags & 0x18L);

        if ((dirtyFlagsToConsider) != 0) {
            // The content description is written only when the build SDK level reported by the
            // base class is 4 or higher.
            if (getBuildSdkInt() >= 4) {
                this.editTextNum.setContentDescription(contentDesc);
            }
        }
        if ((dirtyFlagsToConsider2) != 0) {
            // 0x14 is the number bit 0x4 plus full refresh; UIBindingAdapters.setTextFromInt turns
            // the int into the EditText's text.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setTextFromInt(this.editTextNum, number);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on a full refresh; these listeners call the inverse listener below
            // when the numeric text changes.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setNumericStringListeners(this.editTextNum, editTextNumnumericStringAttrChanged);
        }
        if ((dirtyFlagsToConsider3) != 0) {
            // 0x18 is the listener bit 0x8 plus full refresh, so replacing formChangeEvent rewires
            // the text-change callback.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setOnTextChangeListener(this.editTextNum, formChangeEvent);
        }
        if ((dirtyFlagsToConsider1) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, androidLangStringTvTitleAndroidStringTvTitleViewModelTitleResIdViewModelTitleResId);
        }
    }
    // Listener Stub Implementations
    private androidx.databinding.InverseBindingListener editTextNumnumericStringAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited number back to number
            int newValue = com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.getIntFromString(editTextNum);
            int oldValue = mNumber;
            NumericItemBindingImpl.this.setNumber(newValue);
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentDesc
        flag 1 (0x2L): titleResId
        flag 2 (0x4L): number
        flag 3 (0x8L): formChangeEvent
        flag 4 (0x10L): null
    flag mapping end*/
}
