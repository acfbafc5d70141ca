/*
 * Declares the abstract binding for the customer action list layout. It holds the included notes
 * binding, the save button and a bindable view model that subclasses fill through setViewModel.
 * All static inflate and bind helpers funnel into ViewDataBinding with the same layout resource
 * and differ only in parent, attach flag and binding component.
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

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.customeractionlistflow.CustomerActionListViewModel;
import com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge;

/**
 * Subclasses decide how a new view model reaches the views; this class only holds the fields.
 */
public abstract class ActivityCustomerActionListBinding extends ViewDataBinding {
  @NonNull
  public final NotesItemBinding customerActionsNotes;

  @NonNull
  public final DoneFabButtonXmlBridge fabSave;

  /**
   * Read back by getViewModel; the concrete class assigns it in setViewModel.
   */
  @Bindable
  protected CustomerActionListViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed slots the concrete class registers.
   */
  protected ActivityCustomerActionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NotesItemBinding customerActionsNotes, DoneFabButtonXmlBridge fabSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customerActionsNotes = customerActionsNotes;
    this.fabSave = fabSave;
  }

  @NonNull
  public static ActivityCustomerActionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and no parent, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomerActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCustomerActionListBinding>inflateInternal(inflater, R.layout.activity_customer_action_list, null, false, component);
  }

  @NonNull
  public static ActivityCustomerActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomerActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root the attach flag has no parent to attach to.
    return ViewDataBinding.<ActivityCustomerActionListBinding>inflateInternal(inflater, R.layout.activity_customer_action_list, root, attachToRoot, component);
  }

  /**
   * Binds an already inflated view instead of inflating; the cast assumes the view came from this
   * layout.
   */
  public static ActivityCustomerActionListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomerActionListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCustomerActionListBinding)bind(component, view, R.layout.activity_customer_action_list);
  }

  @Nullable
  public CustomerActionListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable CustomerActionListViewModel viewModel);
}
