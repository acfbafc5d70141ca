/*
 * Declares the bindable surface of the machine photos block. It holds two counter switches, one
 * for machine photos and one for nameplate photos, a title view, two photo counts and a
 * click-events handler. A concrete subclass implements the three setters and maps the values onto
 * these views, and the getters return the last values set. The static inflate and bind methods all
 * resolve to the machine_info_photos layout, and the short forms supply the default binding
 * component.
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
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IPhotosClickEvents;
import com.zalmefen.designsystem.xmlBridge.CounterSwitchXmlBridge;

public abstract class MachineInfoPhotosBinding extends ViewDataBinding {
  @NonNull
  public final CounterSwitchXmlBridge machinePhotos;

  @NonNull
  public final CounterSwitchXmlBridge nameplatePhotos;

  @NonNull
  public final TextView tvPhotosTitle;

  /**
   * The counts are boxed Integers, so null is a valid value for either one.
   */
  @Bindable
  protected Integer mMachineInfoPhotos;

  @Bindable
  protected Integer mNameplatesPhotos;

  /**
   * Receives the photo click events; the setter also accepts null.
   */
  @Bindable
  protected IPhotosClickEvents mPhotosCallbacks;

  protected MachineInfoPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CounterSwitchXmlBridge machinePhotos, CounterSwitchXmlBridge nameplatePhotos,
      TextView tvPhotosTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.machinePhotos = machinePhotos;
    this.nameplatePhotos = nameplatePhotos;
    this.tvPhotosTitle = tvPhotosTitle;
  }

  public abstract void setMachineInfoPhotos(@Nullable Integer machineInfoPhotos);

  @Nullable
  public Integer getMachineInfoPhotos() {
    return mMachineInfoPhotos;
  }

  public abstract void setNameplatesPhotos(@Nullable Integer nameplatesPhotos);

  @Nullable
  public Integer getNameplatesPhotos() {
    return mNameplatesPhotos;
  }

  public abstract void setPhotosCallbacks(@Nullable IPhotosClickEvents photosCallbacks);

  @Nullable
  public IPhotosClickEvents getPhotosCallbacks() {
    return mPhotosCallbacks;
  }

  @NonNull
  public static MachineInfoPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot decides whether the inflated view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MachineInfoPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MachineInfoPhotosBinding>inflateInternal(inflater, R.layout.machine_info_photos, root, attachToRoot, component);
  }

  @NonNull
  public static MachineInfoPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MachineInfoPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view comes back unattached.
    return ViewDataBinding.<MachineInfoPhotosBinding>inflateInternal(inflater, R.layout.machine_info_photos, null, false, component);
  }

  @NonNull
  public static MachineInfoPhotosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MachineInfoPhotosBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated machine_info_photos layout for the cast to hold.
    return (MachineInfoPhotosBinding)bind(component, view, R.layout.machine_info_photos);
  }
}
