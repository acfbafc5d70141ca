/*
 * Gives typed access to the views of the switch_item layout, a title TextView and a SwitchCompat,
 * and declares three bindable inputs for it: the label text, the switch state and a start/end
 * padding. Values go in through abstract setters implemented by a subclass and come back through
 * getters that read the protected fields. The static inflate and bind factories tie instances to
 * the switch_item layout, and the short overloads supply the default binding component.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public abstract class SwitchItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView qualityCheckSwitchTitle;

  @NonNull
  public final SwitchCompat qualityFlagSwitch;

  @Bindable
  protected String mSwitchLabelText;

  /**
   * The switch state and padding are boxed Boolean and Float, so either may be null, and code
   * reading them back must handle null before unboxing.
   */
  @Bindable
  protected Boolean mSwitchValue;

  @Bindable
  protected Float mPaddingStartEnd;

  /**
   * Both views are final and set once here, from the views the subclass finds in the inflated
   * layout.
   */
  protected SwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView qualityCheckSwitchTitle, SwitchCompat qualityFlagSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qualityCheckSwitchTitle = qualityCheckSwitchTitle;
    this.qualityFlagSwitch = qualityFlagSwitch;
  }

  public abstract void setSwitchLabelText(@Nullable String switchLabelText);

  @Nullable
  public String getSwitchLabelText() {
    return mSwitchLabelText;
  }

  public abstract void setSwitchValue(@Nullable Boolean switchValue);

  @Nullable
  public Boolean getSwitchValue() {
    return mSwitchValue;
  }

  public abstract void setPaddingStartEnd(@Nullable Float paddingStartEnd);

  @Nullable
  public Float getPaddingStartEnd() {
    return mPaddingStartEnd;
  }

  @NonNull
  public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed; root and attachToRoot follow LayoutInflater.inflate.
    return ViewDataBinding.<SwitchItemBinding>inflateInternal(inflater, R.layout.switch_item, root, attachToRoot, component);
  }

  @NonNull
  public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SwitchItemBinding>inflateInternal(inflater, R.layout.switch_item, null, false, component);
  }

  public static SwitchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwitchItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from switch_item.
    return (SwitchItemBinding)bind(component, view, R.layout.switch_item);
  }
}
