/*
 * Ties the dotted zero-state layout to three values (a title, an icon resource id and a visibility
 * flag) and exposes its icon and title views as fields. Callers get an instance from the static
 * inflate or bind methods, which all resolve to R.layout.dotted_zero_state_box and cast the
 * result. They then push values through the abstract setters, which a concrete subclass turns into
 * view updates.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public abstract class DottedZeroStateBoxBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  /**
   * These backing values are written only by the subclass setters, so the getters return the last
   * value set, or null, 0 and false before any set.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected int mIconResId;

  @Bindable
  protected boolean mShowZeroState;

  protected DottedZeroStateBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the value and schedule a rebind; the views are not updated inside this
   * call.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setIconResId(int iconResId);

  public int getIconResId() {
    return mIconResId;
  }

  public abstract void setShowZeroState(boolean showZeroState);

  public boolean getShowZeroState() {
    return mShowZeroState;
  }

  @NonNull
  public static DottedZeroStateBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component-taking form with the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DottedZeroStateBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DottedZeroStateBoxBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dotted_zero_state_box, root, attachToRoot, component);
  }

  @NonNull
  public static DottedZeroStateBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DottedZeroStateBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attachment, so the returned root gets no layout params and the
    // caller must add it to a hierarchy.
    return (DottedZeroStateBoxBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dotted_zero_state_box, null, false, component);
  }

  public static DottedZeroStateBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DottedZeroStateBoxBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view already inflated from this same layout; the layout id is how the library
    // matches the view to this binding class.
    return (DottedZeroStateBoxBinding)bind(component, view, R.layout.dotted_zero_state_box);
  }
}
