/*
 * Binds the app_search_category_item layout to two values, a category name and a count, and
 * exposes the RecyclerView inside that layout. A concrete subclass implements the two setters and
 * decides how each value reaches the views. The getters here only return the protected fields that
 * those setters write. Every static inflate and bind variant ends in
 * ViewDataBinding.inflateInternal or bind with the same layout resource, and the variants without
 * a component use DataBindingUtil's default component.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;

public abstract class AppSearchCategoryItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerViewCategoryResults;

  @Bindable
  protected String mCategoryName;

  @Bindable
  protected Integer mCount;

  protected AppSearchCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerViewCategoryResults) {
    // _localFieldCount is the number of observable objects the subclass tracks, and the Impl
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewCategoryResults = recyclerViewCategoryResults;
  }

  public abstract void setCategoryName(@Nullable String categoryName);

  @Nullable
  public String getCategoryName() {
    return mCategoryName;
  }

  public abstract void setCount(@Nullable Integer count);

  @Nullable
  public Integer getCount() {
    return mCount;
  }

  @NonNull
  public static AppSearchCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument inflate with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AppSearchCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; either way a non-null root
    // supplies the layout params for the top-level element.
    return ViewDataBinding.<AppSearchCategoryItemBinding>inflateInternal(inflater, R.layout.app_search_category_item, root, attachToRoot, component);
  }

  @NonNull
  public static AppSearchCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AppSearchCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so LayoutInflater does not apply the layout
    // params of the root element.
    return ViewDataBinding.<AppSearchCategoryItemBinding>inflateInternal(inflater, R.layout.app_search_category_item, null, false, component);
  }

  public static AppSearchCategoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static AppSearchCategoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated app_search_category_item layout, because
    // the result is cast to this type.
    return (AppSearchCategoryItemBinding)bind(component, view, R.layout.app_search_category_item);
  }
}
