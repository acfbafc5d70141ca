/*
 * Declares the typed view references for the node_location_operational_settings layout: a
 * background view, a single switch chip and a title. It also declares the same two bindable
 * variables as the accessibility chips, an accessibility map and a node location view model, with
 * their setters left abstract. The static inflate and bind methods create a binding for that
 * layout or attach one to an existing view, and the shorter forms use the default binding
 * component.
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

public abstract class NodeLocationOperationalSettingsBinding extends ViewDataBinding {
  @NonNull
  public final View chipBackground;

  @NonNull
  public final SwitchStripXmlBridge chipHz;

  @NonNull
  public final TextView tvOperationalSettingsTitle;

  /**
   * Protected so the concrete binding can assign it in its setter; getAccessibilityMap returns the
   * field as it is.
   */
  @Bindable
  protected Map<String, Boolean> mAccessibilityMap;

  @Bindable
  protected NodeLocationInfoViewModel mViewModel;

  /**
   * Stores the three views handed over by the concrete binding once it has located them in the
   * inflated layout.
   */
  protected NodeLocationOperationalSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View chipBackground, SwitchStripXmlBridge chipHz,
      TextView tvOperationalSettingsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipBackground = chipBackground;
    this.chipHz = chipHz;
    this.tvOperationalSettingsTitle = tvOperationalSettingsTitle;
  }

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
  public static NodeLocationOperationalSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NodeLocationOperationalSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NodeLocationOperationalSettingsBinding>inflateInternal(inflater, R.layout.node_location_operational_settings, root, attachToRoot, component);
  }

  @NonNull
  public static NodeLocationOperationalSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NodeLocationOperationalSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NodeLocationOperationalSettingsBinding>inflateInternal(inflater, R.layout.node_location_operational_settings, null, false, component);
  }

  /**
   * The given view must be the root of this layout, since the result is cast to this binding type.
   */
  public static NodeLocationOperationalSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NodeLocationOperationalSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (NodeLocationOperationalSettingsBinding)bind(component, view, R.layout.node_location_operational_settings);
  }
}
