/*
 * Gives typed access to the fragment_managed_devices layout. It exposes the banner and the
 * RelativeLayout root as final fields and holds one bindable ManagedDevicesViewModel. The inflate
 * overloads create the views from the layout, and bind attaches to an existing view tree; both end
 * in ViewDataBinding helpers given R.layout.fragment_managed_devices. The view model is stored
 * here but set through the abstract setViewModel, so the concrete subclass decides how a new value
 * is observed and when bindings rerun.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public abstract class FragmentManagedDevicesBinding extends ViewDataBinding {
  @NonNull
  public final com.zalmefen.designsystem.xmlBridge.BannerXmlBridge bannerAppUpdate;

  @NonNull
  public final android.widget.RelativeLayout fragmentManagedDevices;

  /**
   * Written by the subclass's setViewModel, which also registers it for changes and marks the
   * bindings dirty; assigning the field directly skips both steps.
   */
  @Bindable
  protected com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel mViewModel;

  protected FragmentManagedDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.zalmefen.designsystem.xmlBridge.BannerXmlBridge bannerAppUpdate,
      android.widget.RelativeLayout fragmentManagedDevices) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerAppUpdate = bannerAppUpdate;
    this.fragmentManagedDevices = fragmentManagedDevices;
  }

  /**
   * Implementations must store the value in mViewModel, since getViewModel reads that field.
   */
  public abstract void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel viewModel);

  @Nullable
  public com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel getViewModel() {
    // Null until a view model is set.
    return mViewModel;
  }

  @NonNull
  public static FragmentManagedDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentManagedDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The only overload here that takes a parent; the three-argument variant forwards to it.
    return ViewDataBinding.<FragmentManagedDevicesBinding>inflateInternal(inflater, R.layout.fragment_managed_devices, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentManagedDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentManagedDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, leaving the new root detached.
    return ViewDataBinding.<FragmentManagedDevicesBinding>inflateInternal(inflater, R.layout.fragment_managed_devices, null, false, component);
  }

  public static FragmentManagedDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentManagedDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentManagedDevicesBinding)bind(component, view, R.layout.fragment_managed_devices);
  }
}
