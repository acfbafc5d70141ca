/*
 * Implements the pre-installation actions binding. Each setter stores its value, sets one bit in
 * mDirtyFlags, notifies property observers and requests a rebind. executeBindings later applies
 * only the dirty values to the two counter switches. Bit 0x8, set by invalidateAll, marks a full
 * refresh and is the only path that attaches the click listeners. Both rows use the same listener
 * type, told apart by source id, and _internalCallbackOnClick1 sends each id to the label callback
 * with the matching event type. mDirtyFlags is only touched inside synchronized(this), and
 * executeBindings snapshots and clears it in one step.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.ILabelSelectedEvent;
import com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener1;
import com.zalmefen.designsystem.xmlBridge.CounterSwitchXmlBridge;

public class PreInstallationActionsBindingImpl extends PreInstallationActionsBinding implements OnClickListener1.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title is found by id at bindings index 3; indices 0 to 2 hold the root and the two
        // counter switches, whose tags the constructor resets to null.
        sViewsWithIds.put(R.id.tvPreInstallActionsTitle, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final CounterSwitchXmlBridge.OnClickListener mCallback27;
    @Nullable
    private final CounterSwitchXmlBridge.OnClickListener mCallback26;

    public PreInstallationActionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: root, customerActions, materialList and the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PreInstallationActionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalmefen.designsystem.xmlBridge.CounterSwitchXmlBridge) bindings[1]
            , (com.zalmefen.designsystem.xmlBridge.CounterSwitchXmlBridge) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.customerActions.setTag(null);
        this.materialList.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener1(this, 2);
        mCallback26 = new OnClickListener1(this, 1);
        // Schedules a first pass, so the listeners and zero counters are applied even if no setter
        // is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x8 alone matches every mask in executeBindings (0x9,
                // 0xa and 0x8), so all views are refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit set by a setter or invalidateAll has not yet been consumed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false, so the caller can tell the variable is not part of this
        // layout. A wrong type for a known id fails the cast with ClassCastException.
        boolean variableSet = true;
        if (155 == variableId) {
            setMaterialListNum((Integer) variable);
        }
        else if (53 == variableId) {
            setCustomerActionsNum((Integer) variable);
        }
        else if (137 == variableId) {
            setLabelCallbacks((com.zalmefen.apusnodeconfiguration.common.ILabelSelectedEvent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMaterialListNum(@Nullable Integer MaterialListNum) {
        this.mMaterialListNum = MaterialListNum;
        synchronized(this) {
            // 0x1 lies only in mask 0x9, so the next pass recomputes just the material list
            // counter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(155);
        super.requestRebind();
    }
    @Override
    public void setCustomerActionsNum(@Nullable Integer CustomerActionsNum) {
        this.mCustomerActionsNum = CustomerActionsNum;
        synchronized(this) {
            // 0x2 lies only in mask 0xa, so only the customer actions counter is redone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setLabelCallbacks(@Nullable ILabelSelectedEvent LabelCallbacks) {
        this.mLabelCallbacks = LabelCallbacks;
        synchronized(this) {
            // 0x4 is in no mask in executeBindings. The callback is read when a click happens, so
            // replacing it needs no view update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(137);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are watched and there is never a
        // field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // A setter that runs after this clear sets its bit again and causes another pass, so
            // no change is lost.
            mDirtyFlags = 0;
        }
        java.lang.Integer materialListNum = mMaterialListNum;
        java.lang.Integer customerActionsNum = mCustomerActionsNum;
        com.zalmefen.apusnodeconfiguration.common.ILabelSelectedEvent labelCallbacks = mLabelCallbacks;

        int materialListNumJavaLangObjectNull = 0;
        int customerActionsNumJavaLangObjectNull = 0;

        if ((dirtyFlags & 0x9L) != 0) {



                // A null count becomes 0 instead of failing to unbox. For example, flag 0x1 set
                // with materialListNum null gives setCounter(0).
                if (materialListNum != null) {
                    // read materialListNum.intValue()
                    materialListNumJavaLangObjectNull = materialListNum.intValue();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {



                if (customerActionsNum != null) {
                    // read customerActionsNum.intValue()
                    customerActionsNumJavaLangObjectNull = customerActionsNum.intValue();
                }
        }
        // Example: after setCustomerActionsNum(5) alone, dirtyFlags is 0x2. 0x2 & 0xa is nonzero,
        // so this counter gets 5. 0x2 & 0x9 and 0x2 & 0x8 are zero, so the material list and the
        // listeners are untouched.
        if ((dirtyFlags & 0xaL) != 0) {

            this.customerActions.setCounter(customerActionsNumJavaLangObjectNull);
        }
        // The listeners are final and never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {

            this.customerActions.setOnClickListener(mCallback26);
            this.materialList.setOnClickListener(mCallback27);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.materialList.setCounter(materialListNumJavaLangObjectNull);
        }
    }
    @Override
    public final void _internalCallbackOnClick1(int sourceId) {
        // Each case reads mLabelCallbacks once into a local, so the null check and the call use
        // the same reference. A null callback makes the tap a no-op.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // labelCallbacks != null
                boolean labelCallbacksJavaLangObjectNull = false;
                // labelCallbacks
                com.zalmefen.apusnodeconfiguration.common.ILabelSelectedEvent labelCallbacks = mLabelCallbacks;



                labelCallbacksJavaLangObjectNull = (labelCallbacks) != (null);
                if (labelCallbacksJavaLangObjectNull) {



                    // Passes the root view's context along with the event type of the tapped row.
                    labelCallbacks.onLabelSelected(getRoot().getContext(), ILabelSelectedEvent.ILabelSelectedEventType.TYPE_CUSTOMER_ACTION_LIST);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // labelCallbacks != null
                boolean labelCallbacksJavaLangObjectNull = false;
                // labelCallbacks
                com.zalmefen.apusnodeconfiguration.common.ILabelSelectedEvent labelCallbacks = mLabelCallbacks;



                labelCallbacksJavaLangObjectNull = (labelCallbacks) != (null);
                if (labelCallbacksJavaLangObjectNull) {



                    // Source id 2, the material list row, reports TYPE_MATERIAL_LIST.
                    labelCallbacks.onLabelSelected(getRoot().getContext(), ILabelSelectedEvent.ILabelSelectedEventType.TYPE_MATERIAL_LIST);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): materialListNum
        flag 1 (0x2L): customerActionsNum
        flag 2 (0x4L): labelCallbacks
        flag 3 (0x8L): null
    flag mapping end*/
}
