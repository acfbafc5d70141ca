/*
 * Binds a text-entry item's views, an EditText, a title TextView and a background view, to five
 * variables, and feeds typed text back into the text variable. Each setter stores its value, sets
 * one dirty bit, notifies its property id and requests a rebind. executeBindings later takes and
 * clears those bits under the lock and updates only the views whose bits are set. Bit 0x20, set by
 * invalidateAll in the constructor, forces every update and the one-time install of the text
 * watcher that drives the inverse listener.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public class TextItemBindingImpl extends TextItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no binding expression; noteBackground sits at index 3 of the
        // bindings array and reaches the superclass constructor as a plain View.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.noteBackground, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Inverse listener for two-way text: when the watcher installed in executeBindings reports a
     * change, it reads the EditText's string and routes it through setText, which sets bit 0x10
     * and schedules a rebind.
     */
    private androidx.databinding.InverseBindingListener editTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Push the edited text back into the text variable
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            setText(callbackArg_0);
        }
    };
    /**
     * Pending-change bits: 0x1 content description, 0x2 title resource, 0x4 hint, 0x8 form events,
     * 0x10 text, 0x20 full refresh. Starts as all ones until invalidateAll in the constructor
     * replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;

/**
 * Indexes 0 to 3 of bindings are the root layout, title, edit text and background, matching the
 * casts below.
 */
private TextItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.editText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNoteTitle.setTag(null);
        setRootTag(root);
        // Invalidating here makes the first executeBindings apply every value and attach the text
        // watcher.
        invalidateAll();
    }
public TextItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: every mask in executeBindings includes 0x20, so a
                // full refresh already covers each variable.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings, so only this object's own bits decide.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids not listed here return false; a value of the wrong type fails at the cast.
        if (48 == variableId) {
            setContentDesc((java.lang.String) variable);
        }
        else if (276 == variableId) {
            setTitleResId((java.lang.Integer) variable);
        }
        else if (102 == variableId) {
            setHintTextLabel((java.lang.String) variable);
        }
        else if (70 == variableId) {
            setFormChangeEvent((com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IFormEvents) variable);
        }
        else if (272 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same steps: store the value, set its own bit under the lock, notify
     * its property id, then request a rebind so executeBindings runs later.
     */
    @Override
    public void setContentDesc(@Nullable java.lang.String ContentDesc) {
        this.mContentDesc = ContentDesc;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
    public void setTitleResId(int TitleResId) {
        this.mTitleResId = TitleResId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(276);
        super.requestRebind();
    }
    @Override
    public void setHintTextLabel(@Nullable java.lang.String HintTextLabel) {
        this.mHintTextLabel = HintTextLabel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }
    @Override
    public void setFormChangeEvent(@Nullable com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IFormEvents FormChangeEvent) {
        this.mFormChangeEvent = FormChangeEvent;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(272);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits together under the lock means a setter called while views
        // are being updated leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contentDesc = mContentDesc;
        int titleResId = mTitleResId;
        java.lang.String hintTextLabel = mHintTextLabel;
        com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IFormEvents formChangeEvent = mFormChangeEvent;
        java.lang.String text = mText;
        java.lang.String tvNoteTitleAndroidTextTitleResIdGetRootContextGetStringTitleResId = null;

        // Each mask pairs one variable's bit with 0x20. Example: after only setText, dirtyFlags is
        // 0x10; 0x10 & 0x30 updates the edit text, while 0x10 & 0x22 is zero, so the title string
        // is neither resolved nor set.
        if ((dirtyFlags & 0x22L) != 0) {
            tvNoteTitleAndroidTextTitleResIdGetRootContextGetStringTitleResId = getRoot().getContext().getString(titleResId);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, text);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.editText.setHint(hintTextLabel);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // Content description is applied only when the build SDK is at least 4.
            if(getBuildSdkInt() >= 4) {
                this.editText.setContentDescription(contentDesc);
            }
        }
        if ((dirtyFlags & 0x28L) != 0) {
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setOnTextChangeListener(this.editText, formChangeEvent);
        }
        // Only a full refresh attaches the watcher, so it is installed once at first bind, not on
        // every text change.
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoteTitle, tvNoteTitleAndroidTextTitleResIdGetRootContextGetStringTitleResId);
        }
    }
}
