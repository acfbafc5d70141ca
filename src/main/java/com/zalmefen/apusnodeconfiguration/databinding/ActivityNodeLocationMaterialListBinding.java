/*
 * Declares the typed binding for the activity_node_location_material_list layout. It exposes the
 * save button bridge and two included layout bindings as final fields, and keeps the current
 * material list view model for the implementing subclass to bind. Every static inflate and bind
 * overload ends in a data binding framework call for that one layout; they differ only in parent,
 * attachment and component.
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

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.materiallistflow.NodeLocationMaterialListViewModel;
import com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge;

public abstract class ActivityNodeLocationMaterialListBinding extends ViewDataBinding {
  @NonNull
  public final DoneFabButtonXmlBridge fabSave;

  @NonNull
  public final NotesItemBinding materialListNotes;

  @NonNull
  public final NodeLocationPartsListBinding nodeLocationPartsList;

  /**
   * Assigned only by the subclass's setViewModel; getViewModel returns it unchanged, so it stays
   * null until a view model is set.
   */
  @Bindable
  protected NodeLocationMaterialListViewModel mViewModel;

  /**
   * The subclass casts the three views out of its mapped bindings array before passing them here;
   * _localFieldCount sizes the base class's table of observed fields.
   */
  protected ActivityNodeLocationMaterialListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DoneFabButtonXmlBridge fabSave, NotesItemBinding materialListNotes,
      NodeLocationPartsListBinding nodeLocationPartsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSave = fabSave;
    this.materialListNotes = materialListNotes;
    this.nodeLocationPartsList = nodeLocationPartsList;
  }

  public abstract void setViewModel(@Nullable NodeLocationMaterialListViewModel viewModel);

  @Nullable
  public NodeLocationMaterialListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityNodeLocationMaterialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNodeLocationMaterialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityNodeLocationMaterialListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_node_location_material_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNodeLocationMaterialListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNodeLocationMaterialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityNodeLocationMaterialListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_node_location_material_list, null, false, component);
  }

  public static ActivityNodeLocationMaterialListBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating one; the cast only holds for a
    // view from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNodeLocationMaterialListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityNodeLocationMaterialListBinding)bind(component, view, R.layout.activity_node_location_material_list);
  }
}
