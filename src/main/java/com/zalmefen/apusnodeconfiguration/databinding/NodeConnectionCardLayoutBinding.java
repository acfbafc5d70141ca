/*
 * Declares the node connection card binding for node_connection_card_layout: six views held as
 * final fields and eight bindable values that a subclass must accept through its setters. The
 * values are resource ids for the action icon, the icon and the icon background colour, plus the
 * card text and a MachineMappingViewModel handler. Three booleans complete them: isHZ,
 * isHighlightText and isInverseIconColor. Instances come from the static inflate and bind methods,
 * which go through ViewDataBinding with either DataBindingUtil's default component or a given one.
 * Each getter returns the field last written, and the int and boolean fields read 0 or false until
 * set.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel;

public abstract class NodeConnectionCardLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionIcon;

  /**
   * A FrameLayout, a ViewGroup unlike the ImageView fields, so it can hold child views for the
   * card icon.
   */
  @NonNull
  public final FrameLayout cardIcon;

  @NonNull
  public final ImageView hzImageView;

  @NonNull
  public final TextView nodeConnectionTitle;

  @NonNull
  public final TextView nodeDescriptionTextView;

  @NonNull
  public final ImageView nodeImage;

  /**
   * Holds a resource id, which is 0 until a setter runs because Java defaults int fields to zero.
   */
  @Bindable
  protected int mActionIconResId;

  @Bindable
  protected String mCardText;

  /**
   * Kept by reference and null until setHandler is called.
   */
  @Bindable
  protected MachineMappingViewModel mHandler;

  @Bindable
  protected int mIconBGColorResId;

  @Bindable
  protected int mIconResId;

  @Bindable
  protected boolean mIsHZ;

  @Bindable
  protected boolean mIsHighlightText;

  @Bindable
  protected boolean mIsInverseIconColor;

  /**
   * Subclass constructors pass in views already located in the inflated layout; the fields are
   * final, so they cannot be swapped after construction.
   */
  protected NodeConnectionCardLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView actionIcon, FrameLayout cardIcon, ImageView hzImageView,
      TextView nodeConnectionTitle, TextView nodeDescriptionTextView, ImageView nodeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionIcon = actionIcon;
    this.cardIcon = cardIcon;
    this.hzImageView = hzImageView;
    this.nodeConnectionTitle = nodeConnectionTitle;
    this.nodeDescriptionTextView = nodeDescriptionTextView;
    this.nodeImage = nodeImage;
  }

  @NonNull
  public static NodeConnectionCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; when attachToRoot is false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NodeConnectionCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NodeConnectionCardLayoutBinding>inflateInternal(inflater, R.layout.node_connection_card_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NodeConnectionCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NodeConnectionCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<NodeConnectionCardLayoutBinding>inflateInternal(inflater, R.layout.node_connection_card_layout, null, false, component);
  }

  public static NodeConnectionCardLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NodeConnectionCardLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from node_connection_card_layout and casts the result to this
    // type.
    return (NodeConnectionCardLayoutBinding)bind(component, view, R.layout.node_connection_card_layout);
  }

  public abstract void setActionIconResId(int actionIconResId);

  public int getActionIconResId() {
    return mActionIconResId;
  }

  public abstract void setCardText(@Nullable String cardText);

  @Nullable
  public String getCardText() {
    return mCardText;
  }

  /**
   * Accepts the view model as the handler, and getHandler returns the reference that the subclass
   * stored.
   */
  public abstract void setHandler(@Nullable MachineMappingViewModel handler);

  @Nullable
  public MachineMappingViewModel getHandler() {
    return mHandler;
  }

  public abstract void setIconBGColorResId(int iconBGColorResId);

  public int getIconBGColorResId() {
    return mIconBGColorResId;
  }

  public abstract void setIconResId(int iconResId);

  public int getIconResId() {
    return mIconResId;
  }

  /**
   * The three boolean setters share one pattern: the subclass writes the matching protected field,
   * which its getter then returns.
   */
  public abstract void setIsHZ(boolean isHZ);

  public boolean getIsHZ() {
    return mIsHZ;
  }

  public abstract void setIsHighlightText(boolean isHighlightText);

  public boolean getIsHighlightText() {
    return mIsHighlightText;
  }

  public abstract void setIsInverseIconColor(boolean isInverseIconColor);

  public boolean getIsInverseIconColor() {
    return mIsInverseIconColor;
  }
}
