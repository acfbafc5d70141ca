/*
 * Declares the binding type for a connectivity and no-data status layout: nine public view
 * references plus four bindable values, namely a retry handler, a connection state, a no-data
 * visibility flag and a no-data label. The setters are abstract, so the concrete binding decides
 * how each value maps onto the layouts and text. The getters return the protected fields as last
 * set. Static inflate and bind factories tie the type to the connectivity_and_data_views layout,
 * with deprecated overloads taking an explicit component.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.ConnectionState;
import com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler;

/**
 * Callers show or hide the status panels by setting the bindable values, not by touching the
 * layouts directly.
 */
public abstract class ConnectivityAndDataViewsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout connectivityView;

  @NonNull
  public final LinearLayout layoutBackOnline;

  @NonNull
  public final LinearLayout layoutErrorInternet;

  @NonNull
  public final LinearLayout layoutNoInternetNoData;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final TextView textviewAndWereBack;

  @NonNull
  public final TextView textviewNoData;

  @NonNull
  public final TextView textviewNoInternetConnection;

  @NonNull
  public final TextView textviewPhoneNotConnected;

  /**
   * Stored so that a click on the retry control can reach it when the click happens.
   */
  @Bindable
  protected IConnectivityRetryHandler mRetryHandler;

  /**
   * Nullable; the concrete binding hides its state panels when this is null.
   */
  @Bindable
  protected ConnectionState mConnectionState;

  /**
   * A primitive, so it starts false until set.
   */
  @Bindable
  protected boolean mNoDataMessageVisible;

  @Bindable
  protected String mNoDataLabel;

  /**
   * Nine view arguments in a fixed order; the concrete binding must pass its array slots in
   * exactly this order.
   */
  protected ConnectivityAndDataViewsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout connectivityView, LinearLayout layoutBackOnline,
      LinearLayout layoutErrorInternet, LinearLayout layoutNoInternetNoData,
      LinearLayout noDataLayout, TextView textviewAndWereBack, TextView textviewNoData,
      TextView textviewNoInternetConnection, TextView textviewPhoneNotConnected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectivityView = connectivityView;
    this.layoutBackOnline = layoutBackOnline;
    this.layoutErrorInternet = layoutErrorInternet;
    this.layoutNoInternetNoData = layoutNoInternetNoData;
    this.noDataLayout = noDataLayout;
    this.textviewAndWereBack = textviewAndWereBack;
    this.textviewNoData = textviewNoData;
    this.textviewNoInternetConnection = textviewNoInternetConnection;
    this.textviewPhoneNotConnected = textviewPhoneNotConnected;
  }

  public abstract void setRetryHandler(@Nullable IConnectivityRetryHandler retryHandler);

  @Nullable
  public IConnectivityRetryHandler getRetryHandler() {
    return mRetryHandler;
  }

  public abstract void setConnectionState(@Nullable ConnectionState connectionState);

  @Nullable
  public ConnectionState getConnectionState() {
    return mConnectionState;
  }

  public abstract void setNoDataMessageVisible(boolean noDataMessageVisible);

  public boolean getNoDataMessageVisible() {
    return mNoDataMessageVisible;
  }

  public abstract void setNoDataLabel(@Nullable String noDataLabel);

  @Nullable
  public String getNoDataLabel() {
    return mNoDataLabel;
  }

  /**
   * Inflates the layout, optionally into root; attachToRoot chooses between adding the view to
   * root and using root only for layout parameters.
   */
  @NonNull
  public static ConnectivityAndDataViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConnectivityAndDataViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ConnectivityAndDataViewsBinding>inflateInternal(inflater, R.layout.connectivity_and_data_views, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view.
   */
  @NonNull
  public static ConnectivityAndDataViewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConnectivityAndDataViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ConnectivityAndDataViewsBinding>inflateInternal(inflater, R.layout.connectivity_and_data_views, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout; the cast in the deprecated overload fails for
   * any other layout.
   */
  public static ConnectivityAndDataViewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConnectivityAndDataViewsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ConnectivityAndDataViewsBinding)bind(component, view, R.layout.connectivity_and_data_views);
  }
}
