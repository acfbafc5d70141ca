/*
 * Typed handle for the accessibility chips layout: it holds a title, a background view and three
 * switch chips, and keeps two bindable values, a String-to-Boolean map and a MachineInfoViewModel.
 * The static inflate and bind methods go through ViewDataBinding with
 * R.layout.accessibility_info_chips, which yields the concrete subclass that fills these fields
 * and implements the abstract setters. Callers inflate or bind first, then pass values through the
 * setters; the getters only return what was last stored.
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
import com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoViewModel;
import com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge;

import java.util.Map;

public abstract class AccessibilityInfoChipsBinding extends ViewDataBinding {
  @NonNull
  public final View chipBackground;

  @NonNull
  public final SwitchStripXmlBridge chipLoto;

  @NonNull
  public final SwitchStripXmlBridge chipMountingRisk;

  @NonNull
  public final SwitchStripXmlBridge chipWorkAtHeight;

  @NonNull
  public final TextView tvAccessibilityTitle;

  /**
   * Read by the subclass when it rebinds; each chip's switch state is looked up in this map by
   * that chip's accessibility option tag.
   */
  @Bindable
  protected Map<String, Boolean> mAccessibilityMap;

  @Bindable
  protected MachineInfoViewModel mViewModel;

  /**
   * Receives views that were already located and only stores them; the field count is forwarded
   * unchanged to ViewDataBinding as the number of observed fields.
   */
  protected AccessibilityInfoChipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View chipBackground, SwitchStripXmlBridge chipLoto, SwitchStripXmlBridge chipMountingRisk,
      SwitchStripXmlBridge chipWorkAtHeight, TextView tvAccessibilityTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipBackground = chipBackground;
    this.chipLoto = chipLoto;
    this.chipMountingRisk = chipMountingRisk;
    this.chipWorkAtHeight = chipWorkAtHeight;
    this.tvAccessibilityTitle = tvAccessibilityTitle;
  }

  /**
   * Implemented by the subclass, which also marks the map dirty and schedules a rebind; assigning
   * mAccessibilityMap directly would skip both steps.
   */
  public abstract void setAccessibilityMap(@Nullable Map<String, Boolean> accessibilityMap);

  @Nullable
  public Map<String, Boolean> getAccessibilityMap() {
    return mAccessibilityMap;
  }

  public abstract void setViewModel(@Nullable MachineInfoViewModel viewModel);

  @Nullable
  public MachineInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AccessibilityInfoChipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component so callers need none; root and attachToRoot keep their usual
    // LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccessibilityInfoChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccessibilityInfoChipsBinding>inflateInternal(inflater, R.layout.accessibility_info_chips, root, attachToRoot, component);
  }

  @NonNull
  public static AccessibilityInfoChipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccessibilityInfoChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AccessibilityInfoChipsBinding>inflateInternal(inflater, R.layout.accessibility_info_chips, null, false, component);
  }

  /**
   * Wraps a view already inflated from this same layout instead of inflating a new one.
   */
  public static AccessibilityInfoChipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccessibilityInfoChipsBinding bind(@NonNull View view, @Nullable Object component) {
    return (AccessibilityInfoChipsBinding)bind(component, view, R.layout.accessibility_info_chips);
  }
}
