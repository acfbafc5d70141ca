/*
 * Declares the typed references for one node status list item: text views, image views including a
 * circular icon, a frame, a linear layout, a nested RecyclerView and the binding of an included
 * status menu. Three bindable inputs, the managed-devices view model, the node state and the node
 * item, are exposed through abstract setters that a concrete subclass implements to drive the
 * views. All static inflate and bind overloads resolve to node_status_item, using the default
 * binding component unless one is passed.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.StatusNodeViewItem;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel;
import com.zalmefen.model.NodeState;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class NodeStatusItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frame01;

  @NonNull
  public final ImageView imageviewHZ;

  @NonNull
  public final ImageView imageviewNetworkIcon;

  @NonNull
  public final CircleImageView imageviewNodeIcon;

  @NonNull
  public final ImageView imageviewNodeLed;

  @NonNull
  public final LinearLayout nodeRippleLayout;

  /**
   * Only the reference is held here; nothing in this class sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerViewStatusMachines;

  /**
   * A nested binding for an included layout, so its views are reached through it and not through
   * fields of this class.
   */
  @NonNull
  public final StatusItemMenuBinding statusItemMenu;

  @NonNull
  public final TextView textViewNodeEndpointsCount;

  @NonNull
  public final TextView textViewNodeName;

  @NonNull
  public final TextView textviewCommunicated;

  @NonNull
  public final TextView textviewNodeData;

  @NonNull
  public final TextView textviewNodeUuid;

  @NonNull
  public final TextView textviewStrength;

  /**
   * Set only through the subclass's setViewModel; null until then.
   */
  @Bindable
  protected ManagedDevicesViewModel mViewModel;

  /**
   * Boxed model type, so it may be null until setNodeState is called.
   */
  @Bindable
  protected NodeState mNodeState;

  /**
   * Holds the item this row displays; null until setNodeItem is called.
   */
  @Bindable
  protected StatusNodeViewItem mNodeItem;

  /**
   * Each view argument is stored unchanged in the matching final field; _localFieldCount tells the
   * base class how many observable sources the subclass tracks.
   */
  protected NodeStatusItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame01, ImageView imageviewHZ, ImageView imageviewNetworkIcon,
      CircleImageView imageviewNodeIcon, ImageView imageviewNodeLed, LinearLayout nodeRippleLayout,
      RecyclerView recyclerViewStatusMachines, StatusItemMenuBinding statusItemMenu,
      TextView textViewNodeEndpointsCount, TextView textViewNodeName, TextView textviewCommunicated,
      TextView textviewNodeData, TextView textviewNodeUuid, TextView textviewStrength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame01 = frame01;
    this.imageviewHZ = imageviewHZ;
    this.imageviewNetworkIcon = imageviewNetworkIcon;
    this.imageviewNodeIcon = imageviewNodeIcon;
    this.imageviewNodeLed = imageviewNodeLed;
    this.nodeRippleLayout = nodeRippleLayout;
    this.recyclerViewStatusMachines = recyclerViewStatusMachines;
    this.statusItemMenu = statusItemMenu;
    this.textViewNodeEndpointsCount = textViewNodeEndpointsCount;
    this.textViewNodeName = textViewNodeName;
    this.textviewCommunicated = textviewCommunicated;
    this.textviewNodeData = textviewNodeData;
    this.textviewNodeUuid = textviewNodeUuid;
    this.textviewStrength = textviewStrength;
  }

  /**
   * The subclass stores the view model and schedules the rebind.
   */
  public abstract void setViewModel(@Nullable ManagedDevicesViewModel viewModel);

  @Nullable
  public ManagedDevicesViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The subclass stores the state and schedules the rebind.
   */
  public abstract void setNodeState(@Nullable NodeState nodeState);

  @Nullable
  public NodeState getNodeState() {
    return mNodeState;
  }

  /**
   * The subclass stores the item and schedules the rebind.
   */
  public abstract void setNodeItem(@Nullable StatusNodeViewItem nodeItem);

  @Nullable
  public StatusNodeViewItem getNodeItem() {
    return mNodeItem;
  }

  @NonNull
  public static NodeStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NodeStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the row is not added to
    // it.
    return ViewDataBinding.<NodeStatusItemBinding>inflateInternal(inflater, R.layout.node_status_item, root, attachToRoot, component);
  }

  @NonNull
  public static NodeStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NodeStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the caller must add the returned root view.
    return ViewDataBinding.<NodeStatusItemBinding>inflateInternal(inflater, R.layout.node_status_item, null, false, component);
  }

  @NonNull
  public static NodeStatusItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NodeStatusItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from node_status_item.
    return (NodeStatusItemBinding)bind(component, view, R.layout.node_status_item);
  }
}
