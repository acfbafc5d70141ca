/*
 * Declares the typed handle for the job_machine_status_item layout: final references to its
 * guideline, three status texts, three icons and a divider, plus the bindable status item. The
 * concrete subclass fills these through the constructor and implements setViewItem. The static
 * inflate and bind methods get an instance through ViewDataBinding with this layout id, using the
 * default DataBindingComponent unless a component is passed.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.JobMachineStatusViewItem;

public abstract class JobMachineStatusItemBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineHeight;

  @NonNull
  public final TextView installationCompletedTextView;

  @NonNull
  public final TextView missingActionsTextView;

  @NonNull
  public final ImageView missingEpIcon;

  @NonNull
  public final ImageView missingNodeIcon;

  @NonNull
  public final TextView readyForInstallationTextView;

  @NonNull
  public final ImageView serviceabilityIcon;

  @NonNull
  public final View verticalDivider;

  /**
   * Holds the last item passed to setViewItem, so getViewItem returns it even before the views are
   * rebound.
   */
  @Bindable
  protected JobMachineStatusViewItem mViewItem;

  /**
   * _localFieldCount sizes the base class's table of observed objects. The views arrive already
   * cast from the slots of the mapped layout.
   */
  protected JobMachineStatusItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineHeight, TextView installationCompletedTextView,
      TextView missingActionsTextView, ImageView missingEpIcon, ImageView missingNodeIcon,
      TextView readyForInstallationTextView, ImageView serviceabilityIcon, View verticalDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineHeight = guidelineHeight;
    this.installationCompletedTextView = installationCompletedTextView;
    this.missingActionsTextView = missingActionsTextView;
    this.missingEpIcon = missingEpIcon;
    this.missingNodeIcon = missingNodeIcon;
    this.readyForInstallationTextView = readyForInstallationTextView;
    this.serviceabilityIcon = serviceabilityIcon;
    this.verticalDivider = verticalDivider;
  }

  public abstract void setViewItem(@Nullable JobMachineStatusViewItem viewItem);

  @Nullable
  public JobMachineStatusViewItem getViewItem() {
    return mViewItem;
  }

  /**
   * Inflates the layout with root as parent and attaches it only when attachToRoot is true. root
   * may be null.
   */
  @NonNull
  public static JobMachineStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JobMachineStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<JobMachineStatusItemBinding>inflateInternal(inflater, R.layout.job_machine_status_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, passing a null root and attachToRoot false, so the caller must attach
   * the returned root view itself.
   */
  @NonNull
  public static JobMachineStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JobMachineStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<JobMachineStatusItemBinding>inflateInternal(inflater, R.layout.job_machine_status_item, null, false, component);
  }

  /**
   * Binds a view that was already inflated from job_machine_status_item, using the default
   * component.
   */
  public static JobMachineStatusItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JobMachineStatusItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is job_machine_status_item.
    return (JobMachineStatusItemBinding)bind(component, view, R.layout.job_machine_status_item);
  }
}
