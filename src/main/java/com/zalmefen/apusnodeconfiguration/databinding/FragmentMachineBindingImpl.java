/*
 * Concrete binding for fragment_machine that fills a machine row from a
 * SearchMachineRecyclerViewItem and forwards row clicks to a BaseSearchMachineViewModel. The
 * setters and the view-model change callback set bits in mDirtyFlags under the instance lock and
 * request a rebind, then executeBindings copies the item's fields into texts and content
 * descriptions. Bit 0x1 is the view model, 0x2 the machine item, and 0x4 a full invalidation that
 * also installs the click listener. The view model is never read during binding, only when the row
 * is clicked.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel;
import com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener;

public class FragmentMachineBindingImpl extends FragmentMachineBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame01, 5);
        // These two views have ids but no expressions, so they fill slots 5 and 6 by id; tags
        // place the rest in slots 0 to 4.
        sViewsWithIds.put(R.id.circleimageview01, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The clickable inner row; it carries the item-level content description and the click
     * listener.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // callbacks
    @NonNull
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Starts fully set; the constructor's invalidateAll narrows it to 0x4, which still matches the
     * 0x6 mask, so the first pass fills every view.
     */
    private long mDirtyFlags = -1L;

    public FragmentMachineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: root LinearLayout 0, inner LinearLayout 1, machine name 2, building 3,
        // location 4, frame 5, image 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMachineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.textviewBuildingName.setTag(null);
        this.textviewLocation.setTag(null);
        this.textviewMachineName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 1);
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
        // 148 selects the machine item and 288 the view model; any other id returns false and
        // changes nothing.
        if (148 == variableId) {
            setMachineItem((com.zalmefen.apusnodeconfiguration.models.SearchMachineRecyclerViewItem) variable);
        }
        else if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMachineItem(@Nullable com.zalmefen.apusnodeconfiguration.models.SearchMachineRecyclerViewItem MachineItem) {
        // Unlike setViewModel, this registers no observer, so later changes inside the same item
        // are not shown until setMachineItem is called again.
        this.mMachineItem = MachineItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(148);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel ViewModel) {
        // Observable slot 0 links the view model's notifications to onFieldChange.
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
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(BaseSearchMachineViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only a whole-object notification, field id 0, is handled, and it sets 0x1, which no
            // view update in executeBindings depends on. Every other field id returns false.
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
            // Reads and clears the flags together, so changes made during binding trigger a later
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String machineCompanyName = null;
        java.lang.String machineMachineId = null;
        java.lang.String machineLocation = null;
        java.lang.String machineBuildingName = null;
        java.lang.String machineMachineName = null;
        java.lang.String machineItemContentDescription = null;
        java.lang.String buildingNameContentDescription = null;
        java.lang.String locationContentDescription = null;
        java.lang.String machineNameContentDescription = null;
        java.lang.String companyAndBuildingText = null;
        com.zalmefen.apusnodeconfiguration.models.SearchMachineRecyclerViewItem machineItem = mMachineItem;

        // 0x6 is 0x2 | 0x4: a new item or a full invalidation. A view-model change alone, 0x1,
        // skips every view update.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null item every field stays null, and the concatenations below turn it
                // into literal text, giving "machineItem_null" and "null | null".
                if (machineItem != null) {
                    machineCompanyName = machineItem.companyName;
                    machineMachineId = machineItem.machineId;
                    machineLocation = machineItem.location;
                    machineBuildingName = machineItem.buildingName;
                    machineMachineName = machineItem.machineName;
                }


                // content descriptions are keyed by the machine id
                machineItemContentDescription = "machineItem_" + machineMachineId;
                buildingNameContentDescription = "machineCompanyBuilding_" + machineMachineId;
                locationContentDescription = "machineLocation_" + machineMachineId;
                machineNameContentDescription = "machineName_" + machineMachineId;
                // For example, companyName "A" and buildingName "B1" give "A | B1".
                companyAndBuildingText = (machineCompanyName + " | ") + machineBuildingName;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Content descriptions are applied only when getBuildSdkInt() is at least 4, while the
            // texts below are set on every 0x6 pass.
            if (getBuildSdkInt() >= 4) {
                this.mboundView1.setContentDescription(machineItemContentDescription);
                this.textviewBuildingName.setContentDescription(buildingNameContentDescription);
                this.textviewLocation.setContentDescription(locationContentDescription);
                this.textviewMachineName.setContentDescription(machineNameContentDescription);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewBuildingName, companyAndBuildingText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewLocation, machineLocation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewMachineName, machineMachineName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Installed only on full invalidation; the listener reads the current fields at click
            // time, so later setters need not reinstall it.
            this.mboundView1.setOnClickListener(mCallback11);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel viewModel = mViewModel;
        // machineItem
        com.zalmefen.apusnodeconfiguration.models.SearchMachineRecyclerViewItem machineItem = mMachineItem;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // The item is passed even when null; only a null view model suppresses the call. The
            // Context comes from the root view.
            viewModel.onItemResultClick(getRoot().getContext(), machineItem);
        }
    }
}
