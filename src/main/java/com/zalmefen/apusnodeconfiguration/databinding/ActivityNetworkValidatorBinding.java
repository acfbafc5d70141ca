/*
 * Declares the views of the activity_network_validator layout and the NetworkValidatorViewModel
 * slot, plus the static factories that inflate the layout or bind an existing view to it. Six
 * fields are bindings of included layouts rather than views: four network stats items, the header
 * and the results layout, each with its own views. The other five are the circular progress bar,
 * three text views and the progress container. A concrete subclass implements setViewModel and
 * passes the views and child bindings to this constructor.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.NetworkValidatorViewModel;

public abstract class ActivityNetworkValidatorBinding extends ViewDataBinding {
  /**
   * Gateway, IP, MAC and subnet rows share the NetworkStatsItemBinding type, so each row's views
   * are reached through its own child binding.
   */
  @NonNull
  public final NetworkStatsItemBinding gatewayState;

  @NonNull
  public final NetworkStatsItemBinding ipState;

  @NonNull
  public final NetworkStatsItemBinding macState;

  @NonNull
  public final NetworkHeaderLayoutBinding networkHeaderLayout;

  @NonNull
  public final NetworkResultsLayoutBinding networkStatsResultsLayout;

  @NonNull
  public final com.dinuscxj.progressbar.CircleProgressBar networkValidatorProgressBar;

  @NonNull
  public final TextView progressDetails;

  @NonNull
  public final TextView progressDetailsDots;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final NetworkStatsItemBinding subnetState;

  @NonNull
  public final TextView testSetup;

  /**
   * The model last passed to setViewModel; getViewModel returns it unchanged, null before the
   * first call.
   */
  @Bindable
  protected NetworkValidatorViewModel mViewModel;

  /**
   * Arguments are stored in this parameter order; _localFieldCount goes to the base class as the
   * number of observables the subclass watches.
   */
  protected ActivityNetworkValidatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NetworkStatsItemBinding gatewayState,
      NetworkStatsItemBinding ipState,
      NetworkStatsItemBinding macState,
      NetworkHeaderLayoutBinding networkHeaderLayout,
      NetworkResultsLayoutBinding networkStatsResultsLayout,
      com.dinuscxj.progressbar.CircleProgressBar networkValidatorProgressBar,
      TextView progressDetails,
      TextView progressDetailsDots,
      ConstraintLayout progressLayout,
      NetworkStatsItemBinding subnetState,
      TextView testSetup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gatewayState = gatewayState;
    this.ipState = ipState;
    this.macState = macState;
    this.networkHeaderLayout = networkHeaderLayout;
    this.networkStatsResultsLayout = networkStatsResultsLayout;
    this.networkValidatorProgressBar = networkValidatorProgressBar;
    this.progressDetails = progressDetails;
    this.progressDetailsDots = progressDetailsDots;
    this.progressLayout = progressLayout;
    this.subnetState = subnetState;
    this.testSetup = testSetup;
  }

  /**
   * Implemented by the concrete binding, which stores the model and decides what to rebind.
   */
  public abstract void setViewModel(@Nullable NetworkValidatorViewModel viewModel);

  @Nullable
  public NetworkValidatorViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityNetworkValidatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNetworkValidatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates with LayoutInflater rules: root supplies layout parameters and receives the view
    // only when attachToRoot is true.
    return ViewDataBinding.<ActivityNetworkValidatorBinding>inflateInternal(inflater, R.layout.activity_network_validator, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNetworkValidatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNetworkValidatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller must attach the returned root.
    return ViewDataBinding.<ActivityNetworkValidatorBinding>inflateInternal(inflater, R.layout.activity_network_validator, null, false, component);
  }

  public static ActivityNetworkValidatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNetworkValidatorBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_network_validator layout, since the binding is
    // looked up by that layout id.
    return (ActivityNetworkValidatorBinding)bind(component, view, R.layout.activity_network_validator);
  }
}
