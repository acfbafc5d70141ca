/*
 * Runs the screen that edits one machine's link to a node and its bearing endpoints. On load it
 * dispatches a machine-edit start action. Store events for fetched data, unlinked endpoints and
 * toggled bearings arrive through onEvent and go to handleMachineDataUpdate, which stores the
 * machine data, mappings and metadata, restores the linked node unless local edits exist, computes
 * serviceability, rebuilds the bearing rows and refreshes bindings. User actions either dispatch
 * actions or hand off to coordinator callbacks for navigation, and edits set hasChanges. Bindable
 * getters read the shared fields and return empty, null or zero values until dataFetched() holds.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.ConnectionState;
import com.zalmefen.apusnodeconfiguration.common.HeaderHandler;
import com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler;
import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.apusnodeconfiguration.models.AddNewEndpointInfo;
import com.zalmefen.apusnodeconfiguration.models.CheckedEndpointInfo;
import com.zalmefen.apusnodeconfiguration.models.JobMachineStatusViewItem;
import com.zalmefen.apusnodeconfiguration.models.MachineMappingItemType;
import com.zalmefen.apusnodeconfiguration.models.MachineRecyclerViewItem;
import com.zalmefen.apusnodeconfiguration.models.NodeViewItem;
import com.zalmefen.apusnodeconfiguration.models.StatusEndpointViewItem;
import com.zalmefen.apusnodeconfiguration.models.StatusMachineViewItem;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.Serviceability;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.ServiceabilityHelper;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.BuildingBlueprint;
import com.zalmefen.model.ComponentConfigurationModel;
import com.zalmefen.model.ContainedInModel;
import com.zalmefen.model.DeploymentData;
import com.zalmefen.model.EndpointModel;
import com.zalmefen.model.FieldJobItemStatus;
import com.zalmefen.model.MachineConfigurationComponentType;
import com.zalmefen.model.MachineData;
import com.zalmefen.model.MachineMappingModel;
import com.zalmefen.model.MachineMappingNodeInfo;
import com.zalmefen.model.MachineMetadataModel;
import com.zalmefen.model.MachineServiceInfoModel;
import com.zalmefen.model.MappingState;
import com.zalmefen.model.MediaItem;
import com.zalmefen.model.NodeModel;
import com.zalmefen.model.QualityCheckModel;
import com.zalmefen.model.dto.NodeFlow;
import com.zalmefen.stores.model.dto.PhotoGalleryDTO;
import com.zalmefen.stores.model.dto.UnlinkEP;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Triple;

/**
 * Implements the retry, header, serviceability and form callbacks itself. It registers itself as
 * the retry handler, so a retry from the bound view restarts the machine edit.
 */
public class MachineMappingViewModel extends BaseViewModel implements IConnectivityRetryHandler, HeaderHandler, ServiceabilityHelper, IFormEvents {

    /**
     * Navigation callbacks the coordinator implements. Each call receives the data this view model
     * has gathered for the next screen.
     */
    public interface IEditMachineMappingCoordinatorEvents extends IBaseCoordinatorEvents {
        void onNewBearingTriggered(Context context, AddNewEndpointInfo addNewEndpointInfo);

        /**
         * nodeUuid is null when no node view item has been built yet. The handler receives the
         * node the user picks, and this class passes either onConnectToNodeSelected or
         * onNodeMenuItemNodeSelected.
         */
        void onConnectToNodeTriggered(Context context, String machineName, ContainedInModel containedInModel, String nodeUuid, INodeSelectedHandler nodeSelectionEvents);

        void onLinkedMachineBearingTriggered(Context context, CheckedEndpointInfo endpointInfo);

        void onPhotoItemTriggered(Context context, PhotoGalleryDTO dto);

        /**
         * editEnabled is passed as false by onMachineInfoClick.
         */
        void onMachineInfoTriggered(Context context, MachineData machineData, FieldJobItemStatus machineStatus, boolean editEnabled);

        void onMachineConfigurationEdit(Context context, String machineConfigurationID, ContainedInModel inventoryLocation, FieldJobItemStatus fieldJobItemStatus, List<MachineConfigurationComponentType> linkedBearingTypes);

        void onQualityCheckTriggered(Context context, String targetId, String targetType, MachineServiceInfoModel machineServiceInfoModel);
    }

    /**
     * Callbacks to the attached view. Every call site checks getViewEvents() for null first, so
     * events raised while no view is attached are dropped.
     */
    public interface IEditMachineMappingViewModelEvents extends IBaseViewEvents {
        void onToggleBearing(MachineRecyclerViewItem machineBearing);

        void onUnlinkEndpointBearing(MachineRecyclerViewItem machineBearing);

        void onBearingClicked(MachineRecyclerViewItem machineBearing);

        void onNodeLinked(NodeViewItem nodeViewItem);

        /**
         * clearNodeOptionDisabled receives true when the current mapping has no endpoints, as
         * computed in onNodeMenuClick.
         */
        void onNodeMenuClick(boolean clearNodeOptionDisabled, String nodeName);

        void onNodeMenuItemClick();

        void onUpdateMachineWait();

        void onEditMachineMappingResult(boolean result, EventError error);

        void onBearingsDataChanged();

        /**
         * Called with true after each successful data update. No call with false appears here.
         */
        void onMachineDataFetched(boolean result, MachineData machineData, FieldJobItemStatus machineStatus);

        /**
         * Receives the search query right after the search is dispatched, not the search results.
         */
        void onSearchEpResult(String searchString);

        /**
         * Raised by checkIfMaxEpReached when the count of linked rows equals MAX_NUM_EP exactly.
         * onAboveMaxEpsReached covers counts above it.
         */
        void onMaxEpsReached();

        void onAboveMaxEpsReached();
    }

    /**
     * Identifies the machine in every dispatched action, in analytics and in the photo gallery
     * element.
     */
    private final String machineId;
    /**
     * Job status supplied by the caller. It is used for the status description and forwarded to
     * the machine-info and configuration screens.
     */
    private final FieldJobItemStatus statusInJob;
    private final Analytics mAnalytics;
    /**
     * Holds the currently linked node's uuid and name. setLinkedNode writes into it, so it
     * reflects local edits and not only the stored mapping. The constructor dereferences it, so it
     * must be non-null.
     */
    private MachineMappingNodeInfo nodeInfo;
    /**
     * When set, the first bearing rebuild with a matching serial opens that endpoint.
     * jumpToEndpoint then clears the field, so the jump happens once.
     */
    private CheckedEndpointInfo jumpToEndpointInfo;

    private MachineData machineData;
    private MachineMappingModel machineMappings;
    private StatusMachineViewItem machineViewItem;
    /**
     * Rows for the bearing list. initAdapterItems replaces the whole list and never edits it in
     * place.
     */
    private List<MachineRecyclerViewItem> machineBearings;

    /**
     * Text of the form linked/required. It stays at its initial value until initAdapterItems runs
     * with fetched data.
     */
    private String bearingsMappedRatio = "0/0";

    private boolean noDataMessageVisible = false;

    private ConnectionState connectionState = ConnectionState.NONE;

    private String noDataLabel;
    private boolean editNodeEnabled;
    private String serialLabel;

    private boolean saveButtonEnabled = false;
    private String epNotMappedLabel;
    private String epNotRequired;
    private NodeViewItem nodeViewItem;
    /**
     * Node uuid from the last stored mapping that was in the mapped state. It is sent with a save
     * as the second element of the pair, next to the possibly edited current uuid.
     */
    private String unMappedNodeUuid;
    /**
     * Becomes true on any local edit and on unlink, toggle and endpoint events. The shown code
     * never sets it back to false. While it is true, handleMachineDataUpdate stops overwriting the
     * linked node with the stored mapping.
     */
    private boolean hasChanges = false;
    private String statusDescStr;
    /**
     * Last row passed to onItemResultClick, whether linked or not.
     */
    private MachineRecyclerViewItem selectedBearing;

    private String epRecommendationLabel;

    private MachineMetadataModel machineMetaData;

    private String qualityCheckUnaddressedMachineTypeStr;

