/*
 * Declares the bindable surface of the machine component title row: the tvComponentName view, a
 * component name and a bearing count. A concrete subclass implements the setters that update the
 * row. The static inflate and bind methods all resolve to the machine_component_title_item layout,
 * and the short forms supply the default binding component.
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

public abstract class MachineComponentTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvComponentName;

  @Bindable
  protected String mComponentName;

  /**
   * A boxed Integer so it can hold null. The implementing binding treats null as zero when it
   * decides visibility.
   */
  @Bindable
  protected Integer mNumOfBearings;

  protected MachineComponentTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvComponentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvComponentName = tvComponentName;
  }

  public abstract void setComponentName(@Nullable String componentName);

  @Nullable
  public String getComponentName() {
    return mComponentName;
  }

  public abstract void setNumOfBearings(@Nullable Integer numOfBearings);

  @Nullable
  public Integer getNumOfBearings() {
    return mNumOfBearings;
  }

  @NonNull
  public static MachineComponentTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot decides whether the new view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MachineComponentTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MachineComponentTitleItemBinding>inflateInternal(inflater, R.layout.machine_component_title_item, root, attachToRoot, component);
  }

  @NonNull
  public static MachineComponentTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MachineComponentTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the view comes back unattached and its layout params from the
    // parent are not applied.
    return ViewDataBinding.<MachineComponentTitleItemBinding>inflateInternal(inflater, R.layout.machine_component_title_item, null, false, component);
  }

  @NonNull
  public static MachineComponentTitleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MachineComponentTitleItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of an inflated machine_component_title_item layout.
    return (MachineComponentTitleItemBinding)bind(component, view, R.layout.machine_component_title_item);
  }
}
