/*
 * Pushes a title, subtitle and visibility flag into the location header layout. Each setter
 * records its value, sets its own bit in mDirtyFlags and requests a rebind. executeBindings then
 * updates only the views whose bit, or the full-refresh bit 0x8, is set. No observable objects are
 * tracked, so changes arrive only through the setters or setVariable.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters;

import de.hdodenhof.circleimageview.CircleImageView;

public class MachineLocationHeaderBindingImpl extends MachineLocationHeaderBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // frame01 and circleimageview01 are looked up by id and placed at indices 3 and 4; the
    // container and the two text views take indices 0 to 2.
    sViewsWithIds.put(R.id.frame01, 3);
    sViewsWithIds.put(R.id.circleimageview01, 4);
  }

  // dirty flag
  private  long mDirtyFlags = -1L;

  public MachineLocationHeaderBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Five slots, per the casts below: index 0 is the LinearLayout container, 1 the title, 2 the
    // subtitle, 3 the frame and 4 the image.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private MachineLocationHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
            , (CircleImageView) bindings[4]
            , (FrameLayout) bindings[3]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
    this.locationHeader.setTag(null);
    this.tvSubtitle.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only the full-refresh bit is set; each mask in executeBindings (0xc, 0x9, 0xa) contains
      // 0x8, so all three views are updated.
      mDirtyFlags = 0x8L;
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

  // Variable ids come from the generated BR class.
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (246 == variableId) {
      setSubTitle((String) variable);
    }
    else if (273 == variableId) {
      setTitle((String) variable);
    }
    else if (130 == variableId) {
      // The value is unboxed into the primitive parameter of setIsVisible, so it must not be null.
      setIsVisible((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSubTitle(String SubTitle) {
    this.mSubTitle = SubTitle;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(246);
    super.requestRebind();
  }

  @Override
  public void setTitle(String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(273);
    super.requestRebind();
  }

  @Override
  public void setIsVisible(boolean IsVisible) {
    this.mIsVisible = IsVisible;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(130);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String subTitle = mSubTitle;
    String title = mTitle;
    // The fields are read after the flags are cleared; a setter that runs during this pass sets a
    // new bit and schedules another rebind.
    boolean isVisible = mIsVisible;
    if ((dirtyFlags & 0xcL) != 0) {

      // Example: setIsVisible(false) alone sets 0x4, and 0x4 & 0xc is non-zero, so only the
      // container's visibility is refreshed and both texts keep their values.
      UIBindingAdapters.toggleVisible(this.locationHeader, isVisible);
    }
    if ((dirtyFlags & 0x9L) != 0) {

      TextViewBindingAdapter.setText(this.tvSubtitle, subTitle);
    }
    if ((dirtyFlags & 0xaL) != 0) {

      // 0xa is the title bit 0x2 or the full-refresh bit 0x8.
      TextViewBindingAdapter.setText(this.tvTitle, title);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  /* flag mapping
      flag 0 (0x1L): subTitle
      flag 1 (0x2L): title
      flag 2 (0x4L): isVisible
      flag 3 (0x8L): null
  flag mapping end*/
}
