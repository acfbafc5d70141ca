/*
 * Declares the typed binding for the network_results_layout layout. It exposes six views (an
 * action container with its image and text, a description, a result image and a title) and holds
 * six bindable values in protected fields, which a subclass assigns through the abstract setters
 * and the getters read back. The static inflate and bind overloads create or attach a binding by
 * that layout id. The overloads without a component use DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public abstract class NetworkResultsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout resultsAction;

  @NonNull
  public final ImageView resultsActionImage;

  @NonNull
  public final TextView resultsActionText;

  @NonNull
  public final TextView resultsDescription;

  @NonNull
  public final ImageView resultsImage;

  @NonNull
  public final TextView resultsTitle;

  @Bindable
  protected int mActionImage;

  @Bindable
  protected String mActionString;

  /**
   * A primitive boolean, so it defaults to false until setIsVisible is called.
   */
  @Bindable
  protected boolean mIsVisible;

  @Bindable
  protected int mStatusImage;

  @Bindable
  protected String mSubtitle;

  @Bindable
  protected String mTitle;

  /**
   * Views are supplied by a subclass after it maps the layout. They are final and never
   * reassigned.
   */
  protected NetworkResultsLayoutBinding(Object _bindingComponent, View _root,
                                        int _localFieldCount, ConstraintLayout resultsAction, ImageView resultsActionImage,
                                        TextView resultsActionText, TextView resultsDescription, ImageView resultsImage,
                                        TextView resultsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resultsAction = resultsAction;
    this.resultsActionImage = resultsActionImage;
    this.resultsActionText = resultsActionText;
    this.resultsDescription = resultsDescription;
    this.resultsImage = resultsImage;
    this.resultsTitle = resultsTitle;
  }

  /**
   * Implemented by a subclass, which stores the value and schedules a rebind.
   */
  public abstract void setActionImage(int actionImage);

  public abstract void setActionString(String actionString);

  public abstract void setIsVisible(boolean isVisible);

  public abstract void setStatusImage(int statusImage);

  public abstract void setSubtitle(String subtitle);

  public abstract void setTitle(String title);

  public int getActionImage() {
    return mActionImage;
  }

  public String getActionString() {
    return mActionString;
  }

  public boolean getIsVisible() {
    return mIsVisible;
  }

  public int getStatusImage() {
    return mStatusImage;
  }

  public String getSubtitle() {
    return mSubtitle;
  }

  public String getTitle() {
    return mTitle;
  }

  /**
   * Inflates network_results_layout under root, attaching it only when attachToRoot is true.
   */
  @NonNull
  public static NetworkResultsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NetworkResultsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NetworkResultsLayoutBinding>inflateInternal(inflater, R.layout.network_results_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and without attaching.
   */
  @NonNull
  public static NetworkResultsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NetworkResultsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NetworkResultsLayoutBinding>inflateInternal(inflater, R.layout.network_results_layout, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using this layout's id to choose the binding to create.
   */
  public static NetworkResultsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NetworkResultsLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (NetworkResultsLayoutBinding)bind(component, view, R.layout.network_results_layout);
  }
}
