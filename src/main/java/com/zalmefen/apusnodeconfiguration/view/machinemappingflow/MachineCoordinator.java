/*
 * Drives the navigation of one machine flow. start reads machineId, statusInJob, the
 * deployment-configuration flag and node info from extraArguments. With a true flag it opens
 * machine mapping; otherwise it opens machine configuration; with no machine id it only logs.
 * Events from several view models either start an activity with a new view model, launch a child
 * coordinator attached to this one, or finish an activity. The isMachineMappingStarted flag
 * decides whether back ends the whole flow, through finishWithSuccess, or closes only the current
 * screen.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.BaseCoordinator;
import com.zalmefen.apusnodeconfiguration.models.AddNewEndpointInfo;
import com.zalmefen.apusnodeconfiguration.models.CheckedEndpointInfo;
import com.zalmefen.apusnodeconfiguration.view.customeractionlistflow.CustomerActionListActivity;
import com.zalmefen.apusnodeconfiguration.view.customeractionlistflow.CustomerActionListViewModel;
import com.zalmefen.apusnodeconfiguration.view.imagegalleryflow.ImageGalleryCoordinator;
import com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow.MachineConfigurationActivity;
import com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow.MachineConfigurationContainerViewModel;
import com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow.MachineConfigurationCoordinatorEvents;
import com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoCoordinator;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.endpointmappingflow.EndpointMappingCoordinator;
import com.zalmefen.apusnodeconfiguration.view.materiallistflow.MachineMaterialListActivity;
import com.zalmefen.apusnodeconfiguration.view.materiallistflow.MachineMaterialListViewModel;
import com.zalmefen.apusnodeconfiguration.view.qualitycheckflow.QualityCheckActivity;
import com.zalmefen.apusnodeconfiguration.view.qualitycheckflow.QualityCheckViewModel;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.ContainedInModel;
import com.zalmefen.model.FieldJobItemStatus;
import com.zalmefen.model.MachineConfigurationComponentType;
import com.zalmefen.model.MachineData;
import com.zalmefen.model.MachineMappingNodeInfo;
import com.zalmefen.model.MachineServiceInfoModel;
import com.zalmefen.stores.model.dto.PhotoGalleryDTO;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MachineCoordinator extends BaseCoordinator implements
        MachineMappingViewModel.IEditMachineMappingCoordinatorEvents ,
        RegisteredNodesViewModel.IRegisteredNodesNavigateEvents,
        CustomerActionListViewModel.ICustomerActionListCoordinatorEvents,
        MachineMaterialListViewModel.IMachineMaterialListCoordinatorEvents,
        MachineConfigurationCoordinatorEvents {
    /**
     * Key under which callers may pass a CheckedEndpointInfo. It is forwarded to
     * MachineMappingViewModel from start; a restart after saving the configuration passes null
     * instead.
     */
    public static final String JUMP_TO_ENDPOINT_INFO_KEY = "jumpToEndpointInfo";

    public MachineCoordinator(LoggerActions mLogger, Dispatcher mDispatcher, ConcurrentHashMap<Object, Object> extra_arguments){
        super(mLogger, mDispatcher, extra_arguments);
    }

    /**
     * Set when the mapping activity is launched and cleared when back is pressed on it.
     * onBackClicked reads it to choose between ending the flow and closing one screen;
     * setMachineMappingStarted also changes it.
     */
    boolean isMachineMappingStarted;
    /**
     * Set when the quality check is launched and cleared when back is pressed on that screen.
     */
    boolean isQualityCheckStarted;

    @Override
    public void start(Context context) {
        // Keys are exact literal strings, including ones containing spaces, and callers must match
        // them. A value of another type stored under a key makes these casts throw
        // ClassCastException.
        String machineId = (String) extraArguments.get("machineId");
        FieldJobItemStatus statusInJob = (FieldJobItemStatus) extraArguments.get("statusInJob");
        Boolean hasDeploymentConfiguration = (Boolean) extraArguments.get("has machine deployment configuration");
        ContainedInModel containedInData = (ContainedInModel) extraArguments.get("contained in");

        MachineMappingNodeInfo machineNodeInfo = (MachineMappingNodeInfo) extraArguments.get("machineNodeInfo");
        CheckedEndpointInfo jumpToEndpointInfo = getJumpToEndpointInfo();

        // Without a machine id, nothing is started or finished, so the caller stays on its current
        // screen.
        if (machineId == null) {
            mLogger.log("Missing machine id while opening MachineCoordinator!");
            return;
        }

        // Defaults to empty node info, so the mapping view model never receives null from this
        // path.
        if (machineNodeInfo == null)
            machineNodeInfo = new MachineMappingNodeInfo();

        // A missing flag counts as false, so only an explicit true leads to mapping.
        if (hasDeploymentConfiguration != null && hasDeploymentConfiguration) {
            startMachineMapping(context, machineId, statusInJob, machineNodeInfo, jumpToEndpointInfo);
        } else {
            // start machine configuration
            MachineConfigurationContainerViewModel machineConfigurationViewModel = new MachineConfigurationContainerViewModel(this, mDispatcher, mLogger, Analytics.getInstance(context), machineId, statusInJob, true, null);
            startActivity(context, MachineConfigurationActivity.class, machineConfigurationViewModel, false);
        }
    }

    /**
     * Records that mapping is running only after startActivity has been called for it.
     */
    private void startMachineMapping(Context context, String machineId, FieldJobItemStatus statusInJob, MachineMappingNodeInfo machineNodeInfo, CheckedEndpointInfo jumpToEndpointInfo) {

        MachineMappingViewModel machineMappingViewModel = new MachineMappingViewModel(
                context, this, machineId, statusInJob, machineNodeInfo, jumpToEndpointInfo);
        startActivity(context, MachineMappingActivity.class, machineMappingViewModel, false);
        isMachineMappingStarted = true;
    }

    @Nullable
    private CheckedEndpointInfo getJumpToEndpointInfo() {
        return (CheckedEndpointInfo) extraArguments.get(JUMP_TO_ENDPOINT_INFO_KEY);
    }

    @Override
    public void onBackClicked(Context context) {
        if (context instanceof RegisteredNodesActivity || context instanceof PhotosActivity) {
            finishActivity((BaseActivity) context);
            return;
        }

        if (context instanceof MachineConfigurationActivity) {
            Boolean hasDeploymentConfiguration = (Boolean) extraArguments.get("has machine deployment configuration");

            if (hasDeploymentConfiguration != null && hasDeploymentConfiguration) {
                closeMachineConfigurationActivity(context);
            } else {
                MachineConfigurationActivity machineConfigurationActivity = ((MachineConfigurationActivity) context);
                machineConfigurationActivity.removeViewModelFromFragment(machineConfigurationActivity.getBaseFragment());

                finishWithSuccess(context, null);
            }
            return;
        }

        if (context instanceof MachineMappingActivity) {
            // Clearing the flag before the final check makes leaving mapping end the whole flow
            // rather than only this screen.
            isMachineMappingStarted = false;
        }

        if (context instanceof QualityCheckActivity){
            isQualityCheckStarted = false;
            finishActivity((BaseActivity) context);
            return;
        }

        if (!isMachineMappingStarted)
            finishWithSuccess(context, null);
        else
            finishActivity((BaseActivity) context);

    }

    @Override
    protected void finishWithSuccess(Context context, ConcurrentHashMap<Object, Object> extraArguments) {
        super.finishWithSuccess(context, extraArguments);
        mDispatcher.dispatchAction(ActionType.ACTION_EDIT_MACHINE_MAPPING_FINISH, null);
    }

    @Override
    public void onLinkedMachineBearingTriggered(Context context, CheckedEndpointInfo linkedEndpointInfo) {
        ConcurrentHashMap<Object, Object> extraArguments = new ConcurrentHashMap<>();
        extraArguments.put("endpointInfo", linkedEndpointInfo);

        EndpointMappingCoordinator endpointMappingCoordinator = new EndpointMappingCoordinator(this.mLogger, this.mDispatcher, extraArguments);
        endpointMappingCoordinator.addToParent(this);
        endpointMappingCoordinator.start(context);
    }
    
    @Override
    public void onNewBearingTriggered(Context context, AddNewEndpointInfo addNewEndpointInfo) {
        ConcurrentHashMap<Object, Object> extraArguments = new ConcurrentHashMap<>();
        extraArguments.put("endpointInfo", addNewEndpointInfo);
        extraArguments.put("addendpoint", true);

        EndpointMappingCoordinator endpointMappingCoordinator = new EndpointMappingCoordinator(this.mLogger, this.mDispatcher, extraArguments);
        endpointMappingCoordinator.addToParent(this);
        endpointMappingCoordinator.start(context);
    }

    @Override
    public void onConnectToNodeTriggered(Context context, String machineName, ContainedInModel containedIn, String nodeId, INodeSelectedHandler onNodeSelectedHandler) {
        String connectMachine = context.getString(R.string.connect_machineX, machineName);
        RegisteredNodesViewModel registeredNodesViewModel = new RegisteredNodesViewModel(context, this, connectMachine, containedIn._id, containedIn.name, nodeId, onNodeSelectedHandler, offlineTaggingEnabled);
        startActivity(context, RegisteredNodesActivity.class, registeredNodesViewModel, false);
    }

    @Override
    public void onNodeSelected(Context context) {
        finishActivity((RegisteredNodesActivity) context);
    }

    @Override
    public void onMachineInfoTriggered(Context context, MachineData machineData, FieldJobItemStatus statusInJob, boolean showRevertToEquipmentShownInErpOption) {
        ConcurrentHashMap<Object, Object> extraArguments = new ConcurrentHashMap<>();
        extraArguments.put("machineData", machineData);
        extraArguments.put("hideMachinePageNavigation", showRevertToEquipmentShownInErpOption);

        if (statusInJob != null) {
            // A null statusInJob is left out because ConcurrentHashMap rejects null values with a
            // NullPointerException.
            extraArguments.put("statusInJob", statusInJob);
        }

        MachineInfoCoordinator machineCoordinator = new MachineInfoCoordinator(this.mLogger, this.mDispatcher, extraArguments);
        machineCoordinator.addToParent(this);
        machineCoordinator.start(context);
    }

    @Override
    public void onMachineInfoTriggered(Context context, String machineId, FieldJobItemStatus statusInJob, boolean showRevertToEquipmentShownInErpOption) {
        ConcurrentHashMap<Object, Object> extraArguments = new ConcurrentHashMap<>();
        extraArguments.put("machineId", machineId);
        extraArguments.put("hideMachinePageNavigation", showRevertToEquipmentShownInErpOption);

        if (statusInJob != null) {
            extraArguments.put("statusInJob", statusInJob);
        }

        MachineInfoCoordinator machineCoordinator = new MachineInfoCoordinator(this.mLogger, this.mDispatcher, extraArguments);
        machineCoordinator.addToParent(this);
        machineCoordinator.start(context);
    }

    @Override
    public void onPhotoItemTriggered(Context context, PhotoGalleryDTO photoGalleryParams) {
        ConcurrentHashMap<Object, Object> extraArguments = new ConcurrentHashMap<>();
        extraArguments.put("photoGalleryParams", photoGalleryParams);

        ImageGalleryCoordinator machineCoordinator = new ImageGalleryCoordinator(this.mLogger, this.mDispatcher, extraArguments);
        machineCoordinator.addToParent(this);
        machineCoordinator.start(context);
    }

    @Override
    public void onQualityCheckTriggered(@NonNull Context context, @NonNull String machineId, @NonNull String machineDisplayName, @NonNull MachineServiceInfoModel machineServiceInfo) {
        QualityCheckViewModel qualityCheckViewModel = new QualityCheckViewModel(
                Dispatcher.getInstance(context),
                LoggerManager.logger,
                this,
                machineId,
                machineDisplayName,
                machineServiceInfo,
                surveyFlow);
        isQualityCheckStarted = true;
        startActivity(context, QualityCheckActivity.class, qualityCheckViewModel, false, true, null);
    }

    @Override
    public void onCustomerActionListSaved(Context context) {
        finishActivity((CustomerActionListActivity) context);
    }

    @Override
    public void onMachineMaterialListSaved(Context context) {
        finishActivity((MachineMaterialListActivity) context);
    }

    @Override
    public void onMachineConfigurationSave(Context context, boolean isRestartPairing) {
        String machineId = (String) extraArguments.get("machineId");
        FieldJobItemStatus statusInJob = (FieldJobItemStatus) extraArguments.get("statusInJob");
        MachineMappingNodeInfo machineNodeInfo = (MachineMappingNodeInfo) extraArguments.get("machineNodeInfo");

        closeMachineConfigurationActivity(context);

        if (isRestartPairing)
            startMachineMapping(context, machineId, statusInJob, machineNodeInfo, null);
    }

    /**
     * Detaches the view model from the activity's fragment before finishing it. Callers must pass
     * a MachineConfigurationActivity, or the cast throws.
     */
    void closeMachineConfigurationActivity(Context context) {
        MachineConfigurationActivity activity = ((MachineConfigurationActivity) context);
        activity.removeViewModelFromFragment(activity.getBaseFragment());

        finishActivity(activity);
    }

    @Override
    public void onMachineConfigurationEdit(
            Context context,
            String machineId,
            ContainedInModel containedIn,
            FieldJobItemStatus statusInJob,
            List<MachineConfigurationComponentType> componentTypesToRemove) {
        MachineConfigurationContainerViewModel machineConfigurationViewModel = new MachineConfigurationContainerViewModel(
                this, mDispatcher, mLogger, Analytics.getInstance(context), machineId, statusInJob, false, componentTypesToRemove);
        startActivity(context, MachineConfigurationActivity.class, machineConfigurationViewModel, false);
    }

    /**
     * Lets other classes in the package set the flag that onBackClicked uses to choose between
     * ending the flow and closing one screen.
     */
    void setMachineMappingStarted(boolean isMachineMappingStarted) {
        this.isMachineMappingStarted = isMachineMappingStarted;
    }

}
