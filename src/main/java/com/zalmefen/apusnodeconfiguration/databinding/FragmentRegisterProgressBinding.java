/*
 * Gives typed access to the fragment_register_progress layout, which has no named views or
 * variables. inflate creates the views from that layout, either inside a given parent or detached.
 * bind attaches to a view tree already built from the layout. Every route ends in a
 * ViewDataBinding helper passed R.layout.fragment_register_progress. Two concrete classes in this
 * document extend it.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public abstract class FragmentRegisterProgressBinding extends ViewDataBinding {
  protected FragmentRegisterProgressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentRegisterProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRegisterProgressBinding>inflateInternal(inflater, R.layout.fragment_register_progress, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the caller must add the returned root to a hierarchy
    // itself.
    return ViewDataBinding.<FragmentRegisterProgressBinding>inflateInternal(inflater, R.layout.fragment_register_progress, null, false, component);
  }

  public static FragmentRegisterProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegisterProgressBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRegisterProgressBinding)bind(component, view, R.layout.fragment_register_progress);
  }
}
