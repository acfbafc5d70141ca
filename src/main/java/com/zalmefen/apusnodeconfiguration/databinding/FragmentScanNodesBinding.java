/*
 * Gives typed access to the fragment_scan_nodes layout, which declares no named views or
 * variables. The inflate overloads build a fresh view tree from that layout, and bind wraps a tree
 * that already exists. Every route ends in a ViewDataBinding helper passed
 * R.layout.fragment_scan_nodes. The overloads without a component argument pass the default
 * component from DataBindingUtil.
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

public abstract class FragmentScanNodesBinding extends ViewDataBinding {
  protected FragmentScanNodesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentScanNodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanNodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The only inflate that takes a parent; attachToRoot decides whether the new root is added to
    // it.
    return ViewDataBinding.<FragmentScanNodesBinding>inflateInternal(inflater, R.layout.fragment_scan_nodes, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScanNodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanNodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentScanNodesBinding>inflateInternal(inflater, R.layout.fragment_scan_nodes, null, false, component);
  }

  public static FragmentScanNodesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScanNodesBinding bind(@NonNull View view, @Nullable Object component) {
    // The base result is cast to this abstract type; the object itself is always a concrete
    // subclass.
    return (FragmentScanNodesBinding)bind(component, view, R.layout.fragment_scan_nodes);
  }
}
