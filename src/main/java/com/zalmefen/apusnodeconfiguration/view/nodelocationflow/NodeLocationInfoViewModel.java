/*
 * Screen state for viewing and editing one node location within a job. It keeps two DTOs: an
 * original holding the last loaded state and a working copy that the form edits. The Save button
 * is enabled only while the two differ. Data comes from the Dispatcher: actions go out (refresh,
 * update, delete, fetch network status) and results come back through onEvent and onEventFailure.
 * Those results update the DTOs, the connection state and the loading flags, and are passed on to
 * view and coordinator callbacks. In survey flow, save is always enabled, the connection shows as
 * online, and each form change is sent as an update straight away.
 */
package com.zalmefen.apusnodeconfiguration.view.nodelocationflow;

import android.content.Context;
import android.os.Handler;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.ConnectionState;
import com.zalmefen.apusnodeconfiguration.common.HeaderHandler;
import com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler;
import com.zalmefen.apusnodeconfiguration.common.ILabelSelectedEvent;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IFormEvents;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IPhotosClickEvents;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosViewModel;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.FieldJobItemStatus;
import com.zalmefen.model.MachineServiceInfoModel;
import com.zalmefen.model.MediaItem;
import com.zalmefen.model.NodeLocationInfoModel;
import com.zalmefen.stores.model.dto.DownloadAndSaveImageDto;
import com.zalmefen.stores.model.dto.NodeLocationInfoDTO;
import com.zalmefen.stores.model.dto.PhotoGalleryDTO;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves as its own connectivity retry handler, registered in the constructor and exposed through
 * getRetryHandler.
 */
