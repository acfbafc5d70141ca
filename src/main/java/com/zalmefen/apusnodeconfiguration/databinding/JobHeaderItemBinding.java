/*
 * Declares the typed view references and two bindable variables for the job_header_item layout: a
 * FieldJobViewItem and a header-mode flag. The setters are left to JobHeaderItemBindingImpl, and
 * the getters only return what those setters last stored. Callers get an instance from the static
 * inflate or bind overloads, which all pass R.layout.job_header_item to ViewDataBinding, and then
 * push data through setJobItem and setHeaderMode. Another binding can also hold one of these as an
 * included layout, as JobListItemBindingImpl does.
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
import com.zalmefen.apusnodeconfiguration.models.FieldJobViewItem;
import com.dinuscxj.progressbar.CircleProgressBar;

public abstract class JobHeaderItemBinding extends ViewDataBinding {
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
  public final CircleProgressBar jobProgressBar;

  @NonNull
  public final TextView tvJobInfo;

  @NonNull
  public final TextView tvJobName;

  @NonNull
  public final TextView tvStatusAndDate;

  @NonNull
  public final ImageView unaddressedQualityFlag;

  /**
   * Written only by the subclass setter and returned as is, so it is null until setJobItem has
   * run.
   */
  @Bindable
  protected FieldJobViewItem mJobItem;

  /**
   * Defaults to false until setHeaderMode runs; JobListItemBindingImpl sets it to false on every
   * full rebind.
   */
  @Bindable
  protected boolean mHeaderMode;

  /**
   * The view arguments arrive already cast from the bindings array built by the subclass
   * constructor, in the order it passes them. They are stored once because the fields are final.
   */
  protected JobHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, View divider, Guideline guidelineEnd,
      Guideline guidelineStart, Guideline guidelineTop, CircleProgressBar jobProgressBar,
      TextView tvJobInfo, TextView tvJobName, TextView tvStatusAndDate,
      ImageView unaddressedQualityFlag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.divider = divider;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.jobProgressBar = jobProgressBar;
    this.tvJobInfo = tvJobInfo;
    this.tvJobName = tvJobName;
    this.tvStatusAndDate = tvStatusAndDate;
    this.unaddressedQualityFlag = unaddressedQualityFlag;
  }

  public abstract void setJobItem(@Nullable FieldJobViewItem jobItem);

  @Nullable
  public FieldJobViewItem getJobItem() {
    return mJobItem;
  }

  public abstract void setHeaderMode(boolean headerMode);

  public boolean getHeaderMode() {
    return mHeaderMode;
  }

  /**
   * Supplies the default binding component. root and attachToRoot are handed unchanged to
   * inflateInternal, which decides whether the new view is attached.
   */
  @NonNull
  public static JobHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JobHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<JobHeaderItemBinding>inflateInternal(inflater, R.layout.job_header_item, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root view is returned unattached.
   */
  @NonNull
  public static JobHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JobHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<JobHeaderItemBinding>inflateInternal(inflater, R.layout.job_header_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from job_header_item instead of inflating a new one.
   */
  public static JobHeaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JobHeaderItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (JobHeaderItemBinding)bind(component, view, R.layout.job_header_item);
  }
}