    private ArrayList<BuildingBlueprint> blueprints;
    /**
     * Set only by extractBuildingId, and only when the metadata supplies a non-empty
     * containedIn._id.
     */
    private String buildingId;
    private String searchNodeStr;
    /**
     * Background colour for the node icon when no node is linked. nodeConnectedColor is used
     * otherwise. Both are zero until initResources runs.
     */
    private int nodeDisconnectedColor;
    private int nodeConnectedColor;
    private String drivenEqShortLabel;
    private String drivingEndLabel;
    private String nonDrivingEndLabel;
    private String drivenEndLabel;
    private String nonDrivenEndLabel;
    /**
     * Labels built once in initResources and passed to every bearing-row rebuild.
     */
    private MachineBearingsItemsHelper.MachineViewItemsLabels viewItemsLabels;
    private IConnectivityRetryHandler retryHandler;
    /**
     * This machine's entry from the serviceability map. It is recomputed on each data update and
     * passed into the status view item.
     */
    private Serviceability serviceability;


    /**
     * Delay in milliseconds before the connection state is re-evaluated after a reconnect.
     */
    private static final long informationBannerTimeout = 2000;

    /**
     * Set when jumpToEndpoint opened an endpoint automatically. On the next onResume the screen
     * saves if anything changed, and otherwise leaves. A mapping failure while it is set also
     * leaves the screen.
     */
    private boolean returningFromInstalledTabAutomaticEPEdit;

    /**
     * Linked-endpoint count that triggers the max warnings in checkIfMaxEpReached.
     */
    static final int MAX_NUM_EP = 32;
    private static final String YES = "YES";
    private static final String NO = "NO";

    /**
     * nodeInfo is assigned before setLinkedNode because setLinkedNode writes into it. No view
     * events are set at this point, so the seeding call only refreshes node bindings.
     */
    MachineMappingViewModel(Dispatcher dispatcher, LoggerActions logger, IEditMachineMappingCoordinatorEvents coordinatorEvents, Analytics analytics, String machineId, FieldJobItemStatus machineStatus, MachineMappingNodeInfo nodeInfo, CheckedEndpointInfo jumpToEndpointInfo) {
        super(dispatcher, logger);
        this.nodeInfo = nodeInfo;
        this.jumpToEndpointInfo = jumpToEndpointInfo;
        // Seeds the link from the incoming node info. nodeViewItem stays null until
        // handleMachineDataUpdate builds one from the stored mapping.
        setLinkedNode(nodeInfo.getNodeUuid(), nodeInfo.getNodeName(), null);
        setCoordinatorEvents(coordinatorEvents);
        machineBearings = new ArrayList<>();
        this.mAnalytics = analytics;
        this.machineId = machineId;
        this.statusInJob = machineStatus;
        // Events delivered to onEvent and onEventFailure as foreground events. Each one is handled
        // by a case in the switch below.
        registerForegroundEvents(new ArrayList<EventType>() {{
            add(EventType.EVENT_NETWORK_STATUS_FETCHED);
            add(EventType.EVENT_NETWORK_STATUS_UPDATED);
            add(EventType.EVENT_PENDING_ENDPOINT_UNLINKED);
            add(EventType.EVENT_PENDING_MACHINE_DATA_FETCHED);
            add(EventType.EVENT_PENDING_MACHINE_MAPPING_UPDATED);
            add(EventType.EVENT_SINGLE_IMAGE_ADDED);
            add(EventType.EVENT_IMAGE_DELETED);
            add(EventType.EVENT_BEARING_TOGGLED);
        }});
        // Endpoint add, edit and replace events are registered as lifetime events. In onEvent they
        // only set hasChanges.
        registerLifetimeEvents(new ArrayList<EventType>() {{
            add(EventType.EVENT_ENDPOINT_ADDED);
            add(EventType.EVENT_ENDPOINT_EDITED);
            add(EventType.EVENT_ENDPOINT_REPLACED);
        }});
        setSaveButtonEnabled(false);
        // Passing itself means the bound retry control calls onRetryClicked, which restarts the
        // edit.
        setConnectivityRetryHandler(this);
    }

    /**
     * Convenience constructor that pulls the dispatcher, logger and analytics from shared
     * instances. It also registers the edit-started event, which carries the first machine data
     * after startPendingMachineData dispatches.
     */
    MachineMappingViewModel(Context context, IEditMachineMappingCoordinatorEvents coordinatorEvents, String machineId, FieldJobItemStatus machineStatus, MachineMappingNodeInfo nodeInfo, CheckedEndpointInfo jumpToEndpointInfo) {
        this(Dispatcher.getInstance(context), LoggerManager.logger, coordinatorEvents, Analytics.getInstance(context), machineId, machineStatus, nodeInfo, jumpToEndpointInfo);

        registerForegroundEvents(new ArrayList<EventType>() {{
            add(EventType.EVENT_PENDING_MACHINE_EDIT_STARTED);
        }});
    }

    @Override
    public void onViewModelLoaded() {
        // The edit start is dispatched before initResources fills the label, string and colour
        // fields used by the bearing rows and header.
        super.onViewModelLoaded();
        startPendingMachineData();
        initResources(getCurrentContext());
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // fetchMachineData only refetches when data is already present. On the first resume the
        // pending edit start supplies the data instead.
        fetchMachineData();
        // The status arrives as EVENT_NETWORK_STATUS_FETCHED, which sets the connection state and
        // the save button.
        mDispatcher.dispatchAction(ActionType.ACTION_FETCH_NETWORK_STATUS, null);
        // Returning from an automatically opened endpoint either saves the pending edits or leaves
        // the screen without further input.
        if (returningFromInstalledTabAutomaticEPEdit) {
            if (hasChanges()) {
                onSaveButtonClick();
            } else {
                getCoordinatorEvents().onBackClicked(context);
            }
        }
    }

    private void startPendingMachineData() {
        // Loading stays on until the edit-started event or its failure turns it off.
        setLoadingData(true);
        ConcurrentHashMap<Object, Object> params = new ConcurrentHashMap<>();
        params.put("machineId", machineId);
        mDispatcher.dispatchAction(ActionType.ACTION_MACHINE_EDIT_START, params);
    }

    private void initResources(Context context) {
        // Caches localized labels and colours. Bearing rows, the status text and the node header
        // read these fields later.
        epNotMappedLabel = context.getString(R.string.ep_not_mapped);
        epNotRequired = context.getString(R.string.ep_not_required);
        serialLabel = context.getString(R.string.serial_number_short);
        epRecommendationLabel = context.getString(R.string.ep_planner_recommendation);
        noDataLabel = context.getString(R.string.no_machine_bearings);
        statusDescStr = context.getString(R.string.machine_status_description);
        qualityCheckUnaddressedMachineTypeStr = context.getString(R.string.quality_check_unaddressed_machine_type);
        searchNodeStr = context.getString(R.string.search_node);
        nodeDisconnectedColor = context.getColor(R.color.primary);
        nodeConnectedColor = context.getColor(R.color.surface_highlight);
        drivenEqShortLabel = context.getString(R.string.driven_equipment_short);
        drivingEndLabel = context.getString(R.string.driving_end);
        nonDrivingEndLabel = context.getString(R.string.non_driving_end);
        drivenEndLabel = context.getString(R.string.driven_end);
        nonDrivenEndLabel = context.getString(R.string.non_driven_end);
        final Context appContext = context;

        // Only the motor label passes through Tools.firstLetterCaps. The other component labels
        // are used as the resources provide them.
        HashMap<MachineConfigurationComponentType, String> bearingLabels = new HashMap<MachineConfigurationComponentType, String>() {{
            put(MachineConfigurationComponentType.MOTOR, Tools.firstLetterCaps(appContext.getString(R.string.motor)));
            put(MachineConfigurationComponentType.GEARBOX, appContext.getString(R.string.gearbox));
            put(MachineConfigurationComponentType.DRIVEN_EQUIPMENT, appContext.getString(R.string.driven_equipment));
            put(MachineConfigurationComponentType.DRIVEN_FAN, appContext.getString(R.string.driven_fan));
            put(MachineConfigurationComponentType.DRIVEN_PUMP, appContext.getString(R.string.driven_pump));
            put(MachineConfigurationComponentType.COMPRESSOR, appContext.getString(R.string.compressor));
        }};

        // The constructor arguments are positional, so reordering the label variables would swap
        // the text shown on rows.
        viewItemsLabels = new MachineBearingsItemsHelper.MachineViewItemsLabels(
                epNotRequired,
                epNotMappedLabel,
                drivenEqShortLabel,
                drivenEndLabel,
                nonDrivenEndLabel,
                drivingEndLabel,
                nonDrivingEndLabel,
                serialLabel,
                epRecommendationLabel,
                bearingLabels
        );
    }

