/*
 * Declares the views and bindable values for the text_item layout: an EditText, a background View
 * and a title TextView. Alongside them it holds a hint label, content description, title resource
 * id, text and an IFormEvents value for the implementing subclass to apply. Every static inflate
 * and bind overload routes R.layout.text_item through ViewDataBinding; setters are abstract and
 * getters return the stored fields.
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

public abstract class TextItemBinding extends ViewDataBinding {
  @NonNull
  public final EditText editText;

  @NonNull
  public final View noteBackground;

  @NonNull
  public final TextView tvNoteTitle;

  @Bindable
  protected String mHintTextLabel;

  @Bindable
  protected String mContentDesc;

  /**
   * A primitive int, so it reads 0 until setTitleResId runs, unlike the String fields, which start
   * null.
   */
  @Bindable
  protected int mTitleResId;

  @Bindable
  protected String mText;

  /**
   * Stored for the subclass; this class neither calls nor observes it.
   */
  @Bindable
  protected IFormEvents mFormChangeEvent;

  protected TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, View noteBackground, TextView tvNoteTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.noteBackground = noteBackground;
    this.tvNoteTitle = tvNoteTitle;
  }

  @NonNull
  public static TextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent; the deprecated overload below lets a caller
    // pass its own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TextItemBinding>inflateInternal(inflater, R.layout.text_item, root, attachToRoot, component);
  }

  @NonNull
  public static TextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so no parent layout params are applied and the caller must attach
    // the root.
    return ViewDataBinding.<TextItemBinding>inflateInternal(inflater, R.layout.text_item, null, false, component);
  }

  public static TextItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TextItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the shared bind helper returns the general binding type for the
    // text_item layout id.
    return (TextItemBinding)bind(component, view, R.layout.text_item);
  }

  public abstract void setHintTextLabel(@Nullable String hintTextLabel);

  @Nullable
  public String getHintTextLabel() {
    return mHintTextLabel;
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

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setFormChangeEvent(@Nullable IFormEvents formChangeEvent);

  @Nullable
  public IFormEvents getFormChangeEvent() {
    return mFormChangeEvent;
  }
}
