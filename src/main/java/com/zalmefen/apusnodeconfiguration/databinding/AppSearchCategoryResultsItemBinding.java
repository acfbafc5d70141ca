/*
 * Binds the app_search_category_results_item layout to one AppSearchResultsModel and to the
 * AppSearchViewModel that supplies its details text and handles taps, and exposes the title and
 * details TextViews. A concrete subclass implements both setters and wires the values into the
 * views. The getters return the protected fields those setters write. The static inflate and bind
 * variants all end in ViewDataBinding.inflateInternal or bind with this layout resource, and the
 * variants without a component use DataBindingUtil's default component.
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
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.AppSearchViewModel;
import com.zalmefen.model.AppSearchResultsModel;

public abstract class AppSearchCategoryResultsItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView textViewResultDetails;

  @NonNull
  public final TextView textViewResultTitle;

  @Bindable
  protected AppSearchResultsModel mSearchResult;

  @Bindable
  protected AppSearchViewModel mViewModel;

  protected AppSearchCategoryResultsItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textViewResultDetails, TextView textViewResultTitle) {
    // The order is details first, then title; the Impl passes bindings[2] and then bindings[1] to
    // match.
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewResultDetails = textViewResultDetails;
    this.textViewResultTitle = textViewResultTitle;
  }

  public abstract void setSearchResult(@Nullable AppSearchResultsModel searchResult);

  @Nullable
  public AppSearchResultsModel getSearchResult() {
    return mSearchResult;
  }

  public abstract void setViewModel(@Nullable AppSearchViewModel viewModel);

  @Nullable
  public AppSearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppSearchCategoryResultsItemBinding inflate(@NonNull LayoutInflater inflater,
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
  public static AppSearchCategoryResultsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; a non-null root also supplies layout
    // params for the top-level element.
    return ViewDataBinding.<AppSearchCategoryResultsItemBinding>inflateInternal(inflater, R.layout.app_search_category_results_item, root, attachToRoot, component);
  }

  @NonNull
  public static AppSearchCategoryResultsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AppSearchCategoryResultsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the layout params of the root element are not applied.
    return ViewDataBinding.<AppSearchCategoryResultsItemBinding>inflateInternal(inflater, R.layout.app_search_category_results_item, null, false, component);
  }

  public static AppSearchCategoryResultsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static AppSearchCategoryResultsItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of an app_search_category_results_item layout.
    return (AppSearchCategoryResultsItemBinding)bind(component, view, R.layout.app_search_category_results_item);
  }
}
