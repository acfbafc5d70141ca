/*
 * Declares the header layout's binding type: public references to its image, progress include,
 * status and title text views and guideline, plus bindable fields for the values the layout
 * consumes. Getters return the backing fields directly, while every setter is left to a subclass
 * that also schedules the rebind. The static inflate and bind methods locate the header_layout
 * resource and obtain the instance through ViewDataBinding.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.HeaderHandler;
import com.zalmefen.apusnodeconfiguration.models.JobMachineStatusViewItem;
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem;

public abstract class HeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView headerImageView;

  @NonNull
  public final ProgressLayoutBinding headerProgress;

  @NonNull
  public final TextView headerStatusTextView;

  @NonNull
  public final TextView headerTitleTextView;

  @NonNull
  public final Guideline imageEndGuideline;

  /**
   * Read by getIsStatusItemVisible. It only changes through the abstract setter, so the subclass
   * decides when the views see the new value.
   */
  @Bindable
  protected boolean mIsStatusItemVisible;

  @Bindable
  protected String mImageUrl;

  @Bindable
  protected String mHeaderTitle;

  @Bindable
  protected JobMachineStatusViewItem mStatusViewItem;

  @Bindable
  protected ProgressViewItem mProgressViewItem;

  @Bindable
  protected HeaderHandler mHandler;

  @Bindable
  protected String mStatusDescription;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   * The view arguments are already mapped from the inflated layout and are stored as-is.
   */
  protected HeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView headerImageView,
      ProgressLayoutBinding headerProgress, TextView headerStatusTextView,
      TextView headerTitleTextView, Guideline imageEndGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerImageView = headerImageView;
    this.headerProgress = headerProgress;
    this.headerStatusTextView = headerStatusTextView;
    this.headerTitleTextView = headerTitleTextView;
    this.imageEndGuideline = imageEndGuideline;
  }

  /**
   * Subclasses must store the value, mark it dirty and request a rebind. Assigning the field alone
   * would leave the views stale.
   */
  public abstract void setIsStatusItemVisible(boolean isStatusItemVisible);

  public boolean getIsStatusItemVisible() {
    return mIsStatusItemVisible;
  }

  public abstract void setImageUrl(@Nullable String imageUrl);

  public String getImageUrl() {
    return mImageUrl;
  }

  public abstract void setHeaderTitle(@Nullable String headerTitle);

  public String getHeaderTitle() {
    return mHeaderTitle;
  }

  public abstract void setStatusViewItem(@Nullable JobMachineStatusViewItem statusViewItem);

  @Nullable
  public JobMachineStatusViewItem getStatusViewItem() {
    return mStatusViewItem;
  }

  public abstract void setProgressViewItem(@Nullable ProgressViewItem progressViewItem);

  public ProgressViewItem getProgressViewItem() {
    return mProgressViewItem;
  }

  public abstract void setHandler(@Nullable HeaderHandler handler);

  public HeaderHandler getHandler() {
    return mHandler;
  }

  public abstract void setStatusDescription(@Nullable String statusDescription);

  public String getStatusDescription() {
    return mStatusDescription;
  }

  /**
   * Uses the default DataBindingComponent. When attachToRoot is true, the inflated view is added
   * to root.
   */
  @NonNull
  public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with R.layout.header_layout. A layout whose root is not bound
    // as this type makes the result unusable as a HeaderLayoutBinding.
    return ViewDataBinding.<HeaderLayoutBinding>inflateInternal(inflater, R.layout.header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params from a container are not applied until the
    // caller attaches the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderLayoutBinding>inflateInternal(inflater, R.layout.header_layout, null, false, component);
  }

  /**
   * Wraps an already inflated header_layout view. The cast in the deprecated overload fails if the
   * view was inflated from a different layout.
   */
  public static HeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeaderLayoutBinding)bind(component, view, R.layout.header_layout);
  }
}
