/*
 * Binds the add-machine screen's views (the pager, the indicator container and a done button) to
 * an AddMachineViewModel. setViewModel registers the model as observed field 0, so its
 * property-change events arrive in onFieldChange and set bits in mDirtyFlags. requestRebind then
 * schedules executeBindings, which takes and clears those bits and touches only the views whose
 * bits are set. The button's enabled state follows the model's nextActionAvailable, and the
 * pager's swipe input is turned off only on a full invalidation.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.designsystem.xmlBridge.BaseXmlBridge;

public class ActivityAddMachineBindingImpl extends ActivityAddMachineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The indicator has an id but no binding expression, so it is found by id and placed at
        // slot 3 of the four-slot bindings array.
        sViewsWithIds.put(R.id.indicator, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAddMachineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAddMachineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields, matching the single viewModel registration at
        // slot 0. The array slots are passed in the superclass parameter order, not in index
        // order.
        super(bindingComponent, root, 1
            , (com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        // Once the views are mapped, their binding tags are cleared so they no longer carry the
        // layout's markers.
        this.fabNext.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced by the single full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only bit 0x4 is kept; 0x4 still passes every
                // mask in executeBindings, so everything is rebound.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 288: viewModel
        if (288 == variableId) {
            // A value of any other type throws ClassCastException here instead of returning false.
            setViewModel((com.zalmefen.apusnodeconfiguration.view.addmachineflownew.AddMachineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.addmachineflownew.AddMachineViewModel ViewModel) {
        // Moves the slot-0 listener to this model, so its later property changes reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.addmachineflownew.AddMachineViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.addmachineflownew.AddMachineViewModel ViewModel, int fieldId) {
        // 0: all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 168: nextActionAvailable
        else if (fieldId == 168) {
            // A nextActionAvailable change sets only 0x2, so the rebind refreshes the button but
            // skips the pager step, which is guarded by 0x4.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change arriving mid-bind sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelNextActionAvailable = false;
        com.zalmefen.apusnodeconfiguration.view.addmachineflownew.AddMachineViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                // With no model the flag stays false, and the button is bound as disabled.
                if (viewModel != null) {
                    // read viewModel.nextActionAvailable
                    viewModelNextActionAvailable = viewModel.isNextActionAvailable();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            BaseXmlBridge.setViewEnabled(this.fabNext, viewModelNextActionAvailable);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Example: a full invalidation leaves 0x4, which passes both masks, so the button is
            // set and swiping is disabled. A later 0x2 alone refreshes only the button.
            this.pager.setUserInputEnabled(false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.nextActionAvailable
        flag 2 (0x4L): null
    flag mapping end*/
}