    @Override
    public HashMap<String, Serviceability> getServiceablity(List<String> list, EndpointModel[] endpointModels, List<String> list1) {
        // Kotlin interface default bodies are reached from Java through DefaultImpls, so this
        // forwards to the shared ServiceabilityHelper implementation with this as the receiver.
        return ServiceabilityHelper.DefaultImpls.getServiceablity(this, list, endpointModels, list1);
    }

    public IEditMachineMappingCoordinatorEvents getCoordinatorEvents() {
        // The constructor stored an IEditMachineMappingCoordinatorEvents, so the downcast matches
        // what setCoordinatorEvents received.
        return (IEditMachineMappingCoordinatorEvents) super.getCoordinatorEvents();
    }

    public IEditMachineMappingViewModelEvents getViewEvents() {
        return (IEditMachineMappingViewModelEvents) super.getViewEvents();
    }

    public void setViewEvents(IEditMachineMappingViewModelEvents viewEvents) {
        super.setViewEvents(viewEvents);
    }

    @Override
    public void onRetryClicked() {
        // A retry repeats the full edit start, which sets loading again and waits for the
        // edit-started event.
        startPendingMachineData();
    }

    public ArrayList<MediaItem> getMachineImageMediaItems() {
        // Returns an empty list when metadata is missing, and otherwise the metadata's arranged
        // media items.
        ArrayList<MediaItem> mediaArray = new ArrayList<>();
        if (machineMetaData != null) {
            mediaArray = (ArrayList<MediaItem>) this.machineMetaData.getArrangedMediaItems();
        }
        return mediaArray;
    }

    public boolean canConnectToNode() {
        // True whenever either the node uuid or the node name is empty.
        return !isLinkedToNode();
    }

    public boolean isLinkedToNode() {
        // Both uuid and name must be non-empty. For example, a uuid with a null name counts as not
        // linked, so the search icon shows.
        return !TextUtils.isEmpty(nodeInfo.getNodeUuid()) && !TextUtils.isEmpty(nodeInfo.getNodeName());
    }

    @Bindable
    public JobMachineStatusViewItem getStatusViewItem() {
        // Before data is fetched, all flags are false and serviceability is null.
        if (!dataFetched()) {
            return new JobMachineStatusViewItem(false, false, false, false, null);
        }

        int currentEndpoints = this.machineMappings.endpoints.size();

        boolean isNodeDisconnected = canConnectToNode();
        // Example: no node and 0 endpoints sets both isNodeDisconnected and isNoEndpointsMapped. A
        // linked node with 0 endpoints leaves isNoEndpointsMapped false.
        boolean isNoEndpointsMapped = isNodeDisconnected && currentEndpoints == 0;
        // MachineBearingsItemsHelper.isMissingEp decides from the deployment and the current
        // endpoint count whether required endpoints are missing.
        boolean isNoEndpointsRequired = MachineBearingsItemsHelper.Companion.isMissingEp(
                this.machineData.machineDeployment,
                currentEndpoints
        );
        // Up to date needs a linked node and no missing endpoints. Example: node linked and
        // isMissingEp false gives true.
        boolean isMachineUpToDate = !isNodeDisconnected && !isNoEndpointsRequired;

        return new JobMachineStatusViewItem(
                isNoEndpointsMapped,
                isNodeDisconnected,
                isNoEndpointsRequired,
                isMachineUpToDate,
                serviceability
        );
    }

    @Bindable
    public String getMachineLocation() {
        // Returns an empty string until metadata exists. After that it asks the metadata for its
        // location, passing ">" to getLocation.
        if (machineMetaData == null) {
            return "";
        }

        return machineMetaData.getLocation(">");
    }

    private void setBearingsMappedRatio(String bearingsMappedRatio) {
        this.bearingsMappedRatio = bearingsMappedRatio;
        // Every setter below follows the same pattern: assign the field, then notify one binding
        // id so bound views re-read the getter.
        notifyPropertyChanged(16);
    }

    /**
     * Passing nulls clears the link, as NODE_REMOVE does. Because nodeInfo is shared,
     * canConnectToNode, the node icon, the description and save all follow the new values right
     * away.
     */
    private void setLinkedNode(String nodeUuid, String nodeName, NodeViewItem nodeViewItem) {
        nodeInfo.setNodeUuid(nodeUuid);
        nodeInfo.setNodeName(nodeName);
        this.nodeViewItem = nodeViewItem;
        // The view is told first and then the node bindings are refreshed, so the view already
        // holds the new item when bound getters re-read.
        if (getViewEvents() != null) {
            getViewEvents().onNodeLinked(nodeViewItem);
        }
        updateNodeBindings();
    }

    public void setConnectionState(ConnectionState connectionState) {
        this.connectionState = connectionState;
        notifyPropertyChanged(46);
    }

    public void setNoDataMessageVisible(boolean noDataMessageVisible) {
        this.noDataMessageVisible = noDataMessageVisible;
        notifyPropertyChanged(170);
    }

    public void setNoDataLabel(String noDataLabel) {
        this.noDataLabel = noDataLabel;
        notifyPropertyChanged(169);
    }

    private void setConnectivityRetryHandler(IConnectivityRetryHandler handler) {
        this.retryHandler = handler;
        notifyPropertyChanged(222);
    }

    public void setSaveButtonEnabled(boolean saveButtonEnabled) {
        this.saveButtonEnabled = saveButtonEnabled;
        notifyPropertyChanged(226);
    }

    @Bindable
    public boolean isHazardCertified() {
        // Asks NodeModel by the current node uuid, so the answer follows local node edits.
        return NodeModel.isHazardCertified(nodeInfo.getNodeUuid());
    }

    @Bindable
    public boolean isHazardousEnvironment() {
        // Defaults to false until machine data with machine info has arrived. isHighG follows the
        // same pattern.
        boolean isHazardousEnvironment = false;

        if (this.machineData != null && this.machineData.machineInfoModel != null) {
            isHazardousEnvironment = this.machineData.machineInfoModel.isHazardousEnvironment();
        }

        return isHazardousEnvironment;
    }

    @Bindable
    public boolean isHighG() {
        boolean isHighG = false;

        if (this.machineData != null && this.machineData.machineInfoModel != null) {
            isHighG = this.machineData.machineInfoModel.isHighG();
        }

        return isHighG;
    }

    @Bindable
    public String getMachineImageUrl() {
        if (machineMetaData == null) {
            return null;
        }
        return machineMetaData.getMainImageUrl();
    }

    @Bindable
    public String getMachineType() {
        // Null without metadata. A flagged quality check replaces the real type with the
        // unaddressed label, and onProgressSelected compares against that label to decide whether
        // to open the quality check.
        if (machineMetaData == null) {
            return null;
        }

        if (this.machineData.machineInfoModel != null
                && this.machineData.machineInfoModel.qualityCheck != null
                && this.machineData.machineInfoModel.qualityCheck.getFlag()) {
            return qualityCheckUnaddressedMachineTypeStr;
        }

        return machineMetaData.type;
    }

    @Bindable
    public String getStatusDescription() {
        // Inserts the status's toString into the localized format loaded by initResources.
        if (statusInJob == null) {
            return "";
        }

        return String.format(statusDescStr, statusInJob.toString());
    }

    @Bindable
    public String getMachineName() {
        // Empty string when metadata or its name is missing, which also gives the gallery DTO a
        // non-null title.
        if (machineMetaData != null && machineMetaData.name != null) {
            return machineMetaData.name;
        }
        return "";
    }

