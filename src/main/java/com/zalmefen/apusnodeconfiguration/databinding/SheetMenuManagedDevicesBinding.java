/*
 * Gives typed access to the views of the sheet_menu_managed_devices layout and holds the three
 * inputs that drive it: a menu title, a ManagedDevicesViewModel and the BaseViewItem the menu acts
 * on. Callers get an instance from the static inflate or bind factories, then pass values through
 * the abstract setters. The concrete subclass stores each value in the protected field, marks it
 * dirty and schedules a rebind. The getters here only read those fields back. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with the same layout id, so every path yields
 * this binding type.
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
import com.zalmefen.apusnodeconfiguration.common.BaseViewItem;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel;

public abstract class SheetMenuManagedDevicesBinding extends ViewDataBinding {
  /**
   * The five view fields are final and assigned once in the constructor, from views the subclass
   * takes out of the inflated layout.
   */
  @NonNull
  public final TextView sheetMenuManagedDevicesDelete;

  @NonNull
  public final TextView sheetMenuManagedDevicesEdit;

  @NonNull
  public final TextView sheetMenuManagedDevicesMoveMachine;

  @NonNull
  public final TextView sheetMenuManagedDevicesReplace;

  @NonNull
  public final TextView sheetMenuManagedDevicesTitle;

  /**
   * Written by setMenuTitle in the subclass and returned unchanged by getMenuTitle, so it stays
   * null until that setter runs.
   */
  @Bindable
  protected String mMenuTitle;

  @Bindable
  protected ManagedDevicesViewModel mViewModel;

  @Bindable
  protected BaseViewItem mViewItem;

  /**
   * _localFieldCount is the number of observable slots the superclass reserves for registrations,
   * such as the view model listener.
   */
  protected SheetMenuManagedDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView sheetMenuManagedDevicesDelete, TextView sheetMenuManagedDevicesEdit,
      TextView sheetMenuManagedDevicesMoveMachine, TextView sheetMenuManagedDevicesReplace,
      TextView sheetMenuManagedDevicesTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sheetMenuManagedDevicesDelete = sheetMenuManagedDevicesDelete;
    this.sheetMenuManagedDevicesEdit = sheetMenuManagedDevicesEdit;
    this.sheetMenuManagedDevicesMoveMachine = sheetMenuManagedDevicesMoveMachine;
    this.sheetMenuManagedDevicesReplace = sheetMenuManagedDevicesReplace;
    this.sheetMenuManagedDevicesTitle = sheetMenuManagedDevicesTitle;
  }

  public abstract void setMenuTitle(@Nullable String menuTitle);

  @Nullable
  public String getMenuTitle() {
    return mMenuTitle;
  }

  public abstract void setViewModel(@Nullable ManagedDevicesViewModel viewModel);

  @Nullable
  public ManagedDevicesViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewItem(@Nullable BaseViewItem viewItem);

  @Nullable
  public BaseViewItem getViewItem() {
    return mViewItem;
  }

  @NonNull
  public static SheetMenuManagedDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SheetMenuManagedDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater.inflate; the layout id is fixed, so the result
    // is always this binding type.
    return ViewDataBinding.<SheetMenuManagedDevicesBinding>inflateInternal(inflater, R.layout.sheet_menu_managed_devices, root, attachToRoot, component);
  }

  @NonNull
  public static SheetMenuManagedDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SheetMenuManagedDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add getRoot() to a hierarchy
    // itself.
    return ViewDataBinding.<SheetMenuManagedDevicesBinding>inflateInternal(inflater, R.layout.sheet_menu_managed_devices, null, false, component);
  }

  public static SheetMenuManagedDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SheetMenuManagedDevicesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view came from
    // sheet_menu_managed_devices.
    return (SheetMenuManagedDevicesBinding)bind(component, view, R.layout.sheet_menu_managed_devices);
  }
}
