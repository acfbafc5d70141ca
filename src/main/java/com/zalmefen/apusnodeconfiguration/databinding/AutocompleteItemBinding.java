/*
 * Holds the label TextView, the TextInputLayout and the AutoCompleteTextView of the
 * autocomplete_item layout, plus nine bindable inputs. The inputs are a callback, an index, a list
 * of option strings, a content description, enabled and visibility flags, mLabelAstrixColor, the
 * label text and the field text. A concrete subclass implements every setter and decides how each
 * value reaches the views. This class only stores the fields and returns them from the getters.
 * The static inflate and bind variants end in inflateInternal or bind with
 * R.layout.autocomplete_item, using DataBindingUtil's default component when none is passed.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.IAutoCompleteCallback;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public abstract class AutocompleteItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView autocompleteLabel;

  @NonNull
  public final TextInputLayout autocompleteLayout;

  @NonNull
  public final AutoCompleteTextView autocompleteTextView;

  @Bindable
  protected IAutoCompleteCallback mAutoCompleteCallback;

  @Bindable
  protected int mAutoCompleteIndex;

  @Bindable
  protected List<String> mAutoCompleteValues;

  @Bindable
  protected String mContentDesc;

  @Bindable
  protected boolean mEnabled;

  @Bindable
  protected boolean mIsVisible;

  @Bindable
  protected int mLabelAstrixColor;

  @Bindable
  protected String mLabelText;

  @Bindable
  protected String mText;

  protected AutocompleteItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView autocompleteLabel, TextInputLayout autocompleteLayout,
      AutoCompleteTextView autocompleteTextView) {
    // The three views are passed in the order label, layout, text view and are stored as final
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.autocompleteLabel = autocompleteLabel;
    this.autocompleteLayout = autocompleteLayout;
    this.autocompleteTextView = autocompleteTextView;
  }

  public abstract void setAutoCompleteCallback(@Nullable IAutoCompleteCallback autoCompleteCallback);

  @Nullable
  public IAutoCompleteCallback getAutoCompleteCallback() {
    return mAutoCompleteCallback;
  }

  /**
   * The int and boolean setters take primitives, so callers cannot pass null to them.
   */
  public abstract void setAutoCompleteIndex(int autoCompleteIndex);

  public int getAutoCompleteIndex() {
    return mAutoCompleteIndex;
  }

  public abstract void setAutoCompleteValues(@Nullable List<String> autoCompleteValues);

  @Nullable
  public List<String> getAutoCompleteValues() {
    return mAutoCompleteValues;
  }

  public abstract void setContentDesc(@Nullable String contentDesc);

  @Nullable
  public String getContentDesc() {
    return mContentDesc;
  }

  public abstract void setEnabled(boolean enabled);

  public boolean getEnabled() {
    return mEnabled;
  }

  public abstract void setIsVisible(boolean isVisible);

  public boolean getIsVisible() {
    return mIsVisible;
  }

  public abstract void setLabelAstrixColor(int labelAstrixColor);

  public int getLabelAstrixColor() {
    return mLabelAstrixColor;
  }

  public abstract void setLabelText(@Nullable String labelText);

  @Nullable
  public String getLabelText() {
    return mLabelText;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static AutocompleteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument inflate with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AutocompleteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; a non-null root also supplies layout
    // params for the top-level element.
    return ViewDataBinding.<AutocompleteItemBinding>inflateInternal(inflater, R.layout.autocomplete_item, root, attachToRoot, component);
  }

  @NonNull
  public static AutocompleteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument inflate with the default component, so the view has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AutocompleteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the layout params declared on the root element are not applied.
    return ViewDataBinding.<AutocompleteItemBinding>inflateInternal(inflater, R.layout.autocomplete_item, null, false, component);
  }

  public static AutocompleteItemBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component for an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static AutocompleteItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an autocomplete_item layout.
    return (AutocompleteItemBinding)bind(component, view, R.layout.autocomplete_item);
  }
}