    @Bindable
    public int getNodeIconBGColor() {
        int color = nodeConnectedColor;
        if (canConnectToNode()) {
            color = nodeDisconnectedColor;
        }

        return color;
    }

    @Bindable
    public boolean isInverseNodeIconColor() {
        return canConnectToNode();
    }

    @Bindable
    public String getNodeDescription() {
        // Unlinked shows the search prompt. Linked shows name and uuid separated by a bar.
        if (canConnectToNode()) {
            return searchNodeStr;
        }
        return String.format("%s | %s", nodeInfo.getNodeName(), nodeInfo.getNodeUuid());
    }

    @Bindable
    public int getNodeActionIcon() {
        // Search icon when unlinked, menu icon when linked and editable, and 0 otherwise. Android
        // never assigns 0 as a resource id, so no icon is shown.
        if (canConnectToNode()) {
            return R.drawable.ic_search_20dp;
        } else if (editNodeEnabled) {
            return R.drawable.ic_more_vertical;
        }

        return 0;
    }

    @Bindable
    public boolean isHighlightNodeText() {
        return canConnectToNode();
    }

    //region tags handling
    @Bindable
    public int getTag1DrawableId() {
        // Each tag getter reads the current machineViewItem, which initMachineBearings replaces on
        // every data update, and returns 0 before it exists.
        return machineViewItem == null ? 0 : machineViewItem.tag1DrawableId;
    }

    @Bindable
    public int getTag2DrawableId() {
        return machineViewItem == null ? 0 : machineViewItem.tag2DrawableId;
    }

    @Bindable
    public int getTag3DrawableId() {
        return machineViewItem == null ? 0 : machineViewItem.tag3DrawableId;
    }

    @Bindable
    public int getTag1LabelId() {
        return machineViewItem == null ? 0 : machineViewItem.tag1LabelResId;
    }
    //endregion

    //region installation notes handling
    @Bindable
    public String getInstallationNotes() {
        // Null when no machine deployment is loaded.
        if (machineData != null && machineData.machineDeployment != null) {
            return machineData.machineDeployment.getInstallationNote();
        }
        return null;
    }

    public void setInstallationNotes(String installationNotes) {
        // Ignores null, a missing deployment, or unchanged text, so a binding that writes back the
        // same notes does not mark the screen as edited.
        if (installationNotes == null
                || machineData == null || machineData.machineDeployment == null
                || Objects.equals(machineData.machineDeployment.getInstallationNote(), installationNotes)) // there is no change
        {
            return;
        }

        // The note is written into the loaded deployment object, and only a real change sets
        // hasChanges.
        machineData.machineDeployment.setInstallationNote(installationNotes);
        hasChanges = true;
        notifyPropertyChanged(112);
    }

    //endregion

    @Bindable
    public INodeSelectedHandler getINodeSelectedHandler() {
        // Builds a new handler on each call. It ignores node selection and routes the node action
        // button to onNodeActionClick.
        return new INodeSelectedHandler() {
            @Override
            public void onNodeSelected(NodeViewItem nodeViewItem, NodeFlow nodeFlow) {
                // do nothing
            }

            @Override
            public void onNodeActions(NodeViewItem nodeViewItem) {
                onNodeActionClick(getCurrentContext());
            }
        };
    }

    /**
     * Notifies a fixed set of binding ids for the header fields. updateNodeBindings and
     * updateMachineTagsBindings do the same for node and tag fields.
     */
    private void updateHeaderBinding() {
        notifyPropertyChanged(146);
        notifyPropertyChanged(153);
        notifyPropertyChanged(152);
        notifyPropertyChanged(151);
        notifyPropertyChanged(242);
        notifyPropertyChanged(93);
    }

    private void updateNodeBindings() {
        notifyPropertyChanged(177);
        notifyPropertyChanged(178);
        notifyPropertyChanged(117);
        notifyPropertyChanged(174);
        notifyPropertyChanged(79);
        notifyPropertyChanged(173);
        notifyPropertyChanged(99);
        notifyPropertyChanged(193);
        notifyPropertyChanged(189);
        notifyPropertyChanged(112);
    }

    private void updateMachineTagsBindings() {
        notifyPropertyChanged(255);
        notifyPropertyChanged(259);
        notifyPropertyChanged(261);
        notifyPropertyChanged(257);
    }

    /**
     * Full refresh after a data update: header, two further bindings, node fields and tags.
     */
    private void updateBindings() {
        updateHeaderBinding();
        notifyPropertyChanged(80);
        notifyPropertyChanged(98);
        updateNodeBindings();
        updateMachineTagsBindings();
    }

    /**
     * Linked rows get the unlink prompt. Unlinked rows get the hide and reveal menu, which is
     * tracked in analytics. The method returns true, consuming the long click, only when a view is
     * attached.
     */
    public boolean onItemResultLongClick(MachineRecyclerViewItem machineRecyclerViewItem) {
        if (getViewEvents() != null) {
            if (machineRecyclerViewItem.linked) {
                getViewEvents().onUnlinkEndpointBearing(machineRecyclerViewItem);
            } else {
                getViewEvents().onToggleBearing(machineRecyclerViewItem);
                Analytics.getInstance(getCurrentContext()).trackEvent("BEARING_MENU_DISPLAYED");
            }
            return true;
        }
        return false;
    }

    public void onSaveButtonClick() {
        // Disabled so repeated taps cannot dispatch twice. The success or failure handlers
        // re-enable it through shouldSaveButtonBeEnabled.
        setSaveButtonEnabled(false);

        // The first element is the current node uuid, which is null after NODE_REMOVE. The second
        // is the uuid from the last stored mapping. The result comes back as
        // EVENT_PENDING_MACHINE_MAPPING_UPDATED.
        mDispatcher.dispatchAction(ActionType.ACTION_EDIT_MACHINE_MAPPING_PENDING, new Pair<>(nodeInfo.getNodeUuid(), unMappedNodeUuid));
        if (getViewEvents() != null) {
            getViewEvents().onUpdateMachineWait();
        }
    }

    /**
     * Needs machineViewItem to exist, because its name and id are read. The new endpoint carries
     * the row's serial, part number and type, and the current node uuid.
     */
    void onNewBearingClicked(Context context, MachineRecyclerViewItem machineRecyclerViewItem) {
        if (getCoordinatorEvents() != null) {
            EndpointModel.EndpointMachineData endpointMachineData = new EndpointModel.EndpointMachineData(
                    machineId,
                    machineViewItem.getName(),
                    machineRecyclerViewItem.componentId,
                    machineRecyclerViewItem.componentType,
                    machineRecyclerViewItem.bearingIndex,
                    "bearing.extended_desc"
            );

            EndpointModel endpointModel = new EndpointModel(-1,
                    machineRecyclerViewItem.epSerial,
                    this.nodeInfo.getNodeUuid(),
                    -1,
                    endpointMachineData,
                    null,
                    machineRecyclerViewItem.partNumber,
                    new DeploymentData(),
                    machineRecyclerViewItem.epType);

            // The add-endpoint screen also receives the machine's id, name and location, so it can
            // display where the bearing sits.
            AddNewEndpointInfo newEPData = new AddNewEndpointInfo(
                    machineRecyclerViewItem.bearingIndex,
                    endpointModel,
                    machineRecyclerViewItem.endpointDesc,
                    machineViewItem.getId(),
                    machineViewItem.getName(),
                    getMachineLocation(),
                    machineRecyclerViewItem.bearing);

            getCoordinatorEvents().onNewBearingTriggered(context, newEPData);
        }
    }

    void unlinkEndpointFromBearing(MachineRecyclerViewItem machineRecyclerViewItem) {
        // The unlink is identified by the row's serial, bearing index and component. The result
        // arrives as EVENT_PENDING_ENDPOINT_UNLINKED, which sets hasChanges and rebuilds the rows.
        UnlinkEP unLinkEndpoint = new UnlinkEP(
                machineRecyclerViewItem.epSerial,
                machineRecyclerViewItem.bearingIndex,
                machineRecyclerViewItem.componentId);
        mDispatcher.dispatchAction(ActionType.ACTION_UNLINK_EP_PENDING, unLinkEndpoint);
    }

