/*
 * Holds the views of the activity_photos layout as public final fields, along with a
 * PhotosViewModel variable that a concrete subclass binds. The static inflate methods create the
 * layout through ViewDataBinding.inflateInternal, and the bind methods attach to a view that
 * already exists. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 * setViewModel is abstract, so the subclass must store the model and schedule a rebind, while
 * getViewModel only reads the stored field.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosViewModel;
import com.nambimobile.widgets.efab.ExpandableFab;
import com.nambimobile.widgets.efab.FabOption;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public abstract class ActivityPhotosBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FabOption fabMenuAddFromCamera;

  @NonNull
  public final FabOption fabMenuAddFromGallery;

  @NonNull
  public final ExpandableFab fabTakePicture;

  @NonNull
  public final DiscreteScrollView imageSwiper;

  /**
   * This is a nested binding for an included header layout, so callers change the header through
   * its setters rather than through a raw view.
   */
  @NonNull
  public final MachineLocationHeaderBinding include;

  @NonNull
  public final View zeroState;

  /**
   * This stays null until setViewModel runs, so getViewModel can return null and anything reading
   * it must allow for that.
   */
  @Bindable
  protected PhotosViewModel mViewModel;

  /**
   * _localFieldCount tells the superclass how many observable fields the subclass registers; the
   * Impl passes 2, one for the header and one for the view model.
   */
  protected ActivityPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, FabOption fabMenuAddFromCamera,
      FabOption fabMenuAddFromGallery, ExpandableFab fabTakePicture,
      DiscreteScrollView imageSwiper, MachineLocationHeaderBinding include, View zeroState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.fabMenuAddFromCamera = fabMenuAddFromCamera;
    this.fabMenuAddFromGallery = fabMenuAddFromGallery;
    this.fabTakePicture = fabTakePicture;
    this.imageSwiper = imageSwiper;
    this.include = include;
    this.zeroState = zeroState;
  }

  public abstract void setViewModel(@Nullable PhotosViewModel viewModel);

  @Nullable
  public PhotosViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only shapes the layout params and the returned view has no
    // parent.
    return ViewDataBinding.<ActivityPhotosBinding>inflateInternal(inflater, R.layout.activity_photos, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false yields a detached view with no container layout params, which
    // suits code that calls setContentView itself.
    return ViewDataBinding.<ActivityPhotosBinding>inflateInternal(inflater, R.layout.activity_photos, null, false, component);
  }

  public static ActivityPhotosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhotosBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binder which layout the view must come from, and the cast relies on
    // that layout being activity_photos.
    return (ActivityPhotosBinding)bind(component, view, R.layout.activity_photos);
  }
}
