/*
 * Declares the typed binding for the activity_node_page layout. It exposes a ComposeView and an
 * included header binding as final fields, and keeps three bindable variables (node item, progress
 * item and job node view model) for the implementing subclass to bind. The static inflate and bind
 * overloads all resolve through the data binding framework with that one layout, differing only in
 * parent, attachment and component.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.NodeViewItem;
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.JobNodeViewModel;

public abstract class ActivityNodePageBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final HeaderLayoutBinding nodeHeader;

  /**
   * Each bindable field is assigned only through its abstract setter in the subclass, and the
   * getters return it unchanged, so each stays null until set.
   */
  @Bindable
  protected NodeViewItem mNodeViewItem;

  @Bindable
  protected ProgressViewItem mProgressViewItem;

  @Bindable
  protected JobNodeViewModel mViewModel;

  /**
   * The subclass casts both views out of its mapped bindings array; _localFieldCount sizes the
   * base class's table of observed fields.
   */
  protected ActivityNodePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView, HeaderLayoutBinding nodeHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.nodeHeader = nodeHeader;
  }

  public abstract void setNodeViewItem(@Nullable NodeViewItem nodeViewItem);

  @Nullable
  public NodeViewItem getNodeViewItem() {
    return mNodeViewItem;
  }

  public abstract void setProgressViewItem(@Nullable ProgressViewItem progressViewItem);

  @Nullable
  public ProgressViewItem getProgressViewItem() {
    return mProgressViewItem;
  }

  public abstract void setViewModel(@Nullable JobNodeViewModel viewModel);

  @Nullable
  public JobNodeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityNodePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNodePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityNodePageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_node_page, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNodePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNodePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityNodePageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_node_page, null, false, component);
  }

  public static ActivityNodePageBinding bind(@NonNull View view) {
    // Binds an already inflated view; the cast only holds for a view from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNodePageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNodePageBinding)bind(component, view, R.layout.activity_node_page);
  }
}
