/*
 * Gives typed access to one machine row of the machine_status_item layout: its icon, LED image,
 * name, embedded item menu and endpoint list. It also holds the two variables that drive the row,
 * the machine item and the view model. The static inflate and bind factories create a binding for
 * that layout or attach one to an existing view. The concrete subclass passes the found views into
 * the constructor and implements the abstract setters, which store a variable and schedule a
 * rebind. The getters return whatever was last stored.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.StatusMachineViewItem;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MachineStatusItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frame01;

  @NonNull
  public final CircleImageView imageviewMachineIcon;

  @NonNull
  public final ImageView imageviewMachineLed;

  @NonNull
  public final LinearLayout machineRippleLayout;

  @NonNull
  public final LinearLayout machineStatusItemView;

  @NonNull
  public final RecyclerView recyclerViewStatusEndpoints;

  /**
   * This is a nested binding for an included layout, not a plain view, so its variables are pushed
   * into it during binding rather than set as view properties.
   */
  @NonNull
  public final StatusItemMenuBinding statusItemMenu;

  @NonNull
  public final TextView textviewMachineName;

  /**
   * Set it through setMachineItem, which also marks it dirty. Assigning the field directly does
   * not refresh any view.
   */
  @Bindable
  protected StatusMachineViewItem mMachineItem;

  /**
   * Set it through setViewModel, which also registers for its property changes. A direct
   * assignment would skip both the registration and the refresh.
   */
  @Bindable
  protected ManagedDevicesViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the base class tracks. The subclass passes
   * 2: one slot for the included menu and one for the view model.
   */
  protected MachineStatusItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame01, CircleImageView imageviewMachineIcon, ImageView imageviewMachineLed,
      LinearLayout machineRippleLayout, LinearLayout machineStatusItemView,
      RecyclerView recyclerViewStatusEndpoints, StatusItemMenuBinding statusItemMenu,
      TextView textviewMachineName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame01 = frame01;
    this.imageviewMachineIcon = imageviewMachineIcon;
    this.imageviewMachineLed = imageviewMachineLed;
    this.machineRippleLayout = machineRippleLayout;
    this.machineStatusItemView = machineStatusItemView;
    this.recyclerViewStatusEndpoints = recyclerViewStatusEndpoints;
    this.statusItemMenu = statusItemMenu;
    this.textviewMachineName = textviewMachineName;
  }

  public abstract void setMachineItem(@Nullable StatusMachineViewItem machineItem);

  @Nullable
  public StatusMachineViewItem getMachineItem() {
    return mMachineItem;
  }

  public abstract void setViewModel(@Nullable ManagedDevicesViewModel viewModel);

  @Nullable
  public ManagedDevicesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MachineStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so any custom adapters come from that shared component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MachineStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned root view
    // is not added to it.
    return ViewDataBinding.<MachineStatusItemBinding>inflateInternal(inflater, R.layout.machine_status_item, root, attachToRoot, component);
  }

  @NonNull
  public static MachineStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MachineStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and the view is never attached, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<MachineStatusItemBinding>inflateInternal(inflater, R.layout.machine_status_item, null, false, component);
  }

  public static MachineStatusItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MachineStatusItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from machine_status_item. The layout id is passed so
    // the right binding type is chosen.
    return (MachineStatusItemBinding)bind(component, view, R.layout.machine_status_item);
  }
}
