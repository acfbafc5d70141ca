/*
 * Gives typed access to the network_header_layout views: the date text, title and value pairs for
 * network type and SSID, a separator image, a guideline and a results image. It also declares six
 * bindable values: date, an ethernet flag, network type, SSID, a status image int and its
 * visibility. The subclass implements the abstract setters that store these values and refresh the
 * views. The getters return the last stored value. The static factories inflate the layout or
 * attach a binding to an existing view.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public abstract class NetworkHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView lineSeperator;

  @NonNull
  public final TextView networkTypeTitle;

  @NonNull
  public final TextView networkTypeValue;

  @NonNull
  public final ImageView resultsImage;

  @NonNull
  public final TextView ssidTitle;

  @NonNull
  public final TextView ssidValue;

  /**
   * This is a primitive long, so it reads 0 until setDate is called.
   */
  @Bindable
  protected long mDate;

  /**
   * It is false until setIsEthernet is called.
   */
  @Bindable
  protected boolean mIsEthernet;

  /**
   * Both strings are null until their setters run, and the setters accept null.
   */
  @Bindable
  protected String mNetworkType;

  @Bindable
  protected String mSsid;

  /**
   * This is a plain int, 0 until setStatusImage is called.
   */
  @Bindable
  protected int mStatusImage;

  @Bindable
  protected boolean mStatusImageVisible;

  /**
   * The view references are the ones the subclass found in the inflated tree. They are stored once
   * and never reassigned.
   */
  protected NetworkHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateText, Guideline guideline, ImageView lineSeperator, TextView networkTypeTitle,
      TextView networkTypeValue, ImageView resultsImage, TextView ssidTitle, TextView ssidValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.guideline = guideline;
    this.lineSeperator = lineSeperator;
    this.networkTypeTitle = networkTypeTitle;
    this.networkTypeValue = networkTypeValue;
    this.resultsImage = resultsImage;
    this.ssidTitle = ssidTitle;
    this.ssidValue = ssidValue;
  }

  /**
   * The primitive setters cannot receive null, so date, flags and image always hold a concrete
   * value.
   */
  public abstract void setDate(long date);

  public long getDate() {
    return mDate;
  }

  public abstract void setIsEthernet(boolean isEthernet);

  public boolean getIsEthernet() {
    return mIsEthernet;
  }

  public abstract void setNetworkType(@Nullable String networkType);

  public String getNetworkType() {
    return mNetworkType;
  }

  public abstract void setSsid(@Nullable String ssid);

  public String getSsid() {
    return mSsid;
  }

  public abstract void setStatusImage(int statusImage);

  public int getStatusImage() {
    return mStatusImage;
  }

  public abstract void setStatusImageVisible(boolean statusImageVisible);

  public boolean getStatusImageVisible() {
    return mStatusImageVisible;
  }

  @NonNull
  public static NetworkHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so custom adapters come from that shared component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NetworkHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.<NetworkHeaderLayoutBinding>inflateInternal(inflater, R.layout.network_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NetworkHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NetworkHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is not attached, so the caller must add getRoot() to a container.
    return ViewDataBinding.<NetworkHeaderLayoutBinding>inflateInternal(inflater, R.layout.network_header_layout, null, false, component);
  }

  public static NetworkHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NetworkHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from network_header_layout.
    return (NetworkHeaderLayoutBinding)bind(component, view, R.layout.network_header_layout);
  }
}
