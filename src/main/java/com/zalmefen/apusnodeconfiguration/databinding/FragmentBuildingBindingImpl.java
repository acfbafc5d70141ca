/*
 * Binds one building row. The building item's name and address go into two TextViews with id-based
 * content descriptions, and a click on the root LinearLayout hands the current item to the view
 * model. Setters set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * the bits under a lock and refreshes the text group; only invalidateAll also attaches the click
 * listener. The view model is observed as local field 0; the item is not observed.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the callback Listener so that the OnClickListener created in the constructor can call
 * back into _internalCallbackOnClick.
 */
public class FragmentBuildingBindingImpl extends FragmentBuildingBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener {

    /**
     * sIncludes == null
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static  {
        // There are no included layouts and no id-only views, so all views are found through
        // layout tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentBuildingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 3 slots: 0 is the root LinearLayout, 1 is the name and 2 is the
        // address.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentBuildingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, the view model, with id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textviewBuildingAddress.setTag(null);
        this.textviewBuildingName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 1);
        // Leaves only 0x4, which both groups in executeBindings contain. The first pass therefore
        // attaches the click listener and fills the texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 already selects every group.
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
        // Ids other than 20 and 288 change nothing and return false. A wrong value type for a
        // matching id fails at the cast.
        boolean variableSet = true;
        if (20 == variableId) {
            setBuildingItem((com.zalmefen.apusnodeconfiguration.models.SelectBuildingRecyclerViewItem) variable);
        }
        else if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 selects only the text group. The item is not observed, so changes to its public
     * fields show only after another set or an invalidateAll.
     */
    public void setBuildingItem(@Nullable com.zalmefen.apusnodeconfiguration.models.SelectBuildingRecyclerViewItem BuildingItem) {
        this.mBuildingItem = BuildingItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    /**
     * No view reads the view model while binding. _internalCallbackOnClick reads mViewModel when
     * clicked, so the latest one set is used. Registration as local field 0 lets its changes mark
     * the binding pending.
     */
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingViewModel ViewModel) {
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
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts; it sets 0x1 and asks for a rebind. Other ids are ignored.
     */
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingViewModel ViewModel, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String buildingItemBuildingAddress = null;
        // Reads the fields once into locals, so the texts and descriptions in this pass all come
        // from the same item.
        com.zalmefen.apusnodeconfiguration.models.SelectBuildingRecyclerViewItem buildingItem = mBuildingItem;
        com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingViewModel viewModel = mViewModel;
        java.lang.String buildingItemBuildingName = null;
        java.lang.String buildingItemBuildingId = null;
        java.lang.String textviewBuildingAddressDescription = null;
        java.lang.String textviewBuildingNameDescription = null;

        // 0x6 means the item or invalidateAll. A null item leaves the name and address null and
        // gives the descriptions "buildingAddress_null" and "buildingName_null".
        if ((dirtyFlags & 0x6L) != 0) {
                if (buildingItem != null) {
                    // read buildingItem.buildingAddress
                    buildingItemBuildingAddress = buildingItem.buildingAddress;
                    // read buildingItem.buildingId
                    buildingItemBuildingId = buildingItem.buildingId;
                    // read buildingItem.buildingName
                    buildingItemBuildingName = buildingItem.buildingName;
                }
                // read ("buildingAddress_") + (buildingItem.buildingId)
                textviewBuildingAddressDescription = ("buildingAddress_") + (buildingItemBuildingId);
                // read ("buildingName_") + (buildingItem.buildingId)
                textviewBuildingNameDescription = ("buildingName_") + (buildingItemBuildingId);
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is attached only on invalidateAll. It reads the item and view model at
            // click time, not at bind time, so later setters need not attach it again.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Content descriptions are set only when the build SDK is at least 4; the texts below
            // are set regardless.
            if(getBuildSdkInt() >= 4) {
                this.textviewBuildingAddress.setContentDescription(textviewBuildingAddressDescription);
                this.textviewBuildingName.setContentDescription(textviewBuildingNameDescription);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewBuildingAddress, buildingItemBuildingAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewBuildingName, buildingItemBuildingName);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The only listener created here passes 1 as the source id, so the id is not checked. The
        // view model and item are read at click time.
        com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingViewModel viewModel = mViewModel;
        com.zalmefen.apusnodeconfiguration.models.SelectBuildingRecyclerViewItem buildingItem = mBuildingItem;

        // With no view model the click does nothing. A null item is still passed on when a view
        // model is set.
        if (viewModel != null) {
            viewModel.onItemResultClick(getRoot().getContext(), buildingItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): buildingItem
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
