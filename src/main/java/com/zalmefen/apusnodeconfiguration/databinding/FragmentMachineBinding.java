/*
 * Declares the abstract data-binding class for the fragment_machine layout, a row that shows one
 * machine search result. It holds final view references and two bindable variables: the
 * SearchMachineRecyclerViewItem to display and the BaseSearchMachineViewModel that handles clicks.
 * Both setters are abstract, and the concrete subclass returned by the inflate and bind factories
 * implements them. All factories pass the fragment_machine layout id to ViewDataBinding.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel;
import com.zalmefen.apusnodeconfiguration.models.SearchMachineRecyclerViewItem;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentMachineBinding extends ViewDataBinding {
  /**
   * Bound by id only; the subclass never writes to this image or to frame01.
   */
  @NonNull
  public final CircleImageView circleimageview01;

  @NonNull
  public final FrameLayout frame01;

  @NonNull
  public final TextView textviewBuildingName;

  @NonNull
  public final TextView textviewLocation;

  @NonNull
  public final TextView textviewMachineName;

  /**
   * The row's data; it stays null until setMachineItem runs, and getMachineItem returns it
   * unchanged.
   */
  @Bindable
  protected SearchMachineRecyclerViewItem mMachineItem;

  /**
   * Receives the row's click; it stays null until setViewModel runs.
   */
  @Bindable
  protected BaseSearchMachineViewModel mViewModel;

  /**
   * Only five views are exposed here; the two LinearLayouts the subclass binds stay private to it.
   */
  protected FragmentMachineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView circleimageview01, FrameLayout frame01, TextView textviewBuildingName,
      TextView textviewLocation, TextView textviewMachineName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleimageview01 = circleimageview01;
    this.frame01 = frame01;
    this.textviewBuildingName = textviewBuildingName;
    this.textviewLocation = textviewLocation;
    this.textviewMachineName = textviewMachineName;
  }

  public abstract void setMachineItem(@Nullable SearchMachineRecyclerViewItem machineItem);

  @Nullable
  public SearchMachineRecyclerViewItem getMachineItem() {
    return mMachineItem;
  }

  public abstract void setViewModel(@Nullable BaseSearchMachineViewModel viewModel);

  @Nullable
  public BaseSearchMachineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, matching the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout parameters; the view is added to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentMachineBinding>inflateInternal(inflater, R.layout.fragment_machine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMachineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root, for example as a list
    // row.
    return ViewDataBinding.<FragmentMachineBinding>inflateInternal(inflater, R.layout.fragment_machine, null, false, component);
  }

  public static FragmentMachineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMachineBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_machine for the cast to succeed.
    return (FragmentMachineBinding)bind(component, view, R.layout.fragment_machine);
  }
}
