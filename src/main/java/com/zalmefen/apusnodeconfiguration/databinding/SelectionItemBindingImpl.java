/*
 * Binds a selection row: a title, a label with an appended coloured asterisk, a label colour, a
 * content description and a click handler. Setters store the value, set one dirty bit (0x1 content
 * description, 0x2 label, 0x4 label colour, 0x8 click handler, 0x10 text) and request a rebind;
 * bit 0x20 is the full refresh set by invalidateAll. executeBindings takes the bits under the lock
 * and runs only the blocks whose mask they hit. One click listener on the row's root layout
 * forwards each click to the current handler, along with the root view's context.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SelectionItemBindingImpl extends SelectionItemBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id; all three are located through their layout tags.
        sViewsWithIds = null;
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    private long mDirtyFlags = -1L;

    public SelectionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root ConstraintLayout, 1 is the title, and 2 is the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SelectionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the locating tags now that the views are held in fields.
        this.SelectionLabel.setTag(null);
        this.constraintLayout.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh sets only 0x20, because every mask in executeBindings includes
                // that bit.
                mDirtyFlags = 0x20L;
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
        // Id 138 unboxes the value to int, so a null there throws NullPointerException; unknown
        // ids return false.
        boolean variableSet = true;
        if (48 == variableId) {
            setContentDesc((java.lang.String) variable);
        }
        else if (135 == variableId) {
            setLabel((java.lang.String) variable);
        }
        else if (138 == variableId) {
            setLabelColor((java.lang.Integer) variable);
        }
        else if (39 == variableId) {
            setClickHandler((com.zalmefen.apusnodeconfiguration.common.ISelectionItemEvent) variable);
        }
        else if (272 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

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
    public void setLabel(@Nullable java.lang.String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(135);
        super.requestRebind();
    }
    @Override
    public void setLabelColor(int LabelColor) {
        this.mLabelColor = LabelColor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(138);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.zalmefen.apusnodeconfiguration.common.ISelectionItemEvent ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x8 is never tested in executeBindings, because the handler is read on each
            // click instead.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(39);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock lets a setter that runs during the pass
        // schedule another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contentDesc = mContentDesc;
        java.lang.String label = mLabel;
        int labelColor = mLabelColor;
        java.lang.String text = mText;
        // Example: after setLabelColor(c) the flags are 0x4; only this mask matches, so the label
        // text and asterisk are left alone.
        if ((dirtyFlags & 0x24L) != 0) {
            this.SelectionLabel.setTextColor(labelColor);
        }
        // Runs on a label change or a full refresh; a null label is handed to the adapter as it
        // is.
        if ((dirtyFlags & 0x22L) != 0) {
            // red asterisk appended to the label
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.addColoredAstrixToEnd(this.SelectionLabel, label, -65536, true);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener never changes, so it is attached only on a full refresh.
            this.constraintLayout.setOnClickListener(mCallback6);
        }
        // The title text is written on a text change (0x10) or a full refresh.
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, text);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // The content description goes on the title view rather than on the row's root layout.
            if (getBuildSdkInt() >= 4) {
                this.tvTitle.setContentDescription(contentDesc);
            }
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zalmefen.apusnodeconfiguration.common.ISelectionItemEvent clickHandler = mClickHandler;
        // A null handler leaves the click unanswered; the handler receives the root view's
        // context, and the clicked view argument is not used.
        if (clickHandler != null) {
            clickHandler.onItemClicked(getRoot().getContext());
        }
    }
}
