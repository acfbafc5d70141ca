/*
 * Declares the typed handle for the machine-info screen layout. It exposes the fabSave button, the
 * scroll container and seven nested bindings for the included sections, plus the view model those
 * views are bound to. The static inflate and bind methods give callers an instance either by
 * inflating the layout or by wrapping views already inflated from it. The data-binding base class
 * does the actual view lookup. A subclass supplies setViewModel and the binding logic.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoViewModel;
import com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge;

/**
 * Abstract so that the concrete subclass can own the dirty-flag tracking and the executeBindings
 * logic, while callers depend only on these public fields.
 */
public abstract class FragmentMachineInfoBinding extends ViewDataBinding {
  @NonNull
  public final AccessibilityInfoChipsBinding accessibilityInfoChips;

  @NonNull
  public final DoneFabButtonXmlBridge fabSave;

  @NonNull
  public final TextItemBinding machineInfoNodeLocation;

  @NonNull
  public final NotesItemBinding machineInfoNotes;

  @NonNull
  public final MachineInfoPhotosBinding machineInfoPhotos;

  @NonNull
  public final PreInstallationActionsBinding machineInfoPreInstallActions;

  @NonNull
  public final TagsLayoutBinding machineTagsLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ScopingInfoBinding scopingInfo;

  @Bindable
  protected MachineInfoViewModel mViewModel;

  /**
   * Receives view references that were already resolved from the inflated tree; _localFieldCount
   * tells the base class how many observable slots to reserve for change tracking.
   */
  protected FragmentMachineInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AccessibilityInfoChipsBinding accessibilityInfoChips, DoneFabButtonXmlBridge fabSave,
      TextItemBinding machineInfoNodeLocation, NotesItemBinding machineInfoNotes,
      MachineInfoPhotosBinding machineInfoPhotos,
      PreInstallationActionsBinding machineInfoPreInstallActions,
      TagsLayoutBinding machineTagsLayout, NestedScrollView nestedScrollView,
      ScopingInfoBinding scopingInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessibilityInfoChips = accessibilityInfoChips;
    this.fabSave = fabSave;
    this.machineInfoNodeLocation = machineInfoNodeLocation;
    this.machineInfoNotes = machineInfoNotes;
    this.machineInfoPhotos = machineInfoPhotos;
    this.machineInfoPreInstallActions = machineInfoPreInstallActions;
    this.machineTagsLayout = machineTagsLayout;
    this.nestedScrollView = nestedScrollView;
    this.scopingInfo = scopingInfo;
  }

  /**
   * Implemented by the subclass, which must also register for the model's property changes and
   * schedule a rebind.
   */
  public abstract void setViewModel(@Nullable MachineInfoViewModel viewModel);

  @Nullable
  public MachineInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMachineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMachineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMachineInfoBinding>inflateInternal(inflater, R.layout.fragment_machine_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMachineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMachineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMachineInfoBinding>inflateInternal(inflater, R.layout.fragment_machine_info, null, false, component);
  }

  /**
   * The view should be the root of the machine-info layout; the base class picks the binding class
   * from the layout id passed on the next line.
   */
  public static FragmentMachineInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMachineInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMachineInfoBinding)bind(component, view, R.layout.fragment_machine_info);
  }
}
