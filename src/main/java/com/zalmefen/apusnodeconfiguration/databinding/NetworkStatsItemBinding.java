/*
 * Declares the network stats item binding: four views from network_stats_item held as final
 * fields, plus three bindable values whose setters a subclass must provide. The values are an item
 * name, an item value and a nullable success flag. The static inflate and bind methods create or
 * attach an instance through ViewDataBinding, using the layout resource and either the default
 * binding component or a given one. The getters only return what the setters last stored.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public abstract class NetworkStatsItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemValue;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final ImageView status;

  /**
   * Protected so that the implementing subclass's setters can write it before scheduling a rebind.
   */
  @Bindable
  protected String mNetworkItemName;

  @Bindable
  protected String mNetworkItemValue;

  /**
   * A Boolean object, so null is a valid third state alongside true and false.
   */
  @Bindable
  protected Boolean mSuccess;

  protected NetworkStatsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemName, TextView itemValue, ConstraintLayout linearLayout, ImageView status) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemName = itemName;
    this.itemValue = itemValue;
    this.linearLayout = linearLayout;
    this.status = status;
  }

  @NonNull
  public static NetworkStatsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component; with attachToRoot true, the inflated layout is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NetworkStatsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NetworkStatsItemBinding>inflateInternal(inflater, R.layout.network_stats_item, root, attachToRoot, component);
  }

  @NonNull
  public static NetworkStatsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NetworkStatsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so no layout parameters from a parent are
    // applied.
    return ViewDataBinding.<NetworkStatsItemBinding>inflateInternal(inflater, R.layout.network_stats_item, null, false, component);
  }

  public static NetworkStatsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NetworkStatsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from network_stats_item and casts the result to this type.
    return (NetworkStatsItemBinding)bind(component, view, R.layout.network_stats_item);
  }

  public abstract void setNetworkItemName(@Nullable String networkItemName);

  @Nullable
  public String getNetworkItemName() {
    return mNetworkItemName;
  }

  public abstract void setNetworkItemValue(@Nullable String networkItemValue);

  @Nullable
  public String getNetworkItemValue() {
    return mNetworkItemValue;
  }

  /**
   * The getter below returns whatever the subclass stored in mSuccess, including null.
   */
  public abstract void setSuccess(@Nullable Boolean success);

  @Nullable
  public Boolean getSuccess() {
    return mSuccess;
  }
}