    @Override
    public void onChangeImage(Context context) {
        if (getCoordinatorEvents() != null) {
            trackMachinePhotoEvent("MACHINE_PHOTO_CLICK");
            PhotoGalleryDTO dto = toPhotoGalleryDTO(context, IPhotosClickEvents.PhotoClickType.MACHINE);
            getCoordinatorEvents().onPhotoItemTriggered(context, dto);
        }
    }

    @Override
    public void onProgressSelected(Context context) {
        if (getCoordinatorEvents() != null) {

            String qualityCheckMachineType = qualityCheckUnaddressedMachineTypeStr;
            if (getMachineType() != null && getMachineType().equals(qualityCheckMachineType)) {
                launchQualityCheck(context);
            } else {
                trackMachinePhotoEvent("MACHINE_PHOTO_CLICK");
                PhotoGalleryDTO dto = toPhotoGalleryDTO(context, IPhotosClickEvents.PhotoClickType.MACHINE);
                getCoordinatorEvents().onPhotoItemTriggered(context, dto);
            }
        }
    }

    /**
     * Creates an empty QualityCheckModel on the loaded machine info when none exists, so the
     * quality-check screen gets a model to fill. Nothing launches without metadata, and a missing
     * context is sent as an empty string.
     */
    private void launchQualityCheck(Context context) {
        if (getCoordinatorEvents() == null) {
            return;
        }

        if (machineData == null || machineData.machineInfoModel == null) {
            return;
        }

        if (machineData.machineInfoModel.qualityCheck == null) {
            machineData.machineInfoModel.qualityCheck = new QualityCheckModel();
        }

        if (machineMetaData != null) {
            String machineContext = machineMetaData.context != null ? machineMetaData.context : "";
            getCoordinatorEvents().onQualityCheckTriggered(context, machineId,
                    machineContext, machineData.machineInfoModel);
        }

    }

    /**
     * The node picker needs the machine name and its containedIn location, so missing metadata or
     * fields are reported as a general failure instead of opening it.
     */
    public void onConnectToNodeButtonClick(Context context) {
        if (getCoordinatorEvents() != null) {
            if (machineMetaData == null) {
                onEventFailure(null, EventError.EVENT_ERROR_GENERAL, null);
                mLogger.report("machineMetaData is null");
                onEventFailure(EventType.EVENT_PENDING_MACHINE_EDIT_STARTED, EventError.EVENT_ERROR_GENERAL, null);
                return;
            }
            if (machineMetaData.name == null || machineMetaData.containedIn == null) {
                onEventFailure(null, EventError.EVENT_ERROR_GENERAL, null);
                mLogger.report(String.format("machineMetaData.name=%s, machineMetaData.containedIn=%s", machineMetaData.name, machineMetaData.containedIn));
                onEventFailure(EventType.EVENT_PENDING_MACHINE_EDIT_STARTED, EventError.EVENT_ERROR_GENERAL, null);
                return;
            }

            // The picker's result returns to onConnectToNodeSelected.
            getCoordinatorEvents().onConnectToNodeTriggered(
                    context,
                    machineMetaData.name,
                    machineMetaData.containedIn,
                    nodeViewItem != null ? nodeViewItem.getUuid() : null,
                    this::onConnectToNodeSelected);
        }
    }

    /**
     * Rejects a pick with no uuid or no name and reports a general failure to the view. A valid
     * pick shows the kebab menu, becomes the link and marks the screen as changed.
     */
    void onConnectToNodeSelected(NodeViewItem nodeViewItem, NodeFlow nodeFlow) {
        if (nodeViewItem.getUuid() == null || nodeViewItem.getName() == null) {
            mLogger.log(String.format("node name or uuid are null [%s, %s]", nodeViewItem.getUuid(), nodeViewItem.getName()));
            if (getViewEvents() != null) {
                getViewEvents().onFailure(EventError.EVENT_ERROR_GENERAL);
            }
            return;
        }

        nodeViewItem.setShowKebabButton(true);
        setLinkedNode(nodeViewItem.getUuid(), nodeViewItem.getName(), nodeViewItem);
        hasChanges = true;
    }

    /**
     * machineMappings must be loaded here, since its endpoint list is read to tell the menu
     * whether the mapping has no endpoints.
     */
    public void onNodeMenuClick() {
        if (getViewEvents() != null) {
            getViewEvents().onNodeMenuClick(machineMappings.endpoints.isEmpty(), nodeInfo.getNodeName());
        }
    }

    /**
     * Does nothing until metadata exists. When unlinked it opens node search, when linked and
     * editable it opens the node menu, and otherwise it does nothing.
     */
    public void onNodeActionClick(Context context) {
        // if no machineMetaData, ignore this action
        if (machineMetaData == null) {
            return;
        }

        if (canConnectToNode()) {
            onConnectToNodeButtonClick(context);
        } else if (editNodeEnabled) {
            onNodeMenuClick();
        }
    }

    public void onNodeMenuItemClick(MachineMappingItemType itemType, ConcurrentHashMap<Object, Object> params) {
        switch (itemType) {
            // Clears the link locally. The removal only reaches the store when the user saves.
            case NODE_REMOVE -> {
                setLinkedNode(null, null, null);
                hasChanges = true;
            }
            // Both replace variants open the same picker, with onNodeMenuItemNodeSelected as the
            // handler. nodeViewItem and machineMetaData must both be set here.
            case NODE_REPLACE_WITH_EPS, NODE_REPLACE_WITHOUT_EPS -> {
                if (getCoordinatorEvents() != null) {
                    getCoordinatorEvents().
                            onConnectToNodeTriggered(
                                    getCurrentContext(),
                                    machineMetaData.name,
                                    machineMetaData.containedIn,
                                    nodeViewItem.getUuid(),
                                    this::onNodeMenuItemNodeSelected
                            );
                }
            }
            // Hide and reveal differ only in the isHiding flag added to params before dispatch.
            case BEARING_HIDE -> {
                boolean isHiding = true;
                toggleBearing(params, isHiding);
                Analytics.getInstance(getCurrentContext()).trackEvent("HIDE_BEARING_CLICKED");
            }
            case BEARING_REVEAL -> {
                boolean isHiding = false;
                toggleBearing(params, isHiding);
                Analytics.getInstance(getCurrentContext()).trackEvent("REVEAL_BEARING_CLICKED");
            }
        }

        // Sent after every menu item, including a replace whose picker is still open.
        if (getViewEvents() != null) {
            getViewEvents().onNodeMenuItemClick();
        }
    }

    /**
     * Same checks and effects as onConnectToNodeSelected, for a replacement picked from the node
     * menu.
     */
    void onNodeMenuItemNodeSelected(NodeViewItem nodeViewItem, NodeFlow nodeFlow) {
        if (nodeViewItem.getUuid() == null || nodeViewItem.getName() == null) {
            mLogger.log(String.format("node name or uuid are null [%s, %s]", nodeViewItem.getUuid(), nodeViewItem.getName()));
            if (getViewEvents() != null) {
                getViewEvents().onFailure(EventError.EVENT_ERROR_GENERAL);
            }
            return;
        }
        nodeViewItem.setShowKebabButton(true);
        setLinkedNode(nodeViewItem.getUuid(), nodeViewItem.getName(), nodeViewItem);
        hasChanges = true;
    }

    /**
     * Opens machine info in read-only mode, passing false for editEnabled, and only once machine
     * data exists.
     */
    public void onMachineInfoClick(Context context) {
        if (machineData != null && getCoordinatorEvents() != null) {
            getCoordinatorEvents().onMachineInfoTriggered(context, machineData, statusInJob, false);
        }
    }

