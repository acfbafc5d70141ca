/*
 * Declares the typed holder for a building row in the field job flow. It has fields for the expand
 * button, extra info text, machines list, building name and title, plus bindable slots for the
 * building item and the FieldJobViewModel. Static factories inflate or bind the job_building_item
 * layout. Both setters are abstract; the subclass rebinds the row when either value changes.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.FieldJobBuildingViewItem;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel;

public abstract class JobBuildingItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton jobBuildingItemExpendButton;

  @NonNull
  public final TextView jobBuildingItemExtraInfo;

  @NonNull
  public final RecyclerView recyclerViewBuildingMachines;

  @NonNull
  public final TextView tvBuilding;

  @NonNull
  public final TextView tvTitle;

  /**
   * The building item last set. It stays null until setJobBuildingItem is called, and click
   * handling passes it to the view model.
   */
  @Bindable
  protected FieldJobBuildingViewItem mJobBuildingItem;

  /**
   * Shared view model. The subclass observes it, so its change notifications refresh the node
   * count without a new set call.
   */
  @Bindable
  protected FieldJobViewModel mViewModel;

  /**
   * Stores the views found by the subclass. The subclass passes a local field count of 1, used to
   * observe the view model.
   */
  protected JobBuildingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton jobBuildingItemExpendButton, TextView jobBuildingItemExtraInfo,
      RecyclerView recyclerViewBuildingMachines, TextView tvBuilding, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.jobBuildingItemExpendButton = jobBuildingItemExpendButton;
    this.jobBuildingItemExtraInfo = jobBuildingItemExtraInfo;
    this.recyclerViewBuildingMachines = recyclerViewBuildingMachines;
    this.tvBuilding = tvBuilding;
    this.tvTitle = tvTitle;
  }

  public abstract void setJobBuildingItem(@Nullable FieldJobBuildingViewItem jobBuildingItem);

  @Nullable
  public FieldJobBuildingViewItem getJobBuildingItem() {
    return mJobBuildingItem;
  }

  public abstract void setViewModel(@Nullable FieldJobViewModel viewModel);

  @Nullable
  public FieldJobViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static JobBuildingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static JobBuildingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates job_building_item. The cast relies on that layout resolving to this binding type.
    return ViewDataBinding.<JobBuildingItemBinding>inflateInternal(inflater, R.layout.job_building_item, root, attachToRoot, component);
  }

  @NonNull
  public static JobBuildingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static JobBuildingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container.
    return ViewDataBinding.<JobBuildingItemBinding>inflateInternal(inflater, R.layout.job_building_item, null, false, component);
  }

  public static JobBuildingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JobBuildingItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing root view of job_building_item instead of inflating a new one.
    return (JobBuildingItemBinding)bind(component, view, R.layout.job_building_item);
  }
}
