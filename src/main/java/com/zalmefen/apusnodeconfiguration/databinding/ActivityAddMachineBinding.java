/*
 * Typed handle for the add-machine activity layout: a done button, a LinearLayout indicator, a
 * ViewPager2 pager and a bindable AddMachineViewModel. The static inflate and bind methods resolve
 * R.layout.activity_add_machine through ViewDataBinding. That call returns the concrete subclass,
 * which fills the view fields and implements setViewModel. Callers inflate or bind, then set the
 * view model; getViewModel returns the stored field directly.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.addmachineflownew.AddMachineViewModel;
import com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge;

public abstract class ActivityAddMachineBinding extends ViewDataBinding {
  @NonNull
  public final DoneFabButtonXmlBridge fabNext;

  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Assigned through the subclass's setViewModel; the getter below returns it without copying.
   */
  @Bindable
  protected AddMachineViewModel mViewModel;

  /**
   * Stores views the subclass already located, in the order fabNext, indicator, pager; the count
   * goes to ViewDataBinding as the number of observed fields.
   */
  protected ActivityAddMachineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DoneFabButtonXmlBridge fabNext, LinearLayout indicator, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabNext = fabNext;
    this.indicator = indicator;
    this.pager = pager;
  }

  public abstract void setViewModel(@Nullable AddMachineViewModel viewModel);

  @Nullable
  public AddMachineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAddMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, keeping the usual LayoutInflater meaning of root and
    // attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddMachineBinding>inflateInternal(inflater, R.layout.activity_add_machine, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddMachineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must place the returned root into a view hierarchy
    // itself.
    return ViewDataBinding.<ActivityAddMachineBinding>inflateInternal(inflater, R.layout.activity_add_machine, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout rather than inflating a new one.
   */
  public static ActivityAddMachineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddMachineBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddMachineBinding)bind(component, view, R.layout.activity_add_machine);
  }
}
