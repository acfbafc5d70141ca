/*
 * Declares the typed binding for the machine_location_header layout: final fields for its image,
 * frame, container and two text views, the bindable title, subtitle and visibility values, and
 * static factories that inflate or bind the layout. Every inflate and bind overload leads to the
 * variant that takes a component object, which passes the layout id to ViewDataBinding; the
 * shorter overloads supply DataBindingUtil.getDefaultComponent(). The setters are abstract so the
 * concrete subclass can mark values dirty and schedule a rebind, while the getters only read back
 * the last stored values.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MachineLocationHeaderBinding extends ViewDataBinding {
  public final CircleImageView circleimageview01;

  public final FrameLayout frame01;

  public final LinearLayout locationHeader;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  @Bindable
  protected boolean mIsVisible;

  @Bindable
  protected String mSubTitle;

  @Bindable
  protected String mTitle;

  /**
   * _localFieldCount is the number of observable objects the subclass tracks; the view arguments
   * are stored unchanged in the final fields.
   */
  protected MachineLocationHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView circleimageview01, FrameLayout frame01, LinearLayout locationHeader,
      TextView tvSubtitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleimageview01 = circleimageview01;
    this.frame01 = frame01;
    this.locationHeader = locationHeader;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  public static MachineLocationHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MachineLocationHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // attachToRoot decides whether the inflated view is added to root; when it is false, root is
    // still used to build the view's layout params.
    return ViewDataBinding.<MachineLocationHeaderBinding>inflateInternal(inflater, R.layout.machine_location_header, root, attachToRoot, component);
  }

  public static MachineLocationHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MachineLocationHeaderBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<MachineLocationHeaderBinding>inflateInternal(inflater, R.layout.machine_location_header, null, false, component);
  }

  public static MachineLocationHeaderBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MachineLocationHeaderBinding bind(View view, Object component) {
    return (MachineLocationHeaderBinding)bind(component, view, R.layout.machine_location_header);
  }

  public abstract void setIsVisible(boolean isVisible);

  public boolean getIsVisible() {
    return mIsVisible;
  }

  public abstract void setSubTitle(String subTitle);

  public String getSubTitle() {
    return mSubTitle;
  }

  public abstract void setTitle(String title);

  public String getTitle() {
    return mTitle;
  }
}
