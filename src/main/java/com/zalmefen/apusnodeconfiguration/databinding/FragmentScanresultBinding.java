/*
 * Holds typed references to the views of the fragment_scanresult layout, a scan row with two image
 * views and BSSID and SSID text, together with a bindable ScanResult and ScanResultViewModel. The
 * static inflate and bind methods all pass this layout id to ViewDataBinding. The concrete setters
 * in FragmentScanresultBindingImpl record dirty bits, and its binding pass fills the views.
 * Callers set both variables after inflating, and the getters return the last stored values.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow.ScanResultViewModel;

public abstract class FragmentScanresultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  /**
   * Its visibility follows the view model's isHazardCertified result in the subclass, and it gets
   * false when no view model is set.
   */
  @NonNull
  public final ImageView imageviewHZ;

  @NonNull
  public final TextView textviewBSSID;

  /**
   * Shows the view model's displayed name for the SSID rather than the raw SSID; with no view
   * model it is set to null.
   */
  @NonNull
  public final TextView textviewSSID;

  @Bindable
  protected ScanResult mScanResultItem;

  /**
   * Unlike in the Wi-Fi row, this view model is read during binding, so replacing it refreshes the
   * SSID text and the hazard image.
   */
  @Bindable
  protected ScanResultViewModel mViewModel;

  protected FragmentScanresultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ImageView imageviewHZ, TextView textviewBSSID, TextView textviewSSID) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.imageviewHZ = imageviewHZ;
    this.textviewBSSID = textviewBSSID;
    this.textviewSSID = textviewSSID;
  }

  /**
   * Implemented by the subclass; the new value reaches the views only on the next binding pass.
   */
  public abstract void setScanResultItem(@Nullable ScanResult scanResultItem);

  @Nullable
  public ScanResult getScanResultItem() {
    return mScanResultItem;
  }

  public abstract void setViewModel(@Nullable ScanResultViewModel viewModel);

  @Nullable
  public ScanResultViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; with attachToRoot false the caller adds the root view to
   * the parent.
   */
  @NonNull
  public static FragmentScanresultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentScanresultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentScanresultBinding>inflateInternal(inflater, R.layout.fragment_scanresult, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScanresultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller places the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentScanresultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentScanresultBinding>inflateInternal(inflater, R.layout.fragment_scanresult, null, false, component);
  }

  /**
   * Wraps an existing view inflated from fragment_scanresult.
   */
  public static FragmentScanresultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentScanresultBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentScanresultBinding)bind(component, view, R.layout.fragment_scanresult);
  }
}
