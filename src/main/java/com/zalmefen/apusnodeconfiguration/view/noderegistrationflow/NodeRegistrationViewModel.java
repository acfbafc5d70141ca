/*
 * Holds the form state for registering a new node or editing an existing one, and drives it
 * through dispatcher actions and events. The constructor subscribes to node and network events and
 * dispatches a fetch of the node by UUID. The fetched node fills the fields and decides which of
 * them are editable. A submit validates the form and then dispatches an edit, or a registration
 * that is followed by an activation once it succeeds. If activation fails, an unregister is kept
 * pending until a network status event reports the device online. Setters call
 * `notifyPropertyChanged` so data-bound views refresh.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow;

import android.content.Context;
import android.view.View;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.ConnectionState;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow.ScanWifiEvents;
import com.zalmefen.auguryapiclient.models.NodeActionData;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.AncestorModel;
import com.zalmefen.model.NodeData;
import com.zalmefen.model.NodeModel;
import com.zalmefen.model.NodeState;
import com.zalmefen.model.dto.NodeRegistrationChangeStateDto;
import com.zalmefen.stores.model.dto.BuildingDTO;
import com.zalmefen.stores.model.dto.NodeConnectivitySettings;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class NodeRegistrationViewModel extends BaseViewModel {

    /**
     * Callbacks to the attached view. Every call site checks for null first, because the view may
     * be detached when an event arrives.
     */
    public interface INodeRegistrationViewEvents extends IBaseViewEvents {
        void onNodeActionStart(boolean isEdit);
        void onNodeActionFailed();
        void onNodeActionFailedValidation(ArrayList<Integer> invalidFields);
        void onNodeActionSucceeded(boolean isEdit);
        void onNodeUnregistered();
        void onNodeFetchFailed();
        void onNodeFetched();
        void onFetchingNode();
        void onInternetSettingsClicked();
    }

    /**
     * Navigation requests handed to the coordinator, including the Wi-Fi scan events inherited
     * from `ScanWifiEvents`.
     */
    public interface INodeRegistrationCoordinatorEvents extends IBaseCoordinatorEvents, ScanWifiEvents {
        void onSelectBuildingClicked(Context context, IBuildingSelectedHandler buildingSelectedHandler, String containedIn);
        void onNodeRegistrationFinished(Context context);
    }

    private boolean nameFieldError = false;
    private boolean buildingFieldError = false;
    private boolean isNodeNameEditable;
    private boolean isBuildingEditable;
    private boolean isDescriptionEditable;
    private boolean internetSettingsEnabled = false;
    private ConnectionState connectionState = ConnectionState.NONE;
    /**
     * Set to true when activation fails. It is cleared either by the `compareAndSet` that
     * dispatches the unregister or when the unregister result arrives, so one failure leads to at
     * most one unregister dispatch.
     */
    private AtomicBoolean unregisterOperationPending;

    private String nodeId;
    private String nodeUuid;
    private String nodeName;
    private String nodePubKey;
    private String certificateThumbprint;
    private String firmwareVersion;
    private String nodeSsid;
    private String nodeMac;
    private String locationDesc;
    private String jobId;

    /**
     * Job context from the flow's arguments. It is used to prefill the building and to choose
     * editability, and `jobContainedIn` is also passed to the building picker.
     */
    private String jobContainedInType;
    private String jobBuildingName;
    private String jobContainedIn;
    /**
     * Null until the fetched node or the job supplies a building, or the user picks one;
     * `getBuildingName` and `getBuildingId` return null in that case.
     */
    private BuildingDTO selectedBuildingDTO;

    private boolean isEdit;
    /**
     * Kept so that `onStart` can show the fetch result to a view that attaches after the event has
     * already been handled.
     */
    private boolean nodeFetched = false;
    private boolean nodeFetchedFailed = false;

    private Storage mStorage;

    /**
     * The foreground events are registered before `ACTION_FETCH_NODE` is dispatched, so the fetch
     * result has a listener when it arrives.
     */
    NodeRegistrationViewModel(Dispatcher dispatcher,
                              Storage storage,
                              LoggerActions logger,
                              IBaseCoordinatorEvents coordinatorEvents,
                              boolean isEdit,
                              String nodeUuid,
                              String nodePubKey,
                              String certificateThumbprint,
                              String firmwareVersion,
                              String nodeSsid,
                              String nodeMac,
                              final String jobContainedInType,
                              final String jobBuildingName,
                              final String jobContainedIn,
                              String jobId) {

        super(dispatcher, logger);
        setCoordinatorEvents(coordinatorEvents);
        this.mStorage = storage;
        this.isEdit = isEdit;
        this.nodeUuid = nodeUuid;
        this.nodePubKey = nodePubKey;
        this.certificateThumbprint = certificateThumbprint;
        this.firmwareVersion = firmwareVersion;
        this.nodeSsid = nodeSsid;
        this.nodeMac = nodeMac;

        this.jobContainedInType = jobContainedInType;
        this.jobContainedIn = jobContainedIn;
        this.jobBuildingName = jobBuildingName;
        this.jobId = jobId;

        registerForegroundEvents(new ArrayList<EventType>() {{
            add(EventType.EVENT_NODE_REGISTERED);
            add(EventType.EVENT_NODE_FETCHED);
            add(EventType.EVENT_NODE_UPDATED);
            add(EventType.EVENT_NETWORK_STATUS_FETCHED);
            add(EventType.EVENT_NETWORK_STATUS_UPDATED);
            add(EventType.EVENT_NODE_UNREGISTERED);
            add(EventType.EVENT_NODE_ACTIVATED);
        }});

        mDispatcher.dispatchAction(ActionType.ACTION_FETCH_NODE, nodeUuid);
        // Internet settings are enabled only for a new registration, and nothing else shown here
        // changes this flag.
        internetSettingsEnabled = !isEdit;
        unregisterOperationPending = new AtomicBoolean(false);
    }

    public void setNodeUuid(String nodeUuid) {
        this.nodeUuid = nodeUuid;
        notifyPropertyChanged(192);
        notifyPropertyChanged(79);
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
        notifyPropertyChanged(187);
    }

    /**
     * Returns the selected building's name, or null when no building is selected, which `validate`
     * treats as a missing building.
     */
    @Bindable
    public String getBuildingName() {
        return selectedBuildingDTO != null ? selectedBuildingDTO.buildingName : null;
    }

    public String getBuildingId() {
        return selectedBuildingDTO != null ? selectedBuildingDTO.buildingId : null;
    }

    void setSelectedBuilding(BuildingDTO selectedBuildingDTO) {
        this.selectedBuildingDTO = selectedBuildingDTO;
        notifyPropertyChanged(34);
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
        notifyPropertyChanged(142);
    }

    private void setNodeEditable() {
        setNodeNameEditability(true);
        setBuildingEditability(true);
        setDescriptionEditability(true);
    }

    private void setNodeUneditable() {
        setNodeNameEditability(false);
        setBuildingEditability(false);
        setDescriptionEditability(false);
    }

    private void setNodeNameEditability(boolean isEditable) {
        this.isNodeNameEditable = isEditable;
        notifyPropertyChanged(188);
    }

    private void setBuildingEditability(boolean isEditable) {
        this.isBuildingEditable = isEditable;
        notifyPropertyChanged(18);
    }

    private void setDescriptionEditability(boolean isEditable) {
        this.isDescriptionEditable = isEditable;
        notifyPropertyChanged(57);
    }

    public void setNameFieldError(boolean nameFieldError) {
        this.nameFieldError = nameFieldError;
        notifyPropertyChanged(159);
    }

    public void setBuildingFieldError(boolean buildingFieldError) {
        this.buildingFieldError = buildingFieldError;
        notifyPropertyChanged(19);
    }

    /**
     * Computed from the current UUID on each call, so it follows `setNodeUuid`;
     * `isCellularVisible` returns the same value.
     */
    @Bindable
    public boolean isHazardCertified() {
        return NodeModel.isHazardCertified(nodeUuid);
    }

    public boolean isCellularVisible() {
        return isHazardCertified();
    }

    /**
     * Takes the dispatcher and storage singletons from the context and unpacks the DTO. Note that
     * its getters come in a different order from the fields: `getContainedInType`,
     * `getBuildingName` and `getContainedIn` become `jobContainedInType`, `jobBuildingName` and
     * `jobContainedIn`.
     */
    NodeRegistrationViewModel(Context context,
                              IBaseCoordinatorEvents coordinatorEvents,
                              final NodeRegistrationChangeStateDto nodeRegistrationChangeStateDto) {

        this(Dispatcher.getInstance(context), Storage.getInstance(context), LoggerManager.logger,
                coordinatorEvents,
                nodeRegistrationChangeStateDto.isEdit(),
                nodeRegistrationChangeStateDto.getNodeUuid(),
                nodeRegistrationChangeStateDto.getPublicKey(),
                nodeRegistrationChangeStateDto.getCertificateThumbprint(),
                nodeRegistrationChangeStateDto.getFirmwareVersion(),
                nodeRegistrationChangeStateDto.getSsid(),
                nodeRegistrationChangeStateDto.getMac(),
                nodeRegistrationChangeStateDto.getContainedInType(),
                nodeRegistrationChangeStateDto.getBuildingName(),
                nodeRegistrationChangeStateDto.getContainedIn(),
                nodeRegistrationChangeStateDto.getJobId());
    }

    /**
     * Creates a new helper on each call, and the helper maps the node state, job type, edit flag
     * and mapping flag to a `NodeEditability` value.
     */
    public NodeEditability getNodeEditability(NodeState nodeState, String jobContainedInType, boolean isEdit, boolean isMapped) {
        NodeRegistrationEditabilityHelper editabilityHelper = new NodeRegistrationEditabilityHelper();
        return editabilityHelper.getNodeEditability(nodeState, jobContainedInType, isEdit, isMapped);
    }

    @Override
    public INodeRegistrationCoordinatorEvents getCoordinatorEvents() {
        return (INodeRegistrationCoordinatorEvents)super.getCoordinatorEvents();
    }

    @Override
    public INodeRegistrationViewEvents getViewEvents() {
        return (INodeRegistrationViewEvents) super.getViewEvents();
    }

    /**
     * A failed fetch takes precedence and is reported again. If no result has arrived yet, the
     * view shows loading. After a successful fetch nothing is replayed here.
     */
    @Override
    public void onStart() {
        if (nodeFetchedFailed) {
            if (getViewEvents() != null) {
                getViewEvents().onNodeFetchFailed();
            }
        }
        else if (!nodeFetched) {
            if (getViewEvents() != null) {
                getViewEvents().onFetchingNode();
            }
        }

        super.onStart();
    }

    @Override
    public void onResume(Context context) {
        // Each resume requests a fresh network status. The answer comes back through `onEvent` and
        // may release a pending unregister.
        super.onResume(context);

        Dispatcher dispatcher = Dispatcher.getInstance(context);
        dispatcher.dispatchAction(ActionType.ACTION_FETCH_NETWORK_STATUS, null);
    }

    void finishRegistration(Context context) {
        if (getCoordinatorEvents() != null) {
            getCoordinatorEvents().onNodeRegistrationFinished(context);
        }
    }

    public void onBuildingClick(View v) {
        // Clicks are ignored while the fetched node's editability locks the building.
        if (!isBuildingEditable) {
            return;
        }

        if (getCoordinatorEvents() != null) {
            // The callback stores the chosen building directly and notifies the same property as
            // `setSelectedBuilding`, so the bound building name refreshes.
            getCoordinatorEvents().onSelectBuildingClicked(v.getContext(), buildingDTO -> {
                selectedBuildingDTO = buildingDTO;
                notifyPropertyChanged(34);
            }, jobContainedIn);
        }
    }

    public void onInternetSettingsClick(View v) {
        mLogger.log("onInternetSettingsClick");

        if (getViewEvents() != null) {
            getViewEvents().onInternetSettingsClicked();
        }
    }

    /**
     * Validates first, and any invalid field stops the submit. For example, an empty name puts
     * `registration_field_name` in the list and nothing is dispatched. Otherwise the view is told
     * the action started, and `NodeData` is built from the current fields: edit mode dispatches it
     * as is, while registration wraps it with `jobId`.
     */
    public void onNodeActionClick(View v) {
        ArrayList<Integer> invalidFields = validate();
        if (invalidFields != null && invalidFields.size() > 0) {
            if (getViewEvents() != null) {
                getViewEvents().onNodeActionFailedValidation(invalidFields);
            }
        } else {
            if (getViewEvents() != null) {
                getViewEvents().onNodeActionStart(isEditMode());
            }

            NodeData nodeData = new NodeData(nodeId, nodeUuid, nodeName, locationDesc, nodePubKey, certificateThumbprint, firmwareVersion, nodeSsid, nodeMac, getBuildingId());
            if (isEditMode()) {
                mDispatcher.dispatchAction(ActionType.ACTION_EDIT_NODE, nodeData);
            }
            else {
                NodeActionData nodeActionData = new NodeActionData(nodeData, jobId);
                mDispatcher.dispatchAction(ActionType.ACTION_REGISTER_NODE, nodeActionData);
            }
        }
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        switch (eventType) {
            // Fields are copied through their setters so that bound views refresh; `nodeId` has no
            // setter because it is not bound.
            case EVENT_NODE_FETCHED:
                nodeFetched = true;
                NodeModel nodeModel = ArgumentCaster.cast(data, NodeModel.class, mLogger);
                nodeId = nodeModel._id;
                setNodeName(nodeModel.name);
                setNodeUuid(nodeModel.uuid);
                setLocationDesc(nodeModel.description);

                // A building already on the node wins. The job's building is used only when the
                // node is in inventory state and the job's container type is "building".
                if (nodeModel.getContainingBuilding() != null) {
                    AncestorModel buildingModel = nodeModel.getContainingBuilding();

                    BuildingDTO buildingDTO = new BuildingDTO();
                    buildingDTO.buildingId = buildingModel.id;
                    buildingDTO.buildingName = buildingModel.name;

                    setSelectedBuilding(buildingDTO);
                } else if (jobContainedInType != null && nodeModel.state == NodeState.NODE_STATE_INVENTORY && jobContainedInType.equals("building")) {
                    BuildingDTO buildingDTO = new BuildingDTO();
                    buildingDTO.buildingId = jobContainedIn;
                    buildingDTO.buildingName = jobBuildingName;

                    setSelectedBuilding(buildingDTO);
                }

                NodeEditability editability = getNodeEditability(
                        nodeModel.state,
                        jobContainedInType,
                        isEdit,
                        nodeModel.isMapped);

                // For `BUILDING_UNEDITABLE`, every field is first made editable and then the
                // building alone is locked again.
                switch(editability) {
                    case EDITABLE:
                        setNodeEditable();
                        break;
                    case UNEDITABLE:
                        setNodeUneditable();
                        break;
                    case BUILDING_UNEDITABLE:
                        setNodeEditable();
                        setBuildingEditability(false);
                        break;
                }

                if (getViewEvents() != null) {
                    getViewEvents().onNodeFetched();
                }
                break;
            // Registration success does not finish the flow. It chains an activation using the
            // same field values, and success is reported only on `EVENT_NODE_ACTIVATED`, always as
            // a non-edit.
            case EVENT_NODE_REGISTERED:
                NodeData nodeDataToActivate = new NodeData(nodeId, nodeUuid, nodeName, locationDesc, nodePubKey,
                        certificateThumbprint, firmwareVersion,  nodeSsid, nodeMac, getBuildingId());

                mDispatcher.dispatchAction(ActionType.ACTION_ACTIVATE_NODE, nodeDataToActivate);
                break;
            case EVENT_NODE_ACTIVATED:
                if (getViewEvents() != null) {
                    getViewEvents().onNodeActionSucceeded(false);
                }
                break;
            case EVENT_NODE_UPDATED:
                if (getViewEvents() != null) {
                    getViewEvents().onNodeActionSucceeded(isEditMode());
                }
                break;
            // An unregister arrives only after an activation failure here, so it is shown as a
            // failed registration. `handleNodeUnregistered` already calls `onNodeActionFailed`
            // before `onNodeUnregistered`.
            case EVENT_NODE_UNREGISTERED:
                handleNodeUnregistered();

                if (getViewEvents() != null) {
                    getViewEvents().onNodeUnregistered();
                }
                break;
            case EVENT_NETWORK_STATUS_FETCHED:
            case EVENT_NETWORK_STATUS_UPDATED:
                // Both network status events go through the same path to update the connection
                // state.
                InstallationStoreState.ConnectivityStatus connectivityStatus =ArgumentCaster.cast(data, InstallationStoreState.ConnectivityStatus.class, mLogger);
                handleStatusChanged(connectivityStatus);
                break;
        }
    }

    @Override
    public void onEventFailure(EventType eventType, EventError eventError, Object data) {
        switch (eventType) {
            case EVENT_NODE_REGISTERED:
                if (getViewEvents() != null) {
                    getViewEvents().onNodeActionFailed();
                }
                super.onEventFailure(eventType, eventError, data);
                break;
            case EVENT_NODE_UPDATED:
                // The error is replaced with `EVENT_ERROR_NODE_EDIT` before the base class handles
                // it, so an edit failure is always reported as that error.
                eventError = EventError.EVENT_ERROR_NODE_EDIT;
                if (getViewEvents() != null) {
                    getViewEvents().onNodeActionFailed();
                }
                super.onEventFailure(eventType, eventError, data);
                break;
            case EVENT_NODE_UNREGISTERED:
                // The base class gets null data, and the flow still treats the node as returned
                // and the registration as failed.
                super.onEventFailure(eventType, eventError, null);
                handleNodeUnregistered();
                break;
            case EVENT_NODE_ACTIVATED:
                // The flag is set before the attempt. If the device is offline, nothing is
                // dispatched now, and the next online status event performs the unregister.
                unregisterOperationPending.set(true);
                mLogger.report(String.format(
                        "Node registration succeeded but activation against node failed! - " +
                                "Returning node to Mounted [uuid=%s] [buildingId=%s]",
                        nodeUuid,
                        selectedBuildingDTO.buildingId));
                unregisterNodeFallback();
                break;
            case EVENT_NODE_FETCHED:
                // Recorded so that `onStart` can show the failure again to a view that attaches
                // later.
                nodeFetchedFailed = true;
                if (getViewEvents() != null) {
                    getViewEvents().onNodeFetchFailed();
                }
                break;
            default:
                super.onEventFailure(eventType, eventError, data);
                break;
        }
    }

    private void handleStatusChanged(InstallationStoreState.ConnectivityStatus connectivityStatus) {
        // The new state is derived from the previous state and the status, and then any pending
        // unregister is retried.
        connectionState = connectionState.toConnectionState(connectivityStatus, false);
        unregisterNodeFallback();
    }

    /**
     * Both conditions are needed. For example, activation fails while offline, so the flag is true
     * and nothing is sent. Status then reports online, the flag flips from true to false and the
     * unregister is dispatched. Later status events find the flag false and send nothing.
     */
    private void unregisterNodeFallback() {
        if (connectionState.isOnline() &&
                unregisterOperationPending.compareAndSet(true, false)) {
            NodeData nodeData = new NodeData();
            nodeData.containedIn = selectedBuildingDTO.buildingId;
            nodeData.nodeUuid = nodeUuid;
            mDispatcher.dispatchAction(ActionType.ACTION_UNREGISTER_NODE, nodeData);
        }
    }

    private void handleNodeUnregistered() {
        // Clearing the flag stops a later status event from dispatching another unregister.
        unregisterOperationPending.set(false);
        if (getViewEvents() != null) {
            // Failed registration.  Update ui with error action.
            getViewEvents().onNodeActionFailed();
        }
    }

    /**
     * Checks the name and the building name, and sets both error flags on every call so that
     * earlier errors clear. It returns an empty list, not null, when every field is valid.
     */
    ArrayList<Integer> validate() {
        ArrayList<Integer> invalidFields = new ArrayList<>();

        if (nodeName == null || nodeName.length() == 0) {
            invalidFields.add(R.string.registration_field_name);
            setNameFieldError(true);
        } else {
            setNameFieldError(false);
        }

        if (getBuildingName() == null || getBuildingName().length() == 0) {
            invalidFields.add(R.string.registration_field_building);
            setBuildingFieldError(true);
        } else {
            setBuildingFieldError(false);
        }

        return invalidFields;
    }

    /**
     * Saves the connection mode, Wi-Fi settings and cellular settings to storage, where the three
     * getters below read them back.
     */
    void savePreferredConnectivitySettings(NodeConnectivitySettings nodeConnectivitySettings) {
        mStorage.setPreferredConnectionMode(nodeConnectivitySettings.getConnectionMode().getConnectionMode());
        mStorage.setPreferredWifiSettings(nodeConnectivitySettings.getWifiSettings());
        mStorage.setPreferredCellularSettings(nodeConnectivitySettings.getCellularSettings());
    }

    String getPreferedConnectionMode() {
        return mStorage.getPreferredConnectionMode();
    }

    JSONObject getPreferedWifiSettings() {
        return mStorage.getPreferredWifiSettings();
    }

    JSONObject getPreferredCellularSettings() {
        return mStorage.getPreferredCellularSettings();
    }

    public String getJobId() {
        return jobId;
    }

    @Bindable
    public String getLocationDesc() {
        return locationDesc;
    }

    public String getNodeId() {
        return nodeId;
    }

    @Bindable
    public String getNodeName() {
        return nodeName;
    }

    @Bindable
    public String getNodeUuid() {
        return nodeUuid;
    }

    @Bindable
    public boolean isBuildingEditable() {
        return isBuildingEditable;
    }

    @Bindable
    public boolean isBuildingFieldError() {
        return buildingFieldError;
    }

    @Bindable
    public boolean isDescriptionEditable() {
        return isDescriptionEditable;
    }

    public boolean isEditMode() {
        return isEdit;
    }

    @Bindable
    public boolean isInternetSettingsEnabled() {
        return  internetSettingsEnabled;
    }

    @Bindable
    public boolean isNameFieldError() {
        return nameFieldError;
    }

    @Bindable
    public boolean isNodeNameEditable() {
        return isNodeNameEditable;
    }
}
