/*
 * Declares the binding type for a node list item. It exposes six views as public fields: the kebab
 * ImageView and the nodeName, textViewActivateNode, textViewEpCount, textViewState and
 * textViewUuid TextViews. It holds three bindable values: a ProgressViewItem, a NodeViewItem and
 * an INodeSelectedHandler. Each setter is abstract, so a subclass decides how the values reach the
 * views; each getter only returns the stored field. Every inflate and bind method targets
 * R.layout.node_item and uses DataBindingUtil's default component unless one is passed in.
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
import com.zalmefen.apusnodeconfiguration.models.NodeViewItem;
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.INodeSelectedHandler;

public abstract class NodeItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewKebab;

  @NonNull
  public final TextView nodeName;

  @NonNull
  public final TextView textViewActivateNode;

  @NonNull
  public final TextView textViewEpCount;

  @NonNull
  public final TextView textViewState;

  @NonNull
  public final TextView textViewUuid;

  /**
   * These three fields are written only through the abstract setters, and their getters return
   * null until the matching setter runs.
   */
  @Bindable
  protected ProgressViewItem mProgressViewItem;

  @Bindable
  protected NodeViewItem mViewItem;

  @Bindable
  protected INodeSelectedHandler mViewModel;

  protected NodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewKebab, TextView nodeName, TextView textViewActivateNode,
      TextView textViewEpCount, TextView textViewState, TextView textViewUuid) {
    // The view arguments are views already located in the inflated layout. They are stored as
    // final fields, so they stay fixed for this binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewKebab = imageViewKebab;
    this.nodeName = nodeName;
    this.textViewActivateNode = textViewActivateNode;
    this.textViewEpCount = textViewEpCount;
    this.textViewState = textViewState;
    this.textViewUuid = textViewUuid;
  }

  public abstract void setProgressViewItem(@Nullable ProgressViewItem progressViewItem);

  @Nullable
  public ProgressViewItem getProgressViewItem() {
    return mProgressViewItem;
  }

  public abstract void setViewItem(@Nullable NodeViewItem viewItem);

  @Nullable
  public NodeViewItem getViewItem() {
    return mViewItem;
  }

  public abstract void setViewModel(@Nullable INodeSelectedHandler viewModel);

  @Nullable
  public INodeSelectedHandler getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<NodeItemBinding>inflateInternal(inflater, R.layout.node_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // container.
    return ViewDataBinding.<NodeItemBinding>inflateInternal(inflater, R.layout.node_item, null, false, bindingComponent);
  }

  public static NodeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NodeItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Expects a view inflated from node_item and casts the base bind result to this type.
    return (NodeItemBinding)bind(bindingComponent, view, R.layout.node_item);
  }
}
