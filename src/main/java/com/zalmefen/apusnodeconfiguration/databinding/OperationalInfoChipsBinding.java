/*
 * Declares the typed view handles and bindable values for the operational_info_chips layout: a
 * background view, a title TextView, and three SwitchStripXmlBridge chips for hazardous, high G
 * and intermittent. It also holds an accessibility map of on/off states, a MachineInfoViewModel,
 * and a flag for whether the intermittent chip is enabled. Subclasses implement the abstract
 * setters, while the getters return the stored fields. Static inflate and bind methods create
 * instances from R.layout.operational_info_chips, falling back to the default
 * DataBindingComponent.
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

public abstract class OperationalInfoChipsBinding extends ViewDataBinding {
  @NonNull
  public final View chipBackground;

  @NonNull
  public final SwitchStripXmlBridge chipHazardous;

  @NonNull
  public final SwitchStripXmlBridge chipHighG;

  @NonNull
  public final SwitchStripXmlBridge chipIntermittent;

  @NonNull
  public final TextView tvOperationalTitle;

  /**
   * Keyed by accessibility option tag strings; OperationalInfoChipsBindingImpl reads the
   * hazardous, high G and intermittent tags, and a missing key gives a null switch state.
   */
  @Bindable
  protected Map<String, Boolean> mAccessibilityMap;

  @Bindable
  protected MachineInfoViewModel mViewModel;

  /**
   * Boxed, so it may be null; OperationalInfoChipsBindingImpl unboxes it with safeUnbox, which
   * turns null into false and hides the intermittent chip.
   */
  @Bindable
  protected Boolean mIntermittentTagEnabled;

  /**
   * Takes views already located by the subclass; _localFieldCount sets how many observable fields
   * the base class tracks.
   */
  protected OperationalInfoChipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View chipBackground, SwitchStripXmlBridge chipHazardous, SwitchStripXmlBridge chipHighG,
      SwitchStripXmlBridge chipIntermittent, TextView tvOperationalTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipBackground = chipBackground;
    this.chipHazardous = chipHazardous;
    this.chipHighG = chipHighG;
    this.chipIntermittent = chipIntermittent;
    this.tvOperationalTitle = tvOperationalTitle;
  }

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

  public abstract void setIntermittentTagEnabled(@Nullable Boolean intermittentTagEnabled);

  @Nullable
  public Boolean getIntermittentTagEnabled() {
    return mIntermittentTagEnabled;
  }

  @NonNull
  public static OperationalInfoChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default; only the explicit-component
    // overloads are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OperationalInfoChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OperationalInfoChipsBinding>inflateInternal(inflater, R.layout.operational_info_chips, root, attachToRoot, component);
  }

  @NonNull
  public static OperationalInfoChipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OperationalInfoChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root has no parent, so the caller
    // must attach it.
    return ViewDataBinding.<OperationalInfoChipsBinding>inflateInternal(inflater, R.layout.operational_info_chips, null, false, component);
  }

  public static OperationalInfoChipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OperationalInfoChipsBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an already inflated operational_info_chips layout; the result
    // is cast to this type.
    return (OperationalInfoChipsBinding)bind(component, view, R.layout.operational_info_chips);
  }
}
