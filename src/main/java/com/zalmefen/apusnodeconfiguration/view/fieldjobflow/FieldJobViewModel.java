/*
 * Drives a field job screen: it asks the dispatcher for a job, turns the job's machines, node
 * locations and nodes into per-building view items grouped by content type, and exposes them and
 * related flags to data binding. Work goes out as dispatched actions and comes back through
 * onEvent and onEventFailure. Installation jobs take an extra step: after the job arrives, an
 * endpoint search runs, and its result sets per-machine and job serviceability before the list is
 * built. Node onboarding passes lastFetchedNodeData from setLastFetchedNodeData through register
 * and activate actions. An activation failure queues an unregister that is sent once the network
 * status reports the device online.
 */
package com.zalmefen.apusnodeconfiguration.view.fieldjobflow;

import android.content.Context;
import android.os.Handler;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.BR;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.ConnectionState;
import com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler;
import com.zalmefen.apusnodeconfiguration.common.SelectedMachineValidator;
import com.zalmefen.apusnodeconfiguration.models.FieldJobBuildingViewItem;
import com.zalmefen.apusnodeconfiguration.models.FieldJobMachineViewItem;
import com.zalmefen.apusnodeconfiguration.models.FieldJobNodeLocationViewItem;
import com.zalmefen.apusnodeconfiguration.models.FieldJobViewItem;
import com.zalmefen.apusnodeconfiguration.models.InstallationJobViewItem;
import com.zalmefen.apusnodeconfiguration.models.NodeViewItem;
import com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeAction;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.INodeSelectedHandler;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.RegisteredNodesViewModel;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow.ScanWifiEvents;
import com.zalmefen.auguryapiclient.models.MoveNodeMachinesData;
import com.zalmefen.auguryapiclient.models.NodeActionData;
import com.zalmefen.codescanner.CodeScanner;
import com.zalmefen.codescanner.CodeScannerActions;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.AncestorModel;
import com.zalmefen.model.BaseModel;
import com.zalmefen.model.ContainedInModel;
import com.zalmefen.model.EndpointModel;
import com.zalmefen.model.FieldJobItemStatus;
import com.zalmefen.model.FieldJobMachineModel;
import com.zalmefen.model.FieldJobModel;
import com.zalmefen.model.FieldJobType;
import com.zalmefen.model.MachineMappingModel;
import com.zalmefen.model.MachineMappingNodeInfo;
import com.zalmefen.model.NodeData;
import com.zalmefen.model.NodeLocationInfoModel;
import com.zalmefen.model.NodeModel;
import com.zalmefen.model.NodeState;
import com.zalmefen.model.dto.NodeFlow;
import com.zalmefen.stores.HaloWifiScanner;
import com.zalmefen.stores.model.dto.FieldJobDTO;
import com.zalmefen.stores.model.dto.NodeActivationResponseDto;
import com.zalmefen.stores.model.dto.NodeConnectivitySettings;
import com.zalmefen.stores.model.dto.NodeLocationInfoDTO;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own retry handler, set in the constructor, and takes node-selection callbacks; the
 * coordinator and view listeners are cast to the nested interfaces below, so they must implement
 * them.
 */