    public void onItemResultClick(Context context, MachineRecyclerViewItem machineRecyclerViewItem) {
        // Stored before the branches, so it also records linked rows whose endpoint lookup fails.
        selectedBearing = machineRecyclerViewItem;

        // Linked rows open the endpoint screen with the matching endpoint. Unlinked rows go to the
        // view. A linked row with no coordinator attached does neither.
        if (getCoordinatorEvents() != null && machineRecyclerViewItem.linked) {
            CheckedEndpointInfo checkedEndpoint = getCheckedEndpoint(machineRecyclerViewItem);
            if (checkedEndpoint == null) {
                mLogger.report("MachineMappingViewModel::onItemResultClick - Unable to create endpoint object from selected item!");
                return;
            }

            getCoordinatorEvents().onLinkedMachineBearingTriggered(context, checkedEndpoint);
        } else if (getViewEvents() != null && !machineRecyclerViewItem.linked) {
            getViewEvents().onBearingClicked(machineRecyclerViewItem);
        }
    }

    private void initAdapterItems() {
        // Skips the rebuild without data, without a machine view item, or when the configuration
        // has no components.
        if (!dataFetched()
                || machineViewItem == null
                || !hasComponents()) {
            return;
        }

        // The helper returns the rows, the total bearing count and the count of bearings marked as
        // not required. Activated-node state affects how rows are built.
        Triple<List<MachineRecyclerViewItem>, Integer, Integer> endpointsTriple = MachineBearingsItemsHelper.Companion.populateMachineBearingsItems(
                this.machineData,
                nodeInfo != null && nodeInfo.isNodeActivated(),
                viewItemsLabels
        );

        machineBearings = endpointsTriple.getFirst();

        int totalBearings = endpointsTriple.getSecond();
        int notRequiredBearings = endpointsTriple.getThird();
        // Example: 3 mapped endpoints, 8 bearings and 2 not required give "3/6".
        setBearingsMappedRatio(machineViewItem.getEndpoints().size() + "/" + (totalBearings - notRequiredBearings));
        notifyPropertyChanged(145);

        if (getViewEvents() != null) {
            getViewEvents().onBearingsDataChanged();
        }

        // The jump runs after the view has the new rows, so the target row exists when it is
        // clicked.
        jumpToEndpoint();
        checkIfMaxEpReached();
    }

    /**
     * Counts linked rows. For example, 32 raises onMaxEpsReached, 33 raises onAboveMaxEpsReached,
     * and 31 raises nothing.
     */
    private void checkIfMaxEpReached() {
        int endpointsCount = 0;
        for (MachineRecyclerViewItem item : machineBearings) {
            if (item.linked) {
                endpointsCount++;
            }
        }

        if (endpointsCount == MAX_NUM_EP) {
            if (getViewEvents() != null) {
                getViewEvents().onMaxEpsReached();
            }
        } else if (endpointsCount > MAX_NUM_EP) {
            if (getViewEvents() != null) {
                getViewEvents().onAboveMaxEpsReached();
            }
        }
    }

    /**
     * Finds the first row whose serial matches and skips rows with null serials. If nothing
     * matches, the info is kept and tried again on the next rebuild.
     */
    private void jumpToEndpoint() {
        if (jumpToEndpointInfo == null || jumpToEndpointInfo.selectedEndpointViewItem == null) {
            return;
        }
        String machineSerial = jumpToEndpointInfo.selectedEndpointViewItem.getSerial();
        MachineRecyclerViewItem machineToTarget = null;
        for (MachineRecyclerViewItem item : machineBearings) {
            if (null != item.epSerial && item.epSerial.equals(machineSerial)) {
                machineToTarget = item;
                break;
            }
        }
        if (machineToTarget != null) {
            // The flag makes the next onResume finish the flow, and clearing the info stops a
            // second jump.
            returningFromInstalledTabAutomaticEPEdit = true;
            jumpToEndpointInfo = null;
            mLogger.log("jumping to EP from installed tab: " + machineSerial);
            onItemResultClick(getCurrentContext(), machineToTarget);
        }
    }

    /**
     * Requires componentId and bearingIndex in the map and silently ignores an incomplete map. It
     * adds isHiding into the caller's map before dispatching.
     */
    private void toggleBearing(ConcurrentHashMap<Object, Object> machineItem, boolean isHiding) {
        if (machineItem != null && machineItem.get("componentId") != null && machineItem.get("bearingIndex") != null) {
            machineItem.put("isHiding", isHiding);
            mDispatcher.dispatchAction(ActionType.ACTION_TOGGLE_BEARING, machineItem);
        }
    }

    private void initMachineBearings() {
        if (!dataFetched()) {
            return;
        }

        // A new view item is built from the latest mappings and data on each update, then given
        // the current, possibly locally edited, node.
        machineViewItem = new StatusMachineViewItem(mLogger, machineMappings, machineData);
        machineViewItem.setNodeName(nodeInfo.getNodeName());
        machineViewItem.setNodeUuid(nodeInfo.getNodeUuid());

        initAdapterItems();
    }

    private void fetchMachineData() {
        // Refetches only when data already exists. Before the first load completes, onResume and
        // image events do nothing here.
        if (dataFetched()) {
            setNoDataMessageVisible(false);
            setLoadingData(true);
            ConcurrentHashMap<Object, Object> params = new ConcurrentHashMap<>();
            params.put("machineId", machineId);
            // surveyFlow is sent as false.
            params.put("surveyFlow", false);
            mDispatcher.dispatchAction(ActionType.ACTION_FETCH_PENDING_MACHINE_DATA, params);
        }
    }

    /**
     * Matches the row to an endpoint of the machine view item by serial. It returns null when
     * nothing matches or before the view item exists.
     */
    private CheckedEndpointInfo getCheckedEndpoint(MachineRecyclerViewItem machineItem) {
        if (machineViewItem == null) {
            return null;
        }

        for (StatusEndpointViewItem endpointViewItem : machineViewItem.getEndpoints()) {

            if (endpointViewItem.getSerial().equals(machineItem.epSerial)) {
                mLogger.log("DEBUG - checked endpoint serial is " + machineItem.epSerial + " machine name is " + machineItem.machineName);
                return new CheckedEndpointInfo(
                        endpointViewItem,
                        machineItem.machineId,
                        machineItem.machineName,
                        machineItem.componentId,
                        machineItem.bearing,
                        machineItem.epType);
            }
        }

        return null;
    }

    private void extractBuildingId() {
        // Keeps the previous buildingId when metadata, containedIn or its id is missing. An empty
        // id is reported.
        if (machineMetaData == null || machineMetaData.containedIn == null) {
            mLogger.log("extractBuildingId() - No metadata or containIn is empty!");
            return;
        }

        if (machineMetaData.containedIn._id != null && !machineMetaData.containedIn._id.isEmpty()) {
            mLogger.log(String.format("extractBuildingId() - Machine's building id: %s", machineMetaData.containedIn._id));
            buildingId = machineMetaData.containedIn._id;
        } else {
            mLogger.report(String.format("Invalid containedIn._id for machine %s!", machineId));
        }
    }

