/*
 * Holds typed references to the views of the full_photo_swipe_item layout, a progress bar inside
 * its own layout and a tag label, along with two bindable inputs: a PhotosViewModel and an int
 * position. The static inflate and bind methods all pass this layout id to ViewDataBinding. A
 * concrete subclass supplies the setters for these inputs. A caller inflates or binds one item,
 * then sets the view model and the item's position.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosViewModel;

public abstract class FullPhotoSwipeItemBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final TextView tagLabel;

  /**
   * Stays null until something assigns it; getViewModel returns it unchanged.
   */
  @Bindable
  protected PhotosViewModel mViewModel;

  /**
   * Because it is a primitive, it reads 0 until setPosition is called, so the getter cannot tell
   * an unset position from position 0.
   */
  @Bindable
  protected int mPosition;

  protected FullPhotoSwipeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, RelativeLayout progressBarLayout, TextView tagLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.tagLabel = tagLabel;
  }

  /**
   * Left to a subclass; the getter below returns only whatever ends up in mViewModel.
   */
  public abstract void setViewModel(@Nullable PhotosViewModel viewModel);

  @Nullable
  public PhotosViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  /**
   * With attachToRoot false the caller still adds the root view to the parent.
   */
  @NonNull
  public static FullPhotoSwipeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FullPhotoSwipeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FullPhotoSwipeItemBinding>inflateInternal(inflater, R.layout.full_photo_swipe_item, root, attachToRoot, component);
  }

  @NonNull
  public static FullPhotoSwipeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FullPhotoSwipeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attach, so the caller places the returned root itself.
    return ViewDataBinding.<FullPhotoSwipeItemBinding>inflateInternal(inflater, R.layout.full_photo_swipe_item, null, false, component);
  }

  /**
   * Binds to a view already inflated from full_photo_swipe_item instead of inflating a new one.
   */
  public static FullPhotoSwipeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FullPhotoSwipeItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FullPhotoSwipeItemBinding)bind(component, view, R.layout.full_photo_swipe_item);
  }
}
