/*
 * Defines the typed binding for the configurable_view_with_title_and_two_text_views layout. It
 * exposes the title text view and the container that holds the two header text views, and it
 * stores seventeen bindable values: texts, text sizes, margins and backgrounds. The getters return
 * the last stored value, and every setter is abstract, so the concrete subclass decides how a
 * change is recorded and applied to the views. Callers get an instance only through the static
 * inflate and bind methods. Each of those passes this layout's id to ViewDataBinding and uses the
 * default binding component unless the caller supplies one.
 */
package com.zalmefen.designSystemLibrary.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.designSystemLibrary.R;

public abstract class ConfigurableViewWithTitleAndTwoTextViewsBinding extends ViewDataBinding {
  /**
   * Non-null container view from the inflated layout, assigned once by the constructor from the
   * view the subclass located.
   */
  @NonNull
  public final LinearLayout textViewsContainingView;

  @NonNull
  public final TextView titleTextView;

  @Bindable
  protected String mTitleText;

  @Bindable
  protected Integer mHeader2TopMargin;

  /**
   * Unlike the other background values, which are boxed Integer colors, this one holds a Drawable.
   */
  @Bindable
  protected Drawable mHeadersBackgroundColor;

  @Bindable
  protected Integer mTitleBottomMargin;

  /**
   * Backgrounds and margins are nullable Integers and text sizes are nullable Floats, and each
   * stays null until its setter is called.
   */
  @Bindable
  protected Integer mWholeViewBackground;

  @Bindable
  protected Integer mHeader1BackgroundColor;

  @Bindable
  protected Float mHeader1TextSize;

  @Bindable
  protected String mHeader1Text;

  @Bindable
  protected String mHeader2Text;

  @Bindable
  protected Integer mHeader2BottomMargin;

  @Bindable
  protected Integer mHeader1LeftMargin;

  @Bindable
  protected Integer mHeader1TopMargin;

  @Bindable
  protected Float mTitleTextSize;

  @Bindable
  protected Integer mHeader2LeftMargin;

  @Bindable
  protected Float mHeader2TextSize;

  @Bindable
  protected Integer mTitleBackgroundColor;

  @Bindable
  protected Integer mHeader2BackgroundColor;

  /**
   * The subclass passes in the two views it found in the inflated hierarchy; _localFieldCount is
   * forwarded unchanged to ViewDataBinding.
   */
  protected ConfigurableViewWithTitleAndTwoTextViewsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout textViewsContainingView, TextView titleTextView) {
    // The superclass must be initialised before the public view fields are assigned, because Java
    // requires super to be the first statement.
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewsContainingView = textViewsContainingView;
    this.titleTextView = titleTextView;
  }

  @Nullable
  public String getTitleText() {
    return mTitleText;
  }

  /**
   * The concrete subclass implements this setter, which stores the value and requests that it be
   * applied to the views.
   */
  public abstract void setTitleText(@Nullable String titleText);

  @Nullable
  public Integer getHeader2TopMargin() {
    return mHeader2TopMargin;
  }

  public abstract void setHeader2TopMargin(@Nullable Integer header2TopMargin);

  @Nullable
  public Drawable getHeadersBackgroundColor() {
    return mHeadersBackgroundColor;
  }

  public abstract void setHeadersBackgroundColor(@Nullable Drawable headersBackgroundColor);

  @Nullable
  public Integer getTitleBottomMargin() {
    return mTitleBottomMargin;
  }

  public abstract void setTitleBottomMargin(@Nullable Integer titleBottomMargin);

  @Nullable
  public Integer getWholeViewBackground() {
    return mWholeViewBackground;
  }

  public abstract void setWholeViewBackground(@Nullable Integer wholeViewBackground);

  @Nullable
  public Integer getHeader1BackgroundColor() {
    return mHeader1BackgroundColor;
  }

  public abstract void setHeader1BackgroundColor(@Nullable Integer header1BackgroundColor);

  @Nullable
  public Float getHeader1TextSize() {
    return mHeader1TextSize;
  }

  public abstract void setHeader1TextSize(@Nullable Float header1TextSize);

  @Nullable
  public String getHeader1Text() {
    return mHeader1Text;
  }

  public abstract void setHeader1Text(@Nullable String header1Text);

  @Nullable
  public String getHeader2Text() {
    return mHeader2Text;
  }

  public abstract void setHeader2Text(@Nullable String header2Text);

  @Nullable
  public Integer getHeader2BottomMargin() {
    return mHeader2BottomMargin;
  }

  public abstract void setHeader2BottomMargin(@Nullable Integer header2BottomMargin);

  @Nullable
  public Integer getHeader1LeftMargin() {
    return mHeader1LeftMargin;
  }

  public abstract void setHeader1LeftMargin(@Nullable Integer header1LeftMargin);

  @Nullable
  public Integer getHeader1TopMargin() {
    return mHeader1TopMargin;
  }

  public abstract void setHeader1TopMargin(@Nullable Integer header1TopMargin);

  @Nullable
  public Float getTitleTextSize() {
    return mTitleTextSize;
  }

  public abstract void setTitleTextSize(@Nullable Float titleTextSize);

  @Nullable
  public Integer getHeader2LeftMargin() {
    return mHeader2LeftMargin;
  }

  public abstract void setHeader2LeftMargin(@Nullable Integer header2LeftMargin);

  @Nullable
  public Float getHeader2TextSize() {
    return mHeader2TextSize;
  }

  public abstract void setHeader2TextSize(@Nullable Float header2TextSize);

  @Nullable
  public Integer getTitleBackgroundColor() {
    return mTitleBackgroundColor;
  }

  public abstract void setTitleBackgroundColor(@Nullable Integer titleBackgroundColor);

  @Nullable
  public Integer getHeader2BackgroundColor() {
    return mHeader2BackgroundColor;
  }

  public abstract void setHeader2BackgroundColor(@Nullable Integer header2BackgroundColor);

  /**
   * Uses the default binding component; with attachToRoot false, root only supplies layout
   * parameters and the new view is not added to it.
   */
  @NonNull
  public static ConfigurableViewWithTitleAndTwoTextViewsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConfigurableViewWithTitleAndTwoTextViewsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding created for it, typed through
    // the explicit generic argument.
    return ViewDataBinding.<ConfigurableViewWithTitleAndTwoTextViewsBinding>inflateInternal(inflater, R.layout.configurable_view_with_title_and_two_text_views, root, attachToRoot, component);
  }

  @NonNull
  public static ConfigurableViewWithTitleAndTwoTextViewsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Overload without a parent, for views that will be added to a hierarchy later.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConfigurableViewWithTitleAndTwoTextViewsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null root and false means the returned root view has no parent and no parent
    // layout parameters until someone adds it.
    return ViewDataBinding.<ConfigurableViewWithTitleAndTwoTextViewsBinding>inflateInternal(inflater, R.layout.configurable_view_with_title_and_two_text_views, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static ConfigurableViewWithTitleAndTwoTextViewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfigurableViewWithTitleAndTwoTextViewsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view came from configurable_view_with_title_and_two_text_views,
    // because this layout id chooses the binding class that is created.
    return (ConfigurableViewWithTitleAndTwoTextViewsBinding)bind(component, view, R.layout.configurable_view_with_title_and_two_text_views);
  }
}