    /*************************
     * BaseViewModel override methods
     *************************/
    @Override
    public void onEvent(EventType eventType, Object eventData) {
        // Analytics run for every event, before handling. Only mapping updates and unlinks produce
        // tracking there.
        sendAnalyticsEvent(eventType, true);

        switch (eventType) {
            case EVENT_NETWORK_STATUS_FETCHED -> {
                handleStatusFetched(ArgumentCaster.cast(eventData, InstallationStoreState.ConnectivityStatus.class, mLogger));
            }
            case EVENT_NETWORK_STATUS_UPDATED -> {
                handleStatusUpdated(ArgumentCaster.cast(eventData, InstallationStoreState.ConnectivityStatus.class, mLogger));
            }
            // The edit-started, unlinked, fetched and toggled cases all feed MachineData into
            // handleMachineDataUpdate, which ends with loading off.
            case EVENT_PENDING_MACHINE_EDIT_STARTED -> {
                MachineData machineData = ArgumentCaster.cast(eventData, MachineData.class, mLogger);
                if (machineData != null) {
                    handleMachineDataUpdate(machineData);
                }
                setLoadingData(false);
            }
            // hasChanges is set before the update, so the stored mapping does not overwrite the
            // locally linked node.
            case EVENT_PENDING_ENDPOINT_UNLINKED -> {
                hasChanges = true;
                MachineData machineData = ArgumentCaster.cast(eventData, MachineData.class, mLogger);
                if (machineData != null) {
                    handleMachineDataUpdate(machineData);
                }
                setLoadingData(false);
            }
            case EVENT_PENDING_MACHINE_MAPPING_UPDATED -> {
                // A successful save goes through handleEditMachineMappingResult, which goes back.
                handleEditMachineMappingResult(true);
            }
            case EVENT_PENDING_MACHINE_DATA_FETCHED -> {
                MachineData machineData = ArgumentCaster.cast(eventData, MachineData.class, mLogger);
                if (machineData != null) {
                    handleMachineDataUpdate(machineData);
                }
                setLoadingData(false);
            }
            // These events only mark the screen as changed. The refreshed data arrives with a
            // later fetch.
            case EVENT_ENDPOINT_ADDED, EVENT_ENDPOINT_EDITED, EVENT_ENDPOINT_REPLACED -> {
                hasChanges = true;
            }
            case EVENT_SINGLE_IMAGE_ADDED, EVENT_IMAGE_DELETED -> {
                // Image changes refetch machine data so the metadata's media list updates.
                fetchMachineData();
                mLogger.log(String.format("%s success is not handled in %s", eventType.toString(), this.toString()));
            }
            // Sets hasChanges before the update, as the unlink case does.
            case EVENT_BEARING_TOGGLED -> {
                Analytics.getInstance(getCurrentContext()).trackEvent("TOGGLE_BEARING_SUCCEEDED");
                hasChanges = true;
                MachineData machineData = ArgumentCaster.cast(eventData, MachineData.class, mLogger);
                if (machineData != null) {
                    handleMachineDataUpdate(machineData);
                }
                setLoadingData(false);
            }
            default -> {
                mLogger.log(String.format("%s success is not handled in %s", eventType.toString(), this.toString()));
            }
        }
    }

    @Override
    public void onEventFailure(EventType eventType, EventError eventError, Object eventData) {
        // goBack is set only when the first load failed before any data existed. Navigation waits
        // until the base failure handling has run.
        boolean goBack = false;

        if (eventType != null) {
            sendAnalyticsEvent(eventType, false);
            switch (eventType) {
                case EVENT_PENDING_MACHINE_EDIT_STARTED,
                        EVENT_PENDING_MACHINE_DATA_FETCHED -> {
                    if (!dataFetched()) {
                        goBack = true;
                    }
                    setLoadingData(false);
                }
                case EVENT_PENDING_MACHINE_MAPPING_UPDATED -> {
                    // During the automatic endpoint flow, a failed save restores the save button
                    // and leaves. It returns before the base failure handling and before the view
                    // hears of the failure.
                    if (returningFromInstalledTabAutomaticEPEdit) {
                        setSaveButtonEnabled(shouldSaveButtonBeEnabled());
                        getCoordinatorEvents().onBackClicked(getCurrentContext());
                        return;
                    }
                    // A normal failure reaches the view with its error and keeps the screen open.
                    handleEditMachineMappingResult(false, eventError);
                }
                case EVENT_BEARING_TOGGLED -> {
                    // Toggle failures are only tracked. The base class handles the error itself.
                    Analytics.getInstance(getCurrentContext()).trackEvent("TOGGLE_BEARING_FAILED");
                }
            }
        }

        super.onEventFailure(eventType, eventError, eventData);

        if (goBack) {
            backClicked(getCurrentContext());
        }
    }

    private void handleStatusFetched(InstallationStoreState.ConnectivityStatus connectivityStatus) {
        // The new state is derived from the current one and the fetched status, and save depends
        // on it.
        setConnectionState(connectionState.toConnectionState(connectivityStatus, dataFetched()));
        setSaveButtonEnabled(shouldSaveButtonBeEnabled());
    }

    private void handleStatusUpdated(InstallationStoreState.ConnectivityStatus connectivityStatus) {
        setConnectionState(connectionState.toConnectionState(connectivityStatus, dataFetched()));
        setSaveButtonEnabled(shouldSaveButtonBeEnabled());

        // After reconnecting, the state is re-evaluated once more after the timeout so the
        // information banner can be dismissed. The Handler runs the delayed call on the current
        // thread's looper.
        if (connectivityStatus == InstallationStoreState.ConnectivityStatus.CONNECTIVITY_STATUS_CONNECTED) {
            // delay information banner dismiss
            new Handler().postDelayed(() ->
                            setConnectionState(connectionState.toConnectionState(connectivityStatus, dataFetched())),
                    informationBannerTimeout);
        }
    }

    private void handleMachineDataUpdate(MachineData data) {
        // Mappings and metadata are stored first, because dataFetched, which later steps rely on,
        // reads them.
        this.machineData = data;
        setMachineMappings(machineData.currentMachineMapping);
        setMachineMetaData(machineData.machineMetaData);

        if (machineMappings == null) {
            mLogger.report("machine mappings is null for machineId:" + this.machineId);
        }

        // Editing the node is allowed only when the stored mapping is in the mapped-to-node state.
        if (machineMappings != null && machineMappings.state != null && Objects.equals(machineMappings.state, MappingState.STATE_MAPPED_TO_NODE)) {
            setEditNodeEnabled(true);
            String nodeUuid = machineMappings.nodeUuid;
            // Recorded even when local changes exist, so a save always carries the last stored
            // node uuid.
            unMappedNodeUuid = nodeUuid;
            String nodeName = machineMappings.nodeName;

            // Local edits win. With hasChanges true, the stored node is not reapplied, so a picked
            // or removed node survives refetches.
            if (!hasChanges) {
                NodeViewItem nodeViewItem = null;

                if (nodeUuid != null && nodeName != null) {
                    NodeModel nodeModel = new NodeModel();
                    nodeModel._id = "";
                    nodeModel.uuid = nodeUuid;
                    nodeModel.name = machineMappings.nodeName;
                    // The endpoint count comes from the stored mapping, and the install flags come
                    // from the incoming node info.
                    nodeModel.endpointsCount = machineMappings.endpoints.size();
                    nodeModel.isInstalled = nodeInfo.isNodeActivated();
                    nodeModel.installedOffline = nodeInfo.getNodeInstalledOffline();

                    nodeViewItem = new NodeViewItem(getCurrentContext(), nodeModel, false, nodeInfo.getOfflineTaggingEnabled());
                    nodeViewItem.setShowKebabButton(true);
                }

                // When the stored uuid or name is missing, the link is set with a null view item.
                setLinkedNode(nodeUuid, nodeName, nodeViewItem);
            }
        } else {
            setEditNodeEnabled(false);
        }

        // Serviceability is computed before the status bindings refresh, so getStatusViewItem
        // reads the new value.
        setServiceability();
        notifyPropertyChanged(245);
        setSaveButtonEnabled(shouldSaveButtonBeEnabled());
        setLoadingData(false);

        if (getViewEvents() != null) {
            getViewEvents().onMachineDataFetched(true, machineData, statusInJob);
        }

        // Rows are rebuilt after the view hears of the new data. updateBindings then refreshes the
        // header, node and tags.
        initMachineBearings();
        updateBindings();
        notifyPropertyChanged(149);
        extractBuildingId();
    }

    /**
     * Save is re-enabled according to the current state. Success navigates back, and failure stays
     * on screen.
     */
    private void handleEditMachineMappingResult(boolean result, EventError error) {
        setSaveButtonEnabled(shouldSaveButtonBeEnabled());
        if (getViewEvents() != null) {
            getViewEvents().onEditMachineMappingResult(result, error);
        }
        if (result) {
            backClicked(getCurrentContext());
        }
    }

    /**
     * Overload used for success, which carries no error.
     */
    private void handleEditMachineMappingResult(boolean result) {
        handleEditMachineMappingResult(result, null);
    }

    /**
     * Save needs loaded data and an online connection.
     */
    private boolean shouldSaveButtonBeEnabled() {
        return dataFetched() && getConnectionState().isOnline();
    }

