/*
 * Drives a row of three switch chips from bindable values. The accessibility map sets each chip's
 * switch state, the intermittent flag shows or hides the intermittent chip, and a full refresh
 * gives each chip a content description equal to its option tag. Setters set dirty bits and
 * request a rebind; executeBindings consumes the bits and updates only the affected chips. One
 * observable local field is registered, and onFieldChange turns its whole-object change into bit
 * 0x1.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;

public class OperationalInfoChipsBindingImpl extends OperationalInfoChipsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title and background are found by id, in slots 4 and 5; the root and chips fill
        // slots 0 to 3.
        sViewsWithIds.put(R.id.tvOperationalTitle, 4);
        sViewsWithIds.put(R.id.chipBackground, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables

    public OperationalInfoChipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 to 3 are the hazardous, high G and intermittent chips, 4 the
        // title and 5 the background.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OperationalInfoChipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, index 0, which onFieldChange treats as the view model.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[5]
            , (com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge) bindings[1]
            , (com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge) bindings[2]
            , (com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.chipHazardous.setTag(null);
        this.chipHighG.setTag(null);
        this.chipIntermittent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit found in both masks and the content-description
                // check, so setting only it redraws every chip.
                mDirtyFlags = 0x8L;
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
        // Unknown ids return false. The Map cast is unchecked because of generic erasure, so a map
        // with the wrong key or value types fails only later, when its entries are read.
        boolean variableSet = true;
        if (2 == variableId) {
            setAccessibilityMap((java.util.Map<java.lang.String, java.lang.Boolean>) variable);
        }
        else if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoViewModel) variable);
        }
        else if (114 == variableId) {
            setIntermittentTagEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAccessibilityMap(@Nullable java.util.Map<java.lang.String, java.lang.Boolean> AccessibilityMap) {
        this.mAccessibilityMap = AccessibilityMap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    public void setIntermittentTagEnabled(@Nullable java.lang.Boolean IntermittentTagEnabled) {
        this.mIntermittentTagEnabled = IntermittentTagEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; any other index returns false so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoViewModel ViewModel, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; a change to any other property returns
        // false.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.Map<java.lang.String, java.lang.Boolean> accessibilityMap = mAccessibilityMap;
        java.lang.Boolean chipHazardousSwitchOn = null;
        java.lang.Boolean chipHighGSwitchOn = null;
        java.lang.Boolean intermittentTagEnabled = mIntermittentTagEnabled;
        java.lang.Boolean chipIntermittentSwitchOn = null;
        boolean intermittentTagEnabledBoolean = false;
        // 0xa is the map bit 0x2 plus full refresh 0x8; 0xc is the intermittent bit 0x4 plus 0x8.
        long dirtyFlagsToConsider = (dirtyFlags & 0xaL);
        long dirtyFlagsToConsider1 = (dirtyFlags & 0xcL);


        if ((dirtyFlagsToConsider) != 0) {
            // With a null map, all three switch values stay null and are still passed to
            // setSwitchOn below.
            if (accessibilityMap != null) {
                chipHazardousSwitchOn = accessibilityMap.get(com.zalmefen.model.MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HZ_ENVIRONMENT.getTag());
                chipHighGSwitchOn = accessibilityMap.get(com.zalmefen.model.MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HIGH_G.getTag());
                chipIntermittentSwitchOn = accessibilityMap.get(com.zalmefen.model.MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.INTERMITTENT.getTag());
            }
        }
        if ((dirtyFlagsToConsider1) != 0) {
            // safeUnbox maps a null Boolean to false, so a missing flag hides the intermittent
            // chip.
            intermittentTagEnabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(intermittentTagEnabled);
        }

        if ((dirtyFlagsToConsider) != 0) {
            this.chipHazardous.setSwitchOn(chipHazardousSwitchOn);
            this.chipHighG.setSwitchOn(chipHighGSwitchOn);
            this.chipIntermittent.setSwitchOn(chipIntermittentSwitchOn);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Uses the same tags as the map keys read above, and is written only on a full
            // refresh.
            this.chipHazardous.setChipContentDesc(com.zalmefen.model.MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HZ_ENVIRONMENT.getTag());
            this.chipHighG.setChipContentDesc(com.zalmefen.model.MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HIGH_G.getTag());
            this.chipIntermittent.setChipContentDesc(com.zalmefen.model.MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.INTERMITTENT.getTag());
        }
        if ((dirtyFlagsToConsider1) != 0) {
            com.zalmefen.designsystem.xmlBridge.BaseXmlBridge.setVisible(this.chipIntermittent, intermittentTagEnabledBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): accessibilityMap
        flag 2 (0x4L): intermittentTagEnabled
        flag 3 (0x8L): null
    flag mapping end*/
}
