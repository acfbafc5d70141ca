/*
 * Declares the two bindable variables of the job_list_item layout: the job item shown in the row
 * and the JobsListViewModel that handles taps. The setters are abstract and implemented by
 * JobListItemBindingImpl; the getters are plain. Every inflate and bind overload passes
 * R.layout.job_list_item to ViewDataBinding, and the shorter ones add the default binding
 * component. No view fields are exposed, because the row's visible views belong to the included
 * header binding.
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
import com.zalmefen.apusnodeconfiguration.models.FieldJobViewItem;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.JobsListViewModel;

public abstract class JobListItemBinding extends ViewDataBinding {
  /**
   * The item is forwarded to the included header binding on rebind rather than shown by this
   * binding's own views.
   */
  @Bindable
  protected FieldJobViewItem mJobItem;

  /**
   * Receives onJobClicked when the row root is tapped; while this is null, taps do nothing.
   */
  @Bindable
  protected JobsListViewModel mViewModel;

  /**
   * Takes no view arguments; the subclass resolves its own views from its bindings array.
   */
  protected JobListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setJobItem(@Nullable FieldJobViewItem jobItem);

  @Nullable
  public FieldJobViewItem getJobItem() {
    return mJobItem;
  }

  public abstract void setViewModel(@Nullable JobsListViewModel viewModel);

  @Nullable
  public JobsListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static JobListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JobListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<JobListItemBinding>inflateInternal(inflater, R.layout.job_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static JobListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JobListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<JobListItemBinding>inflateInternal(inflater, R.layout.job_list_item, null, false, component);
  }

  public static JobListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JobListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (JobListItemBinding)bind(component, view, R.layout.job_list_item);
  }
}
