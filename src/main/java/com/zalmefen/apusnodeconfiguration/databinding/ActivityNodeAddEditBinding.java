/*
 * Declares the view references and the view-model holder for the node add/edit layout, and gives
 * static ways to get an instance, either by inflating that layout or by binding a view that
 * already exists. The constructor fills the final fields once from views handed in by a subclass,
 * and the subclass supplies setViewModel. All inflate and bind overloads funnel into
 * ViewDataBinding helpers with the activity_node_add_edit layout, and the shorter ones pass the
 * default component from DataBindingUtil.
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
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.JobNodeViewModel;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityNodeAddEditBinding extends ViewDataBinding {
  @NonNull
  public final ExtendedFloatingActionButton ActivateButton;

  @NonNull
  public final TextInputEditText buildingNameTextInput;

  @NonNull
  public final TextInputLayout buildingNameTil;

  /**
   * A nested binding for an included switch layout rather than a plain view, so its own variables
   * are set through it.
   */
  @NonNull
  public final SwitchItemBinding installedOffline;

  @NonNull
  public final TextInputEditText nodeNameTextInput;

  @NonNull
  public final TextView nodeUuidTextView;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvNodeBuildingLabel;

  @NonNull
  public final TextView tvNodeNameLabel;

  @NonNull
  public final TextView tvNodeUuidLabel;

  @Bindable
  protected JobNodeViewModel mViewModel;

  /**
   * _localFieldCount goes to the base class so it can size its observer slots; each view argument
   * is stored unchanged in its matching field.
   */
  protected ActivityNodeAddEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtendedFloatingActionButton ActivateButton, TextInputEditText buildingNameTextInput,
      TextInputLayout buildingNameTil, SwitchItemBinding installedOffline,
      TextInputEditText nodeNameTextInput, TextView nodeUuidTextView, TextView tvDetails,
      TextView tvNodeBuildingLabel, TextView tvNodeNameLabel, TextView tvNodeUuidLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ActivateButton = ActivateButton;
    this.buildingNameTextInput = buildingNameTextInput;
    this.buildingNameTil = buildingNameTil;
    this.installedOffline = installedOffline;
    this.nodeNameTextInput = nodeNameTextInput;
    this.nodeUuidTextView = nodeUuidTextView;
    this.tvDetails = tvDetails;
    this.tvNodeBuildingLabel = tvNodeBuildingLabel;
    this.tvNodeNameLabel = tvNodeNameLabel;
    this.tvNodeUuidLabel = tvNodeUuidLabel;
  }

  public abstract void setViewModel(@Nullable JobNodeViewModel viewModel);

  /**
   * Returns null until an implementation of setViewModel assigns mViewModel.
   */
  public JobNodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityNodeAddEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNodeAddEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNodeAddEditBinding>inflateInternal(inflater, R.layout.activity_node_add_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNodeAddEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNodeAddEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNodeAddEditBinding>inflateInternal(inflater, R.layout.activity_node_add_edit, null, false, component);
  }

  @NonNull
  public static ActivityNodeAddEditBinding bind(@NonNull View view) {
    // The view should be the root of an inflated activity_node_add_edit layout, since the layout
    // id is passed on for matching.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNodeAddEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNodeAddEditBinding)bind(component, view, R.layout.activity_node_add_edit);
  }
}
