/*
 * Declares the typed view references and the view-model slot for the node-location parts list
 * layout, plus the static entry points that inflate or bind that layout. Every inflate and bind
 * overload ends in inflateInternal or bind with node_location_parts_list, using the default
 * binding component when none is passed. A concrete subclass supplies setViewModel and all
 * rebinding logic. nodesCount is the binding of an included numeric item, not a plain view.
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
import com.zalmefen.apusnodeconfiguration.view.materiallistflow.NodeLocationMaterialListViewModel;

public abstract class NodeLocationPartsListBinding extends ViewDataBinding {
  @NonNull
  public final NumericItemBinding nodesCount;

  @NonNull
  public final View nodesNumBackground;

  @NonNull
  public final TextView tvPartsListTitle;

  /**
   * Set only through the subclass's setViewModel; getViewModel returns null until then.
   */
  @Bindable
  protected NodeLocationMaterialListViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable sources the subclass tracks; the
   * implementation passes 2, one for nodesCount and one for the view model.
   */
  protected NodeLocationPartsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NumericItemBinding nodesCount, View nodesNumBackground, TextView tvPartsListTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nodesCount = nodesCount;
    this.nodesNumBackground = nodesNumBackground;
    this.tvPartsListTitle = tvPartsListTitle;
  }

  public abstract void setViewModel(@Nullable NodeLocationMaterialListViewModel viewModel);

  @Nullable
  public NodeLocationMaterialListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NodeLocationPartsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NodeLocationPartsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NodeLocationPartsListBinding>inflateInternal(inflater, R.layout.node_location_parts_list, root, attachToRoot, component);
  }

  @NonNull
  public static NodeLocationPartsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NodeLocationPartsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and does not attach, so the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<NodeLocationPartsListBinding>inflateInternal(inflater, R.layout.node_location_parts_list, null, false, component);
  }

  @NonNull
  public static NodeLocationPartsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NodeLocationPartsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from node_location_parts_list.
    return (NodeLocationPartsListBinding)bind(component, view, R.layout.node_location_parts_list);
  }
}
