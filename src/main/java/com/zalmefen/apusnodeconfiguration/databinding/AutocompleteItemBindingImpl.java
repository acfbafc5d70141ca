/*
 * Binds one autocomplete form row: a label with a coloured asterisk, an editable
 * AutoCompleteTextView with a suggestion adapter, and a root layout whose visibility is bound.
 * Each setter stores its value, sets one bit in mDirtyFlags and requests a rebind; executeBindings
 * later takes and clears those bits, then updates only the views whose masks match. Edits the user
 * types flow back through the inverse listener into setText, so mText follows the view. The
 * constructor must run invalidateAll last, so that the first pass installs the text watcher and
 * colours and pushes every value.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public class AutocompleteItemBindingImpl extends AutocompleteItemBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views located by id rather than by binding tag; the value is the slot index in the bindings
     * array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // autocompleteLayout goes into slot 3, which the private constructor casts to
        // TextInputLayout.
        sViewsWithIds.put(R.id.autocompleteLayout, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener autocompleteTextViewandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the watcher installed in the first executeBindings pass sees a text change.
        // Calling setText sets flag 0x80 and notifies id 272, so observers of the text variable
        // see the user's edit without any extra wiring.
        @Override
        public void onChange() {
            // Inverse of mText: push the edited text back into the variable
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(autocompleteTextView);
            setText(callbackArg0);
        }
    };

    /**
     * Four slots: 0 root layout, 1 text field, 2 label, 3 input layout; mapBindings fills them
     * from the root view tree.
     */
    public AutocompleteItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AutocompleteItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base class constructor: label from slot 2, layout from
        // slot 3, text field from slot 1. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.AutoCompleteTextView) bindings[1]
            );
        // Clears the tags that were used to locate these views, leaving the tag free for other
        // uses.
        this.autocompleteLabel.setTag(null);
        this.autocompleteTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after every view field is assigned, because the scheduled executeBindings reads
        // them all.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 9 is set, yet every mask in executeBindings includes 0x200, so this one
                // bit forces all views to be rebound.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means at least one view is out of date with its variable.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged; an unknown id
        // returns false so the caller knows this layout has no such variable. A wrong value type
        // fails at the cast.
        if (136 == variableId) {
            setLabelAstrixColor((int) variable);
        }
        else if (48 == variableId) {
            setContentDesc((String) variable);
        }
        else if (13 == variableId) {
            setAutoCompleteIndex((int) variable);
        }
        else if (130 == variableId) {
            setIsVisible((boolean) variable);
        }
        else if (14 == variableId) {
            setAutoCompleteValues((java.util.List<java.lang.String>) variable);
        }
        else if (139 == variableId) {
            setLabelText((String) variable);
        }
        else if (12 == variableId) {
            setAutoCompleteCallback((com.zalmefen.apusnodeconfiguration.common.IAutoCompleteCallback) variable);
        }
        else if (272 == variableId) {
            setText((String) variable);
        }
        else if (61 == variableId) {
            setEnabled((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, set its bit under the lock, notify
     * listeners, then schedule a rebind. Setting the bit before requestRebind ensures the pass
     * that runs sees the change.
     */
    public void setLabelAstrixColor(int LabelAstrixColor) {
        this.mLabelAstrixColor = LabelAstrixColor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(136);
        super.requestRebind();
    }
    public void setContentDesc(String ContentDesc) {
        this.mContentDesc = ContentDesc;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    public void setAutoCompleteIndex(int AutoCompleteIndex) {
        this.mAutoCompleteIndex = AutoCompleteIndex;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setIsVisible(boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(130);
        super.requestRebind();
    }
    public void setAutoCompleteValues(java.util.List<java.lang.String> AutoCompleteValues) {
        this.mAutoCompleteValues = AutoCompleteValues;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setLabelText(String LabelText) {
        this.mLabelText = LabelText;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(139);
        super.requestRebind();
    }
    public void setAutoCompleteCallback(com.zalmefen.apusnodeconfiguration.common.IAutoCompleteCallback AutoCompleteCallback) {
        this.mAutoCompleteCallback = AutoCompleteCallback;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setText(String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(272);
        super.requestRebind();
    }
    public void setEnabled(boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    /**
     * Always false, since no observable fields are registered with this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock means a setter that runs during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int labelAstrixColor = mLabelAstrixColor;
        java.lang.String contentDesc = mContentDesc;
        int autoCompleteIndex = mAutoCompleteIndex;
        boolean isVisible = mIsVisible;
        java.util.List<java.lang.String> autoCompleteValues = mAutoCompleteValues;
        java.lang.String labelText = mLabelText;
        com.zalmefen.apusnodeconfiguration.common.IAutoCompleteCallback autoCompleteCallback = mAutoCompleteCallback;
        java.lang.String text = mText;
        boolean enabled = mEnabled;
        // Runs only on the first pass or after invalidateAll: sets the fixed label colour and
        // attaches a watcher that only forwards changes to the inverse listener.
        if ((dirtyFlags & 0x200L) != 0) {
            this.autocompleteLabel.setTextColor(getColorFromResource(this.autocompleteLabel, R.color.nc_on_input));
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.autocompleteTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, autocompleteTextViewandroidTextAttrChanged);
        }
        // 0x221 covers labelText (0x20), labelAstrixColor (0x1) and the full refresh (0x200), so
        // changing either value redraws the label with both current values.
        if ((dirtyFlags & 0x221L) != 0) {
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.addColoredAstrixToEnd(this.autocompleteLabel, labelText, labelAstrixColor, true);
        }
        // Example: after setText alone the bits are 0x80; 0x80 & 0x280 is non-zero, while 0x80 &
        // 0x221, 0x300, 0x202, 0x254 and 0x208 are all zero, so only the text field's text is
        // touched.
        if ((dirtyFlags & 0x280L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.autocompleteTextView, text);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            this.autocompleteTextView.setEnabled(enabled);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            // Content descriptions need API level 4 or newer, so older builds skip this call.
            if (getBuildSdkInt() >= 4) {
                this.autocompleteTextView.setContentDescription(contentDesc);
            }
        }
        // 0x254 joins autoCompleteValues (0x10), autoCompleteCallback (0x40) and autoCompleteIndex
        // (0x4), so a change to any one of them passes all three current values to the adapter
        // again.
        if ((dirtyFlags & 0x254L) != 0) {
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setAutoCompleteEditAdapter(this.autocompleteTextView, autoCompleteValues, autoCompleteCallback, autoCompleteIndex);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            // Visibility applies to the whole row through the root layout, not only the text
            // field.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.mboundView0, isVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): labelAstrixColor
        flag 1 (0x2L): contentDesc
        flag 2 (0x4L): autoCompleteIndex
        flag 3 (0x8L): isVisible
        flag 4 (0x10L): autoCompleteValues
        flag 5 (0x20L): labelText
        flag 6 (0x40L): autoCompleteCallback
        flag 7 (0x80L): text
        flag 8 (0x100L): enabled
        flag 9 (0x200L): null
    flag mapping end*/
}
