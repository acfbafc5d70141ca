/*
 * Declares the typed view holder for the field-job screen layout. It holds final references to the
 * complete-job button, the two FAB options, the expandable FAB, the list and the swipe-refresh
 * container, plus the bindable FieldJobViewModel. Callers get an instance either by inflating
 * R.layout.activity_field_job or by binding a view already inflated from it. The concrete subclass
 * supplies setViewModel and does the view updates. getViewModel returns whatever setViewModel last
 * stored, so it is null until a model is set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel;
import com.zalmefen.designsystem.xmlBridge.MainActionButtonXmlBridge;
import com.nambimobile.widgets.efab.ExpandableFab;
import com.nambimobile.widgets.efab.FabOption;

public abstract class ActivityFieldJobBinding extends ViewDataBinding {
  @NonNull
  public final MainActionButtonXmlBridge completeJobBtn;

  @NonNull
  public final FabOption fabAddMachine;

  @NonNull
  public final FabOption fabAddNodeLocation;

  @NonNull
  public final ExpandableFab jobExpandableFabs;

  @NonNull
  public final RecyclerView recyclerViewFieldJobuilding;

  @NonNull
  public final SwipeRefreshLayout swiperefreshFieldJob;

  /**
   * Assigned only through the subclass's setViewModel, and getViewModel hands it back unchanged.
   */
  @Bindable
  protected FieldJobViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable values the subclass may register.
   * The view arguments arrive already located in the inflated tree, and no lookup happens here.
   */
  protected ActivityFieldJobBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MainActionButtonXmlBridge completeJobBtn, FabOption fabAddMachine,
      FabOption fabAddNodeLocation, ExpandableFab jobExpandableFabs,
      RecyclerView recyclerViewFieldJobuilding, SwipeRefreshLayout swiperefreshFieldJob) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeJobBtn = completeJobBtn;
    this.fabAddMachine = fabAddMachine;
    this.fabAddNodeLocation = fabAddNodeLocation;
    this.jobExpandableFabs = jobExpandableFabs;
    this.recyclerViewFieldJobuilding = recyclerViewFieldJobuilding;
    this.swiperefreshFieldJob = swiperefreshFieldJob;
  }

  public abstract void setViewModel(@Nullable FieldJobViewModel viewModel);

  @Nullable
  public FieldJobViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFieldJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so callers never have to pick one
    // themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFieldJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFieldJobBinding>inflateInternal(inflater, R.layout.activity_field_job, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFieldJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFieldJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the layout root is never attached to anything, so the caller must add
    // binding.getRoot() to a window or container itself.
    return ViewDataBinding.<ActivityFieldJobBinding>inflateInternal(inflater, R.layout.activity_field_job, null, false, component);
  }

  public static ActivityFieldJobBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFieldJobBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from activity_field_job and narrows it
    // to this type.
    return (ActivityFieldJobBinding)bind(component, view, R.layout.activity_field_job);
  }
}
