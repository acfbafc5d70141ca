/*
 * Exposes the change-job-machine-scope reasons layout as typed fields: two nested bindings for
 * included layouts (a notes item and a panel with a title and two texts), a done button and the
 * scroll container. It also holds a slot for the reasons view model. Callers get an instance from
 * inflate, which builds the layout and binding together, or from bind, which wraps a view already
 * inflated from this layout. setViewModel is left to the concrete subclass.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeReasonsViewModel;
import com.zalmefen.designSystemLibrary.databinding.ConfigurableViewWithTitleAndTwoTextViewsBinding;
import com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge;

public abstract class ActivityChangeJobMachineScopeReasonsBinding extends ViewDataBinding {
  /**
   * The reason input is itself a binding for an included layout, so its inner views are reached
   * through this object rather than as direct fields.
   */
  @NonNull
  public final NotesItemBinding changeJobMachineScopeReason;

  @NonNull
  public final DoneFabButtonXmlBridge fabSave;

  /**
   * This binding type comes from the design-system library's binding package, so its layout is
   * defined outside this module.
   */
  @NonNull
  public final ConfigurableViewWithTitleAndTwoTextViewsBinding machineDataContainerView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @Bindable
  protected ChangeJobMachineScopeReasonsViewModel mViewModel;

  protected ActivityChangeJobMachineScopeReasonsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NotesItemBinding changeJobMachineScopeReason,
      DoneFabButtonXmlBridge fabSave,
      ConfigurableViewWithTitleAndTwoTextViewsBinding machineDataContainerView,
      NestedScrollView nestedScrollView) {
    // The local field count sizes the superclass's table of observed objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.changeJobMachineScopeReason = changeJobMachineScopeReason;
    this.fabSave = fabSave;
    this.machineDataContainerView = machineDataContainerView;
    this.nestedScrollView = nestedScrollView;
  }

  public abstract void setViewModel(@Nullable ChangeJobMachineScopeReasonsViewModel viewModel);

  @Nullable
  public ChangeJobMachineScopeReasonsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityChangeJobMachineScopeReasonsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component installed through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeJobMachineScopeReasonsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChangeJobMachineScopeReasonsBinding>inflateInternal(inflater, R.layout.activity_change_job_machine_scope_reasons, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangeJobMachineScopeReasonsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeJobMachineScopeReasonsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent and no attach, so the root view gets no layout params until the caller
    // adds it.
    return ViewDataBinding.<ActivityChangeJobMachineScopeReasonsBinding>inflateInternal(inflater, R.layout.activity_change_job_machine_scope_reasons, null, false, component);
  }

  public static ActivityChangeJobMachineScopeReasonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangeJobMachineScopeReasonsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from
    // activity_change_job_machine_scope_reasons.
    return (ActivityChangeJobMachineScopeReasonsBinding)bind(component, view, R.layout.activity_change_job_machine_scope_reasons);
  }
}
