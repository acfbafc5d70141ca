/*
 * Data-binding class for the activity_node_location_info layout. It holds final references to the
 * layout's views and included sub-bindings, plus two bindable variables: a ProgressViewItem and a
 * NodeLocationInfoViewModel. Callers obtain instances only through the static inflate and bind
 * factories, which hand the layout id to ViewDataBinding. When no binding component is given, they
 * use the default one from DataBindingUtil.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem;
import com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel;
import com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge;

public abstract class ActivityNodeLocationInfoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final DoneFabButtonXmlBridge fabSave;

  @NonNull
  public final NodeLocationInfoChipsBinding locationInfoChips;

  @NonNull
  public final NotesItemBinding locationInfoNotes;

  @NonNull
  public final TextItemBinding locationInfoRouterAssignment;

  @NonNull
  public final HeaderLayoutBinding machineInfoHeader;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final NodeLocationPhotosBinding nodeLocationInfoPhotos;

  @NonNull
  public final PreInstallationActionsBinding nodeLocationInfoPreInstallActions;

  @NonNull
  public final TagsLayoutBinding nodeTagsLayout;

  @NonNull
  public final NodeLocationOperationalSettingsBinding operationalSettingsChips;

  /**
   * Starts null by Java default, so getProgressViewItem returns null until a subclass stores a
   * value. The same holds for mViewModel.
   */
  @Bindable
  protected ProgressViewItem mProgressViewItem;

  @Bindable
  protected NodeLocationInfoViewModel mViewModel;

  /**
   * The first three arguments go straight to ViewDataBinding. Every reference after them is stored
   * once in a final field, so those views cannot be swapped later.
   */
  protected ActivityNodeLocationInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, DoneFabButtonXmlBridge fabSave,
      NodeLocationInfoChipsBinding locationInfoChips, NotesItemBinding locationInfoNotes,
      TextItemBinding locationInfoRouterAssignment, HeaderLayoutBinding machineInfoHeader,
      NestedScrollView nestedScrollView, NodeLocationPhotosBinding nodeLocationInfoPhotos,
      PreInstallationActionsBinding nodeLocationInfoPreInstallActions, TagsLayoutBinding nodeTagsLayout,
      NodeLocationOperationalSettingsBinding operationalSettingsChips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.fabSave = fabSave;
    this.locationInfoChips = locationInfoChips;
    this.locationInfoNotes = locationInfoNotes;
    this.locationInfoRouterAssignment = locationInfoRouterAssignment;
    this.machineInfoHeader = machineInfoHeader;
    this.nestedScrollView = nestedScrollView;
    this.nodeLocationInfoPhotos = nodeLocationInfoPhotos;
    this.nodeLocationInfoPreInstallActions = nodeLocationInfoPreInstallActions;
    this.nodeTagsLayout = nodeTagsLayout;
    this.operationalSettingsChips = operationalSettingsChips;
  }

  /**
   * Abstract, so storing the variable is left to a subclass. The getters below only read the
   * protected fields.
   */
  public abstract void setProgressViewItem(@Nullable ProgressViewItem progressViewItem);

  public abstract void setViewModel(@Nullable NodeLocationInfoViewModel viewModel);

  @Nullable
  public ProgressViewItem getProgressViewItem() {
    return mProgressViewItem;
  }

  @Nullable
  public NodeLocationInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityNodeLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component. If attachToRoot is
    // false, the inflated views are not added to root, and root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNodeLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this binding type directly, so no
    // cast is needed here, unlike in bind.
    return ViewDataBinding.<ActivityNodeLocationInfoBinding>inflateInternal(inflater, R.layout.activity_node_location_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNodeLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent view. Passes the default component to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNodeLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root with attachToRoot false means the views are inflated detached. The
    // caller must add getRoot() to a hierarchy or an activity.
    return ViewDataBinding.<ActivityNodeLocationInfoBinding>inflateInternal(inflater, R.layout.activity_node_location_info, null, false, component);
  }

  public static ActivityNodeLocationInfoBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one, again using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNodeLocationInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id travels with the view so the base class can bind it as this layout. The
    // returned ViewDataBinding is then cast down to this class.
    return (ActivityNodeLocationInfoBinding)bind(component, view, R.layout.activity_node_location_info);
  }
}
