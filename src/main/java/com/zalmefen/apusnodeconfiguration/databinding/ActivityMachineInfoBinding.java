/*
 * Gives typed access to the views of the activity_machine_info layout and to its two bindable
 * variables, a ProgressViewItem and a MainMachineViewModel. The static inflate overloads create
 * the layout and return its binding, and the bind overloads attach a binding to a view that
 * already uses this layout. The header is exposed as its own HeaderLayoutBinding, not as a plain
 * View. The variable setters are abstract: a subclass such as ActivityMachineInfoBindingImpl
 * stores the value, marks it dirty and schedules a rebind, while the getters here only return the
 * stored field.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem;
import com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MainMachineViewModel;
import com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityMachineInfoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final DoneFabButtonXmlBridge fabSave;

  /**
   * Nested binding of the included header layout, so its own variables are set through it rather
   * than through views.
   */
  @NonNull
  public final HeaderLayoutBinding machineInfoHeader;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Written only by the subclass setter; stays null until setProgressViewItem is called.
   */
  @Bindable
  protected ProgressViewItem mProgressViewItem;

  @Bindable
  protected MainMachineViewModel mViewModel;

  /**
   * Views are passed in already cast by the subclass from its mapped bindings array, so this
   * constructor only stores them.
   */
  protected ActivityMachineInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, DoneFabButtonXmlBridge fabSave,
      HeaderLayoutBinding machineInfoHeader, TabLayout tabLayout, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.fabSave = fabSave;
    this.machineInfoHeader = machineInfoHeader;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  public abstract void setProgressViewItem(@Nullable ProgressViewItem progressViewItem);

  @Nullable
  public ProgressViewItem getProgressViewItem() {
    return mProgressViewItem;
  }

  public abstract void setViewModel(@Nullable MainMachineViewModel viewModel);

  @Nullable
  public MainMachineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMachineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which may be null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_machine_info, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMachineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMachineInfoBinding>inflateInternal(inflater, R.layout.activity_machine_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMachineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_machine_info, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMachineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMachineInfoBinding>inflateInternal(inflater, R.layout.activity_machine_info, null, false, component);
  }

  /**
   * The view must be the root of a layout inflated from activity_machine_info; the cast below
   * fails for a binding of another type.
   */
  public static ActivityMachineInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMachineInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMachineInfoBinding)bind(component, view, R.layout.activity_machine_info);
  }
}
