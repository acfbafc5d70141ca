/*
 * Tracks which of three values changed and writes only those into the network stats item views.
 * setNetworkItemValue, setSuccess and setNetworkItemName each store the value, set bit 0x1, 0x2 or
 * 0x4 of mDirtyFlags under the lock, report their property id and request a rebind. Bit 0x8 stands
 * for a full refresh and is the bit that invalidateAll sets. executeBindings swaps the flags to
 * zero and sets the name and value texts through TextViewBindingAdapter. It passes the success
 * flag to UIBindingAdapters.setNetworkResultStatus for the status image.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class NetworkStatsItemBindingImpl extends NetworkStatsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because every view is found by tag and none is looked up by id alone.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public NetworkStatsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root ConstraintLayout at 0, then status, itemName and itemValue at 1 to
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NetworkStatsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );
        this.itemName.setTag(null);
        this.itemValue.setTag(null);
        this.linearLayout.setTag(null);
        this.status.setTag(null);
        setRootTag(root);
        // Called last, after the tags are reset, so that the first executeBindings pass writes all
        // three views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 appears in each mask tested in executeBindings, so this one bit refreshes
                // everything.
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
        boolean variableSet = true;
        // Unknown ids return false without touching any state; for a known id, a value of the
        // wrong type throws ClassCastException at the cast.
        if (164 == variableId) {
            setNetworkItemValue((java.lang.String) variable);
        }
        else if (250 == variableId) {
            setSuccess((java.lang.Boolean) variable);
        }
        else if (163 == variableId) {
            setNetworkItemName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNetworkItemValue(@Nullable String NetworkItemValue) {
        this.mNetworkItemValue = NetworkItemValue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(164);
        super.requestRebind();
    }
    @Override
    public void setSuccess(@Nullable Boolean Success) {
        this.mSuccess = Success;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(250);
        super.requestRebind();
    }
    @Override
    public void setNetworkItemName(@Nullable String NetworkItemName) {
        this.mNetworkItemName = NetworkItemName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock as the setters means that a value set during this pass
            // leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String networkItemValue = mNetworkItemValue;
        java.lang.Boolean success = mSuccess;
        java.lang.String networkItemName = mNetworkItemName;

        // 0xc matches the name bit 0x4 or the full refresh 0x8; for example, a lone
        // setNetworkItemName leaves flags at 0x4, which matches only this test.
        if ((dirtyFlags & 0xcL) != 0) {
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, networkItemName);
        }
        if ((dirtyFlags & 0x9L) != 0) {
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemValue, networkItemValue);
        }
        if ((dirtyFlags & 0xaL) != 0) {
                    // success may be null and is handed to the adapter unchanged.
                    com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setNetworkResultStatus(this.status, success);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change calls for a rebind.
        return false;
    }

}
