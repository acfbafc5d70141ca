/*
 * Binds a switch row: a title TextView and a SwitchCompat inside a ConstraintLayout root get their
 * label text, start and end padding, and checked state from three nullable variables. Each setter
 * stores its value, ORs one bit into mDirtyFlags and requests a rebind. executeBindings later
 * takes a copy of those bits, clears them under the lock and touches only the views whose bits are
 * set. The checked state also flows back: the inverse listener, attached only on a full rebind,
 * feeds user toggles into setSwitchValue.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

public class SwitchItemBindingImpl extends SwitchItemBinding  {

    /**
     * Both lookup tables are null: the layout has no included layouts and no extra id-only views
     * for mapBindings to collect.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Writes the switch's checked state back into switchValue
    private InverseBindingListener qualityFlagSwitchandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the live checked state and routes it through setSwitchValue. The change then
            // marks bit 0x1, notifies property 253 and schedules a rebind that pushes the same
            // value back to the switch.
            boolean switchValueJavaLangObjectBoolean = qualityFlagSwitch.isChecked();
            java.lang.Boolean switchValue = mSwitchValue;
            SwitchItemBindingImpl binding = SwitchItemBindingImpl.this;
            if (binding != null) {
                binding.setSwitchValue(switchValueJavaLangObjectBoolean);
            }
        }
    };

    public SwitchItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills a 3-slot array: index 0 is the ConstraintLayout root, 1 the title
        // TextView and 2 the SwitchCompat, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SwitchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.qualityCheckSwitchTitle.setTag(null);
        this.qualityFlagSwitch.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer with only the 0x8 bit. The first executeBindings
        // therefore applies every value, null ones included, and attaches the checked listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit. Every mask in executeBindings (0x9, 0xa, 0xc, 0x8)
                // includes it, so all views are refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including one set after executeBindings cleared the field, means a
            // rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by the same ids the setters pass to notifyPropertyChanged. An unknown id
        // changes nothing and returns false, telling the caller this layout lacks that variable. A
        // value of the wrong type fails the cast with ClassCastException.
        if (253 == variableId) {
            setSwitchValue((java.lang.Boolean) variable);
        }
        else if (208 == variableId) {
            setPaddingStartEnd((java.lang.Float) variable);
        }
        else if (252 == variableId) {
            setSwitchLabelText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSwitchValue(@Nullable java.lang.Boolean SwitchValue) {
        this.mSwitchValue = SwitchValue;
        synchronized(this) {
            // Bit 0x1 marks only switchValue as stale. The lock keeps this from racing with
            // executeBindings reading and clearing the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(253);
        super.requestRebind();
    }
    @Override
    public void setPaddingStartEnd(@Nullable java.lang.Float PaddingStartEnd) {
        this.mPaddingStartEnd = PaddingStartEnd;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(208);
        super.requestRebind();
    }
    @Override
    public void setSwitchLabelText(@Nullable java.lang.String SwitchLabelText) {
        this.mSwitchLabelText = SwitchLabelText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(252);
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
            // Copy and clear under the lock. A setter running during this pass then sets fresh
            // bits that trigger another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean switchValue = mSwitchValue;
        boolean switchValueJavaLangObjectNull = false;
        java.lang.Float paddingStartEnd = mPaddingStartEnd;
        float androidxDatabindingViewDataBindingSafeUnboxPaddingStartEnd = 0.0f;
        java.lang.String switchLabelText = mSwitchLabelText;

        // safeUnbox turns a null switchValue into false. Example: after setSwitchValue(null), mask
        // 0x9 matches bit 0x1 and the switch is set unchecked.
        if ((dirtyFlags & 0x9L) != 0) {
                // read switchValue
                switchValueJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(switchValue);
        }
        // A null paddingStartEnd unboxes to 0.0f, so clearing the variable sets the padding to
        // zero rather than keeping the old value.
        if ((dirtyFlags & 0xaL) != 0) {
                // read paddingStartEnd
                androidxDatabindingViewDataBindingSafeUnboxPaddingStartEnd = androidx.databinding.ViewDataBinding.safeUnbox(paddingStartEnd);
        }

        if ((dirtyFlags & 0xaL) != 0) {
            // One value serves as both start and end padding on the title and on the switch.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.qualityCheckSwitchTitle, androidxDatabindingViewDataBindingSafeUnboxPaddingStartEnd);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.qualityCheckSwitchTitle, androidxDatabindingViewDataBindingSafeUnboxPaddingStartEnd);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.qualityFlagSwitch, androidxDatabindingViewDataBindingSafeUnboxPaddingStartEnd);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.qualityFlagSwitch, androidxDatabindingViewDataBindingSafeUnboxPaddingStartEnd);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // 0xc matches when the label changed (0x4) or on a full rebind (0x8).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.qualityCheckSwitchTitle, switchLabelText);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.qualityFlagSwitch, switchValueJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on a full rebind (0x8): the inverse listener is attached with no plain
            // OnCheckedChangeListener, and later switchValue updates do not reattach it.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.qualityFlagSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, qualityFlagSwitchandroidCheckedAttrChanged);
        }
    }
    /**
     * All ones until the constructor replaces it with 0x8. Bit 0x1 is switchValue, 0x2 padding,
     * 0x4 label and 0x8 everything.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
