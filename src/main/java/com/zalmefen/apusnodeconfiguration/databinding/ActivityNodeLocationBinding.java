/*
 * Declares the binding for the node location layout. It holds public final references to the
 * layout's views and to four included bindings (three autocomplete items and one selection item),
 * plus the bound NodeLocationViewModel. The static inflate and bind methods create or attach the
 * binding through ViewDataBinding using R.layout.activity_node_location. setViewModel is left
 * abstract for a subclass to implement.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationViewModel;
import com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge;
import com.google.android.material.textfield.TextInputEditText;

public abstract class ActivityNodeLocationBinding extends ViewDataBinding {

  @NonNull
  public final View LocationBackground;

  @NonNull
  public final AutocompleteItemBinding autocompleteLocation1;

  @NonNull
  public final AutocompleteItemBinding autocompleteLocation2;

  @NonNull
  public final AutocompleteItemBinding autocompleteLocation3;

  @NonNull
  public final View detailsBackground;

  @NonNull
  public final DoneFabButtonXmlBridge fabSave;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextInputEditText locationName;

  @NonNull
  public final TextView locationName1Label;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final SelectionItemBinding selectBuildingItem;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvLocationTheNode;

  @Bindable
  protected NodeLocationViewModel mViewModel;

  /**
   * Stores each view and included binding exactly as the caller located them. _localFieldCount
   * tells ViewDataBinding how many observable fields the subclass tracks.
   */
  protected ActivityNodeLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View LocationBackground, AutocompleteItemBinding autocompleteLocation1,
      AutocompleteItemBinding autocompleteLocation2, AutocompleteItemBinding autocompleteLocation3,
      View detailsBackground, DoneFabButtonXmlBridge fabSave, Guideline guidelineEnd,
      Guideline guidelineStart, TextInputEditText locationName, TextView locationName1Label,
      NestedScrollView nestedScrollView, SelectionItemBinding selectBuildingItem, TextView tvDetails,
      TextView tvLocationTheNode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LocationBackground = LocationBackground;
    this.autocompleteLocation1 = autocompleteLocation1;
    this.autocompleteLocation2 = autocompleteLocation2;
    this.autocompleteLocation3 = autocompleteLocation3;
    this.detailsBackground = detailsBackground;
    this.fabSave = fabSave;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.locationName = locationName;
    this.locationName1Label = locationName1Label;
    this.nestedScrollView = nestedScrollView;
    this.selectBuildingItem = selectBuildingItem;
    this.tvDetails = tvDetails;
    this.tvLocationTheNode = tvLocationTheNode;
  }

  /**
   * Uses the default DataBindingComponent. attachToRoot decides whether the inflated layout is
   * added to root or only measured against it.
   */
  @NonNull
  public static ActivityNodeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNodeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_node_location with the given component and returns the binding
    // typed as this class.
    return ViewDataBinding.<ActivityNodeLocationBinding>inflateInternal(inflater, R.layout.activity_node_location, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the layout root's parent-dependent layout
   * params are not applied.
   */
  @NonNull
  public static ActivityNodeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNodeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNodeLocationBinding>inflateInternal(inflater, R.layout.activity_node_location, null, false, component);
  }

  @NonNull
  public static ActivityNodeLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNodeLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from activity_node_location and casts the result to this
    // type.
    return (ActivityNodeLocationBinding)bind(component, view, R.layout.activity_node_location);
  }

  @Nullable
  public NodeLocationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations assign mViewModel and refresh the bound views; passing null unbinds the view
   * model.
   */
  public abstract void setViewModel(@Nullable NodeLocationViewModel viewModel);
}
