/*
 * Exposes the views of the endpoint status item layout as fields and holds three bindable values:
 * whether the item is last, the endpoint item it shows and a ManagedDevicesViewModel. The
 * constructor only stores the view references it is handed. Values arrive through abstract
 * setters, whose implementations decide how the views react. The static inflate and bind methods
 * all map to R.layout.ep_status_item, and the shorter forms delegate to the component-taking forms
 * with the default component from DataBindingUtil.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.StatusEndpointViewItem;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class EpStatusItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frame01;

  @NonNull
  public final ImageView imageViewBattery;

  @NonNull
  public final ImageView imageViewBle;

  @NonNull
  public final ImageView imageViewBluetooth;

  @NonNull
  public final ImageView imageViewBluetooth2;

  @NonNull
  public final ImageView imageViewOrientationIcon;

  @NonNull
  public final CircleImageView imageviewEpIcon;

  @NonNull
  public final ImageView imageviewHZ;

  /**
   * This field is the binding object of a nested layout rather than a plain view, so the menu's
   * own views and variables are reached through it.
   */
  @NonNull
  public final StatusItemMenuBinding statusItemMenu;

  @NonNull
  public final TextView textviewBattery;

  @NonNull
  public final TextView textviewBearingLabel;

  @NonNull
  public final TextView textviewBle;

  @NonNull
  public final TextView textviewConnected;

  @NonNull
  public final TextView textviewData;

  @NonNull
  public final TextView textviewInstallPlane;

  @NonNull
  public final TextView textviewPipe;

  @NonNull
  public final TextView textviewPlane;

  /**
   * A boxed Boolean, so it can be null as well as true or false until a value is set.
   */
  @Bindable
  protected Boolean mIsLastItem;

  @Bindable
  protected StatusEndpointViewItem mEndpointItem;

  /**
   * The getters below return these fields directly, so they reflect the last value passed to the
   * matching setter, or null before any call.
   */
  @Bindable
  protected ManagedDevicesViewModel mViewModel;

  protected EpStatusItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame01, ImageView imageViewBattery, ImageView imageViewBle,
      ImageView imageViewBluetooth, ImageView imageViewBluetooth2,
      ImageView imageViewOrientationIcon, CircleImageView imageviewEpIcon,
      ImageView imageviewHZ, StatusItemMenuBinding statusItemMenu, TextView textviewBattery,
      TextView textviewBearingLabel, TextView textviewBle, TextView textviewConnected,
      TextView textviewData, TextView textviewInstallPlane, TextView textviewPipe,
      TextView textviewPlane) {
    // The local field count tells the base class how many observable values it must track for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.frame01 = frame01;
    this.imageViewBattery = imageViewBattery;
    this.imageViewBle = imageViewBle;
    this.imageViewBluetooth = imageViewBluetooth;
    this.imageViewBluetooth2 = imageViewBluetooth2;
    this.imageViewOrientationIcon = imageViewOrientationIcon;
    this.imageviewEpIcon = imageviewEpIcon;
    this.imageviewHZ = imageviewHZ;
    this.statusItemMenu = statusItemMenu;
    this.textviewBattery = textviewBattery;
    this.textviewBearingLabel = textviewBearingLabel;
    this.textviewBle = textviewBle;
    this.textviewConnected = textviewConnected;
    this.textviewData = textviewData;
    this.textviewInstallPlane = textviewInstallPlane;
    this.textviewPipe = textviewPipe;
    this.textviewPlane = textviewPlane;
  }

  /**
   * The concrete binding stores the value and schedules the view update; all three setters accept
   * null.
   */
  public abstract void setIsLastItem(@Nullable Boolean isLastItem);

  @Nullable
  public Boolean getIsLastItem() {
    return mIsLastItem;
  }

  public abstract void setEndpointItem(@Nullable StatusEndpointViewItem endpointItem);

  @Nullable
  public StatusEndpointViewItem getEndpointItem() {
    return mEndpointItem;
  }

  public abstract void setViewModel(@Nullable ManagedDevicesViewModel viewModel);

  @Nullable
  public ManagedDevicesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EpStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the item layout using root for layout params; with attachToRoot false the parent
    // only supplies those params and does not receive the view.
    return (EpStatusItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ep_status_item, root, attachToRoot, component);
  }

  @NonNull
  public static EpStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EpStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout params and the caller must add it to a
    // hierarchy.
    return (EpStatusItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.ep_status_item, null, false, component);
  }

  public static EpStatusItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpStatusItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from inflating ep_status_item, because the layout id is how the library
    // picks this binding class for it.
    return (EpStatusItemBinding)bind(component, view, R.layout.ep_status_item);
  }
}
