/*
 * Declares the typed views and the view-model slot of the activity_ep_orientation layout, and the
 * static factories that inflate that layout or bind an existing view to it. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_ep_orientation. The overloads
 * without a component argument pass DataBindingUtil's default component. A concrete subclass such
 * as ActivityEpOrientationBindingImpl implements setViewModel and the binding logic. This class
 * only stores what that subclass passes to its constructor.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.BaseEndpointMappingViewModel;

public abstract class ActivityEpOrientationBinding extends ViewDataBinding {
  /**
   * Twelve layout views, each assigned once in the constructor and public so the activity can
   * reach them directly; the design-system types are the xmlBridge wrappers the layout declares.
   */
  @NonNull
  public final GridView imageGridView;

  @NonNull
  public final com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge mountingMethodSwitch;

  @NonNull
  public final TextView planningNotes;

  @NonNull
  public final com.zalmefen.designsystem.xmlBridge.ActionCardTextXmlBridge reasonEP;

  @NonNull
  public final com.zalmefen.designsystem.xmlBridge.ActionCardTextXmlBridge reasonMountingMethod;

  @NonNull
  public final com.zalmefen.designsystem.xmlBridge.ActionCardTextXmlBridge reasonStudType;

  @NonNull
  public final com.zalmefen.designsystem.xmlBridge.DropDownXmlBridge spinnerOrientation;

  @NonNull
  public final com.zalmefen.designsystem.xmlBridge.DropDownXmlBridge spinnerPlane;

  @NonNull
  public final com.zalmefen.designsystem.xmlBridge.ImageRadioGroupXmlBridge studTypeGroup;

  @NonNull
  public final com.zalmefen.designsystem.xmlBridge.TaskListXmlBridge taskList;

  @NonNull
  public final com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge tetherSwitch;

  @NonNull
  public final com.zalmefen.designsystem.xmlBridge.OutlinedTextFieldXmlBridge txtEpNotes;

  @Bindable
  protected BaseEndpointMappingViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass watches; the
   * views arrive in this parameter order, whatever order the subclass found them in.
   */
  protected ActivityEpOrientationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridView imageGridView,
      com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge mountingMethodSwitch,
      TextView planningNotes,
      com.zalmefen.designsystem.xmlBridge.ActionCardTextXmlBridge reasonEP,
      com.zalmefen.designsystem.xmlBridge.ActionCardTextXmlBridge reasonMountingMethod,
      com.zalmefen.designsystem.xmlBridge.ActionCardTextXmlBridge reasonStudType,
      com.zalmefen.designsystem.xmlBridge.DropDownXmlBridge spinnerOrientation,
      com.zalmefen.designsystem.xmlBridge.DropDownXmlBridge spinnerPlane,
      com.zalmefen.designsystem.xmlBridge.ImageRadioGroupXmlBridge studTypeGroup,
      com.zalmefen.designsystem.xmlBridge.TaskListXmlBridge taskList,
      com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge tetherSwitch,
      com.zalmefen.designsystem.xmlBridge.OutlinedTextFieldXmlBridge txtEpNotes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageGridView = imageGridView;
    this.mountingMethodSwitch = mountingMethodSwitch;
    this.planningNotes = planningNotes;
    this.reasonEP = reasonEP;
    this.reasonMountingMethod = reasonMountingMethod;
    this.reasonStudType = reasonStudType;
    this.spinnerOrientation = spinnerOrientation;
    this.spinnerPlane = spinnerPlane;
    this.studTypeGroup = studTypeGroup;
    this.taskList = taskList;
    this.tetherSwitch = tetherSwitch;
    this.txtEpNotes = txtEpNotes;
  }

  /**
   * Implemented by the concrete binding, which also registers the model for change callbacks and
   * schedules a rebind.
   */
  public abstract void setViewModel(@Nullable BaseEndpointMappingViewModel viewModel);

  @Nullable
  public BaseEndpointMappingViewModel getViewModel() {
    // Returns the stored reference and triggers no rebind.
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless the app has set one.
   */
  @NonNull
  public static ActivityEpOrientationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEpOrientationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with LayoutInflater rules: root supplies layout
    // parameters and receives the view only when attachToRoot is true.
    return ViewDataBinding.<ActivityEpOrientationBinding>inflateInternal(inflater, R.layout.activity_ep_orientation, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ActivityEpOrientationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEpOrientationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEpOrientationBinding>inflateInternal(inflater, R.layout.activity_ep_orientation, null, false, component);
  }

  /**
   * The view must be the root of an activity_ep_orientation layout, since the binding is looked up
   * by that layout id.
   */
  public static ActivityEpOrientationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEpOrientationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEpOrientationBinding)bind(component, view, R.layout.activity_ep_orientation);
  }
}