    private void sendAnalyticsEvent(EventType eventType, boolean isSuccess) {
        if (eventType != null) {
            switch (eventType) {
                case EVENT_PENDING_MACHINE_MAPPING_UPDATED -> {
                    if (isSuccess) {
                        // Success is tracked with whether a node was linked at that moment. The
                        // break skips the failure tracking below.
                        Pair<String, String> params = new Pair<>("LINKED_TO_NODE", isLinkedToNode() ? YES : NO);
                        mAnalytics.trackEvent("EDIT_MACHINE_MAPPING_SUCCESS", params);
                        break;
                    }

                    mAnalytics.trackEvent("EDIT_MACHINE_MAPPING_FAILURE");
                }
                // Tracks unlink success or failure under separate event names.
                case EVENT_PENDING_ENDPOINT_UNLINKED ->
                        mAnalytics.trackEvent(isSuccess ? "UNLINK_EP_PENDING_SUCCESS" : "UNLINK_EP_PENDING_FAILURE");
                default -> {
                }
            }
        }
    }

    /**
     * Dispatches the inventory search, then tells the view the query right away.
     */
    void getEndpointToAdd(String query) {
        mDispatcher.dispatchAction(ActionType.ACTION_SEARCH_INVENTORY, query);

        if (getViewEvents() != null) {
            getViewEvents().onSearchEpResult(query);
        }
    }

    private void trackMachinePhotoEvent(String eventName) {
        // Photo analytics include whether a node is linked and the machine id.
        HashMap<String, String> params = new HashMap<>();
        params.put("LINKED_TO_NODE", isLinkedToNode() ? YES : NO);
        params.put("MACHINE_ID", machineId);
        mAnalytics.trackEvent(eventName, params);
    }

    void setMachineMetaData(MachineMetadataModel machineMetaData) {
        // Notifies one binding id. Machine data and mappings are set separately by
        // handleMachineDataUpdate.
        this.machineMetaData = machineMetaData;
        notifyPropertyChanged(80);
    }

    @Override
    public void onFormValueChanged() {
        // no op
    }

    private void setServiceability() {
        // Asks for one machine, with the current mapping's endpoints or an empty array if no
        // mapping exists. The node is included only when activated, so an unactivated node gives
        // an empty node list.
        List<String> machineIds = new ArrayList<>();
        machineIds.add(machineData.machineId);
        EndpointModel[] endpoints = machineData.currentMachineMapping != null
                ? machineData.currentMachineMapping.endpoints.toArray(new EndpointModel[0])
                : new EndpointModel[0];
        List<String> nodesIds = new ArrayList<>();
        if (nodeInfo != null && nodeInfo.isNodeActivated()) {
            nodesIds.add(nodeInfo.getNodeUuid());
        }
        HashMap<String, Serviceability> serviceabilityMap = getServiceablity(machineIds, endpoints, nodesIds);
        // Reads the entry by the machineId field. It is null if the map has no entry under that
        // id.
        serviceability = serviceabilityMap.get(machineId);
    }

    //return the machine tag by imageIndex
    String getMachineImageTagKey(int imageIndex) {
        // Returns null without metadata, or when the index is past the end. For example, 2 media
        // items and index 2 give null.
        if (machineMetaData == null) {
            return null;
        }

        List<MediaItem> machineMedia = machineMetaData.getArrangedMediaItems();
        if (machineMedia.size() <= imageIndex) {
            return null;
        }

        String imageTagKey = null;
        // A tag of zero length yields null rather than the tag.
        if (machineMedia.get(imageIndex).tag.length() > 0) {
            imageTagKey = machineMedia.get(imageIndex).tag;
        }
        return imageTagKey;
    }

    private boolean dataFetched() {
        // Short-circuit order means machineData is only read after metadata and mappings are set,
        // and handleMachineDataUpdate sets those together with machineData.
        return machineMetaData != null && machineMappings != null && hasMachineConfig();
    }

    private boolean hasMachineConfig() {
        return machineData.machineConfigurationModel != null;
    }

    private boolean hasComponents() {
        // Called only after dataFetched, so the configuration model is present.
        return machineData.machineConfigurationModel.getComponents().size() > 0;
    }


    public PhotoGalleryDTO toPhotoGalleryDTO(Context context, IPhotosClickEvents.PhotoClickType photoClickType) {
        PhotoGalleryDTO dto = new PhotoGalleryDTO();
        String title = "";
        ArrayList<MediaItem> imageItems = null;
        // Only MACHINE fills the item list, title prefix and add-photo settings. Other click types
        // leave the list null.
        switch (photoClickType) {
            case MACHINE -> {
                imageItems = getMachineImageMediaItems();
                title = context.getString(R.string.machine);
                // Lock the type & context of added items on the page
                dto.photosTag = MediaItem.MediaItemTag.MACHINE;
                dto.photosContext = PhotosViewModel.PhotoContext.MACHINE;
                dto.addPhotoButtonVisible = true;
            }
        }
        dto.photoClickType = photoClickType;
        dto.mediaItemList = imageItems;
        dto.titlePrefix = title;
        // Title and subtitle always come from the machine name and location, whatever the click
        // type.
        dto.title = getMachineName();
        dto.subtitle = getMachineLocation();
        dto.setPhotosElementDTO(new PhotoGalleryDTO.PhotosElementDTO(machineId));
        return dto;
    }

    /**
     * Collects each component type that has at least one linked bearing, so the configuration
     * screen knows which types are in use.
     */
    public void editMachineConfiguration() {
        if (machineData == null || machineData.machineConfigurationModel == null
                || getCoordinatorEvents() == null) {
            return;
        }

        List<MachineConfigurationComponentType> linkedComponents = new ArrayList<>();

        for (ComponentConfigurationModel configurationModel : machineData.machineConfigurationModel.getComponents()) {
            // A null bearing count is treated as 0, so that component is skipped.
            int maxNumBearings = (configurationModel.getNumBearings() == null) ? 0 : configurationModel.getNumBearings();

            // Stops at the first linked bearing, so one component adds its type once. For example,
            // 2 bearings with an endpoint at index 1 add the type after the second check.
            for (int i = 0; i < maxNumBearings; i++) {
                if (machineData.currentMachineMapping.getEndpoint(
                        configurationModel,
                        i
                ) != null) {
                    linkedComponents.add(configurationModel.getType());
                    break;
                }
            }
        }

        getCoordinatorEvents().onMachineConfigurationEdit(
                getCurrentContext(),
                machineData.machineConfigurationModel._id,
                machineData.machineConfigurationModel.getContainedIn(),
                statusInJob,
                linkedComponents
        );
    }

    /*************************
     * Getters / Setters
     *************************/

    private void setMachineMappings(MachineMappingModel machineMappings) {
        this.machineMappings = machineMappings;
    }

    @Bindable
    public String getBearingsMappedRatio() {
        return bearingsMappedRatio;
    }

    @Bindable
    public ConnectionState getConnectionState() {
        return connectionState;
    }

    @Bindable
    public List<MachineRecyclerViewItem> getMachineBearings() {
        return machineBearings;
    }

    @Bindable
    public FieldJobItemStatus getMachineStatus() {
        return statusInJob;
    }

    @Bindable
    public String getNoDataLabel() {
        return noDataLabel;
    }

    @Bindable
    public int getNodeIcon() {
        return R.drawable.ic_node_icon;
    }

    @Bindable
    public NodeViewItem getNodeViewItem() {
        return nodeViewItem;
    }

    @Bindable
    public IConnectivityRetryHandler getRetryHandler() {
        return retryHandler;
    }

    @Bindable
    public boolean isNoDataMessageVisible() {
        return noDataMessageVisible;
    }

    @Bindable
    public boolean isSaveButtonEnabled() {
        return saveButtonEnabled;
    }


    /**
     * Read by the view after onItemResultClick to learn which bearing was chosen.
     */
    MachineRecyclerViewItem getSelectedBearing() {
        return selectedBearing;
    }

    /**
     * Read by onResume to choose between saving and leaving after an automatic endpoint edit.
     */
    boolean hasChanges() {
        return hasChanges;
    }

    public boolean isEditNodeEnabled() {
        return editNodeEnabled;
    }

    /**
     * Does not notify bindings itself. handleMachineDataUpdate calls updateBindings afterwards,
     * and the node action icon and node menu read this flag.
     */
    public void setEditNodeEnabled(boolean editNodeEnabled) {
        this.editNodeEnabled = editNodeEnabled;
    }
}
