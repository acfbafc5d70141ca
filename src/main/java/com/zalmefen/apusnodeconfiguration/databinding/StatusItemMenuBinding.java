/*
 * Exposes the single menu ImageView of the status_item_menu layout with three bindable inputs: the
 * BaseViewItem the icon belongs to, a content description string and a ManagedDevicesViewModel.
 * The subclass implements the abstract setters by recording each value in the protected field,
 * marking it dirty and scheduling a rebind. The getters read those fields back and return null
 * until the matching setter has run. The static inflate and bind factories produce instances, and
 * the short overloads supply the default binding component.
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
import com.zalmefen.apusnodeconfiguration.common.BaseViewItem;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel;

public abstract class StatusItemMenuBinding extends ViewDataBinding {
  /**
   * This is the layout's root view, so statusItemMenu and getRoot() refer to the same ImageView.
   */
  @NonNull
  public final ImageView statusItemMenu;

  @Bindable
  protected BaseViewItem mItem;

  @Bindable
  protected String mContentDescription;

  @Bindable
  protected ManagedDevicesViewModel mViewModel;

  protected StatusItemMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView statusItemMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusItemMenu = statusItemMenu;
  }

  public abstract void setItem(@Nullable BaseViewItem item);

  @Nullable
  public BaseViewItem getItem() {
    return mItem;
  }

  public abstract void setContentDescription(@Nullable String contentDescription);

  @Nullable
  public String getContentDescription() {
    return mContentDescription;
  }

  public abstract void setViewModel(@Nullable ManagedDevicesViewModel viewModel);

  @Nullable
  public ManagedDevicesViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static StatusItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatusItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so every overload yields this type; root and attachToRoot follow
    // LayoutInflater.inflate.
    return ViewDataBinding.<StatusItemMenuBinding>inflateInternal(inflater, R.layout.status_item_menu, root, attachToRoot, component);
  }

  @NonNull
  public static StatusItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StatusItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Never attaches; the caller must add getRoot() to a parent.
    return ViewDataBinding.<StatusItemMenuBinding>inflateInternal(inflater, R.layout.status_item_menu, null, false, component);
  }

  public static StatusItemMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StatusItemMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from status_item_menu.
    return (StatusItemMenuBinding)bind(component, view, R.layout.status_item_menu);
  }
}
