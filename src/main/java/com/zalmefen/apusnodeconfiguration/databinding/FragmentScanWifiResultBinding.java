/*
 * Holds typed references to the views of the fragment_scan_wifi_result layout, a Wi-Fi scan row
 * with BSSID and SSID text and an icon, plus two bindable inputs: a ScanResult and a
 * ScanResultViewModel. Callers get an instance from one of the static inflate or bind methods,
 * which all pass this layout id to ViewDataBinding, and then set both variables. The concrete
 * setters live in FragmentScanWifiResultBindingImpl, which turns them into dirty bits and view
 * updates. The getters only return what the setters last stored.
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

public abstract class FragmentScanWifiResultBinding extends ViewDataBinding {
  @NonNull
  public final TextView textviewBSSID;

  @NonNull
  public final TextView textviewSSID;

  @NonNull
  public final ImageView wifiIcon;

  /**
   * Written only by the subclass setter; it stays null until setScanResultItem is called, and the
   * getter returns it as is.
   */
  @Bindable
  protected ScanResult mScanResultItem;

  /**
   * Used as the click target; the subclass registers it for change notifications when it is set.
   */
  @Bindable
  protected ScanResultViewModel mViewModel;

  protected FragmentScanWifiResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textviewBSSID, TextView textviewSSID, ImageView wifiIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textviewBSSID = textviewBSSID;
    this.textviewSSID = textviewSSID;
    this.wifiIcon = wifiIcon;
  }

  /**
   * Implemented by the subclass, which also requests a rebind so the row text changes on the next
   * binding pass.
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
   * Uses the default binding component; with attachToRoot false the caller still has to add the
   * root view to the parent.
   */
  @NonNull
  public static FragmentScanWifiResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentScanWifiResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentScanWifiResultBinding>inflateInternal(inflater, R.layout.fragment_scan_wifi_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScanWifiResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the caller attaches the
    // root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentScanWifiResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentScanWifiResultBinding>inflateInternal(inflater, R.layout.fragment_scan_wifi_result, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating a new one.
   */
  public static FragmentScanWifiResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentScanWifiResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentScanWifiResultBinding)bind(component, view, R.layout.fragment_scan_wifi_result);
  }
}
