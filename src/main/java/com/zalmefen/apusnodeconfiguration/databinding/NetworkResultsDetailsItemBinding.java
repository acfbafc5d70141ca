/*
 * Declares the typed binding for the network_results_details_item layout. It exposes that layout's
 * six views as final public fields and holds five bindable values in protected fields, which a
 * subclass assigns through the abstract setters. The getters return those stored values. The
 * static inflate and bind overloads create or attach a binding for this layout by its layout id.
 * The overloads that take no component use DataBindingUtil's default component.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public abstract class NetworkResultsDetailsItemBinding extends ViewDataBinding {
  @NonNull
  public final Button backTextButton;

  @NonNull
  public final TextView itemDetails;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemValue;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ImageView status;

  @Bindable
  protected boolean mButtonMode;

  @Bindable
  protected String mNetworkItemDetails;

  @Bindable
  protected String mNetworkItemName;

  @Bindable
  protected String mNetworkItemValue;

  /**
   * A boxed Boolean, unlike mButtonMode, so it can also hold null.
   */
  @Bindable
  protected Boolean mSuccess;

  /**
   * The subclass passes in the views it has already located. These fields never change after
   * construction.
   */
  protected NetworkResultsDetailsItemBinding(Object _bindingComponent, View _root,
                                             int _localFieldCount, Button backTextButton, TextView itemDetails, TextView itemName,
                                             TextView itemValue, ConstraintLayout mainContainer, ImageView status) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backTextButton = backTextButton;
    this.itemDetails = itemDetails;
    this.itemName = itemName;
    this.itemValue = itemValue;
    this.mainContainer = mainContainer;
    this.status = status;
  }

  /**
   * Each setter is implemented by a subclass, which stores the value and schedules a rebind.
   */
  public abstract void setButtonMode(boolean buttonMode);

  public abstract void setNetworkItemDetails(String networkItemDetails);

  public abstract void setNetworkItemName(String networkItemName);

  public abstract void setNetworkItemValue(String networkItemValue);

  public abstract void setSuccess(Boolean success);

  public boolean getButtonMode() {
    return mButtonMode;
  }

  public String getNetworkItemDetails() {
    return mNetworkItemDetails;
  }

  public String getNetworkItemName() {
    return mNetworkItemName;
  }

  public String getNetworkItemValue() {
    return mNetworkItemValue;
  }

  public Boolean getSuccess() {
    return mSuccess;
  }

  /**
   * Inflates network_results_details_item under root, attaching it only when attachToRoot is true,
   * and uses the default component.
   */
  @NonNull
  public static NetworkResultsDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NetworkResultsDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NetworkResultsDetailsItemBinding>inflateInternal(inflater, R.layout.network_results_details_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static NetworkResultsDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NetworkResultsDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NetworkResultsDetailsItemBinding>inflateInternal(inflater, R.layout.network_results_details_item, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The layout id tells the binder which binding to create
   * for it.
   */
  public static NetworkResultsDetailsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NetworkResultsDetailsItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (NetworkResultsDetailsItemBinding)bind(component, view, R.layout.network_results_details_item);
  }
}
