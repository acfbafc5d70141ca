/*
 * Declares the typed view handles and bindable values for the numeric_item layout: an EditText
 * holding a number, a title TextView, a content description, a title string resource id, the
 * number itself, and a form-change listener. Subclasses implement the abstract setters, while the
 * getters here only return the stored fields. The static inflate and bind methods build an
 * instance from R.layout.numeric_item and use the default DataBindingComponent when none is
 * supplied.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IFormEvents;

public abstract class NumericItemBinding extends ViewDataBinding {
  @NonNull
  public final EditText editTextNum;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected String mContentDesc;

  /**
   * Holds a string resource id, not text; NumericItemBindingImpl resolves it with
   * Context.getString before showing it in tvTitle.
   */
  @Bindable
  protected int mTitleResId;

  /**
   * A primitive int, so it has no null state and starts at 0.
   */
  @Bindable
  protected int mNumber;

  @Bindable
  protected IFormEvents mFormChangeEvent;

  /**
   * The views arrive already located by the subclass; _localFieldCount tells the base class how
   * many observable fields it tracks.
   */
  protected NumericItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editTextNum, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextNum = editTextNum;
    this.tvTitle = tvTitle;
  }

  public abstract void setContentDesc(@Nullable String contentDesc);

  @Nullable
  public String getContentDesc() {
    return mContentDesc;
  }

  public abstract void setTitleResId(int titleResId);

  public int getTitleResId() {
    return mTitleResId;
  }

  public abstract void setNumber(int number);

  public int getNumber() {
    return mNumber;
  }

  public abstract void setFormChangeEvent(@Nullable IFormEvents formChangeEvent);

  @Nullable
  public IFormEvents getFormChangeEvent() {
    return mFormChangeEvent;
  }

  @NonNull
  public static NumericItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default; only the explicit-component
    // overloads are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NumericItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NumericItemBinding>inflateInternal(inflater, R.layout.numeric_item, root, attachToRoot, component);
  }

  @NonNull
  public static NumericItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NumericItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root has no parent, so the caller
    // must attach it.
    return ViewDataBinding.<NumericItemBinding>inflateInternal(inflater, R.layout.numeric_item, null, false, component);
  }

  public static NumericItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NumericItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an already inflated numeric_item layout; the result is cast
    // to this type.
    return (NumericItemBinding)bind(component, view, R.layout.numeric_item);
  }
}
