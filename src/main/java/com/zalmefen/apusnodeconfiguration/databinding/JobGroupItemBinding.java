/*
 * Declares the typed holder for a group section in the field job flow. It has a container layout,
 * a RecyclerView for the group's entries and a title text. It carries one bindable String title
 * and static factories for the job_group_item layout. The title setter is abstract and left to a
 * subclass; callers obtain instances through inflate or bind.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;

public abstract class JobGroupItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout groupItemsLayout;

  @NonNull
  public final RecyclerView recyclerViewFieldJobGroup;

  @NonNull
  public final TextView tvGroupTitle;

  /**
   * The title last set. It is null until setTitle is called, and getTitle returns it unchanged.
   */
  @Bindable
  protected String mTitle;

  /**
   * Only stores the three views. The binding component, root and observed field count pass
   * straight to ViewDataBinding.
   */
  protected JobGroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout groupItemsLayout, RecyclerView recyclerViewFieldJobGroup, TextView tvGroupTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupItemsLayout = groupItemsLayout;
    this.recyclerViewFieldJobGroup = recyclerViewFieldJobGroup;
    this.tvGroupTitle = tvGroupTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static JobGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot true the new root view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static JobGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates job_group_item. The cast relies on that layout resolving to this binding type.
    return ViewDataBinding.<JobGroupItemBinding>inflateInternal(inflater, R.layout.job_group_item, root, attachToRoot, component);
  }

  @NonNull
  public static JobGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static JobGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<JobGroupItemBinding>inflateInternal(inflater, R.layout.job_group_item, null, false, component);
  }

  public static JobGroupItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JobGroupItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing root view of job_group_item instead of inflating a new one.
    return (JobGroupItemBinding)bind(component, view, R.layout.job_group_item);
  }
}
