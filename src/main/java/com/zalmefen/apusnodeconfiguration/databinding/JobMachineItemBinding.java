/*
 * Declares the views and bindable variables for the job_machine_item layout. The views are a
 * content container, a name label and two description labels. The variables are a machine view
 * item, a progress view item and a FieldJobViewModel. The setters are abstract, so the
 * implementing class decides which views each variable updates; the getters only return the last
 * stored value. Instances come from the inflate overloads, which create a new view from the
 * layout, or from bind, which wraps an existing one; overloads without a component use the default
 * component.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.FieldJobMachineViewItem;
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel;

public abstract class JobMachineItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView machineItemName;

  @NonNull
  public final TextView textViewMachineDesc1;

  @NonNull
  public final TextView textViewMachineDesc2;

  /**
   * Null until the subclass's setViewItem first stores a value.
   */
  @Bindable
  protected FieldJobMachineViewItem mViewItem;

  /**
   * Stored by the subclass setter and returned unchanged by getProgressViewItem, independently of
   * the view item.
   */
  @Bindable
  protected ProgressViewItem mProgressViewItem;

  @Bindable
  protected FieldJobViewModel mViewModel;

  /**
   * The four views are stored once in final fields, in the order given; the subclass must pass
   * them already cast from its bindings array.
   */
  protected JobMachineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentContainer, TextView machineItemName, TextView textViewMachineDesc1,
      TextView textViewMachineDesc2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.machineItemName = machineItemName;
    this.textViewMachineDesc1 = textViewMachineDesc1;
    this.textViewMachineDesc2 = textViewMachineDesc2;
  }

  public abstract void setViewItem(@Nullable FieldJobMachineViewItem viewItem);

  @Nullable
  public FieldJobMachineViewItem getViewItem() {
    return mViewItem;
  }

  public abstract void setProgressViewItem(@Nullable ProgressViewItem progressViewItem);

  @Nullable
  public ProgressViewItem getProgressViewItem() {
    return mProgressViewItem;
  }

  public abstract void setViewModel(@Nullable FieldJobViewModel viewModel);

  @Nullable
  public FieldJobViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root and attachToRoot go straight to inflateInternal together with the default component.
   */
  @NonNull
  public static JobMachineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JobMachineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<JobMachineItemBinding>inflateInternal(inflater, R.layout.job_machine_item, root, attachToRoot, component);
  }

  @NonNull
  public static JobMachineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JobMachineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<JobMachineItemBinding>inflateInternal(inflater, R.layout.job_machine_item, null, false, component);
  }

  /**
   * Inflates nothing; it wraps the given view, which is expected to come from job_machine_item.
   */
  public static JobMachineItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JobMachineItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (JobMachineItemBinding)bind(component, view, R.layout.job_machine_item);
  }
}
