/*
 * Declares the binding type for the building node item layout: two public view references (a
 * RecyclerView and a TextView), the bindable building name and handler fields, and static
 * factories that inflate or bind that layout. The setters are abstract, so the class behind them
 * decides which views a change touches. The getters return the protected fields directly, so they
 * show whatever the last setter call stored. The deprecated overloads differ only by taking an
 * explicit component; the plain ones pass the default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.INodeSelectedHandler;

/**
 * Callers hold this abstract type; the layout resource decides which concrete binding is created.
 */
public abstract class BuildingNodeItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerViewRegisteredNodes;

  @NonNull
  public final TextView textViewNodesInBuildingX;

  @Bindable
  protected String mBuildingName;

  @Bindable
  protected INodeSelectedHandler mViewModel;

  /**
   * View references are final and set once here, so they are never null after construction when
   * the layout supplies them.
   */
  protected BuildingNodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerViewRegisteredNodes, TextView textViewNodesInBuildingX) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewRegisteredNodes = recyclerViewRegisteredNodes;
    this.textViewNodesInBuildingX = textViewNodesInBuildingX;
  }

  public abstract void setBuildingName(@Nullable String buildingName);

  @Nullable
  public String getBuildingName() {
    return mBuildingName;
  }

  public abstract void setViewModel(@Nullable INodeSelectedHandler viewModel);

  @Nullable
  public INodeSelectedHandler getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates the layout, optionally into root; attachToRoot decides whether the new view is added
   * to root or root is used only for layout parameters.
   */
  @NonNull
  public static BuildingNodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BuildingNodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BuildingNodeItemBinding>inflateInternal(inflater, R.layout.building_node_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is not attached anywhere and the caller
   * must add it.
   */
  @NonNull
  public static BuildingNodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BuildingNodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BuildingNodeItemBinding>inflateInternal(inflater, R.layout.building_node_item, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout; the cast in the deprecated overload fails if
   * the view belongs to another layout.
   */
  public static BuildingNodeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BuildingNodeItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BuildingNodeItemBinding)bind(component, view, R.layout.building_node_item);
  }
}
