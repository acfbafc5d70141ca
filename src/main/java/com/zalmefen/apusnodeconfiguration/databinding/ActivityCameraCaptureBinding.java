/*
 * Holds typed handles to the camera-capture layout's camera preview, capture button and
 * flash-state button, with static factories that inflate that layout or bind to a view already
 * inflated from it. It declares no view-model variable, so it carries only view references. The
 * concrete subclass maps the three views and has nothing to rebind.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.otaliastudios.cameraview.CameraView;

public abstract class ActivityCameraCaptureBinding extends ViewDataBinding {
  @NonNull
  public final CameraView camera;

  @NonNull
  public final ImageButton captureBtn;

  @NonNull
  public final ImageButton flashStateBtn;

  protected ActivityCameraCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CameraView camera, ImageButton captureBtn, ImageButton flashStateBtn) {
    // Passes the observed-field count through to the superclass; the subclass uses zero because
    // nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.camera = camera;
    this.captureBtn = captureBtn;
    this.flashStateBtn = flashStateBtn;
  }

  @NonNull
  public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent can supply layout params, and attachToRoot decides whether the new view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCameraCaptureBinding>inflateInternal(inflater, R.layout.activity_camera_capture, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the root gets no layout params until the caller adds it to a container.
    return ViewDataBinding.<ActivityCameraCaptureBinding>inflateInternal(inflater, R.layout.activity_camera_capture, null, false, component);
  }

  public static ActivityCameraCaptureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraCaptureBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_camera_capture.
    return (ActivityCameraCaptureBinding)bind(component, view, R.layout.activity_camera_capture);
  }
}
