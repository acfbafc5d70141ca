/*
 * Declares the typed view references for the node_location_info_chips layout, plus two bindable
 * variables: an accessibility map of string keys to booleans and a node location view model. Their
 * setters are left abstract for the concrete binding. The static inflate and bind methods create a
 * binding for that layout or attach one to an existing view, and the shorter forms pass the
 * default binding component.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel;
import com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge;

import java.util.Map;

public abstract class NodeLocationInfoChipsBinding extends ViewDataBinding {
  @NonNull
  public final View chipBackground;

  @NonNull
  public final SwitchStripXmlBridge chipMountRouter;

  @NonNull
  public final SwitchStripXmlBridge chipNetworkSocket;

  @NonNull
  public final SwitchStripXmlBridge chipPower;

  @NonNull
  public final SwitchStripXmlBridge chipWifi;

  @NonNull
  public final TextView tvAccessibilityTitle;

  /**
   * Read by the concrete binding to switch the four chips; a null map or a missing key yields a
   * null value for that chip.
   */
  @Bindable
  protected Map<String, Boolean> mAccessibilityMap;

  @Bindable
  protected NodeLocationInfoViewModel mViewModel;

  /**
   * The six views come from the concrete binding's slot array; _localFieldCount is the number of
   * observable fields that binding tracks.
   */
  protected NodeLocationInfoChipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View chipBackground, SwitchStripXmlBridge chipMountRouter, SwitchStripXmlBridge chipNetworkSocket,
      SwitchStripXmlBridge chipPower, SwitchStripXmlBridge chipWifi, TextView tvAccessibilityTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipBackground = chipBackground;
    this.chipMountRouter = chipMountRouter;
    this.chipNetworkSocket = chipNetworkSocket;
    this.chipPower = chipPower;
    this.chipWifi = chipWifi;
    this.tvAccessibilityTitle = tvAccessibilityTitle;
  }

  /**
   * The concrete binding stores the map, sets its dirty bit and requests a rebind.
   */
  public abstract void setAccessibilityMap(@Nullable Map<String, Boolean> accessibilityMap);

  @Nullable
  public Map<String, Boolean> getAccessibilityMap() {
    return mAccessibilityMap;
  }

  public abstract void setViewModel(@Nullable NodeLocationInfoViewModel viewModel);

  @Nullable
  public NodeLocationInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NodeLocationInfoChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NodeLocationInfoChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NodeLocationInfoChipsBinding>inflateInternal(inflater, R.layout.node_location_info_chips, root, attachToRoot, component);
  }

  @NonNull
  public static NodeLocationInfoChipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NodeLocationInfoChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NodeLocationInfoChipsBinding>inflateInternal(inflater, R.layout.node_location_info_chips, null, false, component);
  }

  /**
   * Binds an already inflated view; the cast assumes the view is the root of
   * node_location_info_chips.
   */
  public static NodeLocationInfoChipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NodeLocationInfoChipsBinding bind(@NonNull View view, @Nullable Object component) {
    return (NodeLocationInfoChipsBinding)bind(component, view, R.layout.node_location_info_chips);
  }
}
