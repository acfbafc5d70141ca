/*
 * Holds the views of the node-registration layout and its bindable NodeRegistrationViewModel, and
 * provides the entry points that create or attach this binding for activity_register_node. The
 * inflate overloads without a component argument fill in DataBindingUtil's default component and
 * delegate to the deprecated overloads. Those call inflateInternal with the layout id. bind wraps
 * a view that was already inflated. Subclasses must implement setViewModel, which is the writer of
 * mViewModel.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.NodeRegistrationViewModel;
import com.google.android.material.textfield.TextInputEditText;

public abstract class ActivityRegisterNodeBinding extends ViewDataBinding {
  /**
   * Each view field is public, final and set once in the constructor from the arguments it is
   * given.
   */
  @NonNull
  public final Button ActivateButton;

  @NonNull
  public final TextView SwitchText;

  @NonNull
  public final TextInputEditText buildingNameTextInput;

  @NonNull
  public final ImageView buildingRightArrow;

  @NonNull
  public final FrameLayout frame1;

  @NonNull
  public final ImageView imageviewHZ;

  @NonNull
  public final LinearLayout layoutBuildingName;

  @NonNull
  public final LinearLayout layoutBuildingNameField;

  @NonNull
  public final LinearLayout layoutInternetSettings;

  @NonNull
  public final LinearLayout layoutInternetSettingsField;

  @NonNull
  public final LinearLayout layoutLocationDesc;

  @NonNull
  public final LinearLayout layoutLocationDescField;

  @NonNull
  public final LinearLayout layoutNodeName;

  @NonNull
  public final LinearLayout layoutNodeNameField;

  @NonNull
  public final LinearLayout layoutNodeUuid;

  @NonNull
  public final LinearLayout layoutNodeUuidField;

  @NonNull
  public final LinearLayout layoutNodeUuidPart;

  @NonNull
  public final TextInputEditText locationDescTextInput;

  @NonNull
  public final TextInputEditText nodeNameTextInput;

  @NonNull
  public final TextView nodeUuidTextView;

  @Bindable
  protected NodeRegistrationViewModel mViewModel;

  protected ActivityRegisterNodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button ActivateButton, TextView SwitchText, TextInputEditText buildingNameTextInput,
      ImageView buildingRightArrow, FrameLayout frame1, ImageView imageviewHZ,
      LinearLayout layoutBuildingName, LinearLayout layoutBuildingNameField,
      LinearLayout layoutInternetSettings, LinearLayout layoutInternetSettingsField,
      LinearLayout layoutLocationDesc, LinearLayout layoutLocationDescField,
      LinearLayout layoutNodeName, LinearLayout layoutNodeNameField, LinearLayout layoutNodeUuid,
      LinearLayout layoutNodeUuidField, LinearLayout layoutNodeUuidPart,
      TextInputEditText locationDescTextInput, TextInputEditText nodeNameTextInput,
      TextView nodeUuidTextView) {
    // _localFieldCount sizes the superclass's table of observed slots. The view arguments are
    // stored positionally, so a caller that passes them in a different order silently swaps
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ActivateButton = ActivateButton;
    this.SwitchText = SwitchText;
    this.buildingNameTextInput = buildingNameTextInput;
    this.buildingRightArrow = buildingRightArrow;
    this.frame1 = frame1;
    this.imageviewHZ = imageviewHZ;
    this.layoutBuildingName = layoutBuildingName;
    this.layoutBuildingNameField = layoutBuildingNameField;
    this.layoutInternetSettings = layoutInternetSettings;
    this.layoutInternetSettingsField = layoutInternetSettingsField;
    this.layoutLocationDesc = layoutLocationDesc;
    this.layoutLocationDescField = layoutLocationDescField;
    this.layoutNodeName = layoutNodeName;
    this.layoutNodeNameField = layoutNodeNameField;
    this.layoutNodeUuid = layoutNodeUuid;
    this.layoutNodeUuidField = layoutNodeUuidField;
    this.layoutNodeUuidPart = layoutNodeUuidPart;
    this.locationDescTextInput = locationDescTextInput;
    this.nodeNameTextInput = nodeNameTextInput;
    this.nodeUuidTextView = nodeUuidTextView;
  }

  /**
   * Must be implemented by the concrete binding; it decides how the model is stored and when the
   * views rebind.
   */
  public abstract void setViewModel(@Nullable NodeRegistrationViewModel viewModel);

  @Nullable
  public NodeRegistrationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRegisterNodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root-level layout parameters are not resolved
    // against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterNodeBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Passes null as parent and false for attachToRoot, so the returned binding's root is
    // detached.
    return ViewDataBinding.<ActivityRegisterNodeBinding>inflateInternal(inflater, R.layout.activity_register_node, null, false, component);
  }

  @NonNull
  public static ActivityRegisterNodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root is only used to
    // resolve layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterNodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityRegisterNodeBinding>inflateInternal(inflater, R.layout.activity_register_node, root, attachToRoot, component);
  }

  public static ActivityRegisterNodeBinding bind(@NonNull View view) {
    // Uses the default component; the view must be the root of an inflated activity_register_node
    // tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterNodeBinding bind(@NonNull View view, Object component) {
    // The superclass result is cast to this type, keyed by the activity_register_node layout id.
    return (ActivityRegisterNodeBinding)bind(component, view, R.layout.activity_register_node);
  }
}
