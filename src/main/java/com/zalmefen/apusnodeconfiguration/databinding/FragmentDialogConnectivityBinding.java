/*
 * Declares the abstract data-binding class for the fragment_dialog_connectivity layout. It keeps
 * final references to the layout's views, including three SwitchItemBinding objects for nested
 * switch rows, and a bindable ConnectivityDialogViewModel. All static inflate and bind factories
 * end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The object
 * they return is a concrete subclass that implements setViewModel. The view references are fixed
 * at construction, so callers read them directly rather than looking views up again.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.ConnectivityDialogViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentDialogConnectivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout advancedSettingsCollapseLayout;

  @NonNull
  public final TextView advancedTitle;

  @NonNull
  public final TextInputEditText cellularApnTextInput;

  @NonNull
  public final TextInputLayout cellularApnTextInputLayout;

  /**
   * This is a binding object rather than a View, so the switch row's own views are reached through
   * this field's members.
   */
  @NonNull
  public final SwitchItemBinding hiddenNetworkWifi;

  @NonNull
  public final SwitchItemBinding installedOffline;

  @NonNull
  public final LinearLayout layoutCellularApn;

  @NonNull
  public final SwitchItemBinding openNetworkWifi;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextInputLayout wifiPasswordTextInputLayout;

  /**
   * Stays null until the subclass's setViewModel stores a value; getViewModel returns it
   * unchanged, so callers must handle null.
   */
  @Bindable
  protected ConnectivityDialogViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass may register.
   * Each view argument is stored once and never reassigned.
   */
  protected FragmentDialogConnectivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout advancedSettingsCollapseLayout, TextView advancedTitle,
      TextInputEditText cellularApnTextInput, TextInputLayout cellularApnTextInputLayout,
      SwitchItemBinding hiddenNetworkWifi, SwitchItemBinding installedOffline,
      LinearLayout layoutCellularApn, SwitchItemBinding openNetworkWifi, TextView textView2,
      TextInputLayout wifiPasswordTextInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advancedSettingsCollapseLayout = advancedSettingsCollapseLayout;
    this.advancedTitle = advancedTitle;
    this.cellularApnTextInput = cellularApnTextInput;
    this.cellularApnTextInputLayout = cellularApnTextInputLayout;
    this.hiddenNetworkWifi = hiddenNetworkWifi;
    this.installedOffline = installedOffline;
    this.layoutCellularApn = layoutCellularApn;
    this.openNetworkWifi = openNetworkWifi;
    this.textView2 = textView2;
    this.wifiPasswordTextInputLayout = wifiPasswordTextInputLayout;
  }

  public abstract void setViewModel(@Nullable ConnectivityDialogViewModel viewModel);

  @Nullable
  public ConnectivityDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDialogConnectivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component, so both
    // give the same result when that component is passed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogConnectivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated view. When attachToRoot is true, root also
    // becomes its parent.
    return ViewDataBinding.<FragmentDialogConnectivityBinding>inflateInternal(inflater, R.layout.fragment_dialog_connectivity, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogConnectivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogConnectivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<FragmentDialogConnectivityBinding>inflateInternal(inflater, R.layout.fragment_dialog_connectivity, null, false, component);
  }

  public static FragmentDialogConnectivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogConnectivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already-inflated view instead of inflating a new one. The cast relies on that view
    // coming from fragment_dialog_connectivity.
    return (FragmentDialogConnectivityBinding)bind(component, view, R.layout.fragment_dialog_connectivity);
  }
}
