/*
 * Implements the chips binding by mapping the inflated views into slots, tracking changed inputs
 * in a bit mask and pushing values into the three chips when the binding runs. setAccessibilityMap
 * stores the map, sets its dirty bit and requests a rebind. executeBindings later takes and clears
 * the mask under a lock, reads one Boolean per chip from the map and sets each switch. Content
 * descriptions are set only on a full pass, because only invalidateAll raises the bit that guards
 * them.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoViewModel;
import com.zalmefen.model.MachineServiceInfoModel;

import java.util.Map;

public class AccessibilityInfoChipsBindingImpl extends AccessibilityInfoChipsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only the two views without binding expressions are listed here, at slots 4 and 5; the root
    // and the three chips reach slots 0 to 3 through the layout's binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvAccessibilityTitle, 4);
    sViewsWithIds.put(R.id.chipBackground, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public AccessibilityInfoChipsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills an array of six slots, one per indexed view, which the private constructor
    // then casts and hands on.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private AccessibilityInfoChipsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The count 1 is the single observed field, the view model, handled as local field id 0 in
    // onFieldChange. Slot order differs from parameter order: loto is slot 1, work at height slot
    // 2, mounting risk slot 3.
    super(bindingComponent, root, 1
        , (android.view.View) bindings[5]
        , (com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge) bindings[1]
        , (com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge) bindings[3]
        , (com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge) bindings[2]
        , (android.widget.TextView) bindings[4]
        );
    // Clears the binding tags that mapBindings used to locate these views.
    this.chipLoto.setTag(null);
    this.chipMountingRisk.setTag(null);
    this.chipWorkAtHeight.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces rather than ORs, so pending bits are dropped; 0x4 alone still passes both the
        // 0x6 check and the 0x4 check in executeBindings.
        mDirtyFlags = 0x4L;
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
    // Any other id leaves variableSet false, telling the caller this binding has no such variable.
    if (288 == variableId) {
      setViewModel((MachineInfoViewModel) variable);
    }
    else if (2 == variableId) {
      setAccessibilityMap((Map<String, Boolean>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable MachineInfoViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }
  public void setAccessibilityMap(@Nullable Map<String, Boolean> AccessibilityMap) {
    this.mAccessibilityMap = AccessibilityMap;
    // The lock guards mDirtyFlags, which executeBindings reads and resets under the same lock.
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((MachineInfoViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * Only a whole-object change (field id 0) is reported as handled; any other field id returns
   * false.
   */
  private boolean onChangeViewModel(MachineInfoViewModel ViewModel, int fieldId) {
    // 0 stands for a change of the whole object
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing in one locked step means a setter called during the rest of this pass
      // marks a new rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Map<String, Boolean> accessibilityMap = mAccessibilityMap;
    java.lang.Boolean accessibilityMapGetMachineServiceInfoModelACCESSIBILITY_OPTIONSLOTOGetTag = null;
    java.lang.Boolean accessibilityMapGetMachineServiceInfoModelACCESSIBILITY_OPTIONSWORKING_AT_HEIGHTSGetTag = null;
    java.lang.Boolean accessibilityMapGetMachineServiceInfoModelACCESSIBILITY_OPTIONSMOUNTING_RISKGetTag = null;

    // 0x6 is the map bit 0x2 plus the full-pass bit 0x4. Example: after setAccessibilityMap the
    // mask is 0x2, so the switches update, but the content-description block, guarded by 0x4
    // alone, is skipped.
    if ((dirtyFlags & 0x6L) != 0) {



        // With a null map, or a key missing from it, the value stays null and null is what reaches
        // setSwitchOn.
        if (accessibilityMap != null) {
            // read accessibilityMap.get(com.zalmefen.model.MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.LOTO.tag)
            accessibilityMapGetMachineServiceInfoModelACCESSIBILITY_OPTIONSLOTOGetTag = accessibilityMap.get(com.zalmefen.model.MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.LOTO.getTag());
            // read accessibilityMap.get(com.zalmefen.model.MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.WORKING_AT_HEIGHTS.tag)
            accessibilityMapGetMachineServiceInfoModelACCESSIBILITY_OPTIONSWORKING_AT_HEIGHTSGetTag = accessibilityMap.get(com.zalmefen.model.MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.WORKING_AT_HEIGHTS.getTag());
            // read accessibilityMap.get(com.zalmefen.model.MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.MOUNTING_RISK.tag)
            accessibilityMapGetMachineServiceInfoModelACCESSIBILITY_OPTIONSMOUNTING_RISKGetTag = accessibilityMap.get(com.zalmefen.model.MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.MOUNTING_RISK.getTag());
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {

        this.chipLoto.setSwitchOn(accessibilityMapGetMachineServiceInfoModelACCESSIBILITY_OPTIONSLOTOGetTag);
        this.chipMountingRisk.setSwitchOn(accessibilityMapGetMachineServiceInfoModelACCESSIBILITY_OPTIONSMOUNTING_RISKGetTag);
        this.chipWorkAtHeight.setSwitchOn(accessibilityMapGetMachineServiceInfoModelACCESSIBILITY_OPTIONSWORKING_AT_HEIGHTSGetTag);
    }
    if ((dirtyFlags & 0x4L) != 0) {

        // The content description is the option's tag string, the same key used for the map lookup
        // above.
        this.chipLoto.setChipContentDesc(MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.LOTO.getTag());
        this.chipMountingRisk.setChipContentDesc(MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.MOUNTING_RISK.getTag());
        this.chipWorkAtHeight.setChipContentDesc(MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.WORKING_AT_HEIGHTS.getTag());
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): accessibilityMap
      flag 2 (0x4L): null
  flag mapping end*/
}
