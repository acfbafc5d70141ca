/*
 * Holds the typed view and variables for the progress_layout layout: one ImageView for the type
 * icon, a HeaderHandler that receives taps, and a ProgressViewItem that supplies what is shown.
 * Every inflate and bind overload ends in inflateInternal or bind with R.layout.progress_layout.
 * The shorter forms supply DataBindingUtil.getDefaultComponent(). Getters return the stored
 * nullable fields, and the abstract setters leave change tracking to a subclass.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.HeaderHandler;
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem;

public abstract class ProgressLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView typeIcon;

  @Bindable
  protected HeaderHandler mHandler;

  @Bindable
  protected ProgressViewItem mProgressViewItem;

  /**
   * typeIcon is the only view exposed as a field; the root is reached through the base class.
   */
  protected ProgressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView typeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.typeIcon = typeIcon;
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true with a non-null root adds the inflated view to root; otherwise root only
    // supplies layout params.
    return ViewDataBinding.<ProgressLayoutBinding>inflateInternal(inflater, R.layout.progress_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is returned unattached.
    return ViewDataBinding.<ProgressLayoutBinding>inflateInternal(inflater, R.layout.progress_layout, null, false, component);
  }

  @NonNull
  public static ProgressLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProgressLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view from progress_layout; the base bind is given that layout id, and its result
    // is cast to this type.
    return (ProgressLayoutBinding)bind(component, view, R.layout.progress_layout);
  }

  @Nullable
  public HeaderHandler getHandler() {
    return mHandler;
  }

  @Nullable
  public ProgressViewItem getProgressViewItem() {
    return mProgressViewItem;
  }

  /**
   * Both setters are abstract and accept null; how a new handler or item is applied is up to the
   * subclass.
   */
  public abstract void setHandler(@Nullable HeaderHandler handler);

  public abstract void setProgressViewItem(@Nullable ProgressViewItem progressViewItem);
}
