/*
 * Declares the typed view handles and the view-model slot for the app-search layout, plus the
 * static ways to obtain an instance. The inflate overloads create the layout and its binding
 * together, while bind attaches to a view already inflated from that layout. Both go through the
 * default component from DataBindingUtil unless a component is passed. The concrete subclass
 * supplies setViewModel and fills these fields from its mapped views.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.AppSearchViewModel;

public abstract class ActivityAppSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewAppSearch;

  @Bindable
  protected AppSearchViewModel mViewModel;

  protected ActivityAppSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView noDataImage, TextView noDataTextView, ContentLoadingProgressBar progressBar,
      RecyclerView recyclerViewAppSearch) {
    // The local field count sizes the superclass's table of observed objects; the subclass passes
    // one for the view model.
    super(_bindingComponent, _root, _localFieldCount);
    this.noDataImage = noDataImage;
    this.noDataTextView = noDataTextView;
    this.progressBar = progressBar;
    this.recyclerViewAppSearch = recyclerViewAppSearch;
  }

  public abstract void setViewModel(@Nullable AppSearchViewModel viewModel);

  @Nullable
  public AppSearchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAppSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component installed through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAppSearchBinding>inflateInternal(inflater, R.layout.activity_app_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attach, so the root view gets no layout params from a container
    // until the caller adds it.
    return ViewDataBinding.<ActivityAppSearchBinding>inflateInternal(inflater, R.layout.activity_app_search, null, false, component);
  }

  public static ActivityAppSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_app_search.
    return (ActivityAppSearchBinding)bind(component, view, R.layout.activity_app_search);
  }
}
