/*
 * Declares the typed binding for one machine-mapping menu row: its divider, icon and text views, a
 * bindable menu item and a MachineMappingViewModel, plus static factories that inflate or bind the
 * machine_mapping_menu_item layout. Each shorter overload supplies
 * DataBindingUtil.getDefaultComponent() and forwards to the overload that passes the layout id to
 * ViewDataBinding. The abstract setters leave dirty tracking and view updates to the concrete
 * subclass, and the getters return the last values stored.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.MachineMappingMenuItem;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel;

public abstract class MachineMappingMenuItemBinding extends ViewDataBinding {
  public final View machineMappingMenuItemDevider;

  public final ImageView machineMappingMenuItemIcon;

  public final TextView machineMappingMenuItemText;

  @Bindable
  protected MachineMappingMenuItem mActionTitle;

  @Bindable
  protected MachineMappingViewModel mViewModel;

  protected MachineMappingMenuItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View machineMappingMenuItemDevider, ImageView machineMappingMenuItemIcon,
      TextView machineMappingMenuItemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.machineMappingMenuItemDevider = machineMappingMenuItemDevider;
    this.machineMappingMenuItemIcon = machineMappingMenuItemIcon;
    this.machineMappingMenuItemText = machineMappingMenuItemText;
  }

  public static MachineMappingMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MachineMappingMenuItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<MachineMappingMenuItemBinding>inflateInternal(inflater, R.layout.machine_mapping_menu_item, root, attachToRoot, component);
  }

  public static MachineMappingMenuItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MachineMappingMenuItemBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<MachineMappingMenuItemBinding>inflateInternal(inflater, R.layout.machine_mapping_menu_item, null, false, component);
  }

  public static MachineMappingMenuItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MachineMappingMenuItemBinding bind(View view, Object component) {
    // The cast holds only when view is the root of an inflated machine_mapping_menu_item layout.
    return (MachineMappingMenuItemBinding)bind(component, view, R.layout.machine_mapping_menu_item);
  }

  public abstract void setActionTitle(MachineMappingMenuItem actionTitle);

  public MachineMappingMenuItem getActionTitle() {
    return mActionTitle;
  }

  public abstract void setViewModel(MachineMappingViewModel viewModel);

  public MachineMappingViewModel getViewModel() {
    return mViewModel;
  }
}
