/*
 * Gives typed access to the single text field in the manual-entry dialog layout. The inflate
 * overloads create a new view tree from R.layout.fragment_enter_manually_dialog, and bind wraps a
 * tree that already exists. Overloads without a component argument use DataBindingUtil's default
 * component. editTextEnterManually is final and set once by the subclass constructor.
 */
package com.zalmefen.codescanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.codescanner.R;

public abstract class FragmentEnterManuallyDialogBinding extends ViewDataBinding {
  @NonNull
  public final EditText editTextEnterManually;

  /**
   * The subclass supplies the EditText it found in the tree, and _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected FragmentEnterManuallyDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText editTextEnterManually) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextEnterManually = editTextEnterManually;
  }

  @NonNull
  public static FragmentEnterManuallyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. attachToRoot decides whether the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEnterManuallyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEnterManuallyDialogBinding>inflateInternal(inflater, R.layout.fragment_enter_manually_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEnterManuallyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEnterManuallyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is inflated without a parent and left unattached, so the caller must place the
    // returned root view itself.
    return ViewDataBinding.<FragmentEnterManuallyDialogBinding>inflateInternal(inflater, R.layout.fragment_enter_manually_dialog, null, false, component);
  }

  public static FragmentEnterManuallyDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEnterManuallyDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves the binding for this layout id, and the result is cast to this type.
    return (FragmentEnterManuallyDialogBinding)bind(component, view, R.layout.fragment_enter_manually_dialog);
  }
}
