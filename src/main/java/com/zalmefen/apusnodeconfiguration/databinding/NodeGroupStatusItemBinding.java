/*
 * Declares the binding type for the node group status list item. It exposes the ripple
 * LinearLayout and the RecyclerView of status nodes as fields and holds the bindable
 * StatusNodeGroupViewItem. It also supplies static inflate and bind entry points. The inflate and
 * bind overloads without a component pass DataBindingUtil's default component, and all of them
 * target R.layout.node_group_status_item. The abstract setter is implemented by
 * NodeGroupStatusItemBindingImpl, which writes the item into the views.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.StatusNodeGroupViewItem;

public abstract class NodeGroupStatusItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout nodeGroupRippleLayout;

  @NonNull
  public final RecyclerView recyclerViewStatusNodes;

  @Bindable
  protected StatusNodeGroupViewItem mNodeGroupItem;

  /**
   * _localFieldCount tells the base class how many observable fields it must track.
   */
  protected NodeGroupStatusItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout nodeGroupRippleLayout, RecyclerView recyclerViewStatusNodes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nodeGroupRippleLayout = nodeGroupRippleLayout;
    this.recyclerViewStatusNodes = recyclerViewStatusNodes;
  }

  public abstract void setNodeGroupItem(@Nullable StatusNodeGroupViewItem nodeGroupItem);

  @Nullable
  public StatusNodeGroupViewItem getNodeGroupItem() {
    // Returns null until setNodeGroupItem has stored an item.
    return mNodeGroupItem;
  }

  @NonNull
  public static NodeGroupStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot has its LayoutInflater meaning: when true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NodeGroupStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<NodeGroupStatusItemBinding>inflateInternal(inflater, R.layout.node_group_status_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NodeGroupStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NodeGroupStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the view is inflated unattached; the caller must add it to a container.
    return ViewDataBinding.<NodeGroupStatusItemBinding>inflateInternal(inflater, R.layout.node_group_status_item, null, false, bindingComponent);
  }

  public static NodeGroupStatusItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NodeGroupStatusItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Expects a view already inflated from node_group_status_item, and casts the result of the
    // base bind call to this type.
    return (NodeGroupStatusItemBinding)bind(bindingComponent, view, R.layout.node_group_status_item);
  }
}
