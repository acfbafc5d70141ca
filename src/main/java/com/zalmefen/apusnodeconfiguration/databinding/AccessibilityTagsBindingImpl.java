/*
 * Turns four drawable ids into four tag images: each id sets an image, a content description and a
 * visibility, and the first id also sets the visibility of the whole row. Each setter stores its
 * id, raises one bit in mDirtyFlags and requests a rebind. executeBindings takes and clears the
 * mask, then recomputes only the images whose own bit, or the full-pass bit 0x10, is set. Nothing
 * is observed, so only the setters or invalidateAll cause work.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters;

public class AccessibilityTagsBindingImpl extends AccessibilityTagsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // With no id-only views, all five views reach mapBindings through binding tags.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public AccessibilityTagsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root at 0 and the four images at 1 to 4, in tag number order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private AccessibilityTagsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The count 0 means no observed fields, which matches onFieldChange always returning false.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        );
    // Clears the binding tags used to locate each view.
    this.ivTag1.setTag(null);
    this.ivTag2.setTag(null);
    this.ivTag3.setTag(null);
    this.ivTag4.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is set alone, but every guard mask in executeBindings includes it, so a full pass
        // redraws all four images and the row.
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
    boolean variableSet = true;
    // The branches route 255 to tag 1, 259 to tag 2, 261 to tag 3 and 263 to tag 4; any other id
    // returns false.
    if (259 == variableId) {
      setTag2DrawableId((Integer) variable);
    }
    else if (263 == variableId) {
      setTag4DrawableId((Integer) variable);
    }
    else if (255 == variableId) {
      setTag1DrawableId((Integer) variable);
    }
    else if (261 == variableId) {
      setTag3DrawableId((Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Tag 2 uses bit 0x1, tag 4 uses 0x2, tag 1 uses 0x4 and tag 3 uses 0x8, following the mapping
   * at the end of the class rather than tag number order.
   */
  public void setTag2DrawableId(@Nullable Integer Tag2DrawableId) {
    this.mTag2DrawableId = Tag2DrawableId;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners with the same id that setVariable uses for this value.
    notifyPropertyChanged(259);
    super.requestRebind();
  }
  public void setTag4DrawableId(@Nullable Integer Tag4DrawableId) {
    this.mTag4DrawableId = Tag4DrawableId;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(263);
    super.requestRebind();
  }
  public void setTag1DrawableId(@Nullable Integer Tag1DrawableId) {
    this.mTag1DrawableId = Tag1DrawableId;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(255);
    super.requestRebind();
  }
  public void setTag3DrawableId(@Nullable Integer Tag3DrawableId) {
    this.mTag3DrawableId = Tag3DrawableId;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(261);
    super.requestRebind();
  }

  /**
   * Always false, since no observable fields are registered.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The mask is read and reset in one locked step, so setters called during this pass schedule
      // a fresh rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer tag2DrawableId = mTag2DrawableId;
    java.lang.Integer tag4DrawableId = mTag4DrawableId;
    java.lang.Integer tag1DrawableId = mTag1DrawableId;
    java.lang.Integer tag3DrawableId = mTag3DrawableId;
    // These defaults are never applied, because each apply block below uses the same guard as the
    // block that computes its values.
    int androidxDatabindingViewDataBindingSafeUnboxTag2DrawableId = 0;
    int androidxDatabindingViewDataBindingSafeUnboxTag4DrawableId = 0;
    int androidxDatabindingViewDataBindingSafeUnboxTag1DrawableId = 0;
    int androidxDatabindingViewDataBindingSafeUnboxTag3DrawableId = 0;
    boolean tag2DrawableIdGreaterThan0 = false;
    boolean tag4DrawableIdGreaterThan0 = false;
    boolean tag1DrawableIdGreaterThan0 = false;
    boolean tag3DrawableIdGreaterThan0 = false;
    int tag2DrawableIdGreaterThan0ViewVISIBLEViewGONE = 0;
    int tag4DrawableIdGreaterThan0ViewVISIBLEViewGONE = 0;
    int tag1DrawableIdGreaterThan0ViewVISIBLEViewGONE = 0;
    int tag3DrawableIdGreaterThan0ViewVISIBLEViewGONE = 0;
    java.lang.String valueOfTag2 = null;
    java.lang.String valueOfTag4 = null;
    java.lang.String valueOfTag1 = null;
    java.lang.String valueOfTag3 = null;

    // 0x11 is tag 2's bit 0x1 plus the full-pass bit 0x10. Example: a null tag2DrawableId unboxes
    // to 0, so the content description is "0", 0 > 0 is false and the image becomes GONE; an id of
    // 7 gives "7" and VISIBLE.
    if ((dirtyFlags & 0x11L) != 0) {

        androidxDatabindingViewDataBindingSafeUnboxTag2DrawableId = androidx.databinding.ViewDataBinding.safeUnbox(tag2DrawableId);
            // read String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(tag2DrawableId))
        valueOfTag2 = java.lang.String.valueOf(androidxDatabindingViewDataBindingSafeUnboxTag2DrawableId);
            // read androidx.databinding.ViewDataBinding.safeUnbox(tag2DrawableId) > 0
        tag2DrawableIdGreaterThan0 = (androidxDatabindingViewDataBindingSafeUnboxTag2DrawableId) > (0);
        if((dirtyFlags & 0x11L) != 0) {
            if(tag2DrawableIdGreaterThan0) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(tag2DrawableId) > 0 ? View.VISIBLE : View.GONE
        tag2DrawableIdGreaterThan0ViewVISIBLEViewGONE = ((tag2DrawableIdGreaterThan0) ? (View.VISIBLE) : (View.GONE));
    }
    // The same three values for tag 4, guarded by its bit 0x2 plus 0x10.
    if ((dirtyFlags & 0x12L) != 0) {

        androidxDatabindingViewDataBindingSafeUnboxTag4DrawableId = androidx.databinding.ViewDataBinding.safeUnbox(tag4DrawableId);
            // read androidx.databinding.ViewDataBinding.safeUnbox(tag4DrawableId) > 0
        tag4DrawableIdGreaterThan0 = (androidxDatabindingViewDataBindingSafeUnboxTag4DrawableId) > (0);
            // read String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(tag4DrawableId))
        valueOfTag4 = java.lang.String.valueOf(androidxDatabindingViewDataBindingSafeUnboxTag4DrawableId);
        if((dirtyFlags & 0x12L) != 0) {
            if(tag4DrawableIdGreaterThan0) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(tag4DrawableId) > 0 ? View.VISIBLE : View.GONE
        tag4DrawableIdGreaterThan0ViewVISIBLEViewGONE = ((tag4DrawableIdGreaterThan0) ? (View.VISIBLE) : (View.GONE));
    }
    // Tag 1, guarded by 0x4 plus 0x10; its visibility is later applied to the row root as well as
    // computed here.
    if ((dirtyFlags & 0x14L) != 0) {

        androidxDatabindingViewDataBindingSafeUnboxTag1DrawableId = androidx.databinding.ViewDataBinding.safeUnbox(tag1DrawableId);
            // read androidx.databinding.ViewDataBinding.safeUnbox(tag1DrawableId) > 0
        tag1DrawableIdGreaterThan0 = (androidxDatabindingViewDataBindingSafeUnboxTag1DrawableId) > (0);
            // read String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(tag1DrawableId))
        valueOfTag1 = java.lang.String.valueOf(androidxDatabindingViewDataBindingSafeUnboxTag1DrawableId);
        if((dirtyFlags & 0x14L) != 0) {
            if(tag1DrawableIdGreaterThan0) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(tag1DrawableId) > 0 ? View.VISIBLE : View.GONE
        tag1DrawableIdGreaterThan0ViewVISIBLEViewGONE = ((tag1DrawableIdGreaterThan0) ? (View.VISIBLE) : (View.GONE));
    }
    // Tag 3, guarded by 0x8 plus 0x10.
    if ((dirtyFlags & 0x18L) != 0) {

        androidxDatabindingViewDataBindingSafeUnboxTag3DrawableId = androidx.databinding.ViewDataBinding.safeUnbox(tag3DrawableId);
            // read androidx.databinding.ViewDataBinding.safeUnbox(tag3DrawableId) > 0
        tag3DrawableIdGreaterThan0 = (androidxDatabindingViewDataBindingSafeUnboxTag3DrawableId) > (0);
            // read String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(tag3DrawableId))
        valueOfTag3 = java.lang.String.valueOf(androidxDatabindingViewDataBindingSafeUnboxTag3DrawableId);
        if((dirtyFlags & 0x18L) != 0) {
            if(tag3DrawableIdGreaterThan0) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(tag3DrawableId) > 0 ? View.VISIBLE : View.GONE
        tag3DrawableIdGreaterThan0ViewVISIBLEViewGONE = ((tag3DrawableIdGreaterThan0) ? (View.VISIBLE) : (View.GONE));
    }
    // Apply blocks run in tag 1 to 4 order. Example: ids 5, null, 6, 0 leave the row shown, images
    // 1 and 3 visible, and images 2 and 4 GONE; a zero or null first id hides the row whatever the
    // others hold.
    if ((dirtyFlags & 0x14L) != 0) {

        // The content description is set only when getBuildSdkInt() returns 4 or more; the image
        // and visibility are set regardless.
        if(getBuildSdkInt() >= 4) {
            this.ivTag1.setContentDescription(valueOfTag1);
        }
        // The unboxed id is passed even when it is 0, so the image is still set on a view that is
        // being hidden.
        UIBindingAdapters.setImageResource(this.ivTag1, androidxDatabindingViewDataBindingSafeUnboxTag1DrawableId);
        // the first tag decides whether the whole row is shown
        this.mboundView0.setVisibility(tag1DrawableIdGreaterThan0ViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x11L) != 0) {

        if(getBuildSdkInt() >= 4) {
            this.ivTag2.setContentDescription(valueOfTag2);
        }
        UIBindingAdapters.setImageResource(this.ivTag2, androidxDatabindingViewDataBindingSafeUnboxTag2DrawableId);
        // Tag 2 changes only its own image's visibility; the row and the other tags are untouched.
        this.ivTag2.setVisibility(tag2DrawableIdGreaterThan0ViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x18L) != 0) {

        if(getBuildSdkInt() >= 4) {
            this.ivTag3.setContentDescription(valueOfTag3);
        }
        UIBindingAdapters.setImageResource(this.ivTag3, androidxDatabindingViewDataBindingSafeUnboxTag3DrawableId);
        // Tag 3 likewise changes only its own image's visibility.
        this.ivTag3.setVisibility(tag3DrawableIdGreaterThan0ViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x12L) != 0) {

        if(getBuildSdkInt() >= 4) {
            this.ivTag4.setContentDescription(valueOfTag4);
        }
        UIBindingAdapters.setImageResource(this.ivTag4, androidxDatabindingViewDataBindingSafeUnboxTag4DrawableId);
        // Tag 4 likewise changes only its own image's visibility.
        this.ivTag4.setVisibility(tag4DrawableIdGreaterThan0ViewVISIBLEViewGONE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): tag2DrawableId
      flag 1 (0x2L): tag4DrawableId
      flag 2 (0x4L): tag1DrawableId
      flag 3 (0x8L): tag3DrawableId
      flag 4 (0x10L): null
  flag mapping end*/
}
