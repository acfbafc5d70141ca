/*
 * Keeps the field-job screen in step with a FieldJobViewModel. setViewModel and property-change
 * events set bits in mDirtyFlags, and requestRebind schedules executeBindings. That method reads
 * only the view-model getters whose bits are set and pushes the results into the button, FABs,
 * swipe-refresh view and three included layouts. Clicks and pull-to-refresh come back through
 * callback objects tagged with source ids 1 to 4, which the _internalCallback methods route to
 * view-model actions. mDirtyFlags is shared between callers and the rebind pass, so every access
 * to it is under synchronized(this), and the constructor must end with invalidateAll so the first
 * pass also installs listeners.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;

/**
 * Implements the three listener interfaces so each callback object built in the constructor can
 * call back into this instance with its source id.
 */
public class ActivityFieldJobBindingImpl extends ActivityFieldJobBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.Function0.Listener, com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener, com.zalmefen.apusnodeconfiguration.generated.callback.OnRefreshListener.Listener {

    /**
     * Tells mapBindings which included layouts sit under which view slot, so it can create their
     * nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 to 7 hold plain views, 8 to 10 the included bindings, and 11 the list.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // The connectivity include hangs under the root view in slot 0, and its binding is stored
        // in slot 10.
        sIncludes.setIncludes(0, 
            new String[] {"connectivity_and_data_views"},
            new int[] {10},
            new int[] {R.layout.connectivity_and_data_views});
        // Both header includes sit inside the LinearLayout in slot 2, and their bindings are
        // stored in slots 8 and 9.
        sIncludes.setIncludes(2, 
            new String[] {"job_header_item", "installation_job_header_item"},
            new int[] {8, 9},
            new int[] {R.layout.job_header_item,
                R.layout.installation_job_header_item});
        sViewsWithIds = new android.util.SparseIntArray();
        // The list is located by its id and stored in slot 11, where the constructor picks it up.
        sViewsWithIds.put(R.id.recyclerViewFieldJobuilding, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Installation header binding; its root is toggled by the isInstallationJob flag.
     */
    @NonNull
    private final com.zalmefen.apusnodeconfiguration.databinding.InstallationJobHeaderItemBinding mboundView22;
    @NonNull
    private final com.nambimobile.widgets.efab.ExpandableFabLayout mboundView4;
    /**
     * Field-job header binding; it receives the field-job item, gets the inverse installation
     * flag, and is put into header mode on the first pass.
     */
    @Nullable
    private final com.zalmefen.apusnodeconfiguration.databinding.JobHeaderItemBinding mboundView21;
    /**
     * Connectivity and no-data include; it receives connection state, retry handler and no-data
     * label, and its root is set to GONE in survey flow.
     */
    @Nullable
    private final com.zalmefen.apusnodeconfiguration.databinding.ConnectivityAndDataViewsBinding mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    // listeners
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback49;
    /**
     * Add-machine FAB click, source id 3.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    /**
     * Add-node-location FAB click, source id 4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback51;
    /**
     * Pull-to-refresh listener, source id 1; the complete-job button's Function0 callback uses id
     * 2.
     */
    @Nullable
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback48;

