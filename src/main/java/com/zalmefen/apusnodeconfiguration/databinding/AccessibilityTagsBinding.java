/*
 * Typed handle for the accessibility tags layout: four image views and four nullable Integer
 * drawable ids, one per image. The static inflate and bind methods resolve
 * R.layout.accessibility_tags through ViewDataBinding. That call yields the concrete subclass,
 * which implements the four setters and turns each id into an image, a content description and a
 * visibility. The getters only return the last stored value.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public abstract class AccessibilityTagsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTag1;

  @NonNull
  public final ImageView ivTag2;

  @NonNull
  public final ImageView ivTag3;

  @NonNull
  public final ImageView ivTag4;

  /**
   * The fields are declared in 2, 4, 1, 3 order; each pairs with the image view of the same
   * number, not with its position here.
   */
  @Bindable
  protected Integer mTag2DrawableId;

  @Bindable
  protected Integer mTag4DrawableId;

  @Bindable
  protected Integer mTag1DrawableId;

  @Bindable
  protected Integer mTag3DrawableId;

  /**
   * Stores the four image views the subclass located; the count goes to ViewDataBinding as the
   * number of observed fields.
   */
  protected AccessibilityTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTag1, ImageView ivTag2, ImageView ivTag3, ImageView ivTag4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTag1 = ivTag1;
    this.ivTag2 = ivTag2;
    this.ivTag3 = ivTag3;
    this.ivTag4 = ivTag4;
  }

  /**
   * Implemented by the subclass, which marks this id dirty and requests a rebind; null is allowed
   * and is unboxed to 0 there.
   */
  public abstract void setTag2DrawableId(@Nullable Integer Tag2DrawableId);

  @Nullable
  public Integer getTag2DrawableId() {
    return mTag2DrawableId;
  }

  public abstract void setTag4DrawableId(@Nullable Integer Tag4DrawableId);

  @Nullable
  public Integer getTag4DrawableId() {
    return mTag4DrawableId;
  }

  public abstract void setTag1DrawableId(@Nullable Integer Tag1DrawableId);

  @Nullable
  public Integer getTag1DrawableId() {
    return mTag1DrawableId;
  }

  public abstract void setTag3DrawableId(@Nullable Integer Tag3DrawableId);

  @Nullable
  public Integer getTag3DrawableId() {
    return mTag3DrawableId;
  }

  @NonNull
  public static AccessibilityTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccessibilityTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AccessibilityTagsBinding>inflateInternal(inflater, R.layout.accessibility_tags, root, attachToRoot, component);
  }

  @NonNull
  public static AccessibilityTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccessibilityTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<AccessibilityTagsBinding>inflateInternal(inflater, R.layout.accessibility_tags, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating again.
   */
  public static AccessibilityTagsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccessibilityTagsBinding bind(@NonNull View view, @Nullable Object component) {
    return (AccessibilityTagsBinding)bind(component, view, R.layout.accessibility_tags);
  }
}
