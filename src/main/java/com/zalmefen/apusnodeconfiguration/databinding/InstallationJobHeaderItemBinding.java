/*
 * Declares the typed holder for the installation job header row. It has one final field per view
 * in the installation_job_header_item layout, a bindable viewItem slot, and static factories that
 * inflate or bind that layout. The setter for viewItem is abstract; the subclass stores the item
 * and refreshes the views. Outside the class hierarchy, instances come only from inflate or bind,
 * because the constructor is protected.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.InstallationJobViewItem;
import com.dinuscxj.progressbar.CircleProgressBar;

public abstract class InstallationJobHeaderItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView activatedNodes;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final TextView installedMachines;

  @NonNull
  public final TextView jobName;

  @NonNull
  public final TextView jobType;

  @NonNull
  public final CircleProgressBar progressPieChart;

  @NonNull
  public final ImageView qualityCheck;

  @NonNull
  public final ImageView serviceabilityIcon;

  /**
   * Holds the item last passed to setViewItem, and getViewItem returns it unchanged. It stays null
   * until a setter call, so readers must handle null.
   */
  @Bindable
  protected InstallationJobViewItem mViewItem;

  /**
   * Only stores the views the subclass has already looked up. The binding component, root and
   * local field count go straight to ViewDataBinding.
   */
  protected InstallationJobHeaderItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView activatedNodes, ConstraintLayout constraintLayout, View divider,
      Guideline guidelineEnd, Guideline guidelineStart, Guideline guidelineTop,
      TextView installedMachines, TextView jobName, TextView jobType,
      CircleProgressBar progressPieChart, ImageView qualityCheck, ImageView serviceabilityIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activatedNodes = activatedNodes;
    this.constraintLayout = constraintLayout;
    this.divider = divider;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.installedMachines = installedMachines;
    this.jobName = jobName;
    this.jobType = jobType;
    this.progressPieChart = progressPieChart;
    this.qualityCheck = qualityCheck;
    this.serviceabilityIcon = serviceabilityIcon;
  }

  /**
   * The subclass stores the item, marks the bindings dirty and schedules a rebind. Null is
   * accepted: all bound texts become null and all toggles get false.
   */
  public abstract void setViewItem(@Nullable InstallationJobViewItem viewItem);

  @Nullable
  public InstallationJobViewItem getViewItem() {
    return mViewItem;
  }

  /**
   * Uses the process-wide default binding component. With attachToRoot true the new root view is
   * added to root; with false, root only supplies layout params.
   */
  @NonNull
  public static InstallationJobHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InstallationJobHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates installation_job_header_item and returns the binding for it. The
    // cast relies on that layout resolving to this binding type.
    return ViewDataBinding.<InstallationJobHeaderItemBinding>inflateInternal(inflater, R.layout.installation_job_header_item, root, attachToRoot, component);
  }

  @NonNull
  public static InstallationJobHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply to the root view, and the
    // caller must add the view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InstallationJobHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InstallationJobHeaderItemBinding>inflateInternal(inflater, R.layout.installation_job_header_item, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of creating a new one. The view must be the root
   * of installation_job_header_item.
   */
  public static InstallationJobHeaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InstallationJobHeaderItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (InstallationJobHeaderItemBinding)bind(component, view, R.layout.installation_job_header_item);
  }
}
