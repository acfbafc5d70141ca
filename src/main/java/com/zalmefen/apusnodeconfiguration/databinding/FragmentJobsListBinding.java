/*
 * Declares the abstract data-binding class for the fragment_jobs_list layout. It exposes its
 * banner, empty-state image and text, list, and swipe-refresh views as final fields, plus a
 * bindable JobsListViewModel. Every inflate and bind factory funnels into ViewDataBinding with the
 * fragment_jobs_list layout id. The concrete subclass returned from those factories implements
 * setViewModel and pushes view-model state into these views.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.JobsListViewModel;
import com.zalmefen.designsystem.xmlBridge.BannerXmlBridge;

public abstract class FragmentJobsListBinding extends ViewDataBinding {
  @NonNull
  public final BannerXmlBridge bannerAppUpdate;

  @NonNull
  public final RelativeLayout fragmentFieldJobs;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final RecyclerView recyclerviewJobsList;

  /**
   * The subclass drives this view's refreshing spinner and its refresh listener, so other code
   * that sets them directly can be overwritten on the next binding pass.
   */
  @NonNull
  public final SwipeRefreshLayout swiperefreshJobsList;

  /**
   * Null until setViewModel runs; the subclass reads this field when binding and when a callback
   * fires.
   */
  @Bindable
  protected JobsListViewModel mViewModel;

  /**
   * The views arrive already cast and are stored once, so later code can use them without lookups.
   */
  protected FragmentJobsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerXmlBridge bannerAppUpdate, RelativeLayout fragmentFieldJobs, ImageView noDataImage,
      TextView noDataTextView, RecyclerView recyclerviewJobsList,
      SwipeRefreshLayout swiperefreshJobsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerAppUpdate = bannerAppUpdate;
    this.fragmentFieldJobs = fragmentFieldJobs;
    this.noDataImage = noDataImage;
    this.noDataTextView = noDataTextView;
    this.recyclerviewJobsList = recyclerviewJobsList;
    this.swiperefreshJobsList = swiperefreshJobsList;
  }

  public abstract void setViewModel(@Nullable JobsListViewModel viewModel);

  @Nullable
  public JobsListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentJobsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated overload below, but with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is only used to build layout parameters for the inflated
    // root.
    return ViewDataBinding.<FragmentJobsListBinding>inflateInternal(inflater, R.layout.fragment_jobs_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentJobsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJobsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached.
    return ViewDataBinding.<FragmentJobsListBinding>inflateInternal(inflater, R.layout.fragment_jobs_list, null, false, component);
  }

  public static FragmentJobsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentJobsListBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view that must have been inflated from fragment_jobs_list for the cast to
    // hold.
    return (FragmentJobsListBinding)bind(component, view, R.layout.fragment_jobs_list);
  }
}