public class NodeLocationInfoViewModel
        extends BaseViewModel
        implements IPhotosClickEvents, IConnectivityRetryHandler, HeaderHandler, IFormEvents, ILabelSelectedEvent {

    /**
     * Navigation callbacks. Most receive the current context and, where relevant, the working or
     * original DTO.
     */
    public interface INodeLocationInfoCoordinatorEvents extends IBaseCoordinatorEvents {

        void onPhotoItemTriggered(Context context, PhotoGalleryDTO photoGalleryData);

        void onNodeLocationInfoUpdated(Context context, NodeLocationInfoDTO nodeLocationInfoDTO);

        void onNodeLocationDeleted(Context context);

        void onEditNodeLocationTriggered(Context context, NodeLocationInfoDTO nodeLocationInfoDTO);

        void onCustomerActionListTriggered(Context context, NodeLocationInfoDTO nodeLocationInfoDTO);

        void onMaterialListTriggered(Context mContext, NodeLocationInfoDTO locationInfoDTO);

        void onNetworkValidatorTriggered(Context context);
    }

    /**
     * Callbacks that report connection, save, delete and refresh outcomes, plus button clicks, to
     * the view.
     */
    public interface INodeLocationInfoViewEvents extends IBaseViewEvents {

        void onConnectionStateChanged(ConnectionState connectionState);
        void onSaveResult(boolean success, EventError eventError);
        void onDeleteResult(boolean success);

        void onDeleteClicked();
        void onSaveClicked();
        void onFormChangedEvent();
        void onNodeLocationRefreshed();
    }

    // misc
    private static final long informationBannerTimeout = 2000;
    /**
     * Holds the raw status from network events, whatever the flow; getConnectionState reports it
     * only outside survey flow.
     */
    private ConnectionState connectionState = ConnectionState.NONE;
    private IConnectivityRetryHandler retryHandler;
    Analytics mAnalytics;

    /**
     * Joins wing, floor and room in the formatted location, padded with one space on each side.
     */
    private final String SEPARATOR_CHAR = ">";
    /**
     * Working copy edited by the form and sent by updateNodeLocation.
     */
    public NodeLocationInfoDTO nodeLocationInfoDTO;
    /**
     * Baseline compared against the working copy in hasChanges and handed to the edit screen.
     */
    public NodeLocationInfoDTO originalNodeLocationInfoDTO;
    private final String INTERNAL_ID_PREFIX = "internal_";

    // view binding
    boolean isSaveEnabled;
    /**
     * Formatted location string built by getFormattedLocation.
     */
    public String location;
    /**
     * While true, setLoadingData(false) is ignored, so the loading state lasts until the refresh
     * completes.
     */
    boolean isRefreshingData;

    // color binding
    public int enabledBackgroundColor;
    public int disabledBackgroundColor;
    public int saveBackgroundColor;

    /**
     * Fixed at construction; switches save, connection and update behaviour throughout.
     */
    private boolean surveyFlow;

    // input data
    private String jobId;
    private String nodeLocationId;

    // data binding
    @Bindable
    public String getNodeLocationImageUrl() {
        // Returns null when there is no DTO or no media; otherwise the first media item's URL is
        // the preview.
        if (nodeLocationInfoDTO == null ||

                nodeLocationInfoDTO.mediaItems == null ||
                nodeLocationInfoDTO.mediaItems.size() == 0) {
            return null;
        }

        return nodeLocationInfoDTO.mediaItems.get(0).url;
    }

    @Bindable
    public FieldJobItemStatus getNodeLocationStatus() {
        if (nodeLocationInfoDTO == null) return null;

        return nodeLocationInfoDTO.status;
    }

    @Bindable
    public String getNodeLocationName() {
        return nodeLocationInfoDTO.name;
    }

    @Bindable
    public String getNodeLocationTags() {
        return location;
    }

    /**
     * Notifies the bound views after storing the value, so they re-read the location text.
     */
    public void setNodeLocationTags(String location) {
        this.location = location;

        notifyPropertyChanged(185);
    }

    @Bindable
    public String getNodeLocationType() {
        return "node_location";
    }

    @Bindable
    public int getNodeLocationPhotosNum() {
        return nodeLocationInfoDTO.mediaItems.size();
    }

    @Bindable
    public int getCustomerActionsNum() {
        return nodeLocationInfoDTO.getCustomerActionsListItemsCount();
    }

    @Bindable
    public int getMaterialListNum() {
        return nodeLocationInfoDTO.getMaterialListItemsCount();
    }

    @Bindable
    public String getRouterAssignment() {
        return nodeLocationInfoDTO.routerName;
    }

    public void setRouterAssignment(String routerName) {
        // Null or unchanged values are ignored, so no change notification fires.
        if (routerName != null && !routerName.equals(nodeLocationInfoDTO.routerName)) {
            this.nodeLocationInfoDTO.routerName = routerName;

            notifyPropertyChanged(223);
        }
    }

    @Bindable
    public HashMap<String, Boolean> getAccessibilityItems() {
        return nodeLocationInfoDTO.accessibilityInfo;
    }

    public void setAccessibilityItems(HashMap<String, Boolean> accessibilityInfo) {
        // Maps are compared with equals, so an equal map leaves the DTO untouched and fires no
        // notification.
        if (accessibilityInfo != null && !accessibilityInfo.equals(nodeLocationInfoDTO.accessibilityInfo)) {
            this.nodeLocationInfoDTO.accessibilityInfo = accessibilityInfo;

            notifyPropertyChanged(1);
        }
    }

    @Bindable
    public int getTag1DrawableId() {
        // Returns 0 unless the hazardous-environment tag is set to true in the accessibility map.
        return tagTrueInAccessibilityInfo(MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HZ_ENVIRONMENT.getTag()) ? R.drawable.ic_tag_hz_black : 0;
    }

    @Bindable
    public int getTag1LabelId() {
        return tagTrueInAccessibilityInfo(MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HZ_ENVIRONMENT.getTag()) ? R.string.hazardous_environment : 0;
    }

    /**
     * A null DTO, a null map, a missing tag or a false value all yield false.
     */
    boolean tagTrueInAccessibilityInfo(String accessibilityTag) {
        return nodeLocationInfoDTO != null
                && this.nodeLocationInfoDTO.accessibilityInfo != null
                && this.nodeLocationInfoDTO.accessibilityInfo.get(accessibilityTag) == Boolean.TRUE;
    }

    @Bindable
    public String getNotesText() {
        return this.nodeLocationInfoDTO.notes;
    }

    public void setNotesText(String notesText) {
        // Ignores null and unchanged notes, so only real edits trigger a binding update.
        if (notesText != null && !notesText.equals(nodeLocationInfoDTO.notes)) {
            this.nodeLocationInfoDTO.notes = notesText;

            notifyPropertyChanged(199);
        }
    }

    @Bindable
    public boolean isSaveEnabled() {
        // Survey flow forces true, whatever the change-tracking flag holds.
        return isSurveyFlow() ? true : isSaveEnabled;
    }

    /**
     * Also switches the button color between the two colors chosen in the context constructor.
     */
    public void setSaveEnabled(boolean enabled) {
        isSaveEnabled = enabled;

        setSaveBackgroundColor(enabled ? enabledBackgroundColor : disabledBackgroundColor);

        notifyPropertyChanged(228);
    }

    @Bindable
    public int getSaveBackgroundColor() {
        return saveBackgroundColor;
    }

    public boolean isRefreshingData() { return isRefreshingData; }

    public boolean isSurveyFlow() { return surveyFlow; }

    public void setSaveBackgroundColor(int resId) {
        this.saveBackgroundColor = resId;

        notifyPropertyChanged(225);
    }

    @Bindable
    public ConnectionState getConnectionState() { return isSurveyFlow() ? ConnectionState.ONLINE : connectionState; }

    /**
     * The view callback fires in every flow; binding notifications are skipped in survey flow,
     * where getConnectionState always reports ONLINE. One of the ids is the one setSaveEnabled
     * notifies.
     */
    private void setConnectionState(ConnectionState connectionState) {
        this.connectionState = connectionState;

        if (getViewEvents() != null) { getViewEvents().onConnectionStateChanged(connectionState); }

        if (!isSurveyFlow()) {
            notifyPropertyChanged(46);
            notifyPropertyChanged(228);
        }
    }

    @Bindable
    public IConnectivityRetryHandler getRetryHandler() { return retryHandler; }

    private void setConnectivityRetryHandler(IConnectivityRetryHandler retryHandler) {
        this.retryHandler = retryHandler;

        notifyPropertyChanged(222);
    }

    @Override
    public INodeLocationInfoCoordinatorEvents getCoordinatorEvents() {
        // The cast requires the coordinator passed to the constructor to implement
        // INodeLocationInfoCoordinatorEvents; otherwise it throws ClassCastException.
        return (INodeLocationInfoCoordinatorEvents)super.getCoordinatorEvents();
    }

    @Override
    public INodeLocationInfoViewEvents getViewEvents() { return (INodeLocationInfoViewEvents)super.getViewEvents(); }

    // context
    public NodeLocationInfoViewModel(Context context, INodeLocationInfoCoordinatorEvents coordinatorEvents, String jobId, String nodeLocationId, boolean surveyFlow) {
        // The delegated constructor runs first, including init and its setSaveEnabled call, before
        // the colors are known. The save color is then set here to the disabled color as the
        // starting state.
        this(Dispatcher.getInstance(context), LoggerManager.logger, Analytics.getInstance(context), coordinatorEvents, jobId, nodeLocationId, surveyFlow);

        enabledBackgroundColor = context.getColor(R.color.zalmefen_blue);
        disabledBackgroundColor = context.getColor(R.color.nc_on_surface_dimmed);
        saveBackgroundColor = disabledBackgroundColor;
    }

    // dependency injection
    public NodeLocationInfoViewModel(Dispatcher dispatcher, LoggerActions logger, Analytics analytics, IBaseCoordinatorEvents coordinatorEvents, String jobId, String nodeLocationId, boolean surveyFlow) {
        // Order matters here: jobId must be assigned before init, because init copies it into the
        // fresh DTO.
        super(dispatcher, logger);

        this.surveyFlow = surveyFlow;

        setCoordinatorEvents(coordinatorEvents);

        setConnectivityRetryHandler(this);

        registerForegroundEvents(new ArrayList<EventType>() {
            {
                add(EventType.EVENT_NETWORK_STATUS_FETCHED);
                add(EventType.EVENT_NETWORK_STATUS_UPDATED);

                add(EventType.EVENT_NODE_LOCATION_INFO_UPDATED);
                add(EventType.EVENT_NODE_LOCATION_DELETED);
                add(EventType.EVENT_NODE_LOCATION_INFO_REFRESHED);

                add(EventType.EVENT_SINGLE_IMAGE_ADDED);
                add(EventType.EVENT_IMAGE_DELETED);
                add(EventType.EVENT_IMAGE_DOWNLOADED_AND_SAVED);
            }
        });

        this.jobId = jobId;
        this.nodeLocationId = nodeLocationId;

        this.mAnalytics = analytics;

        // Starts from an empty DTO, so bindings have non-null copies to read before the first
        // refresh event arrives.
        init(new NodeLocationInfoDTO());

        // Starts a fetch only if no load is already in progress.
        if (!isLoadingData()) { fetchData(); }
    }

    @Override
    public void  onResume(Context context) {
        super.onResume(context);

        // Sets the refreshing flag first, so a setLoadingData(false) arriving from another result
        // can't end the loading state before the refresh event lands.
        setRefreshingData(true);
        mDispatcher.dispatchAction(ActionType.ACTION_FETCH_NETWORK_STATUS, null);
        refreshNodeLocationInfo();
    }

    @Override
    public void clean() {
        super.clean();
    }

    // fetching
    private void fetchData() {

        // When offline, the loading flag is cleared instead of requesting data; a later connected
        // status can trigger the fetch from handleStatusUpdated.
        if (getConnectionState().isOffline()) {
            setLoadingData(false);

        } else {
            setLoadingData(true);
            refreshNodeLocationInfo();
        }
    }

    @Override
    synchronized public void setLoadingData(boolean isLoadingData) {
        // Turning loading on always passes through. Turning it off is suppressed while a refresh
        // is running. For example, after onResume a save result calling setLoadingData(false) has
        // no effect until setRefreshingData(false) clears the flag.
        if (isLoadingData) {
            super.setLoadingData(true);
        } else {
            if (!isRefreshingData()) {
                super.setLoadingData(false);
            }
        }
    }

    /**
     * Resets both DTOs to separate instances built from the given DTO, stamped with this job id.
     * The tags and bindings are then rebuilt, and hasChanges starts out false, so Save is disabled
     * (outside survey flow).
     */
    void init(NodeLocationInfoDTO nodeLocationInfoDTO) {
        nodeLocationInfoDTO.jobId = this.jobId;

        this.originalNodeLocationInfoDTO = new NodeLocationInfoDTO(nodeLocationInfoDTO);
        this.nodeLocationInfoDTO = new NodeLocationInfoDTO(nodeLocationInfoDTO);
        this.setNodeLocationTags(getFormattedLocation());

        updateBindings();

        setSaveEnabled(hasChanges());
    }

    /**
     * Notifies a fixed set of data-binding property ids, then the header ids, so views re-read
     * after the DTO is replaced or merged.
     */
    private void updateBindings() {
        this.notifyPropertyChanged(181);
        this.notifyPropertyChanged(185);
        this.notifyPropertyChanged(223);
        this.notifyPropertyChanged(199);
        this.notifyPropertyChanged(157);
        this.notifyPropertyChanged(1);
        this.notifyPropertyChanged(2);
        this.notifyPropertyChanged(182);
        this.notifyPropertyChanged(53);
        this.notifyPropertyChanged(155);
        this.notifyPropertyChanged(180);
        this.notifyPropertyChanged(255);
        this.notifyPropertyChanged(257);
        this.notifyPropertyChanged(216);

        updateHeaderBinding();
    }

    private void updateHeaderBinding() {
        this.notifyPropertyChanged(146);
        this.notifyPropertyChanged(153);
        this.notifyPropertyChanged(184);
        this.notifyPropertyChanged(152);
        this.notifyPropertyChanged(151);
        this.notifyPropertyChanged(242);
    }

    /**
     * Reads the working DTO and skips null parts, adding a separator only between parts that are
     * present. For example, wing A and room 101 with no floor gives "A > 101". All three give "A >
     * 2 > 101". A floor alone gives "2", and nothing selected gives an empty string.
     */
    String getFormattedLocation() {

        boolean areWingItemsSelected = this.nodeLocationInfoDTO.wingKeySelectedItem != null;
        boolean areFloorItemsSelected = this.nodeLocationInfoDTO.floorKeySelectedItem != null;
        boolean areRoomItemsSelected = this.nodeLocationInfoDTO.roomKeySelectedItem != null;

        StringBuilder locationStringBuilder = new StringBuilder();

        if (areWingItemsSelected) {
            locationStringBuilder.append(this.nodeLocationInfoDTO.wingKeySelectedItem);
        }

        if (areFloorItemsSelected) {
            locationStringBuilder.append(String.format(
                    "%s%s",
                    areWingItemsSelected ? String.format(" %s ", SEPARATOR_CHAR) : "",
                    nodeLocationInfoDTO.floorKeySelectedItem));
        }

        if (areRoomItemsSelected) {

            String separator = (areFloorItemsSelected || areWingItemsSelected)
                    ? String.format(" %s ", SEPARATOR_CHAR) : "";

            locationStringBuilder.append(String.format(
                    "%s%s",
                    separator,
                    nodeLocationInfoDTO.roomKeySelectedItem));
        }

        return locationStringBuilder.toString();
    }

    /**
     * Packages the node location's media for the photo gallery, with the header hidden and adding
     * photos enabled.
     */
    private PhotoGalleryDTO toPhotoGalleryDTO() {

        PhotoGalleryDTO photoGalleryDTO = new PhotoGalleryDTO();
        photoGalleryDTO.photosContext = PhotosViewModel.PhotoContext.NODE_LOCATION;
        photoGalleryDTO.photoClickType = PhotoClickType.NODE_LOCATION;
        photoGalleryDTO.addPhotoButtonVisible = true;
        photoGalleryDTO.mediaItemList = getNodeLocationMediaItems();
        photoGalleryDTO.setPhotosElementDTO(new PhotoGalleryDTO.PhotosElementDTO(nodeLocationInfoDTO.nodeLocationId));
        photoGalleryDTO.showHeader = false;
        photoGalleryDTO.title = "";
        photoGalleryDTO.subtitle = "";
        photoGalleryDTO.jobId = jobId;

        return photoGalleryDTO;
    }

    /**
     * Always returns a new list, empty when the DTO or its media list is null, so callers never
     * get null.
     */
    public ArrayList<MediaItem> getNodeLocationMediaItems()	{

        ArrayList<MediaItem> nodeLocationMediaItems = new ArrayList<>();

        if (nodeLocationInfoDTO != null && nodeLocationInfoDTO.mediaItems != null) {
            nodeLocationMediaItems.addAll(nodeLocationInfoDTO.mediaItems);
        }

        return nodeLocationMediaItems;
    }

    // event handlers
    private void handleStatusFetched(InstallationStoreState.ConnectivityStatus connectivityStatus) {

        // The new state comes from the current state together with the fetched status.
        ConnectionState connectionState = this.connectionState.toConnectionState(connectivityStatus, true);

        this.setConnectionState(connectionState);
    }

    private void handleStatusUpdated(InstallationStoreState.ConnectivityStatus connectivityStatus) {

        ConnectionState connectionState = this.connectionState.toConnectionState(connectivityStatus, true);

        this.setConnectionState(connectionState);

        // For a connected status, the state is computed again after the banner timeout. The result
        // can differ because it is derived from the state current at that moment. A fetch also
        // runs then if one isn't in progress, outside survey flow.
        if (connectivityStatus == InstallationStoreState.ConnectivityStatus.CONNECTIVITY_STATUS_CONNECTED) {

            // The Handler is built on the calling thread's Looper, so the delayed block runs on
            // that same thread.
            new Handler().postDelayed(() -> {

                ConnectionState connectionState1 = NodeLocationInfoViewModel.this.connectionState.toConnectionState(connectivityStatus, true);

                NodeLocationInfoViewModel.this.setConnectionState(connectionState1);

                if (!isSurveyFlow() && !isLoadingData()) { fetchData(); }
            }, informationBannerTimeout);
        }
    }

    /**
     * For a node location whose original reports isNewNodeLocation, both copies are replaced
     * entirely; otherwise the server fields are merged in by refresh.
     */
    private void handleNodeLocationRefreshed(NodeLocationInfoDTO refreshedNodeLocationInfoDTO) {

        if (this.originalNodeLocationInfoDTO.isNewNodeLocation()) {
            init(refreshedNodeLocationInfoDTO);

        } else {
            refresh(refreshedNodeLocationInfoDTO);
        }

        if (getViewEvents() != null) {getViewEvents().onNodeLocationRefreshed();}
    }

    /**
     * Server-owned fields go into both copies, so they never count as unsaved changes. Notes,
     * router and accessibility are left alone, so edits to them survive a refresh. Material list
     * and customer actions are written only to the working copy.
     */
    private void refresh(NodeLocationInfoDTO refreshedNodeLocationInfoDTO) {
        this.nodeLocationInfoDTO.name = this.originalNodeLocationInfoDTO.name = refreshedNodeLocationInfoDTO.name;
        this.nodeLocationInfoDTO.wingKeySelectedItem = this.originalNodeLocationInfoDTO.wingKeySelectedItem = refreshedNodeLocationInfoDTO.wingKeySelectedItem;
        this.nodeLocationInfoDTO.floorKeySelectedItem = this.originalNodeLocationInfoDTO.floorKeySelectedItem = refreshedNodeLocationInfoDTO.floorKeySelectedItem;
        this.nodeLocationInfoDTO.roomKeySelectedItem = this.originalNodeLocationInfoDTO.roomKeySelectedItem = refreshedNodeLocationInfoDTO.roomKeySelectedItem;
        // Rebuilt right after the three location keys are written, because getFormattedLocation
        // reads them from the working copy.
        this.setNodeLocationTags(getFormattedLocation());
        this.nodeLocationInfoDTO.selectedBuildingDTO = this.originalNodeLocationInfoDTO.selectedBuildingDTO = refreshedNodeLocationInfoDTO.selectedBuildingDTO;
        this.nodeLocationInfoDTO.mediaItems = this.originalNodeLocationInfoDTO.mediaItems = refreshedNodeLocationInfoDTO.mediaItems;
        this.nodeLocationInfoDTO.materialList = refreshedNodeLocationInfoDTO.materialList;
        this.nodeLocationInfoDTO.requiredCustomerActions = refreshedNodeLocationInfoDTO.requiredCustomerActions;

        // Falls back to this view model's job id when the refreshed DTO has none.
        this.nodeLocationInfoDTO.jobId = this.originalNodeLocationInfoDTO.jobId = refreshedNodeLocationInfoDTO.jobId != null ? refreshedNodeLocationInfoDTO.jobId : this.jobId;

        updateBindings();
    }

    // UI handlers
    public void setRefreshingData(boolean isRefreshing) {
        this.isRefreshingData = isRefreshing;
        setLoadingData(isRefreshing);
    }

    @Override
    public void onPhotosClicked(Context context, PhotoClickType photoType)	{
        if (getCoordinatorEvents() != null) {
            PhotoGalleryDTO photoGalleryDTO = toPhotoGalleryDTO();
            getCoordinatorEvents().onPhotoItemTriggered(getCurrentContext(), photoGalleryDTO);
        }
    }

    /**
     * Outside survey flow, the update result comes back as EVENT_NODE_LOCATION_INFO_UPDATED or as
     * its failure.
     */
    public void onSaveButtonClick() {
        if (getViewEvents() != null) { getViewEvents().onSaveClicked(); }

        //save not required for survey flow
        if(!surveyFlow) {
            setLoadingData(true);
            updateNodeLocation();

        } else {
            // In survey flow each change was already sent by onFormValueChanged, so the
            // coordinator is told the update is done, with a null DTO.
            if (getCoordinatorEvents() != null) {
                getCoordinatorEvents().onNodeLocationInfoUpdated(getCurrentContext(), null);
            }
        }
    }

    @Override
    public void onFormValueChanged() {
        // Recomputed on every change, so reverting an edit to the original values disables Save
        // again.
        setSaveEnabled(hasChanges());

        // Survey flow dispatches the update on each change rather than waiting for Save.
        if (surveyFlow) {updateNodeLocation();}
    }

    public void onFormAborted() {

    }

    @Override
    public void onChangeImage(Context context) {
        onPhotosClicked(context, PhotoClickType.NODE_LOCATION);
    }

    /**
     * Returns false when either copy is null; otherwise it relies on NodeLocationInfoDTO.equals.
     */
    public boolean hasChanges() {
        return (originalNodeLocationInfoDTO != null && nodeLocationInfoDTO != null) ? !originalNodeLocationInfoDTO.equals(this.nodeLocationInfoDTO) : false;
    }

    @Override
    public void onLabelSelected(Context context, ILabelSelectedEventType eventType) {
        if (getCoordinatorEvents() != null) {
            // Label types other than the two lists are ignored.
            switch (eventType) {
                case TYPE_MATERIAL_LIST:
                    getCoordinatorEvents().onMaterialListTriggered(context, nodeLocationInfoDTO);
                    break;
                case TYPE_CUSTOMER_ACTION_LIST:
                    getCoordinatorEvents().onCustomerActionListTriggered(context, nodeLocationInfoDTO);
                    break;
            }
        }
    }

    public void onEditNodeLocationClicked(NodeLocationInfoActivity nodeLocationInfoActivity) {
        if (getCoordinatorEvents() != null) {
            // Passes the original, not the working copy, so unsaved form edits aren't carried into
            // the edit screen.
            getCoordinatorEvents().onEditNodeLocationTriggered(nodeLocationInfoActivity, originalNodeLocationInfoDTO);
        }
    }

    public void onDeleteNodeLocationClicked() {
        // The result arrives as EVENT_NODE_LOCATION_DELETED or its failure, and either one clears
        // the loading state.
        setLoadingData(true);

        // ConcurrentHashMap rejects null values with NullPointerException, so jobId and
        // nodeLocationId must be non-null here.
        ConcurrentHashMap<String, Object> actionPayload = new ConcurrentHashMap<>();
        actionPayload.put("surveyFlow", surveyFlow);
        actionPayload.put("nodeLocationId", nodeLocationId);
        actionPayload.put("jobId", jobId);
        mDispatcher.dispatchAction(ActionType.ACTION_DELETE_NODE_LOCATION, actionPayload);
    }

    public void onNetworkValidatorClicked(NodeLocationInfoActivity nodeLocationInfoActivity) {
        if (getCoordinatorEvents() != null) {
            getCoordinatorEvents().onNetworkValidatorTriggered(nodeLocationInfoActivity);
        }
    }

    @Override
    public void onProgressSelected(Context context) {

    }

    @Override
    public void onRetryClicked() {

    }

    public boolean isInternalId() {
        // True only for a non-null id starting with the internal_ prefix.
        return nodeLocationId != null && nodeLocationId.startsWith(INTERNAL_ID_PREFIX);
    }

    // dispatcher feedback
    @Override
    public void onEvent(EventType eventType, Object eventData)	{
        super.onEvent(eventType, eventData);

        switch (eventType) {
            case EVENT_NETWORK_STATUS_FETCHED: {
                // Both network events carry a ConnectivityStatus; only the updated event can
                // schedule the delayed re-check and fetch.
                final InstallationStoreState.ConnectivityStatus connectivityStatus = ArgumentCaster.cast(eventData, InstallationStoreState.ConnectivityStatus.class, mLogger);
                handleStatusFetched(connectivityStatus);
                break;
            }
            case EVENT_NETWORK_STATUS_UPDATED: {
                final InstallationStoreState.ConnectivityStatus connectivityStatus = ArgumentCaster.cast(eventData, InstallationStoreState.ConnectivityStatus.class, mLogger);
                handleStatusUpdated(connectivityStatus);
                break;
            }
            case EVENT_NODE_LOCATION_INFO_UPDATED: {
                // On success the view always hears about it; outside survey flow the coordinator
                // also gets a DTO built from the returned model.
                setLoadingData(false);

                final NodeLocationInfoModel updatedNodeLocation = ArgumentCaster.cast(eventData, NodeLocationInfoModel.class, mLogger);

                if (getViewEvents() != null) { getViewEvents().onSaveResult(true, null); }

                if (!surveyFlow && getCoordinatorEvents() != null) {
                    getCoordinatorEvents().onNodeLocationInfoUpdated(
                            getCurrentContext(),
                            new NodeLocationInfoDTO(updatedNodeLocation));
                }
                break;
            }
            case EVENT_NODE_LOCATION_DELETED: {
                setLoadingData(false);

                if (getViewEvents() != null) { getViewEvents().onDeleteResult(true); }

                if (getCoordinatorEvents() != null) {
                    getCoordinatorEvents().onNodeLocationDeleted(getCurrentContext());
                }
                break;
            }
            case EVENT_NODE_LOCATION_INFO_REFRESHED: {
                // Refreshing is cleared before merging, which also ends the loading state started
                // in onResume or fetchData.
                setRefreshingData(false);
                final NodeLocationInfoDTO refreshedNodeLocationInfoDTO = ArgumentCaster.cast(eventData, NodeLocationInfoDTO.class, mLogger);
                handleNodeLocationRefreshed(refreshedNodeLocationInfoDTO);
                break;
            }
            // Any image added or deleted triggers a full refresh, so the media list and counts
            // come from the server result.
            case EVENT_SINGLE_IMAGE_ADDED:
            case EVENT_IMAGE_DELETED:
                refreshNodeLocationInfo();
                break;
            case EVENT_IMAGE_DOWNLOADED_AND_SAVED:
                // The local path is written into the matching media item first;
                // handleImageDownload then refreshes. Both act only when the provider id is this
                // node location.
                final DownloadAndSaveImageDto downloadAndSaveImageDto = ArgumentCaster.cast(eventData, DownloadAndSaveImageDto.class, mLogger);
                updateUrlForImageId(downloadAndSaveImageDto);
                handleImageDownload(downloadAndSaveImageDto);
                break;
        }
    }

    @Override
    public void onEventFailure(EventType eventType, EventError eventError, Object eventData)	{
        super.onEventFailure(eventType, eventError, eventData);

        // Every failure attempts to end loading, but the call has no effect while a refresh is
        // still flagged.
        setLoadingData(false);

        switch (eventType) {
            case EVENT_NODE_LOCATION_INFO_UPDATED:
                if (getViewEvents() != null) { getViewEvents().onSaveResult(false, null); }
                break;
            case EVENT_NODE_LOCATION_DELETED:
                if (getViewEvents() != null) { getViewEvents().onDeleteResult(false); }
                break;
            case EVENT_NODE_LOCATION_INFO_REFRESHED:
                handleRefreshError();
        }
    }

    /**
     * If a new node location can't be loaded, the screen is left through backClicked. Otherwise
     * refreshing is cleared, so loading can end and the current data stays.
     */
    private void handleRefreshError() {
        if (originalNodeLocationInfoDTO.isNewNodeLocation()) {
            backClicked(getCurrentContext());
        } else {setRefreshingData(false);}
    }

    /**
     * The result comes back as EVENT_NODE_LOCATION_INFO_REFRESHED; the same null-value rule for
     * ConcurrentHashMap applies to jobId and nodeLocationId.
     */
    private void refreshNodeLocationInfo() {
        ConcurrentHashMap<String, Object> actionPayload = new ConcurrentHashMap<>();
        actionPayload.put("surveyFlow", surveyFlow);
        actionPayload.put("jobId", jobId);
        actionPayload.put("nodeLocationId", nodeLocationId);
        mDispatcher.dispatchAction(ActionType.ACTION_REFRESH_NODE_LOCATION_INFO, actionPayload);
    }

    /**
     * Sends the working copy, whose changes come back through EVENT_NODE_LOCATION_INFO_UPDATED.
     */
    private void updateNodeLocation() {
        ConcurrentHashMap<String, Object> actionPayload = new ConcurrentHashMap<>();
        actionPayload.put("surveyFlow", surveyFlow);
        actionPayload.put("nodeLocationInfoDTO", nodeLocationInfoDTO);
        mDispatcher.dispatchAction(ActionType.ACTION_UPDATE_NODE_LOCATION_INFO, actionPayload);
    }

    private void handleImageDownload(DownloadAndSaveImageDto downloadAndSaveImageDto) {

        // Images for other providers are ignored; a match reloads the node location to pick up the
        // new media.
        if (downloadAndSaveImageDto.getProviderId() != null && downloadAndSaveImageDto.getProviderId().equals(nodeLocationId)) {
            refreshNodeLocationInfo();
        }
    }

    private void updateUrlForImageId(DownloadAndSaveImageDto downloadAndSaveImageDto) {
        // point the matching media item at its downloaded local file
        if (nodeLocationInfoDTO.mediaItems == null) { return; }

        if (downloadAndSaveImageDto.getProviderId() != null && downloadAndSaveImageDto.getProviderId().equals(nodeLocationId)) {
            // Only the first item whose _id matches is changed; items with a null _id are skipped.
            for (MediaItem mediaItem : nodeLocationInfoDTO.mediaItems) {
                if (mediaItem._id != null && mediaItem._id.equals(downloadAndSaveImageDto.getImageId())) {
                    mediaItem.url = downloadAndSaveImageDto.getLocalPath();
                    break;
                }
            }
        }
    }

    // Stores a single accessibility flag and re-evaluates the form state.
    public void onAccessibilityChanged(String tag, boolean newValue) {
        // Writes into the working copy's existing map, so accessibilityInfo must be non-null here.
        nodeLocationInfoDTO.accessibilityInfo.put(tag, newValue);

        onFormValueChanged();
    }
}
