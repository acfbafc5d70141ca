/*
 * Binds the machine-info screen's views to a MainMachineViewModel and a ProgressViewItem through a
 * bitmask of dirty flags. Setters and observable-property callbacks only set bits and request a
 * rebind; executeBindings later takes the bits under the lock, reads just the view-model
 * properties whose bits are set, and pushes them into the header binding, the connectivity
 * binding, the save button, the tabs and the pager. Bit 0x800 stands for everything, and every
 * mask tested includes it, so invalidateAll refreshes all views. A click on the save button goes
 * through mCallback to _internalCallbackInvoke, which forwards it to the view model.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.common.ConnectionState;

/**
 * Implements the Function0 listener so the single save-button callback created in the constructor
 * calls back into this object.
 */
public class ActivityMachineInfoBindingImpl extends ActivityMachineInfoBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.Function0.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots: indexes 0 to 3 are this layout's own views, and 4 and 5 are the
        // header and connectivity includes, both placed under the root at index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"header_layout", "connectivity_and_data_views"},
            new int[] {4, 5},
            new int[] {com.zalmefen.apusnodeconfiguration.R.layout.header_layout,
                com.zalmefen.apusnodeconfiguration.R.layout.connectivity_and_data_views});
        // No view is found by id alone; every view comes through its binding tag or an include.
        sViewsWithIds = null;
    }
    /**
     * The connectivity include has no public field in the base class, so it is kept privately and
     * still registered, rebound and given the lifecycle owner like the header.
     */
    @NonNull
    private final ConnectivityAndDataViewsBinding mboundView0;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback;

    public ActivityMachineInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a six-element array in the index order
        // declared in sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMachineInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 for the header and 1 for the view model, matching the cases
        // in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge) bindings[3]
            , (com.zalmefen.apusnodeconfiguration.databinding.HeaderLayoutBinding) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        // Clears the marker tag that mapBindings used to find the view, freeing the tag for other
        // use.
        this.constraintLayout.setTag(null);
        this.fabSave.setTag(null);
        // Registers the header as a child of this binding.
        setContainedBinding(this.machineInfoHeader);
        this.mboundView0 = (com.zalmefen.apusnodeconfiguration.databinding.ConnectivityAndDataViewsBinding) bindings[5];
        setContainedBinding(this.mboundView0);
        this.tabLayout.setTag(null);
        this.viewpager.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new com.zalmefen.apusnodeconfiguration.generated.callback.Function0(this, 1);
        // Forces the first full bind so every view gets its initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing because 0x800 alone already matches every mask in
                // executeBindings.
                mDirtyFlags = 0x800L;
        }
        // Included bindings keep their own dirty flags, so they must be invalidated separately.
        machineInfoHeader.invalidateAll();
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending when this binding or either include still has dirty flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (machineInfoHeader.hasPendingBindings()) {
            return true;
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // progressViewItem
        if (216 == variableId) {
            setProgressViewItem((com.zalmefen.apusnodeconfiguration.models.ProgressViewItem) variable);
        }
        // viewModel
        else if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MainMachineViewModel) variable);
        }
        else {
            // An unknown variable id leaves all state unchanged and returns false, so the caller
            // can tell this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgressViewItem(@Nullable com.zalmefen.apusnodeconfiguration.models.ProgressViewItem ProgressViewItem) {
        // Sets only bit 0x4, which the 0xffa mask leaves out, so a new progress item updates the
        // header without re-reading any view-model property.
        this.mProgressViewItem = ProgressViewItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(216);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MainMachineViewModel ViewModel) {
        // Moves the property observer from the old view model to the new one, so later changes
        // arrive in onFieldChange as local field 1; passing null stops observation.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is part of every view-model mask, so swapping the view model re-reads all of
            // its properties.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner down so the included bindings observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        machineInfoHeader.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only when a dirty bit was set; other local field ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMachineInfoHeader((com.zalmefen.apusnodeconfiguration.databinding.HeaderLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MainMachineViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMachineInfoHeader(com.zalmefen.apusnodeconfiguration.databinding.HeaderLayoutBinding MachineInfoHeader, int fieldId) {
        // BR._all means the whole object changed.
        if (fieldId == com.zalmefen.apusnodeconfiguration.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MainMachineViewModel ViewModel, int fieldId) {
        if (fieldId == com.zalmefen.apusnodeconfiguration.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // machineImageUrl
        else if (fieldId == 146) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // machineName
        else if (fieldId == 151) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // statusDescription
        else if (fieldId == 242) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // mdEnabled
        else if (fieldId == 156) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // surveyFlow
        else if (fieldId == 251) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // connectionState
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // retryHandler
        else if (fieldId == 222) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // saveEnabled
        else if (fieldId == 228) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmefen.apusnodeconfiguration.models.ProgressViewItem progressViewItem = mProgressViewItem;
        com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MainMachineViewModel viewModel = mViewModel;
        com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler viewModelRetryHandler = null;
        boolean viewModelSaveEnabled = false;
        java.lang.String viewModelMachineImageUrl = null;
        com.zalmefen.apusnodeconfiguration.common.ConnectionState viewModelConnectionState = null;
        com.zalmefen.apusnodeconfiguration.common.ConnectionState viewModelSurveyFlowViewModelConnectionStateNONEViewModelConnectionState = null;
        java.lang.String viewModelStatusDescription = null;
        java.lang.String viewModelMachineName = null;
        boolean viewModelSurveyFlow = false;
        boolean viewModelMdEnabled = false;
        int viewModelMdEnabledViewVISIBLEViewGONE = 0;

        // 0xffa leaves out 0x1 and 0x4, so a change to the header or the progress item alone skips
        // every view-model read.
        if ((dirtyFlags & 0xffaL) != 0) {


            if ((dirtyFlags & 0xa02L) != 0) {

                // With a null view model the locals keep their defaults: null references and false
                // booleans.
                if (viewModel != null) {
                    // read viewModel.retryHandler
                    viewModelRetryHandler = viewModel.getRetryHandler();
                }
            }
            if ((dirtyFlags & 0x982L) != 0) {

                if (viewModel != null) {
                    // read viewModel.surveyFlow
                    viewModelSurveyFlow = viewModel.isSurveyFlow();
                }
            // Records surveyFlow in the local bits 0x2000 (true) or 0x1000 (false); 0x1000 then
            // gates whether the connection state is read at all.
            if((dirtyFlags & 0x982L) != 0) {
                if(viewModelSurveyFlow) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                if (viewModel != null) {
                    // read viewModel.saveEnabled
                    viewModelSaveEnabled = viewModel.isSaveEnabled();
                }
            }
            if ((dirtyFlags & 0x80aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.machineImageUrl
                    viewModelMachineImageUrl = viewModel.getMachineImageUrl();
                }
            }
            if ((dirtyFlags & 0x822L) != 0) {

                if (viewModel != null) {
                    // read viewModel.statusDescription
                    viewModelStatusDescription = viewModel.getStatusDescription();
                }
            }
            // Also reached on a full rebind, when mdEnabled is false without a view model, which
            // hides the tabs.
            if((dirtyFlags & 0x842L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mdEnabled
                        viewModelMdEnabled = viewModel.isMdEnabled();
                    }
                if((dirtyFlags & 0x842L) != 0) {
                    if(viewModelMdEnabled) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read mdEnabled ? View.VISIBLE : View.GONE
                    viewModelMdEnabledViewVISIBLEViewGONE = ((viewModelMdEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x812L) != 0) {

                if (viewModel != null) {
                    // read viewModel.machineName
                    viewModelMachineName = viewModel.getMachineName();
                }
            }
        }
        // The connection state is read only when surveyFlow is false, because the survey flow
        // never shows it.
        if ((dirtyFlags & 0x1000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.connectionState
                    viewModelConnectionState = viewModel.getConnectionState();
                }
        }
        // A connection-state change sets 0x100, which lies inside 0x982; for example surveyFlow
        // true passes ConnectionState.NONE, while false passes the view model's current state.
        if ((dirtyFlags & 0x982L) != 0) {

                // read viewModel.surveyFlow ? ConnectionState.NONE : viewModel.connectionState
                viewModelSurveyFlowViewModelConnectionStateNONEViewModelConnectionState = ((viewModelSurveyFlow) ? (ConnectionState.NONE) : (viewModelConnectionState));
        }
        if ((dirtyFlags & 0x882L) != 0) {

            // The save button is visible only in the survey flow.
            com.zalmefen.designsystem.xmlBridge.BaseXmlBridge.setVisible(this.fabSave, viewModelSurveyFlow);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            com.zalmefen.designsystem.xmlBridge.BaseXmlBridge.setViewEnabled(this.fabSave, viewModelSaveEnabled);
        }
        // Runs only on a full invalidation: it wires the click callback once and always hides the
        // header's status item.
        if ((dirtyFlags & 0x800L) != 0) {

            this.fabSave.setOnClick(mCallback);
            this.machineInfoHeader.setIsStatusItemVisible(false);
        }
        if ((dirtyFlags & 0x80aL) != 0) {

            this.machineInfoHeader.setImageUrl(viewModelMachineImageUrl);
        }
        if ((dirtyFlags & 0x804L) != 0) {

            this.machineInfoHeader.setProgressViewItem(progressViewItem);
        }
        if ((dirtyFlags & 0x812L) != 0) {

            this.machineInfoHeader.setHeaderTitle(viewModelMachineName);
        }
        if ((dirtyFlags & 0x822L) != 0) {

            this.machineInfoHeader.setStatusDescription(viewModelStatusDescription);
        }
        if ((dirtyFlags & 0x802L) != 0) {

            // The view model itself serves as the header's handler.
            this.machineInfoHeader.setHandler(viewModel);
        }
        if ((dirtyFlags & 0x982L) != 0) {

            this.mboundView0.setConnectionState(viewModelSurveyFlowViewModelConnectionStateNONEViewModelConnectionState);
        }
        if ((dirtyFlags & 0xa02L) != 0) {

            this.mboundView0.setRetryHandler(viewModelRetryHandler);
        }
        if ((dirtyFlags & 0x842L) != 0) {

            // When mdEnabled is false the tabs are GONE and swiping the pager is turned off; the
            // page count is left unchanged.
            this.tabLayout.setVisibility(viewModelMdEnabledViewVISIBLEViewGONE);
            this.viewpager.setUserInputEnabled(viewModelMdEnabled);
        }
        // The includes run last so they pick up the variables set on them earlier in this same
        // pass.
        executeBindingsOn(machineInfoHeader);
        executeBindingsOn(mboundView0);
    }
    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId) {
        com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MainMachineViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onSaveButtonClick();
        }
        return null;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
