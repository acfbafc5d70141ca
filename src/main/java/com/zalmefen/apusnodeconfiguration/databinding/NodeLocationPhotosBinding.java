/*
 * Declares the views and bindable inputs of the node-location photos layout: a counter-switch
 * control and a title, fed by a photo count and a click-callback interface. All static inflate and
 * bind overloads resolve to node_location_photos, using the default binding component unless one
 * is passed. A concrete subclass implements the two setters and turns them into view updates.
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

public abstract class NodeLocationPhotosBinding extends ViewDataBinding {
  @NonNull
  public final CounterSwitchXmlBridge nodeLocationPhotos;

  @NonNull
  public final TextView tvPhotosTitle;

  /**
   * Set only through the subclass's setter; null until then.
   */
  @Bindable
  protected IPhotosClickEvents mPhotosCallbacks;

  /**
   * Boxed so the count can be absent (null); getNodeLocationPhotosNum returns whatever was last
   * set, including null.
   */
  @Bindable
  protected Integer mNodeLocationPhotosNum;

  /**
   * Only the two views are stored here; the count and callbacks start as null.
   */
  protected NodeLocationPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CounterSwitchXmlBridge nodeLocationPhotos, TextView tvPhotosTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nodeLocationPhotos = nodeLocationPhotos;
    this.tvPhotosTitle = tvPhotosTitle;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind.
   */
  public abstract void setPhotosCallbacks(@Nullable IPhotosClickEvents photosCallbacks);

  @Nullable
  public IPhotosClickEvents getPhotosCallbacks() {
    return mPhotosCallbacks;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind that rewrites the
   * counter.
   */
  public abstract void setNodeLocationPhotosNum(@Nullable Integer nodeLocationPhotosNum);

  @Nullable
  public Integer getNodeLocationPhotosNum() {
    return mNodeLocationPhotosNum;
  }

  @NonNull
  public static NodeLocationPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NodeLocationPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.<NodeLocationPhotosBinding>inflateInternal(inflater, R.layout.node_location_photos, root, attachToRoot, component);
  }

  @NonNull
  public static NodeLocationPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NodeLocationPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the caller must add the returned root view.
    return ViewDataBinding.<NodeLocationPhotosBinding>inflateInternal(inflater, R.layout.node_location_photos, null, false, component);
  }

  @NonNull
  public static NodeLocationPhotosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NodeLocationPhotosBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from node_location_photos.
    return (NodeLocationPhotosBinding)bind(component, view, R.layout.node_location_photos);
  }
}
