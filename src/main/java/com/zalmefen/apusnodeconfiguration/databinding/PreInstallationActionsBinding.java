/*
 * Holds the typed views and variables for the pre_installation_actions layout: two
 * CounterSwitchXmlBridge rows, one for customer actions and one for the material list, a title
 * TextView, two nullable counts and a label-selection callback. Every inflate and bind overload
 * ends in inflateInternal or bind with R.layout.pre_installation_actions. The shorter overloads
 * fill in DataBindingUtil.getDefaultComponent(). Getters read the protected fields directly, while
 * the setters are abstract, so storing a value and scheduling a rebind is left to a subclass.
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
import com.zalmefen.apusnodeconfiguration.common.ILabelSelectedEvent;
import com.zalmefen.designsystem.xmlBridge.CounterSwitchXmlBridge;

public abstract class PreInstallationActionsBinding extends ViewDataBinding {
  @NonNull
  public final CounterSwitchXmlBridge customerActions;

  @NonNull
  public final CounterSwitchXmlBridge materialList;

  @NonNull
  public final TextView tvPreInstallActionsTitle;

  /**
   * Nullable, and read back through getCustomerActionsNum; nothing in this class substitutes a
   * default for null.
   */
  @Bindable
  protected Integer mCustomerActionsNum;

  @Bindable
  protected ILabelSelectedEvent mLabelCallbacks;

  @Bindable
  protected Integer mMaterialListNum;

  /**
   * Receives views the subclass has already located and only stores them; _localFieldCount is
   * passed to ViewDataBinding unchanged.
   */
  protected PreInstallationActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CounterSwitchXmlBridge customerActions, CounterSwitchXmlBridge materialList,
      TextView tvPreInstallActionsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customerActions = customerActions;
    this.materialList = materialList;
    this.tvPreInstallActionsTitle = tvPreInstallActionsTitle;
  }

  /**
   * Same as the four-argument form with the default binding component; attachToRoot decides
   * whether the inflated view is added to root or root only supplies layout params.
   */
  @NonNull
  public static PreInstallationActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreInstallationActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PreInstallationActionsBinding>inflateInternal(inflater, R.layout.pre_installation_actions, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is not attached to anything.
   */
  @NonNull
  public static PreInstallationActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreInstallationActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PreInstallationActionsBinding>inflateInternal(inflater, R.layout.pre_installation_actions, null, false, component);
  }

  /**
   * Binds an existing view of this layout instead of inflating a new one.
   */
  @NonNull
  public static PreInstallationActionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreInstallationActionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is given the pre_installation_actions layout id, and its result is cast to
    // this type.
    return (PreInstallationActionsBinding)bind(component, view, R.layout.pre_installation_actions);
  }

  @Nullable
  public Integer getCustomerActionsNum() {
    return mCustomerActionsNum;
  }

  @Nullable
  public ILabelSelectedEvent getLabelCallbacks() {
    return mLabelCallbacks;
  }

  @Nullable
  public Integer getMaterialListNum() {
    return mMaterialListNum;
  }

  /**
   * All three setters are abstract and accept null; the subclass decides how each change is
   * tracked and applied.
   */
  public abstract void setCustomerActionsNum(@Nullable Integer customerActionsNum);

  public abstract void setLabelCallbacks(@Nullable ILabelSelectedEvent labelCallbacks);

  public abstract void setMaterialListNum(@Nullable Integer materialListNum);
}
