/*
 * Keeps two counter switches on a scoping screen in step with five bindable values and forwards
 * their clicks to an IScopingEvents handler. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * object lock and pushes only the affected values to the switches. Bit 0x20 marks a full refresh:
 * invalidateAll sets it from the constructor, and it is part of every mask, so the first pass
 * writes everything and attaches the click listeners. Clicks arrive through
 * _internalCallbackOnClick1 with the listener's source id, and the handler is read at click time.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public class ScopingInfoBindingImpl extends ScopingInfoBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener1.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the title view's id to slot 3 of the bindings array, so mapBindings finds that view
        // by id; the other slots are found through layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvScopingTitle, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.zalmefen.designsystem.xmlBridge.CounterSwitchXmlBridge.OnClickListener mCallback1;
    @Nullable
    private final com.zalmefen.designsystem.xmlBridge.CounterSwitchXmlBridge.OnClickListener mCallback2;
    /**
     * Bit meanings: 0x1 operational count, 0x2 environmental total, 0x4 operational total, 0x8
     * environmental count, 0x10 callbacks, 0x20 full refresh. The starting value of all ones is
     * replaced by 0x20 when the constructor calls invalidateAll, before any binding pass.
     */
    private long mDirtyFlags = -1L;

    public ScopingInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for four view slots: slot 0 is the root layout, slots 1 and 2 are the
        // two switches, and slot 3 is the title; the private constructor unpacks them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ScopingInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalmefen.designsystem.xmlBridge.CounterSwitchXmlBridge) bindings[2]
            , (com.zalmefen.designsystem.xmlBridge.CounterSwitchXmlBridge) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags the layout uses to locate bound views, now that the views are held in
        // fields.
        this.environmentalData.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.operationalData.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener1(this, 1);
        mCallback2 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener1(this, 2);
        // Schedules the first full pass, so the views show the current values and receive their
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone already triggers every update block
                // in executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a full refresh, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so the caller can tell this layout has no such variable; a
        // value of the wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (206 == variableId) {
            setOperationalDataNum((java.lang.Integer) variable);
        }
        else if (281 == variableId) {
            setTotalEnvironmentalDataCounter((java.lang.Integer) variable);
        }
        else if (282 == variableId) {
            setTotalOperationalDataCounter((java.lang.Integer) variable);
        }
        else if (64 == variableId) {
            setEnvironmentalDataNum((java.lang.Integer) variable);
        }
        else if (231 == variableId) {
            setScopingCallbacks((com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IScopingEvents) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOperationalDataNum(@Nullable java.lang.Integer OperationalDataNum) {
        this.mOperationalDataNum = OperationalDataNum;
        synchronized(this) {
            // Bit 0x1 is tested only by the 0x21 mask, so this change rewrites just the
            // operational counter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(206);
        super.requestRebind();
    }
    @Override
    public void setTotalEnvironmentalDataCounter(@Nullable java.lang.Integer TotalEnvironmentalDataCounter) {
        this.mTotalEnvironmentalDataCounter = TotalEnvironmentalDataCounter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(281);
        super.requestRebind();
    }
    @Override
    public void setTotalOperationalDataCounter(@Nullable java.lang.Integer TotalOperationalDataCounter) {
        this.mTotalOperationalDataCounter = TotalOperationalDataCounter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(282);
        super.requestRebind();
    }
    @Override
    public void setEnvironmentalDataNum(@Nullable java.lang.Integer EnvironmentalDataNum) {
        this.mEnvironmentalDataNum = EnvironmentalDataNum;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    @Override
    public void setScopingCallbacks(@Nullable com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IScopingEvents ScopingCallbacks) {
        this.mScopingCallbacks = ScopingCallbacks;
        synchronized(this) {
            // Bit 0x10 is not tested in executeBindings: the callbacks are read when a click
            // happens, so storing the field is enough.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(231);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed field slots passed to the superclass, no field-change events arrive
        // here and nothing is marked dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter running during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer operationalDataNum = mOperationalDataNum;
        java.lang.Integer totalEnvironmentalDataCounter = mTotalEnvironmentalDataCounter;
        java.lang.Integer totalOperationalDataCounter = mTotalOperationalDataCounter;
        java.lang.Integer environmentalDataNum = mEnvironmentalDataNum;

        // Each mask pairs one value bit with 0x20. Example: setEnvironmentalDataNum(3) leaves
        // flags at 0x8; 0x8 & 0x28 is nonzero, so the environmental counter is written, while the
        // 0x22, 0x20, 0x21 and 0x24 masks all miss.
        if ((dirtyFlags & 0x28L) != 0) {
            // safeUnbox turns a null count into 0 before it reaches setCounter.
            this.environmentalData.setCounter(androidx.databinding.ViewDataBinding.safeUnbox(environmentalDataNum));
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // The total is passed as an Integer, so a null total reaches setMaxValue unchanged.
            this.environmentalData.setMaxValue(totalEnvironmentalDataCounter);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Listeners are attached only on a full refresh because they never change; the
            // environmental switch gets id 2 and the operational switch gets id 1.
            this.environmentalData.setOnClickListener(mCallback2);
            this.operationalData.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.operationalData.setCounter(androidx.databinding.ViewDataBinding.safeUnbox(operationalDataNum));
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.operationalData.setMaxValue(totalOperationalDataCounter);
        }
    }

    // sourceId 1 is the operational data switch, 2 the environmental data switch
    @Override
    public final void _internalCallbackOnClick1(int sourceId ) {
        // localize variables for thread safety
        com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IScopingEvents scopingCallbacks = mScopingCallbacks;
        if (sourceId == 1) {
            // A null handler drops the click, and source ids other than 1 and 2 are ignored as
            // well.
            if (scopingCallbacks != null) {
                scopingCallbacks.onOperationData();
            }
        }
        else if (sourceId == 2) {
            if (scopingCallbacks != null) {
                scopingCallbacks.onEnvironmentData();
            }
        }
    }
}