public class FieldJobViewModel extends BaseViewModel implements IEventHandler, IConnectivityRetryHandler,
        INodeSelectedHandler, ServiceabilityHelper {

    /**
     * Delay in milliseconds before handleStatusUpdated re-evaluates the connection state and
     * refetches after the device comes online.
     */
    private final static long informationBannerTimeout = 2000;
    /**
     * onResume skips fetching while this is true; it starts false.
     */
    private boolean scrolling;
    /**
     * List currently shown. handleFieldJobFetched replaces it as a whole, and the old list becomes
     * previousData so that expanded buildings stay expanded.
     */
    private List<FieldJobBuildingViewItem> mFieldJobBuildingsList;
    private String noDataLabel;
    private boolean noDataMessageVisible = false;
    /**
     * Created on first use in waitForWifi and reused, so removeCallbacksAndMessages can cancel an
     * earlier polling chain.
     */
    private Handler checkWifiHandler;
    /**
     * Number of delayed Wi-Fi checks since the last waitForWifi call; it is compared with the
     * allowed number of tries.
     */
    private int checkWifiCounter;
    /**
     * Starts as a stub holding only the job id, then is replaced by the fetched model in
     * setFieldJobItem; methods that read containedIn, type or nodes expect the fetched model.
     */
    private FieldJobModel mFieldJobItem;
    private FieldJobViewItem mFieldJobViewItem;
    /**
     * Built fresh during each handleFieldJobFetched pass; the add*ViewItems helpers append to it
     * or merge into it before it becomes the shown list.
     */
    private List<FieldJobBuildingViewItem> newBuildingViewItems;
    /**
     * Buildings shown before the current rebuild, used only to copy each building's expanded flag.
     */
    private List<FieldJobBuildingViewItem> previousData;
    /**
     * Shared onboarding record: filled by setLastFetchedNodeData, enriched and registered by
     * onAddNodePostConnection, then reused for the activation action. It is cleared after
     * activation is dispatched or after an unregister is dispatched, and replaced by the failed
     * node's data when activation fails.
     */
    private NodeData lastFetchedNodeData;
    private boolean nodeInstalledOffline;
    private InstallationJobViewItem installationJobViewItem;
    private boolean hasPendings;
    /**
     * Starts as NONE until the first network status event; getOperationsAvailable and fetchData
     * read it.
     */
    private ConnectionState connectionState = ConnectionState.NONE;
    private String jobId;
    private Storage mStorage;
    private boolean surveyFlow;
    private boolean offlineTaggingEnabled;
    /**
     * Most recent job result; kept between the job-fetched event and the endpoints-fetched event
     * so the list can be built after serviceability is known.
     */
    private FieldJobDTO fieldJobDto;
    private IConnectivityRetryHandler retryHandler;
    /**
     * Machine ids collected by searchEndpoints, in the same order as the JSON array sent, and
     * passed with the endpoint results to getServiceablity.
     */
    private List<String> machines;
    /**
     * Serviceability keyed by machine id; null until the first endpoints result, in which case
     * getServiceability gives null for every machine.
     */
    private HashMap<String, Serviceability> machinesServiceability;

    /**
     * Summary for the whole job derived by setJobServiceability; it is read when setFieldJobItem
     * builds the installation header item.
     */
    private Serviceability jobServiceability;
    /**
     * True while a node whose activation failed still needs unregistering; compareAndSet in
     * unregisterNodeFallback makes sure only one unregister is dispatched per failure.
     */
    private AtomicBoolean unregisterOperationPending;


    // Minimum firmware minor version that supports the advanced Wi-Fi configuration
    private final int MIN_CONNECTIVITY_API_FIRMWARE_VERSION = 26;
    /**
     * 20 seconds, handed to the base class as the data-loading timeout.
     */
    private static int DATA_LOADING_TIMEOUT = 20 * 1000;
    /**
     * Gap between Wi-Fi polls; with four tries the last check happens about 2000 ms after
     * waitForWifi.
     */
    private static final long DELAY_BETWEEN_WIFI_CHECKS_MS = 500;

    /**
     * Splits subscriptions into nine foreground events and two lifetime events; node registration
     * and activation results sit in the lifetime list, apart from the rest.
     */
    private FieldJobViewModel(Dispatcher dispatcher, LoggerActions currentLogger, IFieldJobCoordinatorEvents events) {
        super(dispatcher, currentLogger);
        setCoordinatorEvents(events);

        // Double-brace initialisation: an anonymous ArrayList subclass filled in its instance
        // initialiser.
        ArrayList<EventType> foregroundEvents = new ArrayList<EventType>() {{
            add(EventType.EVENT_START_OFFLINE_SURVEY);
            add(EventType.EVENT_FINISH_OFFLINE_SURVEY);
            add(EventType.EVENT_FIELD_JOB_FETCHED);
            add(EventType.EVENT_NETWORK_STATUS_FETCHED);
            add(EventType.EVENT_NETWORK_STATUS_UPDATED);
            add(EventType.EVENT_NODE_DELETED);
            add(EventType.EVENT_NODE_REPLACED);
            add(EventType.EVENT_NODE_UNREGISTERED);
            add(EventType.EVENT_ENDPOINTS_FETCHED);
        }};
        registerForegroundEvents(foregroundEvents);

        ArrayList<EventType> lifetimeEvents = new ArrayList<EventType>() {{
            add(EventType.EVENT_NODE_REGISTERED);
            add(EventType.EVENT_NODE_ACTIVATED);
        }};
        registerLifetimeEvents(lifetimeEvents);

        syncFeatureSwitch();
        mFieldJobBuildingsList = new ArrayList<>();
        // Registers itself, so a retry from the binding reaches onRetryClicked and refetches.
        setConnectivityRetryHandler(this);
    }

    /**
     * Delegates to the private constructor first, so event registration happens before the job
     * fields below are set.
     */
    FieldJobViewModel(Context currentContext, final String jobId, IFieldJobCoordinatorEvents events, boolean surveyFlow, boolean offlineTaggingEnabled) {
        this(Dispatcher.getInstance(currentContext), LoggerManager.logger, events);
        this.surveyFlow = surveyFlow;
        this.offlineTaggingEnabled = offlineTaggingEnabled;
        this.jobId = jobId;
        // Placeholder model carrying only the id until the first fetch result replaces it.
        this.mFieldJobItem = new FieldJobModel();
        this.mFieldJobItem._id = jobId;
        this.noDataLabel = currentContext.getString(R.string.no_machines_in_job);
        // Must exist before any activation event arrives, since both onEvent and onEventFailure
        // read it.
        this.unregisterOperationPending = new AtomicBoolean(false);
        mStorage = Storage.getInstance(currentContext);
        setDataLoadingTimeOut(DATA_LOADING_TIMEOUT);
    }

    /**
     * In the survey flow the job is loaded by starting an offline survey, whose result arrives as
     * EVENT_START_OFFLINE_SURVEY rather than through fetchData.
     */
    @Override
    public void onViewModelLoaded() {
        super.onViewModelLoaded();
        if (surveyFlow) {
            startOfflineSurvey();
        }
    }

    /**
     * Always asks for the network status, but only refetches when no load is running and the list
     * is not scrolling, so a resume during a load does not send a second request.
     */
    @Override
    public void onResume(Context currentContext) {
        super.onResume(currentContext);
        Dispatcher.getInstance(currentContext).dispatchAction(ActionType.ACTION_FETCH_NETWORK_STATUS, null);

        if(!isLoadingData() && !isScrolling()){
            fetchData();
        }
    }

    /**
     * Fetches when in the survey flow or when the connection is not offline; for example, offline
     * outside the survey flow sends nothing and only clears the loading flag. The result arrives
     * as EVENT_FIELD_JOB_FETCHED.
     */
    private void fetchData() {
        if (isSurveyFlow() || !getConnectionState().isOffline()) {
            setLoadingData(true);
            // Keys read by the fetch action: the job id and whether this is the survey flow.
            ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<String, Object>() {{
                put("jobId", jobId);
                put("surveyFlow", isSurveyFlow());
            }};
            mDispatcher.dispatchAction(ActionType.ACTION_FETCH_FIELD_JOB, params);
        }else{
            setLoadingData(false);
        }
    }

    /**
     * Shows loading until EVENT_START_OFFLINE_SURVEY arrives; a failure of that event navigates
     * back.
     */
    private void startOfflineSurvey() {
        setLoadingData(true);
        mDispatcher.dispatchAction(ActionType.ACTION_START_OFFLINE_SURVEY, jobId);
        // Analytics needs a context, so tracking is skipped when the view has none.
        if(getCurrentContext() != null) {
            Analytics.getInstance(getCurrentContext()).trackEvent("JOB_OFFLINE_SURVEY_STARTED");
        }
    }

    /**
     * Needs the fetched job, because the hierarchy id comes from its containedIn; nothing happens
     * without a coordinator.
     */
    public void onAddNodeLocationButtonClick(Context currentContext) {
        if (getCoordinatorEvents() != null) {
            NodeLocationInfoDTO nodeLocationInfoDTO = new NodeLocationInfoDTO();
            nodeLocationInfoDTO.jobId = jobId;
            nodeLocationInfoDTO.jobHierarchyId = mFieldJobItem.containedIn._id;
            getCoordinatorEvents().onNewNodeLocationClicked(currentContext, nodeLocationInfoDTO);
            if(getCurrentContext() != null) {
                HashMap<String, String> extraProps = new HashMap<>();
                extraProps.put("JOB_ID", jobId);
                extraProps.put("OFFLINE_FLOW", String.valueOf(surveyFlow));
                Analytics.getInstance(getCurrentContext())
                        .trackEvent("JOB_OFFLINE_SURVEY_ADD_NODE_SETUP_INFO_CLICKED", extraProps);
            }
        }
    }

    /**
     * A loaded survey job adds a node location directly. Otherwise a code scanner opens, its
     * result's serial number goes to onCodeScanned, and the scan start is tracked right after
     * launching it.
     */
    public void handleNodeSelection(Context currentContext){

        if(this.isLoadedAndSurveyJob()){
            onAddNodeLocationButtonClick(currentContext);
        } else if (getViewEvents() != null) {
            new CodeScanner().getActions().scan(currentContext, 1, false, null, data -> {
                Analytics.getInstance(currentContext).trackEvent("JOB_NODE_SCAN_NODE_UUID_FINISHED");
                onCodeScanned(data.getSerialNumber());
                return null;
            }, CodeScannerActions.InputFilterType.NONE);
            Analytics.getInstance(getCurrentContext()).trackEvent("JOB_NODE_SCAN_NODE_UUID_STARTED");
        }
    }

    @Override
    public void onActivateNode(NodeViewItem nodeViewItem) {
        if(getViewEvents() != null) {
            getViewEvents().onAddNode(nodeViewItem);
            Analytics.getInstance(getCurrentContext()).trackEvent("JOB_NODE_ACTIVATE_NODE_STRIP_CLICKED");
        }
    }

    /**
     * Tracks the add or remove action, then hands the coordinator the job's hierarchy, the machine
     * and a validator for the screen that picks machines.
     */
    public void handleChangeJobMachineScope(Context currentContext, ChangeJobMachineScopeAction changeMachineScopeAction, String machineId) {
        if (getCoordinatorEvents() != null) {

            if(changeMachineScopeAction == ChangeJobMachineScopeAction.ADD){
                Analytics.getInstance(currentContext).trackEvent("ADD_MACHINE_TO_JOB_FAB_CLICKED");
            }

            else if(changeMachineScopeAction == ChangeJobMachineScopeAction.REMOVE){
                Analytics.getInstance(currentContext).trackEvent("REMOVED_MACHINE_FROM_JOB_SHEET_CLICKED");
            }

            String jobId = this.jobId;
            String jobHierarchyId = mFieldJobItem.containedIn._id;
            String jobHierarchyType = mFieldJobItem.containedIn.type;

            // The lambda reads the mFieldJobItem field when it runs, so it checks the job as
            // loaded at that time; a null machine list counts as VALID.
            SelectedMachineValidator validateMachineIsAlreadyInJob = machineId1 -> {

                if(mFieldJobItem.machines != null)
                    for (FieldJobMachineModel machineModel : mFieldJobItem.machines) {
                        if (machineModel._id.equals(machineId1)) {
                            Analytics.getInstance(getCurrentContext()).trackEvent("ADD_MACHINE_TO_JOB_MACHINE_ALREADY_IN_JOB");
                            return SelectedMachineValidator.MachineValidationResult.ALREADY_BELONGS_TO_JOB;
                        }
                    }

                return SelectedMachineValidator.MachineValidationResult.VALID;
            };

            getCoordinatorEvents().onChangeJobMachineScope(currentContext, jobHierarchyId, jobHierarchyType, jobId, machineId, changeMachineScopeAction, validateMachineIsAlreadyInJob, surveyFlow);
        }
    }

    /**
     * Notifies the binding on every change so the loading indicator follows fetches, deletes and
     * replaces.
     */
    @Override
    public synchronized void setLoadingData(boolean loadingData) {
        super.setLoadingData(loadingData);
        notifyPropertyChanged(BR.loadingData);
    }

    /**
     * The helper's default body is reached through DefaultImpls, so serviceability is computed by
     * the shared helper with this class passed as the receiver.
     */
    @Override
    public HashMap<String, Serviceability> getServiceablity(List<String> machines, EndpointModel[] endpointModels, List<String> activatedNodes) {
        return ServiceabilityHelper.DefaultImpls.getServiceablity(this, machines, endpointModels, activatedNodes);
    }

    /**
     * Navigation callbacks this screen needs from its coordinator for any job type.
     */
    interface IFieldJobCoordinatorEvents extends IBaseCoordinatorEvents {

        void onNodeLocationClicked(Context currentContext, NodeLocationInfoDTO nodeLocationInfoDTO);

        void onNewNodeLocationClicked(Context currentContext, NodeLocationInfoDTO nodeLocationInfoDTO);

        void onMachineClicked(Context currentContext, String machineId, String machieType, FieldJobItemStatus status, boolean structureSet, ContainedInModel containedInModel, MachineMappingNodeInfo machineMappingNodeInfo);

        void onChangeJobMachineScope(Context currentContext, String hierarchyId, String hierarchyType, String jobId,
                                     String machineId, ChangeJobMachineScopeAction changeMachineScopeAction, SelectedMachineValidator validateMachineIsAlreadyInJob, boolean jobIsOffline);

    }

    /**
     * Extra navigation for installation jobs; onCodeScanned, onNodeSelected and
     * replaceNodeSelectTargetNode cast the coordinator to this type, which throws
     * ClassCastException for a coordinator that does not implement it.
     */
    public interface IInstallationFieldJobCoordinatorEvents extends IFieldJobCoordinatorEvents, RegisteredNodesViewModel.IRegisteredNodesNavigateEvents, ScanWifiEvents {
        void onNodeOfflineAction(Context currentContext, String jobHireachyId, String jobHierarchyType, String buildingName, String nodeUuid, NodeFlow flow);

        void startReplaceNode(Context currentContext, String nodeUuid, String nodeName, String buildingId, String buildingName, INodeSelectedHandler handler);
    }

    /**
     * Narrows the base getter so callers can use the job-specific callbacks without casting.
     */
    @Override
    public IFieldJobCoordinatorEvents getCoordinatorEvents() {
        return (IFieldJobCoordinatorEvents) super.getCoordinatorEvents();
    }

    /**
     * Callbacks the screen implements for dialogs, results and redraws.
     */
    public interface IJobViewModelEvents extends IBaseViewEvents {

        void onSaveResult(boolean success, EventError error);

        void onNoteLocationNotAvailable();

        void onRemoveMachine(String machineId, String machineName);

        void onNodeisAlreadyInJob();

        void onDeleteNode(NodeViewItem nodeViewItem);

        void onReplaceNodeStart(NodeViewItem nodeViewItem);

        void onReplaceTargetNodeSelected(NodeViewItem nodeViewItemSrc, NodeViewItem nodeViewItemTarget);

        void onAddNode(NodeViewItem nodeViewItem);

        void onNodeActivationStarted();

        void onSaveClicked();

        void onNodeDeletedSuccessfully(String nodeFriendlyName);

        void onNodeReplacedSuccessfully(String nodeFriendlyName);

        void onNodeActivatedSuccessfully(NodeActivationResponseDto nodeActivationResponseDto);

        void onNodeActivatedFailed(NodeActivationResponseDto nodeActivationResponseDto);

        void onDataUpdated();

        void onTimeoutWaitingForWifi();

        void onWifiEnabledAfterDialog();
    }

    @Override
    public IJobViewModelEvents getViewEvents() {
        return (IJobViewModelEvents) super.getViewEvents();
    }

    /**
     * Adds a placeholder building with fixed name and id flagged to show the empty-state row for
     * the given section.
     */
    private void addZeroStateBuilding(FieldJobBuildingViewItem.BuildingContentType buildingContentType) {
        FieldJobBuildingViewItem viewItem = new FieldJobBuildingViewItem(buildingContentType, "zeroStateBuilding", "buildingId");
        viewItem.setShowZeroState(true);
        newBuildingViewItems.add(viewItem);
    }

    /**
     * A section counts as empty when its list is null or empty, or when every entry is a node
     * still in inventory state. Machine lists can only be empty by being null or empty, because
     * allNodesInventory returns false at the first non-node entry.
     */
    private boolean isZeroState(List<? extends BaseModel> list) {
        return list == null || list.isEmpty() || allNodesInventory(list);
    }

    /**
     * Returns false for null or empty lists, so isZeroState alone decides those cases.
     */
    private boolean allNodesInventory(List<? extends BaseModel> list) {
        if(list == null || list.isEmpty())
            return false;

        for (BaseModel baseModel : list) {
            if(baseModel instanceof NodeModel == false)
                return false;
            else if(((NodeModel)baseModel).state != NodeState.NODE_STATE_INVENTORY) {
                return false;
            }
        }

        return true;
    }

    /**
     * True when any node of the job maps the machine id; mapping lists are scanned in node order
     * and the first match ends the search.
     */
    private boolean machineHasNode(String machineId) {

        if(mFieldJobItem.nodes != null && !mFieldJobItem.nodes.isEmpty())
        for (NodeModel nodeModel : mFieldJobItem.nodes) {
            for (MachineMappingModel machineMappingModel : nodeModel.machines) {
                if(machineMappingModel._id.equals(machineId))
                    return true;
            }
        }

        return false;
    }

    /**
     * Null before endpoints have been processed or for machines missing from the map.
     */
    private Serviceability getServiceability(String machineId) {

        if(machinesServiceability == null){
            return null;
        }

        return machinesServiceability.get(machineId);
    }

    /**
     * Groups machines by building. contains and indexOf rely on FieldJobBuildingViewItem equality
     * to find an existing entry, so two machines in the same building share one item. Without a
     * context nothing is added, not even the placeholder.
     */
    private void addMachineViewItems() {
        Context context = getCurrentContext();

        if(context == null)
            return;

        if (isZeroState(mFieldJobItem.machines)) {
            addZeroStateBuilding(FieldJobBuildingViewItem.BuildingContentType.MACHINES);
        } else {
            for (FieldJobMachineModel machineModel : mFieldJobItem.machines) {
                FieldJobBuildingViewItem newBuildingItem = new FieldJobBuildingViewItem(FieldJobBuildingViewItem.BuildingContentType.MACHINES, machineModel.getBuildingName(), machineModel.getBuildingId());
                if (newBuildingViewItems.contains(newBuildingItem)) {
                    newBuildingViewItems.get(newBuildingViewItems.indexOf(newBuildingItem))
                            .addMachine(context, getJobType(), machineModel, machineHasNode(machineModel._id),getServiceability(machineModel._id));
                }else {
                    newBuildingItem.addMachine(context, getJobType(),machineModel, machineHasNode(machineModel._id),getServiceability(machineModel._id));
                    newBuildingViewItems.add(newBuildingItem);
                }

                // Copies the expanded flag from the matching building in the previous list.
                restoreFieldJobBuildingState(previousData, newBuildingItem);
            }
        }
    }

    /**
     * Same grouping as for machines, for node locations of a site survey.
     */
    private void addNodeLocationViewItems() {
        if (isZeroState(mFieldJobItem.nodesSetupInfo)) {
            addZeroStateBuilding(FieldJobBuildingViewItem.BuildingContentType.NODE_LOCATIONS);
        } else {
            for (NodeLocationInfoModel nodeLocationInfoModel : mFieldJobItem.nodesSetupInfo) {
                // Stamps the job id on each model so later navigation from a node location carries
                // it.
                nodeLocationInfoModel.jobId = this.jobId;
                FieldJobBuildingViewItem newBuildingItem = new FieldJobBuildingViewItem(FieldJobBuildingViewItem.BuildingContentType.NODE_LOCATIONS, nodeLocationInfoModel.getBuildingName(), nodeLocationInfoModel.getBuildingId());
                if (newBuildingViewItems.contains(newBuildingItem)) {
                    newBuildingViewItems.get(newBuildingViewItems.indexOf(newBuildingItem)).addNodeLocation(nodeLocationInfoModel);
                } else {
                    newBuildingItem.addNodeLocation(nodeLocationInfoModel);
                    newBuildingViewItems.add(newBuildingItem);
                }

                restoreFieldJobBuildingState(previousData, newBuildingItem);
            }
        }
    }

    /**
     * Same grouping for installation nodes; the early return keeps the placeholder from being
     * followed by real items.
     */
    private void addNodeViewItems() {
        if (isZeroState(mFieldJobItem.nodes)) {
            addZeroStateBuilding(FieldJobBuildingViewItem.BuildingContentType.NODES);
            return;
        }

        for (NodeModel node : mFieldJobItem.nodes) {
            AncestorModel containingBuilding = node.getContainingBuilding();
            // Nodes with no containing building have no group and are left out of the list.
            if (containingBuilding == null) {
                continue;
            }

            FieldJobBuildingViewItem newBuildingItem = new FieldJobBuildingViewItem(FieldJobBuildingViewItem.BuildingContentType.NODES, containingBuilding.name, containingBuilding._id);
            if (newBuildingViewItems.contains(newBuildingItem)) {
                newBuildingViewItems.get(newBuildingViewItems.indexOf(newBuildingItem)).addNode(getCurrentContext(), node, isOfflineTaggingEnabled());
            } else {
                newBuildingItem.addNode(getCurrentContext(), node, isOfflineTaggingEnabled());
                newBuildingViewItems.add(newBuildingItem);
            }

            restoreFieldJobBuildingState(previousData, newBuildingItem);

        }
    }

    /**
     * Rebuilds the machine id list and a matching JSON array in one pass so both keep the same
     * order; a job with no machines sends an empty array. The result arrives as
     * EVENT_ENDPOINTS_FETCHED.
     */
    private void searchEndpoints(){
        ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<>();
        JSONArray machinesArr = new JSONArray();
        machines = new ArrayList<String>();
        if(fieldJobDto.getFieldJob().machines != null) {
            for(FieldJobMachineModel machineModel : fieldJobDto.getFieldJob().machines) {
                machinesArr.put(machineModel._id);
                machines.add(machineModel._id);
            }
        }
        params.put("machineIds", machinesArr);
        params.put("hierId", fieldJobDto.getFieldJob().containedIn._id);
        mDispatcher.dispatchAction(ActionType.ACTION_SEARCH_ENDPOINTS, params);
    }

    /**
     * Order matters: setFieldJobItem runs first so the header uses the current serviceability, the
     * old list is saved for restoring expanded state, machines go in before the type-specific
     * section, and everything is sorted before titles are marked.
     */
    private void handleFieldJobFetched() {
        setLoadingData(false);

        // Covers an endpoints failure that arrives before any job result.
        if(fieldJobDto == null)
            return;

        setHasPendings(fieldJobDto.getHasPendings());
        setFieldJobItem(fieldJobDto.getFieldJob());
        previousData = mFieldJobBuildingsList;
        newBuildingViewItems = new ArrayList<>();

        // Without a context the model is stored but the list is left as it was.
        if(getCurrentContext() == null)
            return;

        addMachineViewItems();

        // Site surveys add node locations and installation jobs add nodes; other job types show
        // machines only.
        if (mFieldJobItem.type.equals(FieldJobType.JOB_TYPE_SITE_SURVEY)) {
            addNodeLocationViewItems();
        } else if (mFieldJobItem.type.equals(FieldJobType.JOB_TYPE_INSTALLATION)) {
            addNodeViewItems();
        }

        // Uses FieldJobBuildingViewItem's natural ordering; markTitles then runs on the sorted
        // order.
        Collections.sort(newBuildingViewItems);

        for(FieldJobBuildingViewItem buildingViewItem : newBuildingViewItems){
            buildingViewItem.sortMachines();
            buildingViewItem.sortNodeLocations();
            buildingViewItem.sortNodes();
        }
        markTitles(newBuildingViewItems);
        mFieldJobBuildingsList = newBuildingViewItems;
        // Computed after the swap, because jobHasContent reads the new list.
        setNoDataMessageVisible(!jobHasContent());
        if(getViewEvents() != null)
            getViewEvents().onDataUpdated();
    }

    /**
     * PENDING outranks SERVICEABLE; with neither present the job value stays null. For example,
     * {m1: SERVICEABLE, m2: PENDING} gives PENDING. Requires machinesServiceability to be set,
     * which it is on the endpoints path.
     */
    private void setJobServiceability() {

        jobServiceability = null;

        if(machinesServiceability.containsValue(Serviceability.PENDING)){
            jobServiceability = Serviceability.PENDING;
        } else if(machinesServiceability.containsValue(Serviceability.SERVICEABLE)){
            jobServiceability = Serviceability.SERVICEABLE;
        }
    }

    /**
     * Returns a new list of uuids of installed nodes, empty when no job or nodes are loaded.
     */
    private List<String> getActivatedNodes(){
        List<String> activatedNodes = new ArrayList<>();

        if(fieldJobDto == null)
            return activatedNodes;

        List<NodeModel> nodes = fieldJobDto.getFieldJob().nodes;
        if(nodes == null)
            return activatedNodes;

        for(NodeModel node: nodes) {
            if(node.isInstalled)
                activatedNodes.add(node.uuid);
        }

        return activatedNodes;
    }

    /**
     * The first node mapping the machine decides, by whether its uuid is among the installed
     * nodes.
     */
    private boolean isNodeActivated(String machineId) {
        if(fieldJobDto.getFieldJob().nodes == null)
            return false;

        for (NodeModel node : fieldJobDto.getFieldJob().nodes) {
            if(node.machines == null)
                continue;

            for (MachineMappingModel machineMappingModel : node.machines) {
                if(machineMappingModel._id.equals(machineId)) {
                    return getActivatedNodes().contains(node.uuid);
                }
            }
        }

        return false;
    }

    /**
     * The first building always gets a title, and so does the first later building whose content
     * type differs from it; the loop stops there. For example, [MACHINES A, MACHINES B, NODES C,
     * NODES D] gives titles to A and C only.
     */
    private void markTitles(List<FieldJobBuildingViewItem> builidings) {
        if(builidings == null || builidings.size() == 0)
            return;

        FieldJobBuildingViewItem.BuildingContentType type = builidings.get(0).getContentType();
        builidings.get(0).setShowTitle(true);
        for(FieldJobBuildingViewItem building : builidings){
            if(!building.getContentType().equals(type)) {
                building.setShowTitle(true);
                break;
            }
        }
    }

    /**
     * Buildings are matched by equality; a building that is new has no previous state and keeps
     * its default.
     */
    private void restoreFieldJobBuildingState(List<FieldJobBuildingViewItem> previousBuildings, FieldJobBuildingViewItem newBuildingViewItem) {
        int indexOfBuilding = previousBuildings.indexOf(newBuildingViewItem);
        if (indexOfBuilding < 0)
            return;

        FieldJobBuildingViewItem previousBuilding = previousBuildings.get(indexOfBuilding);
        newBuildingViewItem.setExpanded(previousBuilding.isExpanded());
    }

    /**
     * Goes through fetchData, so offline outside the survey flow a pull only clears the loading
     * flag.
     */
    public void onSwipeRefreshListener() {
        fetchData();
    }

    /**
     * The new state depends on both the network status and whether the list has content.
     */
    private void handleStatusFetched(InstallationStoreState.ConnectivityStatus networkStatus) {
        this.setConnectionState(connectionState.toConnectionState(networkStatus, jobHasContent()));
    }

    /**
     * Updates the state at once. On reconnect it also schedules a re-evaluation and refetch after
     * the banner delay, and tries the pending unregister right away.
     */
    private void handleStatusUpdated(final InstallationStoreState.ConnectivityStatus networkStatus) {
        this.setConnectionState(connectionState.toConnectionState(networkStatus, jobHasContent()));
        // only show information banner when getting online
        if (networkStatus == InstallationStoreState.ConnectivityStatus.CONNECTIVITY_STATUS_CONNECTED) {
            // A Handler created with no arguments posts to the current thread's Looper.
            new Handler().postDelayed(() -> {
                setConnectionState(connectionState.toConnectionState(networkStatus, jobHasContent()));
                // only fetch if data is not already loading
                if (!isLoadingData()){
                    fetchData();
                }
            }, informationBannerTimeout);

            // Runs after the state update above, so its online check uses the new state.
            unregisterNodeFallback();
        }
    }

    @Override
    public void onRetryClicked() {
        onSwipeRefreshListener();
    }

    /**
     * Allows four delayed checks after the settings dialog closes.
     */
    public void onWifiSettingsDismiss() {
            waitForWifi(4);
    }

    /**
     * Removes the characters - + . ^ : and , from the scan; for example "AB-12:CD" becomes
     * "AB12CD". A node already in the job shows a message; any other node starts the add flow.
     */
    private void onCodeScanned(String data) {
        if(getCurrentContext() != null) {
            String nodeUuid = data.replaceAll("[-+.^:,]","");
            if(isNodeAlreadyInJob(nodeUuid)){
                if(getViewEvents() != null)
                    getViewEvents().onNodeisAlreadyInJob();
            }else {
                ((IInstallationFieldJobCoordinatorEvents) getCoordinatorEvents()).onNodeOfflineAction(getCurrentContext(), mFieldJobItem.containedIn._id, mFieldJobItem.containedIn.type, getBuildingName(), nodeUuid, NodeFlow.ADD);
            }
        }
    }

    /**
     * Compares only what follows the last hyphen of the stored uuid, ignoring case; stored
     * "x-y-ABC123" matches scanned "abc123". Nodes still in inventory state are not counted as
     * already in the job.
     */
    private boolean isNodeAlreadyInJob(String nodeUuid) {
        if(mFieldJobItem.nodes == null)
            return false;

        for (NodeModel nodeModel : mFieldJobItem.nodes) {
            if(nodeModel.uuid.replaceAll(".*-", "").compareToIgnoreCase(nodeUuid) == 0){
                if(nodeModel.state != NodeState.NODE_STATE_INVENTORY){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Cancels any earlier poll chain, then checks once at once before posting delayed checks. With
     * four tries there are five checks in all, at 0, 500, 1000, 1500 and 2000 ms, and the timeout
     * callback fires after the last one fails.
     */
    private void waitForWifi(final int numTriesToConnect) {
        if(checkWifiHandler == null)
            checkWifiHandler = new Handler();

        checkWifiCounter = 0;

        checkWifiHandler.removeCallbacksAndMessages(null);
        if(checkWifiAndNotify()) {
            return;
        }

        checkWifiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Incremented before the check, so the timeout test matches on the last allowed
                // try.
                checkWifiCounter++;
                if(checkWifiAndNotify()) {
                    return;
                }
                if(numTriesToConnect == checkWifiCounter){
                    if(getViewEvents() != null) {
                        getViewEvents().onTimeoutWaitingForWifi();
                    }
                    return;
                }
                checkWifiHandler.postDelayed(this, DELAY_BETWEEN_WIFI_CHECKS_MS);
            }
        }, DELAY_BETWEEN_WIFI_CHECKS_MS);
    }

    /**
     * Reports success only when Wi-Fi is on and a view is attached; with no view the polling
     * continues until the try count runs out.
     */
    private boolean checkWifiAndNotify() {
        if(HaloWifiScanner.getInstance(getCurrentContext()).isWifiEnabled() && getViewEvents() != null){
            getViewEvents().onWifiEnabledAfterDialog();
            return true;
        }
        return false;
    }

    /**
     * Requires lastFetchedNodeData to be set. The node is matched by exact uuid; on a match the
     * record is completed from the job's node and registered, and EVENT_NODE_REGISTERED then
     * activates it. Without a match nothing is dispatched.
     */
    void onAddNodePostConnection(Context currentContext) {
        if(mFieldJobItem.nodes == null)
            return;

        for(NodeModel node : mFieldJobItem.nodes) {
            if(node.uuid.equals(lastFetchedNodeData.nodeUuid)){
                lastFetchedNodeData.nodeId = node._id;
                lastFetchedNodeData.nodeName = node.name;
                lastFetchedNodeData.description = node.description;
                AncestorModel containingBuilding = node.getContainingBuilding();
                lastFetchedNodeData.containedIn = containingBuilding != null ? containingBuilding.id : null;
                // Takes the flag set through setNodeInstalledOffline.
                lastFetchedNodeData.installedOffline = getNodeInstalledOffline();

                NodeActionData data = new NodeActionData(lastFetchedNodeData, jobId);
                mDispatcher.dispatchAction(ActionType.ACTION_REGISTER_NODE, data);
                return;
            }
        }
    }

    /**
     * Lets the coordinator pick a target node; the callback accepts it only when both uuid and
     * name are present, otherwise it logs and reports a general error.
     */
    public void replaceNodeSelectTargetNode(final Context currentContext, final NodeViewItem nodeToReplace) {

        if(getCoordinatorEvents() != null) {
            ((FieldJobViewModel.IInstallationFieldJobCoordinatorEvents) getCoordinatorEvents())
                    .startReplaceNode(currentContext, nodeToReplace.getUuid(), nodeToReplace.getName(), nodeToReplace.getBuildingId(), nodeToReplace.getBuildingName(),
                            (selectedNodeItem, nodeFlow) -> {
                                if (selectedNodeItem.getUuid() == null || selectedNodeItem.getName() == null) {
                                    mLogger.log(String.format("node name or uuid are null [%s, %s]", selectedNodeItem.getUuid(), selectedNodeItem.getName()));
                                    if (getViewEvents() != null) {
                                        getViewEvents().onFailure(EventError.EVENT_ERROR_GENERAL);
                                    }
                                } else {
                                    if(getViewEvents() != null) {
                                        getViewEvents().onReplaceTargetNodeSelected(nodeToReplace, selectedNodeItem);
                                    }
                                }
                            });
        }
    }

    /**
     * Moves every machine of the source node to the target, with ids and names added in the same
     * order. Loading stays on until EVENT_NODE_REPLACED refetches or the failure clears it.
     */
    public void replaceNodeCompleteAction(NodeViewItem sourceNode, NodeViewItem targetNode) {
        if(sourceNode == null || targetNode == null){
            mLogger.report("Replace Node from job is called with null item");
            return;
        }

        MoveNodeMachinesData moveNodeMachinesData = new MoveNodeMachinesData(sourceNode.getName(), sourceNode.getUuid(), targetNode.getUuid());
        for (MachineMappingModel machineMappingModel : sourceNode.getMachines()) {
            moveNodeMachinesData.machineIds.add(machineMappingModel._id);
            moveNodeMachinesData.machineNames.add(machineMappingModel.name);
        }
        mDispatcher.dispatchAction(ActionType.ACTION_REPLACE_NODE, moveNodeMachinesData);
        setLoadingData(true);
    }

    /**
     * Counts placeholder buildings too, since they are items in the list.
     */
    private boolean jobHasContent() {
        return mFieldJobBuildingsList != null && mFieldJobBuildingsList.size() > 0;
    }

    /**
     * Returns the building item's own machine list when found, and a new empty list otherwise; it
     * matches only MACHINES buildings.
     */
    public List<FieldJobMachineViewItem> getMachinesForBuilding(String buildingId){
        for (FieldJobBuildingViewItem buildingViewItem : this.mFieldJobBuildingsList) {
            if (buildingViewItem.contentType == FieldJobBuildingViewItem.BuildingContentType.MACHINES && buildingId.equals(buildingViewItem._id))
                return buildingViewItem.machines;
        }
        return new ArrayList<>();
    }

    @Bindable
    public boolean isLoadedAndSurveyJob() {
        // False while loading, so the survey-only controls appear only once a job is shown.
        return !isLoadingData() && mFieldJobItem != null && mFieldJobItem.isSurveyJob();
    }

    @Bindable
    public FieldJobType getJobType(){
        // Reads the current model; before the first fetch that is the stub's type.
        return this.mFieldJobItem.type;
    }

    public void setNoDataMessageVisible(boolean noDataMessageVisible) {
        this.noDataMessageVisible = noDataMessageVisible;
        notifyPropertyChanged(BR.noDataMessageVisible);
    }

    /**
     * Also notifies operationsAvailable, because that value is derived from the connection state.
     */
    private void setConnectionState(ConnectionState state) {
        this.connectionState = state;
        notifyPropertyChanged(BR.connectionState);
        notifyPropertyChanged(BR.operationsAvailable);
    }

    private void setConnectivityRetryHandler(IConnectivityRetryHandler retryHandler) {
        this.retryHandler = retryHandler;
        notifyPropertyChanged(BR.retryHandler);
    }

    @Bindable
    public boolean getOperationsAvailable() {
        // The survey flow works offline, so operations stay available there whatever the
        // connection.
        return surveyFlow || this.connectionState.isOnline();
    }

    @Bindable
    public boolean isInstallationJob() {
        return mFieldJobItem != null && mFieldJobItem.type != null && mFieldJobItem.type.equals(FieldJobType.JOB_TYPE_INSTALLATION);
    }

    /**
     * A machine with no configuration counts as having no structure set. Node info comes from
     * fieldJobDto, so a job must have been fetched first.
     */
    public void onMachineClicked(Context currentContext, FieldJobMachineViewItem machineItem) {

        boolean structureSet = machineItem.machineConfigurationModel != null && machineItem.machineConfigurationModel.getStructureSet();
        if(getCoordinatorEvents() != null)
            getCoordinatorEvents().onMachineClicked(currentContext, machineItem._id, machineItem.machineType, machineItem.status, structureSet, machineItem.containedInModel, getMachineMappingNodeInfo(machineItem._id));
    }

    public void removeMachine(FieldJobMachineViewItem machineItem) {
        if(getViewEvents() != null)
            getViewEvents().onRemoveMachine(machineItem._id, machineItem.name);
    }

    /**
     * Mapped nodes lead to replacement; unmapped nodes lead to deletion.
     */
    @Override
    public void onNodeActions(NodeViewItem nodeViewItem) {
        if(getViewEvents() != null) {
            if (nodeViewItem.isMapped())
                getViewEvents().onReplaceNodeStart(nodeViewItem);
            else
                getViewEvents().onDeleteNode(nodeViewItem);
        }
    }

    /**
     * Outside the survey flow, while offline and with a view attached, a message is shown instead;
     * in every other case the coordinator opens the location.
     */
    public void onNodeLocationClicked(Context currentContext, FieldJobNodeLocationViewItem nodeLocationViewItem) {
        if(!surveyFlow && getViewEvents() != null && connectionState.isOffline()){
            getViewEvents().onNoteLocationNotAvailable();
            return;
        }

        if (getCoordinatorEvents() != null) {
            getCoordinatorEvents().onNodeLocationClicked(currentContext, nodeLocationViewItem.getNodeLocationInfoDTO());
        }
    }

    /**
     * Passes the chosen node and flow to the coordinator, scoped to the job's hierarchy and
     * building name.
     */
    @Override
    public void onNodeSelected(NodeViewItem selectedNodeItem, NodeFlow flow) {
        ((IInstallationFieldJobCoordinatorEvents) getCoordinatorEvents())
                .onNodeOfflineAction(getCurrentContext(), mFieldJobItem.containedIn._id, mFieldJobItem.containedIn.type, getBuildingName(), selectedNodeItem.getUuid(), flow);
        Analytics.getInstance(getCurrentContext()).trackEvent("JOB_NODE_ITEM_CLICKED");
    }

    /**
     * Reports through the logger with a message built from a string resource, so a context is
     * needed.
     */
    @Override
    public void onNodeStateError(String nodeUuid, int nodeState) {
        mLogger.report(String.format(getCurrentContext()
                .getString(R.string.node_data_inconsistency), nodeUuid, nodeState));
    }

    /**
     * The flag set here survives refetches through restoreFieldJobBuildingState; onDataUpdated
     * makes the view redraw the toggled building.
     */
    public void onExpandCollapse(FieldJobBuildingViewItem fieldJobBuildingViewItem) {
        fieldJobBuildingViewItem.toggleExpandCollapse();
        if(fieldJobBuildingViewItem.contentType == FieldJobBuildingViewItem.BuildingContentType.NODES) {
            if (fieldJobBuildingViewItem.isExpanded())
                Analytics.getInstance(getCurrentContext()).trackEvent("JOB_NODES_BUILDING_EXPAND");
            else
                Analytics.getInstance(getCurrentContext()).trackEvent("JOB_NODES_BUILDING_COLLPASE");
        }
        if (getViewEvents() != null)
            getViewEvents().onDataUpdated();
    }

    /**
     * Counts nodes not yet installed in a nodes building; other content types give 0.
     */
    public int getNodesToActivate(FieldJobBuildingViewItem fieldJobBuildingViewItem) {
        int count = 0;

        if(fieldJobBuildingViewItem.contentType == FieldJobBuildingViewItem.BuildingContentType.NODES) {
            for(NodeViewItem node : fieldJobBuildingViewItem.nodes) {
                if(!node.isInstalled())
                    ++count;
            }
        }

        return count;
    }

    @Override
    public void onEvent(EventType eventType, Object eventArgument) {
        switch (eventType) {
            // Installation jobs first search endpoints, so serviceability exists before the list
            // and header are built; other jobs are built at once.
            case EVENT_FIELD_JOB_FETCHED:
                fieldJobDto = ArgumentCaster.cast(eventArgument, FieldJobDTO.class, mLogger);
                if (fieldJobDto.getFieldJob().isInstallationJob()) {
                    searchEndpoints();
                } else {
                    handleFieldJobFetched();
                }
                break;

            case EVENT_ENDPOINTS_FETCHED:
                EndpointModel[] endpointModels = ArgumentCaster.cast(eventArgument, EndpointModel[].class, mLogger);
                // Combines the machine ids gathered in searchEndpoints with the endpoints and the
                // installed nodes.
                machinesServiceability = getServiceablity(
                        machines, endpointModels, getActivatedNodes());
                // Must come before handleFieldJobFetched, which passes jobServiceability to the
                // installation header.
                setJobServiceability();
                handleFieldJobFetched();
                break;

            case EVENT_START_OFFLINE_SURVEY:
                // Ignored outside the survey flow, where the job comes from
                // EVENT_FIELD_JOB_FETCHED instead.
                if (surveyFlow) {
                    fieldJobDto = ArgumentCaster.cast(eventArgument, FieldJobDTO.class, mLogger);
                    handleFieldJobFetched();
                }
                break;

            case EVENT_NETWORK_STATUS_FETCHED:
                InstallationStoreState.ConnectivityStatus networkStatus = ArgumentCaster.cast(eventArgument, InstallationStoreState.ConnectivityStatus.class, mLogger);
                handleStatusFetched(networkStatus);
                break;

            case EVENT_NETWORK_STATUS_UPDATED:
                InstallationStoreState.ConnectivityStatus status = ArgumentCaster.cast(eventArgument, InstallationStoreState.ConnectivityStatus.class, mLogger);
                handleStatusUpdated(status);
                break;

            case EVENT_NODE_DELETED:
                String nodeDeletionFriendlyName = ArgumentCaster.cast(eventArgument, String.class, mLogger);
                handleNodeDeleted(nodeDeletionFriendlyName);
                break;

            case EVENT_FINISH_OFFLINE_SURVEY:
                handleSaveSuccess();
                break;

            case EVENT_NODE_REPLACED:
                String nodeName = ArgumentCaster.cast(eventArgument, String.class, mLogger);
                handleNodeReplaced(nodeName);
                break;

            case EVENT_NODE_REGISTERED:
                // Activation reuses the record that was just registered; it is cleared only after
                // being dispatched.
                mDispatcher.dispatchAction(ActionType.ACTION_ACTIVATE_NODE, lastFetchedNodeData);
                if (getViewEvents() != null)
                    getViewEvents().onNodeActivationStarted();
                lastFetchedNodeData = null;
                break;

            case EVENT_NODE_ACTIVATED:
                NodeActivationResponseDto nodeActivationResponseDto = ArgumentCaster.cast(eventArgument, NodeActivationResponseDto.class, mLogger);
                // A null result is skipped, so no refetch or success callback happens.
                if(nodeActivationResponseDto != null)
                    handleNodeActivated(nodeActivationResponseDto);
                break;

            case EVENT_NODE_UNREGISTERED:
                // Clears the pending flag and refetches so the unregistered node's state is shown.
                unregisterOperationPending.set(false);
                fetchData();
                break;
        }
    }

    @Override
    public void onEventFailure(EventType eventType, EventError error, Object extra) {
        // Clears loading for every failure before handling by type.
        setLoadingData(false);

        switch (eventType) {
            case EVENT_START_OFFLINE_SURVEY:
            case EVENT_FIELD_JOB_FETCHED:
                // Without a job there is nothing to show, so the screen goes back after the base
                // handling.
                super.onEventFailure(eventType, error, extra);
                backClicked(getCurrentContext());
                break;

            case EVENT_ENDPOINTS_FETCHED:
                super.onEventFailure(eventType, error, extra);
                // The list is still built, using whatever serviceability map and job value existed
                // before.
                handleFieldJobFetched();
                break;

            case EVENT_FINISH_OFFLINE_SURVEY:
                super.onEventFailure(eventType, error, extra);
                if (getViewEvents() != null) {
                    getViewEvents().onSaveResult(false, error);
                }
                break;

            case EVENT_NODE_DELETED:
                // Replaces the incoming error with a delete-specific one for the base handling.
                super.onEventFailure(eventType, EventError.EVENT_ERROR_NODE_DELETE, extra);
                break;

            case EVENT_NODE_REPLACED:
                super.onEventFailure(eventType, EventError.EVENT_ERROR_NODE_REPLACE, extra);
                break;

            case EVENT_NODE_REGISTERED:
                super.onEventFailure(eventType, error, extra);
                break;

            case EVENT_NODE_ACTIVATED:
                NodeActivationResponseDto nodeActivationResponseDto = ArgumentCaster.cast(extra, NodeActivationResponseDto.class, mLogger);
                // Sets the flag before the fallback call, which sends the unregister at once when
                // online; offline, it stays pending until a connected status update.
                unregisterOperationPending.set(true);
                NodeData nodeData = nodeActivationResponseDto.getNodeData();
                // Keeps the failed node's data as the record the unregister action will send.
                lastFetchedNodeData = nodeData;
                mLogger.report(String.format("Node registration succeeded but activation against node failed! - Returning node to Mounted [uuid=%s] [buildingId=%s]",
                        (nodeData != null) ? nodeData.nodeUuid : "",
                        (nodeData != null) ? nodeData.containedIn : ""));
                unregisterNodeFallback();

                if (getViewEvents() != null)
                    getViewEvents().onNodeActivatedFailed(nodeActivationResponseDto);
                break;

            case EVENT_NODE_UNREGISTERED:
                // Clears the flag without retrying, so a failed unregister is not attempted again
                // automatically.
                unregisterOperationPending.set(false);
                break;

            default:
                break;
        }
    }

    /**
     * Sends uuid, building id, name and job id as a list in that order; loading stays on until
     * EVENT_NODE_DELETED or its failure arrives.
     */
    void deleteNodeConfirmed(NodeViewItem nodeViewItem) {
        if(nodeViewItem == null) {
            mLogger.report("deleteNode is called with null item");
            return;
        }

        mDispatcher.dispatchAction(ActionType.ACTION_DELETE_NODE, new ArrayList<String>() {{
            this.add(nodeViewItem.getUuid());
            this.add(nodeViewItem.getBuildingId());
            this.add(nodeViewItem.getName());
            this.add(jobId);
        }});

        setLoadingData(true);
    }

    /**
     * Reads the connection mode last saved through savePreferredConnectivitySettings.
     */
    String getPreferedConnectionMode() {
        return mStorage.getPreferredConnectionMode();
    }

    JSONObject getPreferedWifiSettings() {
        return mStorage.getPreferredWifiSettings();
    }

    JSONObject getPreferredCellularSettings() {
        return mStorage.getPreferredCellularSettings();
    }

    /**
     * Needs lastFetchedNodeData to be set, since the uuid is read from it.
     */
    public boolean isCellularVisible() {
        return NodeModel.isHazardCertified(lastFetchedNodeData.nodeUuid);
    }

    /**
     * Starts from an info object carrying only the offline tagging flag, and replaces it with the
     * first node that maps the machine, including whether that node is installed.
     */
    private MachineMappingNodeInfo getMachineMappingNodeInfo(String machineId) {

        MachineMappingNodeInfo mappingNodeInfo = new MachineMappingNodeInfo();
        mappingNodeInfo.setOfflineTaggingEnabled(isOfflineTaggingEnabled());

        if(fieldJobDto.getFieldJob().nodes == null)
            return mappingNodeInfo;

        for (NodeModel node : fieldJobDto.getFieldJob().nodes) {
            if(node.machines == null)
                continue;

            for (MachineMappingModel machineMappingModel : node.machines) {
                if(machineMappingModel._id.equals(machineId)) {
                    boolean isActivated = getActivatedNodes().contains(node.uuid);
                    mappingNodeInfo = new MachineMappingNodeInfo(node.uuid, node.name, isActivated,node.installedOffline, isOfflineTaggingEnabled());
                    return mappingNodeInfo;
                }
            }
        }

        return mappingNodeInfo;
    }

    /**
     * A null value changes nothing; otherwise the mode, Wi-Fi and cellular settings are stored
     * together for later reads.
     */
    void savePreferredConnectivitySettings(NodeConnectivitySettings connectivitySettings) {
        if(connectivitySettings == null)
            return;

        this.mStorage.setPreferredConnectionMode(connectivitySettings.getConnectionMode().getConnectionMode());
        this.mStorage.setPreferredWifiSettings(connectivitySettings.getWifiSettings());
        this.mStorage.setPreferredCellularSettings(connectivitySettings.getCellularSettings());
    }

    private void handleNodeDeleted(String nodeName) {
        // Refetches before notifying, so the list updates along with the success message.
        fetchData();

        if(getViewEvents() != null)
            getViewEvents().onNodeDeletedSuccessfully(nodeName);
    }

    private void handleNodeReplaced(String nodeName) {
        fetchData();

        if(getViewEvents() != null)
            getViewEvents().onNodeReplacedSuccessfully(nodeName);
    }

    private void handleNodeActivated(NodeActivationResponseDto nodeActivationResponseDto) {
        // The activation response goes to the view after the refetch is started.
        fetchData();

        if(getViewEvents() != null)
            getViewEvents().onNodeActivatedSuccessfully(nodeActivationResponseDto);
    }

    /**
     * Installation jobs get an InstallationJobViewItem built with the current job serviceability;
     * other jobs get a FieldJobViewItem. Without a context only the model is stored.
     */
    private void setFieldJobItem(FieldJobModel fieldJobItem) {
        this.mFieldJobItem = fieldJobItem;
        if(getCurrentContext() != null) {
            if (fieldJobItem.isInstallationJob()) {
                installationJobViewItem = new InstallationJobViewItem(getCurrentContext(), fieldJobItem, jobServiceability);
                notifyPropertyChanged(BR.installationJobViewItem);
            } else {
                this.mFieldJobViewItem = new FieldJobViewItem(getCurrentContext(), fieldJobItem);
                notifyPropertyChanged(BR.fieldJobViewItem);
            }
            notifyPropertyChanged(BR.jobType);
            notifyPropertyChanged(BR.installationJob);
        }
    }

    // connectivity states
    public boolean isAdvancedWifiConfigEnabled() {
        // Needs a scanned node. The second dot-separated part of the firmware version is the minor
        // version: "1.27.3" gives 27, enabled since 27 is at least 26; "1.25" gives false. A
        // missing part or null version is caught, logged and gives false.
        if(lastFetchedNodeData == null || lastFetchedNodeData.nodeUuid == null)
            return false;

        boolean successFullyParsedVersion = false;
        int minorVersion = 0;

        try {
            minorVersion = Integer.parseInt(lastFetchedNodeData.firmwareVersion.split("\\.")[1]);
            successFullyParsedVersion = true;
        }
        catch (Exception e) {
            mLogger.log(String.format("Error finding node firmware version for node %s, full firmware is %s", lastFetchedNodeData.nodeId, lastFetchedNodeData.firmwareVersion));
        }

        return successFullyParsedVersion && (minorVersion >= MIN_CONNECTIVITY_API_FIRMWARE_VERSION);
    }

    public boolean isSurveyFlow() {
        return surveyFlow;
    }

    public void setLastFetchedNodeData(String uuid, String publicKey, String certificateThumbprint, String firmwareVersion, String nodeSsid, String nodeMac) {
        // Replaces any earlier record, so each scan starts onboarding with fresh data.
        lastFetchedNodeData = new NodeData();
        lastFetchedNodeData.nodeUuid = uuid;
        lastFetchedNodeData.publicKey = publicKey;
        lastFetchedNodeData.certificateThumbprint = certificateThumbprint;
        lastFetchedNodeData.firmwareVersion = firmwareVersion;
        lastFetchedNodeData.nodeSsid = nodeSsid;
        lastFetchedNodeData.nodeMac = nodeMac;
    }

    // save and finish

    public void onCompleteButtonClick() {
        // Dispatches the finish even without a view attached; EVENT_FINISH_OFFLINE_SURVEY leads to
        // handleSaveSuccess, and its failure reports an unsuccessful save.
        if (getViewEvents() != null)
            getViewEvents().onSaveClicked();

        mDispatcher.dispatchAction(ActionType.ACTION_FINISH_OFFLINE_SURVEY, jobId);
        if(getCurrentContext() != null) {
            Analytics.getInstance(getCurrentContext()).trackEvent("JOB_OFFLINE_SURVEY_COMPLETED");
        }
    }

    public void onFormAborted() {
        // Outside the survey flow there is no offline survey to abort, so nothing is sent.
        if (surveyFlow) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("surveyFlow", this.surveyFlow);
            params.put("jobId", this.jobId);
            mDispatcher.dispatchAction(ActionType.ACTION_ABORT_OFFLINE_SURVEY, params);
            if(getCurrentContext() != null) {
                Analytics.getInstance(getCurrentContext()).trackEvent("JOB_OFFLINE_SURVEY_ABORTED");
            }
        }
    }

    private void handleSaveSuccess() {
        if(getViewEvents() != null) {
            getViewEvents().onSaveResult(true, null);
        }
        // Navigates back after the view has been told the save succeeded.
        backClicked(getCurrentContext());
    }

    private void unregisterNodeFallback() {
        // The online check comes first, so the flag is not consumed while offline; compareAndSet
        // lets only one caller dispatch, and the record is cleared after sending.
        if (this.connectionState.isOnline() && this.unregisterOperationPending.compareAndSet(true, false) && lastFetchedNodeData != null) {
            mDispatcher.dispatchAction(ActionType.ACTION_UNREGISTER_NODE, lastFetchedNodeData);
            lastFetchedNodeData = null;
        }
    }

    private String getBuildingName() {
        // Gives a name only when the job sits directly in a building, and null otherwise.
        return mFieldJobItem.containedIn.type.equals("building") ? mFieldJobItem.containedIn.name : null;

    }


    public void setHasPendings(boolean hasPendings) {
        // Bound flag for pending items, set from each fetched job result.
        this.hasPendings = hasPendings;
        notifyPropertyChanged(BR.hasPendings);
    }

    private boolean isScrolling(){
        return this.scrolling;
    }

    @Bindable
    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public List<FieldJobBuildingViewItem> getFieldJobBuildings() {
        return mFieldJobBuildingsList;
    }

    @Bindable
    public FieldJobViewItem getFieldJobViewItem() {
        return mFieldJobViewItem;
    }

    @Bindable
    public InstallationJobViewItem getInstallationJobViewItem() {
        return installationJobViewItem;
    }

    @Bindable
    public String getNoDataLabel() {
        return noDataLabel;
    }

    public boolean getNodeInstalledOffline() {
        return nodeInstalledOffline;
    }

    @Bindable
    public IConnectivityRetryHandler getRetryHandler() {
        return retryHandler;
    }

    @Bindable
    public boolean isHasPendings() {
        return hasPendings;
    }

    @Bindable
    public boolean isNoDataMessageVisible() {
        return noDataMessageVisible;
    }

    public boolean isOfflineTaggingEnabled() {
        return offlineTaggingEnabled;
    }

    /**
     * Read when onAddNodePostConnection completes the record before registering.
     */
    public void setNodeInstalledOffline(boolean nodeInstalledOffline) {
        this.nodeInstalledOffline = nodeInstalledOffline;
    }
}