    public ActivityFieldJobBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 12-slot array, which the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityFieldJobBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable locals; setViewModel uses local 0 for the view model.
        super(bindingComponent, root, 1
            , (com.zalmefen.designsystem.xmlBridge.MainActionButtonXmlBridge) bindings[3]
            , (com.nambimobile.widgets.efab.FabOption) bindings[6]
            , (com.nambimobile.widgets.efab.FabOption) bindings[7]
            , (com.nambimobile.widgets.efab.ExpandableFab) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // Tags on captured views are cleared; setRootTag below then marks the root so this binding
        // can be found from it.
        this.completeJobBtn.setTag(null);
        this.fabAddMachine.setTag(null);
        this.fabAddNodeLocation.setTag(null);
        this.jobExpandableFabs.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.zalmefen.apusnodeconfiguration.databinding.ConnectivityAndDataViewsBinding) bindings[10];
        // setContainedBinding links the include to this binding as its container.
        setContainedBinding(this.mboundView01);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.zalmefen.apusnodeconfiguration.databinding.JobHeaderItemBinding) bindings[8];
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (com.zalmefen.apusnodeconfiguration.databinding.InstallationJobHeaderItemBinding) bindings[9];
        setContainedBinding(this.mboundView22);
        this.mboundView4 = (com.nambimobile.widgets.efab.ExpandableFabLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.swiperefreshFieldJob.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new com.zalmefen.apusnodeconfiguration.generated.callback.Function0(this, 2);
        mCallback50 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 3);
        mCallback48 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnRefreshListener(this, 1);
        mCallback51 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 4);
        // Sets bit 0x800, which the listener and fixed-setting block needs, and schedules the
        // first pass.
        invalidateAll();
    }

    /**
     * Forces a full rebind of this layout and its includes, including the one-time listener setup.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. Every mask tested in executeBindings contains 0x800,
                // so this single bit makes the next pass recompute everything.
                mDirtyFlags = 0x800L;
        }
        // Included bindings keep their own dirty state, so each must be invalidated separately.
        mboundView21.invalidateAll();
        mboundView22.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work pending in any include also counts, since executeBindings flushes the includes
            // in the same pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this binding does not own, so a caller setting variables by id can
        // tell whether one was accepted.
        boolean variableSet = true;
        // 288 is the only variable id this layout accepts, and it routes to setViewModel.
        if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel ViewModel) {
        // Makes local field 0 track the new model, so the model's property changes arrive at
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every model-driven mask in executeBindings, so a new model refreshes
            // all model-driven views. It does not rerun the 0x800 listener block.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's own property 288 that the model changed.
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Included bindings get the same owner, so lifecycle-aware data they observe follows the
        // same lifecycle.
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView22.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is registered; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each model property id to one dirty bit and returns true to request a rebind. Unknown
     * ids return false and leave the flags alone. Id 0 sets 0x1, the same bit setViewModel sets,
     * so it refreshes every model-driven view.
     */
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 141) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 68) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 110) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 111) {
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
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 207) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 134) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 169) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 222) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock means changes arriving while views are
        // being updated set fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsSurveyFlowViewGONEViewVISIBLE = 0;
        boolean viewModelHasPendings = false;
        boolean viewModelOperationsAvailable = false;
        boolean viewModelOperationsAvailableNot = false;
        boolean viewModelLoadingData = false;
        boolean viewModelLoadingDataNot = false;
        boolean viewModelIsSurveyFlow = false;
        boolean viewModelIsSurveyFlowNot = false;
        com.zalmefen.apusnodeconfiguration.common.ConnectionState viewModelConnectionState = null;
        java.lang.String viewModelNoDataLabel = null;
        com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler viewModelRetryHandler = null;
        // The model is read once into a local so the whole pass uses one model. With a null model
        // every getter is skipped and the values below keep their defaults.
        com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel viewModel = mViewModel;
        boolean viewModelConnectionStateIsOnline = false;
        com.zalmefen.apusnodeconfiguration.models.FieldJobViewItem viewModelFieldJobViewItem = null;
        com.zalmefen.apusnodeconfiguration.models.InstallationJobViewItem viewModelInstallationJobViewItem = null;
        boolean viewModelIsInstallationJob = false;
        boolean viewModelIsInstallationJobNot = false;
        com.zalmefen.model.FieldJobType viewModelJobType = null;
        boolean completeJobBtnVisible = false;
        boolean swipeRefreshing = false;
        boolean completeJobBtnEnabled = false;

        // 0xfff covers bits 0x1 through 0x800, the ones set from outside this method; higher bits
        // are set only inside it.
        if ((dirtyFlags & 0xfffL) != 0) {


            if ((dirtyFlags & 0xc01L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.retryHandler
                        viewModelRetryHandler = viewModel.getRetryHandler();
                    }
            }
            if ((dirtyFlags & 0x803L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSurveyFlow
                        viewModelIsSurveyFlow = viewModel.isSurveyFlow();
                        // read viewModel.loadingData
                        viewModelLoadingData = viewModel.isLoadingData();
                    }
                if((dirtyFlags & 0x803L) != 0) {
                    if(viewModelIsSurveyFlow) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x801L) != 0) {
                    if(viewModelIsSurveyFlow) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x803L) != 0) {
                    // Bit 0x8000 records that loading is true, the only case in which
                    // !isSurveyFlow is needed for the spinner.
                    if(viewModelLoadingData) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                if((dirtyFlags & 0x801L) != 0) {
                    // read viewModel.isSurveyFlow ? View.GONE : View.VISIBLE
                    viewModelIsSurveyFlowViewGONEViewVISIBLE = ((viewModelIsSurveyFlow) ? (View.GONE) : (View.VISIBLE));
                }
                    // read !viewModel.loadingData
                    viewModelLoadingDataNot = !viewModelLoadingData;
            }
            if ((dirtyFlags & 0x861L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.connectionState
                        viewModelConnectionState = viewModel.getConnectionState();
                    }

                    // read viewModel.connectionState?.isOnline
                    viewModelConnectionStateIsOnline = (viewModelConnectionState != null) ? viewModelConnectionState.isOnline() : false;
                if((dirtyFlags & 0x861L) != 0) {
                    // Bit 0x20000 records being online; hasPendings is read only then, because the
                    // enabled value ignores it when offline.
                    if(viewModelConnectionStateIsOnline) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
            if ((dirtyFlags & 0x881L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.operationsAvailable
                        viewModelOperationsAvailable = viewModel.getOperationsAvailable();
                    }

                    // read !viewModel.operationsAvailable
                    viewModelOperationsAvailableNot = !viewModelOperationsAvailable;
            }
            if ((dirtyFlags & 0x805L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fieldJobViewItem
                        viewModelFieldJobViewItem = viewModel.getFieldJobViewItem();
                    }
            }
            if ((dirtyFlags & 0x809L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isInstallationJob
                        viewModelIsInstallationJob = viewModel.isInstallationJob();
                    }

                    // read !viewModel.isInstallationJob
                    viewModelIsInstallationJobNot = !viewModelIsInstallationJob;
            }
            if ((dirtyFlags & 0x811L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.installationJobViewItem
                        viewModelInstallationJobViewItem = viewModel.getInstallationJobViewItem();
                    }
            }
            if ((dirtyFlags & 0x901L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.jobType
                        viewModelJobType = viewModel.getJobType();
                    }
            }
            if ((dirtyFlags & 0xa01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.noDataLabel
                        viewModelNoDataLabel = viewModel.getNoDataLabel();
                    }
            }
        }
        // When loading is false this stays false, and swipeRefreshing does not consult it in that
        // case.
        if ((dirtyFlags & 0x8000L) != 0) {
            // read !viewModel.isSurveyFlow
            viewModelIsSurveyFlowNot = !viewModelIsSurveyFlow;
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            if (viewModel != null) {
                // read viewModel.hasPendings
                viewModelHasPendings = viewModel.isHasPendings();
            }
        }
        // Survey flow with loading finished gives a visible button and no spinner. Loading outside
        // survey flow hides the button and shows the spinner. Loading inside survey flow shows
        // neither.
        if ((dirtyFlags & 0x803L) != 0) {
            // read viewModel.isSurveyFlow ? !viewModel.loadingData : false
            completeJobBtnVisible = ((viewModelIsSurveyFlow) ? (viewModelLoadingDataNot) : (false));
            // read viewModel.loadingData ? !viewModel.isSurveyFlow : false
            swipeRefreshing = ((viewModelLoadingData) ? (viewModelIsSurveyFlowNot) : (false));
        }
        // Enabled only when online and pending items exist; a null or offline connection state
        // gives false whatever hasPendings says.
        if ((dirtyFlags & 0x861L) != 0) {
            // read viewModel.connectionState?.isOnline ? viewModel.hasPendings : false
            completeJobBtnEnabled = ((viewModelConnectionStateIsOnline) ? (viewModelHasPendings) : (false));
        }
        if ((dirtyFlags & 0x803L) != 0) {

            com.zalmefen.designsystem.xmlBridge.BaseXmlBridge.setVisible(this.completeJobBtn, completeJobBtnVisible);
            // The FAB layout gets the not-loading flag, so the FABs follow loading state together
            // with the button.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.mboundView4, viewModelLoadingDataNot);
            this.swiperefreshFieldJob.setRefreshing(swipeRefreshing);
        }
        if ((dirtyFlags & 0x861L) != 0) {

            com.zalmefen.designsystem.xmlBridge.BaseXmlBridge.setViewEnabled(this.completeJobBtn, completeJobBtnEnabled);
        }
        // Reached only after invalidateAll. It attaches the four callbacks and settings that never
        // depend on the model.
        if ((dirtyFlags & 0x800L) != 0) {

            this.completeJobBtn.setOnClick(mCallback49);
            this.fabAddMachine.setOnClickListener(mCallback50);
            this.fabAddNodeLocation.setOnClickListener(mCallback51);
            // The margin is an integer resource read from the FAB's own resources each time this
            // block runs.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setFabMenuDpMargin(this.jobExpandableFabs, this.jobExpandableFabs.getResources().getInteger(R.integer.fab_menu_dp_margin));
            this.mboundView01.setNoDataMessageVisible(false);
            this.mboundView21.setHeaderMode(true);
            this.swiperefreshFieldJob.setOnRefreshListener(mCallback48);
        }
        if ((dirtyFlags & 0x821L) != 0) {

            // The machine FAB is driven by the online flag together with two drawables, so it
            // changes whenever connection state changes.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setFabOptionEnableWithOptions(this.fabAddMachine, viewModelConnectionStateIsOnline, R.drawable.ic_machine_blue, R.drawable.ic_machine_grey);
            this.mboundView01.setConnectionState(viewModelConnectionState);
        }
        if ((dirtyFlags & 0x901L) != 0) {

            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setFabNodeIcon(this.fabAddNodeLocation, viewModelJobType);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            // operationsAvailable drives the node FAB and the main expandable FAB, and its
            // negation is passed to collapseFab on the FAB layout.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setFabOptionEnable(this.fabAddNodeLocation, viewModelOperationsAvailable);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setFabEnableWithColor(this.jobExpandableFabs, viewModelOperationsAvailable);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.collapseFab(this.mboundView4, viewModelOperationsAvailableNot);
        }
        if ((dirtyFlags & 0x801L) != 0) {

            // The connectivity include's root is GONE in survey flow and VISIBLE otherwise.
            this.mboundView01.getRoot().setVisibility(viewModelIsSurveyFlowViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            this.mboundView01.setNoDataLabel(viewModelNoDataLabel);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            this.mboundView01.setRetryHandler(viewModelRetryHandler);
        }
        if ((dirtyFlags & 0x805L) != 0) {

            this.mboundView21.setJobItem(viewModelFieldJobViewItem);
        }
        if ((dirtyFlags & 0x809L) != 0) {

            // The two headers always receive opposite flags, so they are toggled against each
            // other.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.mboundView21.getRoot(), viewModelIsInstallationJobNot);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.mboundView22.getRoot(), viewModelIsInstallationJob);
        }
        if ((dirtyFlags & 0x811L) != 0) {

            this.mboundView22.setViewItem(viewModelInstallationJobViewItem);
        }
        // Flushes the values just pushed into the includes so they update in this pass instead of
        // on their own schedule.
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView22);
        executeBindingsOn(mboundView01);
    }
    // Listener Stub Implementations
    public final kotlin.Unit _internalCallbackInvoke(int sourceId  ) {
        // localize variables for thread safety
        com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // A click that arrives before any model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onCompleteButtonClick();
        }
        return null;
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Source 3 is the add-machine FAB and 4 the add-node-location FAB, matching the ids given
        // in the constructor; other ids fall through.
        switch(sourceId) {
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Passes the ADD action and a null third argument, with the root view's
                    // context.
                    viewModel.handleChangeJobMachineScope(getRoot().getContext(), com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeAction.ADD, null);
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.handleNodeSelection(getRoot().getContext());
                }
                break;
            }
        }
    }
    public final void _internalCallbackOnRefresh(int sourceId  ) {
        // localize variables for thread safety
        com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Pull-to-refresh with no model set is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onSwipeRefreshListener();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
