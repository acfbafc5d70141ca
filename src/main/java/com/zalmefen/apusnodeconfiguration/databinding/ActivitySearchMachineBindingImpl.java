/*
 * Binds the search-machine screen to a BaseSearchMachineViewModel and to an included
 * connectivity-and-data views binding. setViewModel or setVariable registers the view model under
 * local field 0, and onFieldChange turns each property change into one bit of mDirtyFlags.
 * executeBindings takes and clears those bits, reads only the affected getters, and pushes the
 * results to the banner, the no-data text, the progress bar, the search view and the included
 * binding. A reused OnClickListenerImpl forwards clicks on the slot-5 layout to the view model's
 * onCreateMachineClick. Refreshes, pending checks and the lifecycle owner are forwarded to the
 * included binding.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySearchMachineBindingImpl extends ActivitySearchMachineBinding {

    /**
     * Slot 6 holds the included connectivity_and_data_views layout under the root at slot 0; there
     * are eight slots in total, the same count passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * recyclerviewMachines is found by id into slot 7, so its tag is never cleared in the
     * constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final com.zalmefen.apusnodeconfiguration.databinding.ConnectivityAndDataViewsBinding mboundView01;
    /**
     * Slot-5 layout that receives the create-machine click listener. It is separate from
     * layoutBottomBannerAddMachine at slot 4, whose visibility is bound.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    // listeners
    @Nullable
    private OnClickListenerImpl mViewModelOnCreateMachineClickAndroidViewViewOnClickListener;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
                , new String[]{"connectivity_and_data_views"}
                , new int[]{6}
                , new int[]{com.zalmefen.apusnodeconfiguration.R.layout.connectivity_and_data_views});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalmefen.apusnodeconfiguration.R.id.recyclerviewMachines, 7);
    }

    /**
     * mapBindings fills an eight-slot array, which the private constructor casts slot by slot.
     */
    public ActivitySearchMachineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivitySearchMachineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked, for the view model. Slots 4, 2, 3, 7 and 1 become the
        // banner, the no-data text, the progress bar, the recycler view and the search view, in
        // the order the parent constructor takes them.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (androidx.core.widget.ContentLoadingProgressBar) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.appcompat.widget.SearchView) bindings[1]
        );
        this.layoutBottomBannerAddMachine.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.zalmefen.apusnodeconfiguration.databinding.ConnectivityAndDataViewsBinding) bindings[6];
        setContainedBinding(this.mboundView01);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.noDataTextView.setTag(null);
        this.progressBarLoadingMachines.setTag(null);
        this.searchView.setTag(null);
        setRootTag(root);
        // Starts with a full refresh so the first pass reads every property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x80 is enough for a full pass, because every mask tested in
            // executeBindings includes it.
            mDirtyFlags = 0x80L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding has any flag set or the included binding has work of its
        // own.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 288, which setViewModel also notifies, is accepted; any other id
        // returns false.
        if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel ViewModel) {
        // Moves the change observer to the new model under local field 0; bit 0x1 is in every read
        // mask, so every value is re-read.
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
        // The included binding gets the same lifecycle owner as this one.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed object; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Here id 169 sets 0x2 (noDataLabel) and id 172 sets 0x4 (isNoDataTextVisible), the reverse of
     * the bits in ActivityRegisteredNodesBindingImpl, so masks must be read against this class's
     * own flag mapping. For example, id 51 sets 0x10, which only the 0x91 mask matches, so only
     * the banner visibility is re-read. Unknown ids return false.
     */
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 169) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 172) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 141) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 222) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // marks the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // With a null view model every getter is skipped: the banner and the progress bar end up
        // GONE through the ternaries, texts are null, flags are false and the click listener stays
        // null.
        int viewModelIsCreateMachineVisibleViewVISIBLEViewGONE = 0;
        int viewModelIsLoadingDataViewVISIBLEViewGONE = 0;
        boolean viewModelIsNoDataTextVisible = false;
        com.zalmefen.apusnodeconfiguration.common.ConnectionState viewModelConnectionState = null;
        java.lang.String viewModelNoDataLabel = null;
        boolean viewModelIsCreateMachineVisible = false;
        boolean viewModelIsLoadingData = false;
        com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel viewModel = mViewModel;
        com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler viewModelRetryHandler = null;
        OnClickListenerImpl viewModelOnCreateMachineClickAndroidViewViewOnClickListener = null;

        // 0xff covers bits 0 to 7, which are all the bits set outside this method.
        if ((dirtyFlags & 0xffL) != 0) {


                // 0x91 is invalidate-all, view model replaced, or the create-machine bit 0x10.
                // True yields VISIBLE for the banner and false yields GONE.
                if ((dirtyFlags & 0x91L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isCreateMachineVisible()
                        viewModelIsCreateMachineVisible = viewModel.isCreateMachineVisible();
                    }
                    if((dirtyFlags & 0x91L) != 0) {
                        if(viewModelIsCreateMachineVisible) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read viewModel.isCreateMachineVisible() ? View.VISIBLE : View.GONE
                    viewModelIsCreateMachineVisibleViewVISIBLEViewGONE = ((viewModelIsCreateMachineVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // 0x89 adds the isLoadingData bit 0x8; the result drives the progress bar's
                // visibility.
                if ((dirtyFlags & 0x89L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isLoadingData()
                        viewModelIsLoadingData = viewModel.isLoadingData();
                    }
                    if((dirtyFlags & 0x89L) != 0) {
                        if(viewModelIsLoadingData) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }

                    // read viewModel.isLoadingData() ? View.VISIBLE : View.GONE
                    viewModelIsLoadingDataViewVISIBLEViewGONE = ((viewModelIsLoadingData) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Each of these reads combines its mask with the null check, so a null view model
                // leaves the default value in place.
                if ((dirtyFlags & 0x85L) != 0 && viewModel != null) {
                    // read viewModel.isNoDataTextVisible()
                    viewModelIsNoDataTextVisible = viewModel.isNoDataTextVisible();
                }
                if ((dirtyFlags & 0xc1L) != 0 && viewModel != null) {
                    // read viewModel.getRetryHandler()
                    viewModelRetryHandler = viewModel.getRetryHandler();
                }
                if ((dirtyFlags & 0x83L) != 0 && viewModel != null) {
                    // read viewModel.getNoDataLabel()
                    viewModelNoDataLabel = viewModel.getNoDataLabel();
                }
                if ((dirtyFlags & 0xa1L) != 0 && viewModel != null) {
                    // read viewModel.getConnectionState()
                    viewModelConnectionState = viewModel.getConnectionState();
                }

                // The click listener and the query listener depend only on the view model object,
                // so they are rebuilt only when it is replaced (0x1) or everything is invalidated
                // (0x80). The cached OnClickListenerImpl is created once and then only retargeted
                // through setValue.
                if ((dirtyFlags & 0x81L) != 0) {

                    if (viewModel != null) {
                        // read (v) -> viewModel.onCreateMachineClick(v)
                        viewModelOnCreateMachineClickAndroidViewViewOnClickListener = ((mViewModelOnCreateMachineClickAndroidViewViewOnClickListener == null) ? (mViewModelOnCreateMachineClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnCreateMachineClickAndroidViewViewOnClickListener).setValue(viewModel);
                    }
                }
        }
        if ((dirtyFlags & 0x91L) != 0) {

            // The banner's visibility is set directly from the computed VISIBLE or GONE value.
            this.layoutBottomBannerAddMachine.setVisibility(viewModelIsCreateMachineVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            this.mboundView01.setConnectionState(viewModelConnectionState);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            // One noDataLabel change, bit 0x2, updates both the included binding and
            // noDataTextView.
            this.mboundView01.setNoDataLabel(viewModelNoDataLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noDataTextView, viewModelNoDataLabel);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.mboundView01.setRetryHandler(viewModelRetryHandler);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            // When the view model is null the listener local stays null, so a null click listener
            // is set; setOnQueryTextListener receives the view model itself, null included.
            this.mboundView5.setOnClickListener(viewModelOnCreateMachineClickAndroidViewViewOnClickListener);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setOnQueryTextListener(this.searchView, viewModel);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.noDataTextView, viewModelIsNoDataTextVisible);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setVisibility(this.progressBarLoadingMachines, viewModelIsLoadingDataViewVISIBLEViewGONE);
        }
        // The included binding runs its pass after the setters above, so it binds the values just
        // pushed.
        executeBindingsOn(mboundView01);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target view model, replaced on each rebind through setValue.
         */
        private com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel value;
        /**
         * Returns null for a null model, so no listener is installed while there is no model to
         * forward to; otherwise it returns this for chaining.
         */
        public OnClickListenerImpl setValue(com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the clicked view to onCreateMachineClick on the current target.
         */
        @Override
        public void onClick(android.view.View view) {
            this.value.onCreateMachineClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.noDataLabel
        flag 2 (0x4L): viewModel.isNoDataTextVisible
        flag 3 (0x8L): viewModel.isLoadingData
        flag 4 (0x10L): viewModel.createMachineVisible
        flag 5 (0x20L): viewModel.connectionState
        flag 6 (0x40L): viewModel.retryHandler
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L): viewModel.isLoadingData ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.isLoadingData ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.isCreateMachineVisible() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.isCreateMachineVisible() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
