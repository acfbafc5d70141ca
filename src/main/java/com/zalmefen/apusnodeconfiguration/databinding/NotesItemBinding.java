/*
 * Declares the typed binding for the notes_item layout: three view fields, five bindable variables
 * read through getters, abstract setters that an implementing class supplies, and static
 * factories. The inflate overloads inflate R.layout.notes_item through either the default
 * component or a given one, and bind wraps a view that is already inflated.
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

public abstract class NotesItemBinding extends ViewDataBinding {
  @NonNull
  public final EditText editTextNotes;

  @NonNull
  public final View noteBackground;

  @NonNull
  public final TextView tvNoteTitle;

  /**
   * Protected so the implementing class can write it in its setter; the getter only reads it.
   */
  @Bindable
  protected IFormEvents mFormChangeEvent;

  @Bindable
  protected String mHintText;

  /**
   * Defaults to false until a setter runs.
   */
  @Bindable
  protected boolean mNotesHeaderShowAsterisk;

  @Bindable
  protected String mNotesHeaderText;

  @Bindable
  protected String mNotesText;

  /**
   * _localFieldCount is the number of observed fields handed to the base class; the three views
   * come from the layout.
   */
  protected NotesItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editTextNotes, View noteBackground, TextView tvNoteTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextNotes = editTextNotes;
    this.noteBackground = noteBackground;
    this.tvNoteTitle = tvNoteTitle;
  }

  public abstract void setFormChangeEvent(@Nullable IFormEvents formChangeEvent);

  public IFormEvents getFormChangeEvent() {
    return mFormChangeEvent;
  }

  public abstract void setHintText(@Nullable String hintText);

  public String getHintText() {
    return mHintText;
  }

  public abstract void setNotesHeaderShowAsterisk(boolean notesHeaderShowAsterisk);

  public boolean getNotesHeaderShowAsterisk() {
    return mNotesHeaderShowAsterisk;
  }

  public abstract void setNotesHeaderText(@Nullable String notesHeaderText);

  public String getNotesHeaderText() {
    return mNotesHeaderText;
  }

  public abstract void setNotesText(@Nullable String notesText);

  public String getNotesText() {
    return mNotesText;
  }

  @NonNull
  public static NotesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component that DataBindingUtil supplies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotesItemBinding>inflateInternal(inflater, R.layout.notes_item, root, attachToRoot, component);
  }

  @NonNull
  public static NotesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so layout parameters from a parent are not
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NotesItemBinding>inflateInternal(inflater, R.layout.notes_item, null, false, component);
  }

  @NonNull
  public static NotesItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotesItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed along to the binding lookup, and the result is cast to this type.
    return (NotesItemBinding)bind(component, view, R.layout.notes_item);
  }
}
