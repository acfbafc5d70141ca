/*
 * Declares the typed handle for the job_node_location_item layout: the location name and status
 * text views, plus three bindable variables (a progress item, a node-location item and the
 * field-job view model). Each variable has an abstract setter that a subclass implements and a
 * getter that returns the stored value. The static inflate and bind overloads create or attach
 * instances through ViewDataBinding with this layout id. They use the default DataBindingComponent
 * unless a component is passed.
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
import com.zalmefen.apusnodeconfiguration.models.FieldJobNodeLocationViewItem;
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel;

public abstract class JobNodeLocationItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView textViewStatus;

  /**
   * Each variable stays null until a subclass setter stores a value, and its getter returns only
   * the stored field.
   */
  @Bindable
  protected ProgressViewItem mProgressViewItem;

  @Bindable
  protected FieldJobNodeLocationViewItem mViewItem;

  @Bindable
  protected FieldJobViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed objects. The two text views come
   * from the subclass after mapping.
   */
  protected JobNodeLocationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView locationName, TextView textViewStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationName = locationName;
    this.textViewStatus = textViewStatus;
  }

  public abstract void setProgressViewItem(@Nullable ProgressViewItem progressViewItem);

  @Nullable
  public ProgressViewItem getProgressViewItem() {
    return mProgressViewItem;
  }

  public abstract void setViewItem(@Nullable FieldJobNodeLocationViewItem viewItem);

  @Nullable
  public FieldJobNodeLocationViewItem getViewItem() {
    return mViewItem;
  }

  public abstract void setViewModel(@Nullable FieldJobViewModel viewModel);

  @Nullable
  public FieldJobViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates the layout with root as parent and attaches it only when attachToRoot is true. root
   * may be null.
   */
  @NonNull
  public static JobNodeLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JobNodeLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<JobNodeLocationItemBinding>inflateInternal(inflater, R.layout.job_node_location_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static JobNodeLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JobNodeLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<JobNodeLocationItemBinding>inflateInternal(inflater, R.layout.job_node_location_item, null, false, component);
  }

  /**
   * Binds a view that was already inflated from job_node_location_item, using the default
   * component. The cast in the two-argument overload assumes that layout.
   */
  public static JobNodeLocationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JobNodeLocationItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (JobNodeLocationItemBinding)bind(component, view, R.layout.job_node_location_item);
  }
}
