/*
 * Connects a BaseEndpointMappingViewModel to the views of activity_ep_orientation. The constructor
 * finds the views through mapBindings, passes twelve to the base class, keeps four privately and
 * marks everything dirty. setViewModel and any change the registered model reports set a dirty bit
 * and ask for a rebind. executeBindings then copies the serial, the button label and the enabled
 * state from the model and attaches the click handlers. Dirty-flag reads and writes lock on the
 * binding itself.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public class ActivityEpOrientationBindingImpl extends ActivityEpOrientationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Maps the grid's id to slot 12 of the bindings array, where the constructor reads it.
    sViewsWithIds.put(R.id.imageGridView, 12);
  }
  // views
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;

  public ActivityEpOrientationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Sixteen slots: slot 0 holds the root scroll view, and the constructor reads slots 1 to 15.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ActivityEpOrientationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, the view model, watched under id 0; the views go in the base constructor's
    // parameter order, not slot order, e.g. slot 12 comes first as the grid.
    super(bindingComponent, root, 1
      , (android.widget.GridView) bindings[12]
      , (com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge) bindings[3]
      , (android.widget.TextView) bindings[1]
      , (com.zalmefen.designsystem.xmlBridge.ActionCardTextXmlBridge) bindings[9]
      , (com.zalmefen.designsystem.xmlBridge.ActionCardTextXmlBridge) bindings[4]
      , (com.zalmefen.designsystem.xmlBridge.ActionCardTextXmlBridge) bindings[6]
      , (com.zalmefen.designsystem.xmlBridge.DropDownXmlBridge) bindings[8]
      , (com.zalmefen.designsystem.xmlBridge.DropDownXmlBridge) bindings[7]
      , (com.zalmefen.designsystem.xmlBridge.ImageRadioGroupXmlBridge) bindings[5]
      , (com.zalmefen.designsystem.xmlBridge.TaskListXmlBridge) bindings[10]
      , (com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge) bindings[2]
      , (com.zalmefen.designsystem.xmlBridge.OutlinedTextFieldXmlBridge) bindings[11]
      );
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    // Clearing the tags frees each view's tag once mapBindings has used it to find the view.
    this.mboundView0.setTag(null);
    this.mountingMethodSwitch.setTag(null);
    this.planningNotes.setTag(null);
    this.reasonEP.setTag(null);
    this.reasonMountingMethod.setTag(null);
    this.reasonStudType.setTag(null);
    this.spinnerOrientation.setTag(null);
    this.spinnerPlane.setTag(null);
    this.studTypeGroup.setTag(null);
    this.taskList.setTag(null);
    this.tetherSwitch.setTag(null);
    this.txtEpNotes.setTag(null);
    serial = (android.widget.TextView) bindings[13];
    change = (View) bindings[14];
    apply = (android.widget.TextView) bindings[15];
    serial.setTag(null);
    change.setTag(null);
    apply.setTag(null);
    // Lets the root view lead back to this binding.
    setRootTag(root);
    // Leaves the first fill of the views to the scheduled rebind rather than doing it in the
    // constructor.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the catch-all bit; any non-zero value makes hasPendingBindings true and the next
        // executeBindings run.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only this id sets the view model; for any other id nothing is stored and false is returned.
    if (288 == variableId) {
      setViewModel((com.zalmefen.apusnodeconfiguration.view.machinemappingflow.BaseEndpointMappingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.machinemappingflow.BaseEndpointMappingViewModel ViewModel) {
    // Moves change observation from the previous model to this one under local field 0, so its
    // property changes reach onFieldChange.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized(this) {
        // Every reported change, whatever its property id, sets the view-model bit, and returning
        // true asks for a rebind.
        mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Cleared before the model is read, so a change arriving during the bind sets a new bit and
      // causes another pass.
      mDirtyFlags = 0;
    }
    com.zalmefen.apusnodeconfiguration.view.machinemappingflow.BaseEndpointMappingViewModel viewModel = mViewModel;
    // With a null model nothing is written, so the views keep whatever the previous bind set.
    if (viewModel != null) {
      serial.setText(viewModel.getEpSerial());
      change.setOnClickListener(viewModel::onChangeButtonClick);
      apply.setText(viewModel.getConfirmButtonLabel());
      // Disabled while the model is applying: isApplying() true gives setEnabled(false).
      apply.setEnabled(!viewModel.isApplying());
      // The lambda ignores the clicked view, while change passes its view on to
      // onChangeButtonClick.
      apply.setOnClickListener(v -> viewModel.validateAndApply());
    }
  }
  private android.widget.TextView serial;
  private View change;
  private android.widget.TextView apply;
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
  flag mapping end*/
}
