/*
 * Binds a building-selection screen's views to a SelectBuildingViewModel. The constructor maps the
 * inflated views once. setViewModel registers the model and marks it dirty, and onFieldChange
 * turns each observed property change into a bit in mDirtyFlags. executeBindings consumes those
 * bits and pushes only the affected values into the no-data text, progress bar, search view and
 * the included connectivity layout. The included layout's binding is kept in step by forwarding
 * invalidation, pending checks, lifecycle owner and execution to it, and every method that touches
 * mDirtyFlags does so under the instance lock.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public class ActivitySelectBuildingBindingImpl extends ActivitySelectBuildingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, the included connectivity layout sits at slot 4 and the
        // RecyclerView, found by id, at slot 5, giving the six slots that mapBindings fills and
        // the private constructor casts.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"connectivity_and_data_views"},
            new int[] {4},
            new int[] {R.layout.connectivity_and_data_views});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerviewBuildings, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final ConnectivityAndDataViewsBinding mboundView01;

    public ActivitySelectBuildingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivitySelectBuildingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed up is the count of observed fields, matching the single registration slot 0
        // used for the view model.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[2]
                , (androidx.core.widget.ContentLoadingProgressBar) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (androidx.appcompat.widget.SearchView) bindings[1]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (ConnectivityAndDataViewsBinding) bindings[4];
        setContainedBinding(this.mboundView01);
        this.noDataTextView.setTag(null);
        this.progressBarLoadingBuildings.setTag(null);
        this.searchView.setTag(null);
        setRootTag(root);
        // Starts a first full bind, so every view gets a value even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough here, because 0x80 is part of every mask
            // tested in executeBindings, so all branches rerun.
            mDirtyFlags = 0x80L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so a clean parent can still report
        // true.
        return mboundView01.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 288 is handled; any other id returns false so the caller knows it was
        // not applied.
        if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingViewModel ViewModel) {
        // Registers the new model in field slot 0, replacing the previous registration, so its
        // property callbacks reach onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        long flag;
        // Example: a change with fieldId 141 sets 0x8, which matches only the 0x89 mask in
        // executeBindings, so just the progress bar is rebound; an unlisted fieldId returns false
        // and marks nothing.
        switch (fieldId) {
            case 0: flag = 0x1L; break;
            case 169: flag = 0x2L; break;
            case 172: flag = 0x4L; break;
            case 141: flag = 0x8L; break;
            case 46: flag = 0x10L; break;
            case 222: flag = 0x20L; break;
            case 170: flag = 0x40L; break;
            default: return false;
        }
        synchronized(this) {
            mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means changes arriving during the bind set fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingViewModel viewModel = mViewModel;
        // With a null model, the label becomes null, visibility flags become false and the
        // progress bar is GONE.
        boolean v = viewModel != null;
        // Each mask joins 0x1 (model replaced) and 0x80 (invalidate all) with one property bit;
        // the same label feeds both the local TextView and the included layout.
        if ((dirtyFlags & 0x83L) != 0) {
            String viewModelNoDataLabel = v ? viewModel.getNoDataLabel() : null;
            this.mboundView01.setNoDataLabel(viewModelNoDataLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noDataTextView, viewModelNoDataLabel);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.noDataTextView, v && viewModel.isNoDataTextVisible());
        }
        if ((dirtyFlags & 0x89L) != 0) {
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setVisibility(this.progressBarLoadingBuildings, v && viewModel.isLoadingData() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            this.mboundView01.setConnectionState(v ? viewModel.getConnectionState() : null);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            this.mboundView01.setRetryHandler(v ? viewModel.getRetryHandler() : null);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.mboundView01.setNoDataMessageVisible(v && viewModel.isNoDataMessageVisible());
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // The model itself, possibly null, is handed over, and this runs only on a model swap
            // or full invalidation since 0x81 holds no property bit.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setOnQueryTextListener(this.searchView, viewModel);
        }
        // Runs the included layout's pending bindings only after all its inputs have been set
        // above.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.noDataLabel
        flag 2 (0x4L): viewModel.isNoDataTextVisible
        flag 3 (0x8L): viewModel.isLoadingData
        flag 4 (0x10L): viewModel.connectionState
        flag 5 (0x20L): viewModel.retryHandler
        flag 6 (0x40L): viewModel.isNoDataMessageVisible
        flag 7 (0x80L): invalidate all
    flag mapping end*/
}
