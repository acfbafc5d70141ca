/*
 * Drives four switch chips from an accessibility map. Each chip is switched on or off by the map
 * entry under its option's tag, and on a full pass it also gets that tag as its content
 * description. setAccessibilityMap marks bit 0x2 and requests a rebind, invalidateAll marks 0x4,
 * and executeBindings takes and clears the bits under the lock and updates the chips whose mask
 * matches. The view model is a tracked observable field at local id 0, and its change
 * notifications set bit 0x1.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.model.NodeLocationInfoModel;

public class NodeLocationInfoChipsBindingImpl extends NodeLocationInfoChipsBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The title at slot 5 and the background at slot 6 are captured by id. They carry no bound
        // values, so their tags are not cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvAccessibilityTitle, 5);
        sViewsWithIds.put(R.id.chipBackground, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NodeLocationInfoChipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array: slot 0 is the root, slots 1 to 4 are the chips, and
        // slots 5 and 6 are the views captured by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NodeLocationInfoChipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One tracked observable field. By the base constructor's parameter order, slot 4 is the
        // mount router chip, 2 the network socket, 1 power and 3 wifi.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[6]
            , (com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge) bindings[4]
            , (com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge) bindings[2]
            , (com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge) bindings[1]
            , (com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.chipMountRouter.setTag(null);
        this.chipNetworkSocket.setTag(null);
        this.chipPower.setTag(null);
        this.chipWifi.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts from bit 0x4 alone, so the first pass sets both the switch states and the content
        // descriptions.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (2 == variableId) {
            setAccessibilityMap((java.util.Map<java.lang.String, java.lang.Boolean>) variable);
        }
        else if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 matches mask 0x6 but not 0x4, so a new map updates the switch states without
     * resetting the content descriptions.
     */
    public void setAccessibilityMap(@Nullable java.util.Map<java.lang.String, java.lang.Boolean> AccessibilityMap) {
        this.mAccessibilityMap = AccessibilityMap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Only stores the reference: no dirty bit is set, no notification is sent and no rebind is
     * requested.
     */
    @Override
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 marks bit 0x1 and reports a change; any other field id is ignored.
     */
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so bits set during the pass wait for
        // the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.Map<java.lang.String, java.lang.Boolean> accessibilityMap = mAccessibilityMap;
        java.lang.Boolean accessibilityMapMountRouter = null;
        java.lang.Boolean accessibilityMapNetworkSocket = null;
        java.lang.Boolean accessibilityMapPower = null;
        java.lang.Boolean accessibilityMapWifi = null;

        // Example: after setAccessibilityMap the flags are 0x2, so this block runs and the 0x4
        // block is skipped. After invalidateAll they are 0x4, and both blocks run.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null map leaves all four values null, and a missing key also gives null; that
                // null is passed on to setSwitchOn.
                if (accessibilityMap != null) {
                    // read accessibilityMap[NodeLocationInfoModel.ACCESSIBILITY_OPTIONS.MOUNT_ROUTER.getTag()]
                    accessibilityMapMountRouter = accessibilityMap.get(NodeLocationInfoModel.ACCESSIBILITY_OPTIONS.MOUNT_ROUTER.getTag());
                    // read accessibilityMap[NodeLocationInfoModel.ACCESSIBILITY_OPTIONS.NETWORK_SOCKET.getTag()]
                    accessibilityMapNetworkSocket = accessibilityMap.get(NodeLocationInfoModel.ACCESSIBILITY_OPTIONS.NETWORK_SOCKET.getTag());
                    // read accessibilityMap[NodeLocationInfoModel.ACCESSIBILITY_OPTIONS.POWER.getTag()]
                    accessibilityMapPower = accessibilityMap.get(NodeLocationInfoModel.ACCESSIBILITY_OPTIONS.POWER.getTag());
                    // read accessibilityMap[NodeLocationInfoModel.ACCESSIBILITY_OPTIONS.WIFI.getTag()]
                    accessibilityMapWifi = accessibilityMap.get(NodeLocationInfoModel.ACCESSIBILITY_OPTIONS.WIFI.getTag());
                }
            if((dirtyFlags & 0x6L) != 0) {
                    this.chipMountRouter.setSwitchOn(accessibilityMapMountRouter);
                    this.chipNetworkSocket.setSwitchOn(accessibilityMapNetworkSocket);
                    this.chipPower.setSwitchOn(accessibilityMapPower);
                    this.chipWifi.setSwitchOn(accessibilityMapWifi);
            }
        }
        // Content descriptions depend only on the constant option tags, so they are set on a full
        // invalidation and never on a map change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.chipMountRouter.setChipContentDesc(NodeLocationInfoModel.ACCESSIBILITY_OPTIONS.MOUNT_ROUTER.getTag());
            this.chipNetworkSocket.setChipContentDesc(NodeLocationInfoModel.ACCESSIBILITY_OPTIONS.NETWORK_SOCKET.getTag());
            this.chipPower.setChipContentDesc(NodeLocationInfoModel.ACCESSIBILITY_OPTIONS.POWER.getTag());
            this.chipWifi.setChipContentDesc(NodeLocationInfoModel.ACCESSIBILITY_OPTIONS.WIFI.getTag());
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
