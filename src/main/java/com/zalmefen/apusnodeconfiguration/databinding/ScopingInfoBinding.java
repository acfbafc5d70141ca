/*
 * Holds the typed views and variables for the scoping_info layout: environmental and operational
 * CounterSwitchXmlBridge rows, a title TextView, and five bindable variables. Four variables are
 * nullable Integers, a current count and a total counter for each row. The fifth is an
 * IScopingEvents callback. The short inflate and bind overloads supply
 * DataBindingUtil.getDefaultComponent(), and the long ones pass R.layout.scoping_info to
 * inflateInternal or bind. Getters read the protected fields, and every setter is abstract, so a
 * subclass owns storing values and scheduling rebinds.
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
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IScopingEvents;
import com.zalmefen.designsystem.xmlBridge.CounterSwitchXmlBridge;

public abstract class ScopingInfoBinding extends ViewDataBinding {
  @NonNull
  public final CounterSwitchXmlBridge environmentalData;

  @NonNull
  public final CounterSwitchXmlBridge operationalData;

  @NonNull
  public final TextView tvScopingTitle;

  /**
   * Null is accepted here, and nothing in this class replaces it with a default.
   */
  @Bindable
  protected Integer mEnvironmentalDataNum;

  @Bindable
  protected Integer mOperationalDataNum;

  @Bindable
  protected IScopingEvents mScopingCallbacks;

  /**
   * Stored apart from mEnvironmentalDataNum; nothing in this class relates the count to its total.
   */
  @Bindable
  protected Integer mTotalEnvironmentalDataCounter;

  @Bindable
  protected Integer mTotalOperationalDataCounter;

  /**
   * Views arrive already found by the subclass; this constructor only stores them.
   */
  protected ScopingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CounterSwitchXmlBridge environmentalData, CounterSwitchXmlBridge operationalData,
      TextView tvScopingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.environmentalData = environmentalData;
    this.operationalData = operationalData;
    this.tvScopingTitle = tvScopingTitle;
  }

  @NonNull
  public static ScopingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScopingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true with a non-null root adds the inflated view to root; otherwise root only
    // supplies layout params.
    return ViewDataBinding.<ScopingInfoBinding>inflateInternal(inflater, R.layout.scoping_info, root, attachToRoot, component);
  }

  @NonNull
  public static ScopingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScopingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and returns the binding for an unattached view.
    return ViewDataBinding.<ScopingInfoBinding>inflateInternal(inflater, R.layout.scoping_info, null, false, component);
  }

  @NonNull
  public static ScopingInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScopingInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is given the scoping_info layout id, and its result is cast to this type.
    return (ScopingInfoBinding)bind(component, view, R.layout.scoping_info);
  }

  @Nullable
  public Integer getEnvironmentalDataNum() {
    return mEnvironmentalDataNum;
  }

  @Nullable
  public Integer getOperationalDataNum() {
    return mOperationalDataNum;
  }

  @Nullable
  public IScopingEvents getScopingCallbacks() {
    return mScopingCallbacks;
  }

  @Nullable
  public Integer getTotalEnvironmentalDataCounter() {
    return mTotalEnvironmentalDataCounter;
  }

  @Nullable
  public Integer getTotalOperationalDataCounter() {
    return mTotalOperationalDataCounter;
  }

  /**
   * Each abstract setter accepts null and passes it to the subclass as is.
   */
  public abstract void setEnvironmentalDataNum(@Nullable Integer environmentalDataNum);

  public abstract void setOperationalDataNum(@Nullable Integer operationalDataNum);

  public abstract void setScopingCallbacks(@Nullable IScopingEvents scopingCallbacks);

  /**
   * The total counters have their own setters, separate from the per-row counts, so each can
   * change without the other.
   */
  public abstract void setTotalEnvironmentalDataCounter(@Nullable Integer totalEnvironmentalDataCounter);

  public abstract void setTotalOperationalDataCounter(@Nullable Integer totalOperationalDataCounter);
}
