/*
 * Shows up to four tag icons and a label for the first tag. Each image whose drawable value is not
 * positive is hidden, and the whole container is hidden when none is positive. Each setter stores
 * its value, ORs a bit into mDirtyFlags and requests a rebind; executeBindings then copies the
 * bits and recomputes only what depends on them. The container's visibility is an OR chain over
 * tag1 to tag4 that reads a later tag only when every earlier one is hidden. Extra high bits in
 * the local copy of the flags record which branch was taken.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters;

public class TagsLayoutBindingImpl extends TagsLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TagsLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills six slots: 0 root ConstraintLayout, 1 ivTag1, 2 tvTag1Label, 3 ivTag2,
        // 4 ivTag3, 5 ivTag4. The constructor below casts in that order, so a layout change must
        // keep it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TagsLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[2]
        );
        this.ivTag1.setTag(null);
        this.ivTag2.setTag(null);
        this.ivTag3.setTag(null);
        this.ivTag4.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTag1Label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-rebind bit; every mask in executeBindings (0x21, 0x22, 0x24, 0x28,
            // 0x2b, 0x2f, 0x30) contains it.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids match the notifyPropertyChanged calls in the setters; an unknown id sets nothing and
        // returns false.
        if (258 == variableId) {
            setTag2Drawable((java.lang.Integer) variable);
        } else if (254 == variableId) {
            setTag1Drawable((java.lang.Integer) variable);
        } else if (262 == variableId) {
            setTag4Drawable((java.lang.Integer) variable);
        } else if (260 == variableId) {
            setTag3Drawable((java.lang.Integer) variable);
        } else if (256 == variableId) {
            setTag1Label((java.lang.Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTag2Drawable(@Nullable java.lang.Integer Tag2Drawable) {
        this.mTag2Drawable = Tag2Drawable;
        synchronized (this) {
            // Bit layout: 0x1 tag2Drawable, 0x2 tag1Drawable, 0x4 tag4Drawable, 0x8 tag3Drawable,
            // 0x10 tag1Label, 0x20 everything.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(258);
        super.requestRebind();
    }

    @Override
    public void setTag1Drawable(@Nullable java.lang.Integer Tag1Drawable) {
        this.mTag1Drawable = Tag1Drawable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(254);
        super.requestRebind();
    }

    @Override
    public void setTag4Drawable(@Nullable java.lang.Integer Tag4Drawable) {
        this.mTag4Drawable = Tag4Drawable;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(262);
        super.requestRebind();
    }

    @Override
    public void setTag3Drawable(@Nullable java.lang.Integer Tag3Drawable) {
        this.mTag3Drawable = Tag3Drawable;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(260);
        super.requestRebind();
    }

    @Override
    public void setTag1Label(@Nullable java.lang.Integer Tag1Label) {
        this.mTag1Label = Tag1Label;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(256);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy then clear under the lock, so bits set by setters after this point cause a new
            // pass. The high bits added below live only in this local copy.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer tag2Drawable = mTag2Drawable;
        int tag2Drawable1 = 0;
        java.lang.String tag2DrawablejavaLangString = null;
        boolean tag2DrawableInt0 = false;
        boolean tag2DrawableIntGt0 = false;
        java.lang.Integer tag1Drawable = mTag1Drawable;
        int tag1Drawable1 = 0;
        java.lang.String tag1DrawablejavaLangString = null;
        boolean tag1DrawableIntGt0 = false;
        java.lang.Integer tag4Drawable = mTag4Drawable;
        int tag4Drawable1 = 0;
        java.lang.String tag4DrawablejavaLangString = null;
        boolean tag4DrawableIntGt0 = false;
        java.lang.Integer tag3Drawable = mTag3Drawable;
        int tag3Drawable1 = 0;
        java.lang.String tag3DrawablejavaLangString = null;
        boolean tag3DrawableInt0 = false;
        boolean tag3DrawableIntGt0 = false;
        java.lang.Integer tag1Label = mTag1Label;
        int tag1Label1 = 0;
        java.lang.String tag1LabeljavaLangString = null;
        boolean tag1LabelIntGt0 = false;
        java.lang.String tag1LabelText = null;
        java.lang.String tvTag1LabelText = null;
        boolean tvTag1LabelVisible = false;
        boolean tag1OrTag2Visible = false;
        boolean tag1OrTag2OrTag3Visible = false;
        boolean anyTagVisible = false;

        // 0x2b matches when tag1, tag2 or tag3 changed, or on a full rebind. tag2 and tag3 are
        // read here because the label's visibility needs both to be zero; null unboxes to 0.
        if ((dirtyFlags & 0x2bL) != 0) {
            // read tag2Drawable
            tag2Drawable1 = ViewDataBinding.safeUnbox(tag2Drawable);
            // read tag3Drawable
            tag3Drawable1 = ViewDataBinding.safeUnbox(tag3Drawable);
            tag2DrawableInt0 = tag2Drawable1 == 0;
            tag3DrawableInt0 = tag3Drawable1 == 0;
            // tag2's image values are built only when tag2 itself (0x1) or everything is dirty.
            // Otherwise the 0x400 branch below may still recompute its visibility.
            if ((dirtyFlags & 0x21L) != 0) {
                tag2DrawableIntGt0 = tag2Drawable1 > 0;
                tag2DrawablejavaLangString = java.lang.String.valueOf(tag2Drawable1);
            }
            if ((dirtyFlags & 0x28L) != 0) {
                tag3DrawablejavaLangString = java.lang.String.valueOf(tag3Drawable1);
                tag3DrawableIntGt0 = tag3Drawable1 > 0;
            }
        }
        // 0x2f matches when any drawable changed. tag1 is read because it starts the container's
        // OR chain: 0x800 means tag1 alone decides it, while 0x400 means tag2 must be checked.
        if ((dirtyFlags & 0x2fL) != 0) {
            // read tag1Drawable
            tag1Drawable1 = ViewDataBinding.safeUnbox(tag1Drawable);
            tag1DrawableIntGt0 = tag1Drawable1 > 0;
            // tag2Drawable is only needed for the container visibility when tag1Drawable is hidden
            if (tag1DrawableIntGt0) {
                dirtyFlags |= 0x800L;
            } else {
                dirtyFlags |= 0x400L;
            }
            // Example: tag1 5, tag2 0 and tag3 null give true, while tag2 7 gives false. The label
            // shows only when tag1 is the sole image among the first three; tag4 plays no part.
            if ((dirtyFlags & 0x2bL) != 0) {
                // the label shows only next to tag1Drawable alone
                tvTag1LabelVisible = tag1DrawableIntGt0 & tag2DrawableInt0 & tag3DrawableInt0;
            }
            if ((dirtyFlags & 0x22L) != 0) {
                tag1DrawablejavaLangString = java.lang.String.valueOf(tag1Drawable1);
            }
        }
        // tag4 is read here for its own image; the 0x40 branch below reads it again for the
        // container when tags 1 to 3 are all hidden.
        if ((dirtyFlags & 0x24L) != 0) {
            // read tag4Drawable
            tag4Drawable1 = ViewDataBinding.safeUnbox(tag4Drawable);
            tag4DrawableIntGt0 = tag4Drawable1 > 0;
            tag4DrawablejavaLangString = java.lang.String.valueOf(tag4Drawable1);
        }
        // A positive label id selects 0x2000 for the resource lookup. Zero, negative or null
        // (unboxed to 0) selects 0x1000 and leaves the text empty, so getString never runs with a
        // non-positive id.
        if ((dirtyFlags & 0x30L) != 0) {
            // read tag1Label
            tag1Label1 = ViewDataBinding.safeUnbox(tag1Label);
            tag1LabelIntGt0 = tag1Label1 > 0;
            tag1LabeljavaLangString = java.lang.String.valueOf(tag1Label1);
            if (tag1LabelIntGt0) {
                dirtyFlags |= 0x2000L;
            } else {
                dirtyFlags |= 0x1000L;
            }
        }
        // Needed when only tag1 or tag4 changed: tag2DrawableIntGt0 was then not computed at 468,
        // yet the OR chain needs tag2's real value once tag1 is hidden.
        if ((dirtyFlags & 0x400L) != 0) {
            tag2Drawable1 = ViewDataBinding.safeUnbox(tag2Drawable);
            tag2DrawableIntGt0 = tag2Drawable1 > 0;
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            // Resolves the string resource through the root view's context. Example: a string
            // resource id shows that string, while 0 shows an empty text.
            tag1LabelText = getRoot().getContext().getString(tag1Label1);
        }
        if ((dirtyFlags & 0x2fL) != 0) {
            // If tag1 is shown the chain stops here; otherwise the 0x400 branch above has supplied
            // tag2's value. 0x100 asks for tag3 next.
            tag1OrTag2Visible = tag1DrawableIntGt0 ? true : tag2DrawableIntGt0;
            if (tag1OrTag2Visible) {
                dirtyFlags |= 0x200L;
            } else {
                dirtyFlags |= 0x100L;
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            tvTag1LabelText = tag1LabelIntGt0 ? tag1LabelText : "";
        }
        // The same lazy step for tag3: its >0 test was computed at 473 only when 0x28 matched, so
        // it is redone whenever tags 1 and 2 are both hidden.
        if ((dirtyFlags & 0x100L) != 0) {
            tag3Drawable1 = ViewDataBinding.safeUnbox(tag3Drawable);
            tag3DrawableIntGt0 = tag3Drawable1 > 0;
        }
        if ((dirtyFlags & 0x2fL) != 0) {
            tag1OrTag2OrTag3Visible = tag1OrTag2Visible ? true : tag3DrawableIntGt0;
            if (tag1OrTag2OrTag3Visible) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
        }
        // tag4 is tested for the container only if tags 1 to 3 are all hidden.
        if ((dirtyFlags & 0x40L) != 0) {
            tag4Drawable1 = ViewDataBinding.safeUnbox(tag4Drawable);
            tag4DrawableIntGt0 = tag4Drawable1 > 0;
        }
        if ((dirtyFlags & 0x2fL) != 0) {
            // Example: all four values null unbox to 0, so every test is false and the container
            // gets false. With only tag3 set to 9, the chain turns true at the tag3 step and tag4
            // is not read again.
            anyTagVisible = tag1OrTag2OrTag3Visible ? true : tag4DrawableIntGt0;
        }

        if ((dirtyFlags & 0x22L) != 0) {
            // The content description is set only on SDK 4 and later; it holds the drawable number
            // as text, for example "0" for null.
            if (getBuildSdkInt() >= 4) {
                this.ivTag1.setContentDescription(tag1DrawablejavaLangString);
            }
            // The raw int, 0 included, goes to setImageResource, followed by the flag from the >0
            // test.
            UIBindingAdapters.setImageResource(this.ivTag1, tag1Drawable1);
            UIBindingAdapters.toggleVisible(this.ivTag1, tag1DrawableIntGt0);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.ivTag2.setContentDescription(tag2DrawablejavaLangString);
            }
            UIBindingAdapters.setImageResource(this.ivTag2, tag2Drawable1);
            UIBindingAdapters.toggleVisible(this.ivTag2, tag2DrawableIntGt0);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.ivTag3.setContentDescription(tag3DrawablejavaLangString);
            }
            UIBindingAdapters.setImageResource(this.ivTag3, tag3Drawable1);
            UIBindingAdapters.toggleVisible(this.ivTag3, tag3DrawableIntGt0);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.ivTag4.setContentDescription(tag4DrawablejavaLangString);
            }
            UIBindingAdapters.setImageResource(this.ivTag4, tag4Drawable1);
            UIBindingAdapters.toggleVisible(this.ivTag4, tag4DrawableIntGt0);
        }
        if ((dirtyFlags & 0x2fL) != 0) {
            // Container visibility follows the OR of all four >0 tests and is refreshed whenever
            // any drawable, or everything, is dirty.
            UIBindingAdapters.toggleVisible(this.mboundView0, anyTagVisible);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // 0x30 matches when tag1Label changed or on a full rebind. The content description
            // below is the id number, not the resolved text.
            TextViewBindingAdapter.setText(this.tvTag1Label, tvTag1LabelText);
            if (getBuildSdkInt() >= 4) {
                this.tvTag1Label.setContentDescription(tag1LabeljavaLangString);
            }
        }
        if ((dirtyFlags & 0x2bL) != 0) {
            // Label visibility follows the drawables of tags 1 to 3 (mask 0x2b), independent of
            // whether tag1Label is set.
            UIBindingAdapters.toggleVisible(this.tvTag1Label, tvTag1LabelVisible);
        }
    }

    /**
     * All ones until the constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
