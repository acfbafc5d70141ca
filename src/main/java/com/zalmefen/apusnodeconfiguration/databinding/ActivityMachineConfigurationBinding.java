/*
 * Declares the binding type for the machine configuration layout: the extra space view, the
 * fragment container, the included header's binding, and two bindable variables for the header
 * progress item and the container view model. The static inflate and bind methods all resolve
 * R.layout.activity_machine_configuration through ViewDataBinding, and the library supplies the
 * concrete subclass. Setters are abstract so that the subclass can mark dirty bits and request a
 * rebind, while the getters return the stored fields.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem;
import com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow.MachineConfigurationContainerViewModel;

public abstract class ActivityMachineConfigurationBinding extends ViewDataBinding {
  // views
  @NonNull
  public final View extraSpace;
  @NonNull
  public final FragmentContainerView fragmentContainer;
  @NonNull
  public final HeaderLayoutBinding machineHeader;
  // variables
  @Bindable
  protected ProgressViewItem mHeaderProgressViewItem;
  @Bindable
  protected MachineConfigurationContainerViewModel mViewModel;
  /**
   * _localFieldCount is how many observable slots the subclass registers through
   * updateRegistration.
   */
  protected ActivityMachineConfigurationBinding(Object _bindingComponent, View _root, int _localFieldCount
      , View extraSpace, FragmentContainerView fragmentContainer, HeaderLayoutBinding machineHeader
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extraSpace = extraSpace;
    this.fragmentContainer = fragmentContainer;
    this.machineHeader = machineHeader;
  }
  // Inflate
  public static ActivityMachineConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityMachineConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns whichever binding the library maps to it,
    // cast to this type.
    return ViewDataBinding.<ActivityMachineConfigurationBinding>inflateInternal(inflater, R.layout.activity_machine_configuration, root, attachToRoot, component);
  }
  @NonNull
  public static ActivityMachineConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ActivityMachineConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root is not attached to any view
    // group.
    return ViewDataBinding.<ActivityMachineConfigurationBinding>inflateInternal(inflater, R.layout.activity_machine_configuration, null, false, component);
  }
  public static ActivityMachineConfigurationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ActivityMachineConfigurationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already be inflated from activity_machine_configuration for this cast to hold.
    return (ActivityMachineConfigurationBinding)bind(component, view, R.layout.activity_machine_configuration);
  }
  public abstract void setHeaderProgressViewItem(@Nullable ProgressViewItem headerProgressViewItem);
  public abstract void setViewModel(@Nullable MachineConfigurationContainerViewModel viewModel);
  @Nullable
  public ProgressViewItem getHeaderProgressViewItem() {
    return mHeaderProgressViewItem;
  }
  @Nullable
  public MachineConfigurationContainerViewModel getViewModel() {
    return mViewModel;
  }
}
