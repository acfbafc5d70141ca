/*
 * Declares the view fields and bindable values for the tags_layout layout: four tag images and a
 * label text view, plus five nullable Integer values, one per image drawable and one for the first
 * tag's label. Every static inflate and bind overload hands R.layout.tags_layout to
 * ViewDataBinding, which returns the binding for that layout. The setters are abstract, so the
 * implementing subclass decides how a new value marks views for refresh, while the getters return
 * the stored fields.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public abstract class TagsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTag1;

  @NonNull
  public final ImageView ivTag2;

  @NonNull
  public final ImageView ivTag3;

  @NonNull
  public final ImageView ivTag4;

  @NonNull
  public final TextView tvTag1Label;

  /**
   * These Integer fields stay null until their setters run; the getters return them as they are.
   */
  @Bindable
  protected Integer mTag1Label;

  @Bindable
  protected Integer mTag1Drawable;

  @Bindable
  protected Integer mTag4Drawable;

  @Bindable
  protected Integer mTag3Drawable;

  @Bindable
  protected Integer mTag2Drawable;

  protected TagsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTag1, ImageView ivTag2, ImageView ivTag3, ImageView ivTag4, TextView tvTag1Label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTag1 = ivTag1;
    this.ivTag2 = ivTag2;
    this.ivTag3 = ivTag3;
    this.ivTag4 = ivTag4;
    this.tvTag1Label = tvTag1Label;
  }

  @NonNull
  public static TagsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent while still letting the caller choose the parent and
    // whether to attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TagsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TagsLayoutBinding>inflateInternal(inflater, R.layout.tags_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TagsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TagsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching: the caller must add the returned root view itself.
    return ViewDataBinding.<TagsLayoutBinding>inflateInternal(inflater, R.layout.tags_layout, null, false, component);
  }

  public static TagsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TagsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the result is cast to TagsLayoutBinding because the lookup
    // goes by the tags_layout id.
    return (TagsLayoutBinding)bind(component, view, R.layout.tags_layout);
  }

  public abstract void setTag1Label(@Nullable Integer tag1Label);

  @Nullable
  public Integer getTag1Label() {
    return mTag1Label;
  }

  public abstract void setTag1Drawable(@Nullable Integer tag1Drawable);

  @Nullable
  public Integer getTag1Drawable() {
    return mTag1Drawable;
  }

  public abstract void setTag4Drawable(@Nullable Integer tag4Drawable);

  @Nullable
  public Integer getTag4Drawable() {
    return mTag4Drawable;
  }

  public abstract void setTag3Drawable(@Nullable Integer tag3Drawable);

  @Nullable
  public Integer getTag3Drawable() {
    return mTag3Drawable;
  }

  public abstract void setTag2Drawable(@Nullable Integer tag2Drawable);

  @Nullable
  public Integer getTag2Drawable() {
    return mTag2Drawable;
  }
}
