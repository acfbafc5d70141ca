/*
 * Implements the binding with a long bit mask, mDirtyFlags, that holds one bit per bindable value,
 * so only changed values are written to the views. The constructor collects the layout's five
 * views into an array, clears their tags and calls invalidateAll, so the first pass writes every
 * value. Most setters store their value, set their bit under the instance lock, notify property
 * listeners and request a rebind, and setVariable sends a BR id to the matching setter.
 * executeBindings then takes a snapshot of the bits and clears them. It unboxes null margins and
 * sizes as 0, then calls a view adapter for each value whose own bit or the full-invalidation bit
 * is set.
 */
package com.zalmefen.designSystemLibrary.databinding;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.designSystemLibrary.BR;
import com.zalmefen.designSystemLibrary.R;

public class ConfigurableViewWithTitleAndTwoTextViewsBindingImpl extends ConfigurableViewWithTitleAndTwoTextViewsBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // mapBindings places the view whose id is textViewsContainingView in slot 4 of the
        // bindings array. Slots 0 to 3 hold the root, the title and the two header text views that
        // the private constructor casts.
        sViewsWithIds.put(R.id.textViewsContainingView, 4);

    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ConfigurableViewWithTitleAndTwoTextViewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 5 is the size of the bindings array, one slot for each view index 0 through 4 used
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ConfigurableViewWithTitleAndTwoTextViewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 0 tells the superclass there are no observable local fields, which is why
        // onFieldChange never has anything to report.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view once its reference is held in a
        // field.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.titleTextView.setTag(null);
        // Associates this binding with the root view.
        setRootTag(root);
        // Runs last, after every view field is assigned, because the rebind it schedules writes to
        // all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 17 (0x20000) and drops any other bits. Every mask in
                // executeBindings contains 0x20000, so this one bit alone causes every value to be
                // written.
                mDirtyFlags = 0x20000L;
        }
        // Schedules executeBindings so the invalidated values reach the views.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means at least one value has not yet been written to its view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a BR id to its typed setter and returns false for an id this layout does not declare.
     * A null variable passes through the cast, while an object of the wrong type throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.titleBackgroundColor == variableId) {
                setTitleBackgroundColor((Integer) variable);
            }
            else if (BR.titleText == variableId) {
                setTitleText((String) variable);
            }
            else if (BR.header2TopMargin == variableId) {
                setHeader2TopMargin((Integer) variable);
            }
            else if (BR.headersBackgroundColor == variableId) {
                setHeadersBackgroundColor((Drawable) variable);
            }
            else if (BR.header1LeftMargin == variableId) {
                setHeader1LeftMargin((Integer) variable);
            }
            else if (BR.header1TextSize == variableId) {
                setHeader1TextSize((Float) variable);
            }
            else if (BR.titleBottomMargin == variableId) {
                setTitleBottomMargin((Integer) variable);
            }
            else if (BR.header1TopMargin == variableId) {
                setHeader1TopMargin((Integer) variable);
            }
            else if (BR.header2Text == variableId) {
                setHeader2Text((String) variable);
            }
            else if (BR.header2TextSize == variableId) {
                setHeader2TextSize((Float) variable);
            }
            else if (BR.header1BackgroundColor == variableId) {
                setHeader1BackgroundColor((Integer) variable);
            }
            else if (BR.header2LeftMargin == variableId) {
                setHeader2LeftMargin((Integer) variable);
            }
            else if (BR.titleTextSize == variableId) {
                setTitleTextSize((Float) variable);
            }
            else if (BR.wholeViewBackground == variableId) {
                setWholeViewBackground((Integer) variable);
            }
            else if (BR.header2BottomMargin == variableId) {
                setHeader2BottomMargin((Integer) variable);
            }
            else if (BR.header2BackgroundColor == variableId) {
                setHeader2BackgroundColor((Integer) variable);
            }
            else if (BR.header1Text == variableId) {
                setHeader1Text((String) variable);
            }
            else {
                // An unknown id leaves all state untouched so the caller can tell the variable was
                // not accepted.
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setTitleBackgroundColor(@Nullable Integer TitleBackgroundColor) {
        // Setter order: store the field, set its dirty bit under the lock, notify listeners, then
        // request a rebind. Several setters called before the pass runs leave all their bits set,
        // and one executeBindings applies them together.
        this.mTitleBackgroundColor = TitleBackgroundColor;
        synchronized(this) {
            // Flag 0; the title background write in executeBindings tests it through mask 0x20001.
            mDirtyFlags |= 0x1L;
        }
        // Informs callbacks registered on this binding that the titleBackgroundColor property
        // changed.
        notifyPropertyChanged(BR.titleBackgroundColor);
        super.requestRebind();
    }
    @Override
    public void setTitleText(@Nullable String TitleText) {
        this.mTitleText = TitleText;
        synchronized(this) {
            // Flag 1, tested by the title text write through mask 0x20002.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.titleText);
        super.requestRebind();
    }
    @Override
    public void setHeader2TopMargin(@Nullable Integer Header2TopMargin) {
        this.mHeader2TopMargin = Header2TopMargin;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.header2TopMargin);
        super.requestRebind();
    }
    @Override
    public void setHeadersBackgroundColor(@Nullable Drawable HeadersBackgroundColor) {
        this.mHeadersBackgroundColor = HeadersBackgroundColor;
    }
    @Override
    public void setTitleBottomMargin(@Nullable Integer TitleBottomMargin) {
        this.mTitleBottomMargin = TitleBottomMargin;
        synchronized(this) {
            // Flag 6, tested by the title bottom margin write through mask 0x20040.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.titleBottomMargin);
        super.requestRebind();
    }
    @Override
    public void setWholeViewBackground(@Nullable Integer WholeViewBackground) {
        this.mWholeViewBackground = WholeViewBackground;
        synchronized(this) {
            // Flag 13, tested by the root background write through mask 0x22000.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.wholeViewBackground);
        super.requestRebind();
    }
    @Override
    public void setHeader1BackgroundColor(@Nullable Integer Header1BackgroundColor) {
        this.mHeader1BackgroundColor = Header1BackgroundColor;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.header1BackgroundColor);
        super.requestRebind();
    }
    @Override
    public void setHeader1TextSize(@Nullable Float Header1TextSize) {
        this.mHeader1TextSize = Header1TextSize;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.header1TextSize);
        super.requestRebind();
    }
    @Override
    public void setHeader1Text(@Nullable String Header1Text) {
        this.mHeader1Text = Header1Text;
        synchronized(this) {
            // Flag 16 (0x10000). Together with the invalidateAll bit this gives mask 0x30000 for
            // the header 1 text write.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(BR.header1Text);
        super.requestRebind();
    }
    @Override
    public void setHeader2Text(@Nullable String Header2Text) {
        this.mHeader2Text = Header2Text;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.header2Text);
        super.requestRebind();
    }
    @Override
    public void setHeader2BottomMargin(@Nullable Integer Header2BottomMargin) {
        this.mHeader2BottomMargin = Header2BottomMargin;
        synchronized(this) {
            // Flag 14. One mask, 0x24000, guards both unboxing this value and writing the bottom
            // margin.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.header2BottomMargin);
        super.requestRebind();
    }
    @Override
    public void setHeader1LeftMargin(@Nullable Integer Header1LeftMargin) {
        this.mHeader1LeftMargin = Header1LeftMargin;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.header1LeftMargin);
        super.requestRebind();
    }
    @Override
    public void setHeader1TopMargin(@Nullable Integer Header1TopMargin) {
        this.mHeader1TopMargin = Header1TopMargin;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.header1TopMargin);
        super.requestRebind();
    }
    @Override
    public void setTitleTextSize(@Nullable Float TitleTextSize) {
        this.mTitleTextSize = TitleTextSize;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.titleTextSize);
        super.requestRebind();
    }
    @Override
    public void setHeader2LeftMargin(@Nullable Integer Header2LeftMargin) {
        this.mHeader2LeftMargin = Header2LeftMargin;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.header2LeftMargin);
        super.requestRebind();
    }
    @Override
    public void setHeader2TextSize(@Nullable Float Header2TextSize) {
        this.mHeader2TextSize = Header2TextSize;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.header2TextSize);
        super.requestRebind();
    }
    @Override
    public void setHeader2BackgroundColor(@Nullable Integer Header2BackgroundColor) {
        this.mHeader2BackgroundColor = Header2BackgroundColor;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(BR.header2BackgroundColor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered (the local field count is 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared under the same lock the setters use. A setter that runs
        // during this pass then sets a bit for the next pass, and that bit is not wiped out here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies every field into a local so the whole pass works from one set of values, even if
        // a setter runs at the same time.
        java.lang.Integer titleBackgroundColor = mTitleBackgroundColor;
        java.lang.String titleText = mTitleText;
        java.lang.Integer header2TopMargin = mHeader2TopMargin;
        java.lang.Integer header1LeftMargin = mHeader1LeftMargin;
        java.lang.Float header1TextSize = mHeader1TextSize;
        java.lang.Integer titleBottomMargin = mTitleBottomMargin;
        java.lang.Integer header1TopMargin = mHeader1TopMargin;
        java.lang.String header2Text = mHeader2Text;
        java.lang.Float header2TextSize = mHeader2TextSize;
        java.lang.Integer header1BackgroundColor = mHeader1BackgroundColor;
        java.lang.Integer header2LeftMargin = mHeader2LeftMargin;
        java.lang.Float titleTextSize = mTitleTextSize;
        java.lang.Integer wholeViewBackground = mWholeViewBackground;
        java.lang.Integer header2BottomMargin = mHeader2BottomMargin;
        java.lang.Integer header2BackgroundColor = mHeader2BackgroundColor;
        java.lang.String header1Text = mHeader1Text;

        // Defaults used when a boxed value is null or its bit is clear. For example,
        // header2TopMargin null gives a top margin of 0, and a null text size gives 0f.
        int titleBottomMarginInt = 0;
        int header1TopMarginInt = 0;
        int header2LeftMarginInt = 0;
        int header2TopMarginInt = 0;
        int header1LeftMarginInt = 0;
        int header2BottomMarginInt = 0;
        float header2TextSizeFloat = 0f;
        float titleTextSizeFloat = 0f;
        float header1TextSizeFloat = 0f;

        // Mask 0x20004 is flag 2 (0x4) plus the invalidateAll flag (0x20000). After
        // setHeader2TopMargin(16), dirtyFlags is 0x4, and 0x4 & 0x20004 is nonzero, so 16 is
        // unboxed here and later passed to setMarginTop.
        if ((dirtyFlags & 0x20004L) != 0) {



                if (header2TopMargin != null) {
                    // read header2TopMargin.intValue()
                    header2TopMarginInt = header2TopMargin.intValue();
                }
        }
        if ((dirtyFlags & 0x20010L) != 0) {



                if (header1LeftMargin != null) {
                    // read header1LeftMargin.intValue()
                    header1LeftMarginInt = header1LeftMargin.intValue();
                }
        }
        // Each unboxing block uses the same mask as the view write that reads its local, so a
        // value is converted only when it will be applied.
        if ((dirtyFlags & 0x20020L) != 0) {



                if (header1TextSize != null) {
                    // read header1TextSize.floatValue()
                    header1TextSizeFloat = header1TextSize.floatValue();
                }
        }
        if ((dirtyFlags & 0x20040L) != 0) {



                if (titleBottomMargin != null) {
                    // read titleBottomMargin.intValue()
                    titleBottomMarginInt = titleBottomMargin.intValue();
                }
        }
        if ((dirtyFlags & 0x20080L) != 0) {



                if (header1TopMargin != null) {
                    // read header1TopMargin.intValue()
                    header1TopMarginInt = header1TopMargin.intValue();
                }
        }
        if ((dirtyFlags & 0x20200L) != 0) {



                if (header2TextSize != null) {
                    // read header2TextSize.floatValue()
                    header2TextSizeFloat = header2TextSize.floatValue();
                }
        }
        if ((dirtyFlags & 0x20800L) != 0) {



                if (header2LeftMargin != null) {
                    // read header2LeftMargin.intValue()
                    header2LeftMarginInt = header2LeftMargin.intValue();
                }
        }
        if ((dirtyFlags & 0x21000L) != 0) {



                if (titleTextSize != null) {
                    // read titleTextSize.floatValue()
                    titleTextSizeFloat = titleTextSize.floatValue();
                }
        }
        if ((dirtyFlags & 0x24000L) != 0) {



                if (header2BottomMargin != null) {
                    // read header2BottomMargin.intValue()
                    header2BottomMarginInt = header2BottomMargin.intValue();
                }
        }

        // The Integer color is unboxed and turned into a drawable by Converters before it becomes
        // the root LinearLayout's background.
        if ((dirtyFlags & 0x22000L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(wholeViewBackground));
        }
        // mboundView2 (slot 2) is the first header. Its text is written when flag 16 or the
        // invalidateAll flag is set.
        if ((dirtyFlags & 0x30000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, header1Text);
        }
        if ((dirtyFlags & 0x20020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.mboundView2, header1TextSizeFloat);
        }
        if ((dirtyFlags & 0x20400L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(header1BackgroundColor));
        }
        // Header 1's top and left margins go through the project's own BindingAdapters, with the
        // value 0 when the Integer was null.
        if ((dirtyFlags & 0x20080L) != 0) {

            com.zalmefen.designsystem.utils.BindingAdapters.setMarginTop(this.mboundView2, header1TopMarginInt);
        }
        if ((dirtyFlags & 0x20010L) != 0) {

            com.zalmefen.designsystem.utils.BindingAdapters.setMarginLeft(this.mboundView2, header1LeftMarginInt);
        }
        // mboundView3 (slot 3) is the second header and gets text, size, three margins and a
        // background.
        if ((dirtyFlags & 0x20100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, header2Text);
        }
        if ((dirtyFlags & 0x20200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.mboundView3, header2TextSizeFloat);
        }
        if ((dirtyFlags & 0x20004L) != 0) {

            com.zalmefen.designsystem.utils.BindingAdapters.setMarginTop(this.mboundView3, header2TopMarginInt);
        }
        if ((dirtyFlags & 0x20800L) != 0) {

            com.zalmefen.designsystem.utils.BindingAdapters.setMarginLeft(this.mboundView3, header2LeftMarginInt);
        }
        if ((dirtyFlags & 0x24000L) != 0) {

            com.zalmefen.designsystem.utils.BindingAdapters.setMarginBottom(this.mboundView3, header2BottomMarginInt);
        }
        // Mask 0x28000 is flag 15 (header2BackgroundColor) plus the invalidateAll flag.
        if ((dirtyFlags & 0x28000L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, androidx.databinding.adapters.Converters.convertColorToDrawable(header2BackgroundColor));
        }
        // The title text view from slot 1 gets its size, text, background and bottom margin, each
        // under its own mask.
        if ((dirtyFlags & 0x21000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.titleTextView, titleTextSizeFloat);
        }
        if ((dirtyFlags & 0x20002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, titleText);
        }
        if ((dirtyFlags & 0x20001L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleTextView, androidx.databinding.adapters.Converters.convertColorToDrawable(titleBackgroundColor));
        }
        if ((dirtyFlags & 0x20040L) != 0) {

            // The title's bottom margin comes from titleBottomMarginInt, which is 0 when
            // titleBottomMargin is null.
            com.zalmefen.designsystem.utils.BindingAdapters.setMarginBottom(this.titleTextView, titleBottomMarginInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBackgroundColor
        flag 1 (0x2L): titleText
        flag 2 (0x4L): header2TopMargin
        flag 4 (0x10L): header1LeftMargin
        flag 5 (0x20L): header1TextSize
        flag 6 (0x40L): titleBottomMargin
        flag 7 (0x80L): header1TopMargin
        flag 8 (0x100L): header2Text
        flag 9 (0x200L): header2TextSize
        flag 10 (0x400L): header1BackgroundColor
        flag 11 (0x800L): header2LeftMargin
        flag 12 (0x1000L): titleTextSize
        flag 13 (0x2000L): wholeViewBackground
        flag 14 (0x4000L): header2BottomMargin
        flag 15 (0x8000L): header2BackgroundColor
        flag 16 (0x10000L): header1Text
        flag 17 (0x20000L): invalidateAll
    flag mapping end*/
}
