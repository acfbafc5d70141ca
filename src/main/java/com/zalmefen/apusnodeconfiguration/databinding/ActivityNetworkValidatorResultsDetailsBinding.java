/*
 * Declares the binding type for the network-validator results details screen. It exposes a
 * recycler view, an included header binding and a bindable view model. A concrete subclass
 * supplies `setViewModel`. The static `inflate` and `bind` overloads differ only in whether they
 * use the default binding component or one passed in, and all resolve to the same layout resource.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.resultsdetails.NetworkValidatorResultsDetailsViewModel;

public abstract class ActivityNetworkValidatorResultsDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView netowrkResultsDetailsRecyclerView;

  @NonNull
  public final NetworkHeaderLayoutBinding networkHeaderLayout;

  /**
   * Holds the last model given to the concrete `setViewModel`; `getViewModel` returns it and is
   * null until one is set.
   */
  @Bindable
  protected NetworkValidatorResultsDetailsViewModel mViewModel;

  /**
   * `_localFieldCount` sizes the table of observable fields the concrete class registers; the two
   * views come from the caller's mapped bindings.
   */
  protected ActivityNetworkValidatorResultsDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView netowrkResultsDetailsRecyclerView,
      NetworkHeaderLayoutBinding networkHeaderLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.netowrkResultsDetailsRecyclerView = netowrkResultsDetailsRecyclerView;
    this.networkHeaderLayout = networkHeaderLayout;
  }

  public abstract void setViewModel(@Nullable NetworkValidatorResultsDetailsViewModel viewModel);

  @Nullable
  public NetworkValidatorResultsDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityNetworkValidatorResultsDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default component, so the inflated layout uses whatever
    // component `DataBindingUtil` has installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNetworkValidatorResultsDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNetworkValidatorResultsDetailsBinding>inflateInternal(inflater, R.layout.activity_network_validator_results_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNetworkValidatorResultsDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNetworkValidatorResultsDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach; the caller adds the root view to a container itself.
    return ViewDataBinding.<ActivityNetworkValidatorResultsDetailsBinding>inflateInternal(inflater, R.layout.activity_network_validator_results_details, null, false, component);
  }

  public static ActivityNetworkValidatorResultsDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNetworkValidatorResultsDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // `bind` looks the view up as the root of the results-details layout, and the cast assumes the
    // view was inflated from that layout.
    return (ActivityNetworkValidatorResultsDetailsBinding)bind(component, view, R.layout.activity_network_validator_results_details);
  }
}
