/*
 * Coordinates the machine detail screen. It loads a machine's data through dispatched actions,
 * rebuilds a display item from each result, and pushes changes to data-bound views. The screen is
 * built either from a machine id, which starts a pending edit once loaded, or from an existing
 * MachineData, which is shown at once and kept as an undo copy. Dispatcher events for data, image,
 * network and feature-switch results come back through onEvent. Those events update shared state:
 * machineData, machineInfoViewItem, connectionState and the survey and MD flags. Photo,
 * quality-check and machine-page requests go to the coordinator, and tracked actions go to
 * Analytics.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.ConnectionState;
import com.zalmefen.apusnodeconfiguration.common.HeaderHandler;
import com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler;
import com.zalmefen.apusnodeconfiguration.models.MachineInfoViewItem;
import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.mainMetadata.MainMetadataViewModel;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IPhotosClickEvents;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.FieldJobItemStatus;
import com.zalmefen.model.MachineData;
import com.zalmefen.model.MachineServiceInfoModel;
import com.zalmefen.model.QualityCheckModel;
import com.zalmefen.stores.FeatureSwitch;
import com.zalmefen.stores.model.dto.DownloadAndSaveImageDto;
import com.zalmefen.stores.model.dto.PhotoGalleryDTO;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class holds the data needed by the Main Machine View.
 */

public class MainMachineViewModel extends BaseViewModel implements IPhotosClickEvents, HeaderHandler, IConnectivityRetryHandler {


    /**
     * Values for the LINKED_TO_NODE analytics attribute, chosen by isLinkedToNode.
     */
    private static final String NO = "NO";
    private static final String YES = "YES";
    /**
     * Delay in milliseconds after connectivity returns before the connection state is recomputed
     * and data is reloaded.
     */
    private static final long informationBannerTimeout = 2000;

    /**
     * Child view models, created in the private constructor only when a machine id or MachineData
     * is given; with neither, both stay null.
     */
    private MachineInfoViewModel machineInfoViewModel;
    private MainMetadataViewModel mainMetadataViewModel;
    private boolean mdEnabled;

    /**
     * View callback fired at the end of every initMachineInfo call, including the first one with
     * null data.
     */
    public interface IMainMachineViewEvents extends BaseViewModel.IBaseViewEvents {
        void onMachineInfoInitialized();
    }

    public interface IMainMachineCoordinatorEvents extends BaseViewModel.IBaseCoordinatorEvents {
        void onPhotoItemTriggered(Context context, PhotoGalleryDTO photoGalleryItem);
        void onMachinePageTriggered(Context context, MachineData machineData, FieldJobItemStatus statusInJob);
        void onStartSurveyFailure(EventError error);
        void onQualityCheckTriggered(Context context, String machineId, String notes, MachineServiceInfoModel machineServiceInfoModel);
    }

    /**
     * Assigned last in the private constructor, so the earlier initMachineInfo call runs before it
     * is set.
     */
    private final FieldJobItemStatus statusInJob;
    private IConnectivityRetryHandler retryHandler;
    /**
     * Starts as NONE and is replaced on each network status event through
     * ConnectionState.toConnectionState.
     */
    private ConnectionState connectionState = ConnectionState.NONE;
    Analytics mAnalytics;

    @Nullable
    MachineInfoViewItem.MachineTextResources textResources;
    @Nullable
    MachineInfoViewItem machineInfoViewItem;
    /**
     * Snapshot taken only when initMachineInfo runs with saveForUndo true, that is from
     * MachineData construction or a started pending edit.
     */
    @Nullable
    MachineInfoViewItem originalMachineInfoViewItem;
    /**
     * Null until data arrives; dataFetched and several checks use null to mean not loaded yet.
     */
    @Nullable
    MachineData machineData;
    String machineId;
    String jobId;

    boolean isSaveEnabled;
    boolean floorPlanAvailable;
    boolean machineMappingAvailable = true;
    /**
     * Set from the constructor, then replaced on feature-switch events by
     * FieldJobItemStatus.isSurvey(statusInJob).
     */
    boolean surveyFlow = false;

    /**
     * Shared constructor. It creates the child view models from the id (preferred) or from the
     * MachineData, wires this object as its own retry handler, builds text resources, and shows an
     * empty item. Only after that does it register the base event set.
     */
    private MainMachineViewModel(Context context,
                                 Dispatcher dispatcher,
                                 LoggerActions logger,
                                 Analytics analytics,
                                 IBaseCoordinatorEvents coordinatorEvents,
                                 FieldJobItemStatus statusInJob,
                                 String jobId,
                                 @Nullable String machineId,
                                 @Nullable String machineType,
                                 @Nullable MachineData machineData ,boolean surveyFlow) {
        super(dispatcher, logger);
        this.surveyFlow = surveyFlow;
        // The id branch wins when both are present; in the data branch the id and type come from
        // the MachineData itself.
        if (machineId != null) {
            machineInfoViewModel = new MachineInfoViewModel(context, coordinatorEvents, machineId, surveyFlow, jobId);
            mainMetadataViewModel = new MainMetadataViewModel(context, dispatcher, logger, machineId, machineType, surveyFlow, coordinatorEvents);
        } else if (machineData != null) {
            machineInfoViewModel = new MachineInfoViewModel(context, coordinatorEvents, machineData, jobId);
            mainMetadataViewModel = new MainMetadataViewModel(context, dispatcher, logger, machineData.machineId, machineData.machineMetaData.type, surveyFlow, coordinatorEvents);
        }
        setCoordinatorEvents(coordinatorEvents);
        setConnectivityRetryHandler(this);
        // Resources must exist before initMachineInfo, which passes textResources into the new
        // MachineInfoViewItem.
        initResources(context);
        initMachineInfo(null, false);
        // Base events needed in both construction paths: data refreshes, network status and image
        // add or delete.
        registerForegroundEvents(new ArrayList<EventType>() {{
            add(EventType.EVENT_FEATURE_SWITCH_FETCHED);
            add(EventType.EVENT_PENDING_MACHINE_DATA_FETCHED);
            add(EventType.EVENT_NETWORK_STATUS_FETCHED);
            add(EventType.EVENT_NETWORK_STATUS_UPDATED);
            add(EventType.EVENT_SINGLE_IMAGE_ADDED);
            add(EventType.EVENT_IMAGE_DELETED);
        }});

        mAnalytics = analytics;
        this.statusInJob = statusInJob;
    }

    /**
     * Id-based entry point that uses the shared Dispatcher, logger and Analytics instances.
     */
    public MainMachineViewModel(Context context,
                                IBaseCoordinatorEvents coordinatorEvents,
                                String machineId,
                                @Nullable String machineType,
                                FieldJobItemStatus statusInJob,
                                boolean surveyFlow,
                                String jobId) {
        this(context,
                Dispatcher.getInstance(context),
                LoggerManager.logger,
                Analytics.getInstance(context),
                coordinatorEvents,
                machineId,
                machineType,
                statusInJob,
                surveyFlow,
                jobId);
    }

    public MainMachineViewModel(Context context,
                                Dispatcher dispatcher,
                                LoggerActions logger,
                                Analytics analytics,
                                IBaseCoordinatorEvents coordinatorEvents,
                                String machineId,
                                @Nullable String machineType,
                                FieldJobItemStatus statusInJob,
                                boolean surveyFlow,
                                String jobId) {
        this(context,
                dispatcher,
                logger,
                analytics,
                coordinatorEvents,
                statusInJob,
                jobId,
                machineId,
                machineType,
                null,surveyFlow);
        // machineId and jobId are only set after the chained constructor returns, so fetch methods
        // must not run before this point.
        this.machineId = machineId;
        this.jobId = jobId;
        // The id path also listens for the pending edit result and downloaded images. Neither is
        // registered for the MachineData path.
        registerForegroundEvents(new ArrayList<EventType>() {{
            add(EventType.EVENT_FEATURE_SWITCH_FETCHED);
            add(EventType.EVENT_PENDING_MACHINE_EDIT_STARTED);
            add(EventType.EVENT_IMAGE_DOWNLOADED_AND_SAVED);
        }});
    }

    /**
     * Data-based entry point that uses the shared Dispatcher, logger and Analytics instances.
     */
    public MainMachineViewModel(Context context,
                                IBaseCoordinatorEvents coordinatorEvents,
                                @NonNull MachineData machineData,
                                FieldJobItemStatus statusInJob,
                                String jobId,boolean surveyFlow) {
        this(context,
                Dispatcher.getInstance(context),
                LoggerManager.logger,
                Analytics.getInstance(context),
                coordinatorEvents,
                machineData,
                statusInJob,
                jobId,
                surveyFlow);
    }

    public MainMachineViewModel(Context context,
                                Dispatcher dispatcher,
                                LoggerActions logger,
                                Analytics analytics,
                                IBaseCoordinatorEvents coordinatorEvents,
                                @NonNull MachineData machineData,
                                FieldJobItemStatus statusInJob,
                                String jobId,boolean surveyFlow) {
        this(context,
                dispatcher,
                logger,
                analytics,
                coordinatorEvents,
                statusInJob,
                jobId,
                null,
                null,
                machineData, surveyFlow);
        this.machineId = machineData.machineId;
        this.jobId = jobId;
        // Shows the supplied data at once and saves it as the undo original, so onViewModelLoaded
        // skips the pending-edit request.
        initMachineInfo(machineData, true);
   }


    /**
     * Only the id path reaches startPendingMachineData here, because the data path already filled
     * machineData in its constructor.
     */
    @Override
    public void onViewModelLoaded() {
        super.onViewModelLoaded();
        if (machineData == null) {
            startPendingMachineData();
        }
        syncFeatureSwitch();
    }

    /**
     * Reads the localized strings once from the Context. The quality-check string here is later
     * compared against getMachineType.
     */
    private void initResources(Context context) {
        textResources = new MachineInfoViewItem.MachineTextResources();

        textResources.statusDescStr = context.getString(R.string.machine_status_description);
        textResources.namePlaceholderStr = context.getString(R.string.machine_name_placeholder);
        textResources.locationPlaceholderStr = context.getString(R.string.machine_location_placeholder);
        textResources.qualityCheckUnaddressedMachineTypeStr = context.getString(R.string.quality_check_unaddressed_machine_type);
    }

    /**
     * Requests a fresh network status on each resume, and reloads the machine only if it was
     * loaded before.
     */
    @Override
    public void onResume(Context context) {
        super.onResume(context);
        mDispatcher.dispatchAction(ActionType.ACTION_FETCH_NETWORK_STATUS, null);
        fetchMachineData();
    }

    /**
     * Stores the flag and notifies binding, but isSaveEnabled() still returns true whenever
     * surveyFlow is set.
     */
    public void setSaveEnabled(boolean value) {
        isSaveEnabled = value;
        notifyPropertyChanged(228);
    }

    public void onSaveButtonClick() {
        machineInfoViewModel.onSaveButtonClick();
    }

    //region - Machine Info section
    void initMachineInfo(@Nullable MachineData machineData, boolean saveForUndo) {
        // Replaces the item on every call, so anything stored in the previous machineInfoViewItem
        // is dropped. With null data an empty item is built.
        this.machineData = machineData;
        machineInfoViewItem = new MachineInfoViewItem(textResources, machineData);
        // The undo copy is a second, separate item built from the same data, not the displayed
        // instance.
        if (saveForUndo) {
            originalMachineInfoViewItem = new MachineInfoViewItem(textResources, machineData);
        }
        if (machineInfoViewItem != null && machineData != null) {
            machineInfoViewItem.updateMediaItems(machineData.machineMetaData);
        }
        // Ensures a QualityCheckModel exists so later checks such as getMachineType and the
        // quality-check launch can read it.
        if (this.machineData != null && this.machineData.machineInfoModel != null && this.machineData.machineInfoModel.qualityCheck == null) {
            this.machineData.machineInfoModel.qualityCheck = new QualityCheckModel();
        }
        if (getViewEvents() != null) {
            getViewEvents().onMachineInfoInitialized();
        }
        // Notifies binding after the view callback, so bound getters read the new item.
        updateBinding();
    }
    /**
     * Raises change notifications for a fixed list of binding ids, then the image id that
     * setMachineImageUrl also uses.
     */
    private void updateBinding() {
        notifyPropertyChanged(151);
        notifyPropertyChanged(153);
        notifyPropertyChanged(152);
        notifyPropertyChanged(183);
        notifyPropertyChanged(46);
        notifyPropertyChanged(98);
        notifyPropertyChanged(114);
        notifyPropertyChanged(216);
        updateMachineImagesBindings();
    }


    private void updateMachineImagesBindings() {
        notifyPropertyChanged(146);
    }


    /**
     * Shows loading, then asks the store to start a pending edit. The result arrives as
     * EVENT_PENDING_MACHINE_EDIT_STARTED or a matching failure.
     */
    private void startPendingMachineData() {
        setLoadingData(true);
        fetchPendingMachineData(machineId, surveyFlow);
    }

    /**
     * Action arguments are keyed "machineId" and "surveyFlow". fetchMachineData uses the same keys
     * for its action.
     */
    private void fetchPendingMachineData(String machineId,boolean surveyFlow) {
        ConcurrentHashMap<String, Object> actionArgs = new ConcurrentHashMap<>();
        actionArgs.put("machineId", machineId);
        actionArgs.put("surveyFlow", surveyFlow);
        mDispatcher.dispatchAction(ActionType.ACTION_MACHINE_EDIT_START, actionArgs);
    }

    private void fetchMachineData() {
        // Refreshes only after a first load. Before data exists, loading goes through
        // startPendingMachineData instead.
        if (dataFetched()) {
            setLoadingData(true);
            ConcurrentHashMap<String, Object> actionArgs = new ConcurrentHashMap<>();
            actionArgs.put("machineId", machineId);
            actionArgs.put("surveyFlow", surveyFlow);
            mDispatcher.dispatchAction(ActionType.ACTION_FETCH_PENDING_MACHINE_DATA, actionArgs);
        }
    }


    //region - Two-way bindings
    @Bindable
    public String getMachineImageUrl() {
        return machineInfoViewItem.mainImageUrl;
    }

    /**
     * Updates the main image only when the downloaded image id equals the machine's main image id;
     * any other image is ignored here.
     */
    public void setMachineImageUrl(DownloadAndSaveImageDto imageDto) {
        if (machineData != null &&
                machineData.machineMetaData != null &&
                machineData.machineMetaData.getMainImageId() != null &&
                machineData.machineMetaData.getMainImageId().equals(imageDto.getImageId())) {
            machineInfoViewItem.mainImageUrl = imageDto.getLocalPath();
            notifyPropertyChanged(146);
        }
    }

    @Bindable
    public String getMachineType() {
        // A set quality-check flag overrides the real type with the unaddressed string, so the
        // view shows that the check is pending.
        if (machineData != null &&
                machineData.machineInfoModel != null &&
                machineData.machineInfoModel.qualityCheck != null &&
                machineData.machineInfoModel.qualityCheck.getFlag()) {
            return textResources.qualityCheckUnaddressedMachineTypeStr;
        } else {
            return machineInfoViewItem.type;
        }
    }


    @Bindable
    public String getStatusDescription() {
        // With a status, it is formatted into the item's statusDescStr pattern through its string
        // form; without one, an empty string is bound.
        if (statusInJob == null) {
            return "";
        } else {
            return String.format(machineInfoViewItem.statusDescStr, statusInJob);
        }
    }

    @Bindable
    public String getMachineName() {
        return machineInfoViewItem.name;
    }

    private void setConnectionState(@NonNull ConnectionState value) {
        connectionState = value;
        notifyPropertyChanged(46);
    }

    /**
     * Called with this in the constructor, so a retry from the view runs onRetryClicked and
     * restarts the pending edit.
     */
    private void setConnectivityRetryHandler(@NonNull IConnectivityRetryHandler handler) {
        retryHandler = handler;
        notifyPropertyChanged(222);
    }

    /**
     * Needs attached view events, a built item and a machine id in that item. Otherwise the click
     * is silently dropped.
     */
    @Override
    public void onPhotosClicked(Context context, PhotoClickType clickType) {
        if (getViewEvents() != null && machineInfoViewItem != null
                && machineInfoViewItem.machineId != null) {
            PhotoGalleryDTO photoGalleryDTO = machineInfoViewItem.toPhotoGalleryDTO(context, clickType, jobId);
            if (getCoordinatorEvents() != null) {
                getCoordinatorEvents().onPhotoItemTriggered(context, photoGalleryDTO);
            }
        }
    }

    /**
     * True only when both nodeUuid and nodeName are non-empty. For example, uuid "n1" with an
     * empty name counts as not linked.
     */
    public boolean isLinkedToNode() {
        boolean linked = false;
        if(machineData != null && machineData.currentMachineMapping != null ) {
            String name = machineData.currentMachineMapping.nodeName;
            if (!TextUtils.isEmpty(machineData.currentMachineMapping.nodeUuid) && !TextUtils.isEmpty(name))
                linked = true;
        }
        return linked;
    }

    /**
     * Sends the event with the linking flag (YES or NO) and the machine id.
     */
    private void trackMachinePhotoEvent(String eventName) {
        HashMap<String, String> map = new HashMap<>();
        String linkingStatus = isLinkedToNode() ? YES : NO;
        map.put("LINKED_TO_NODE", linkingStatus);
        map.put("MACHINE_ID", machineId);
        mAnalytics.trackEvent(eventName,map);
    }

    /**
     * Builds a QualityCheckModel if needed, then passes the item's notes and the machine's info
     * model to the coordinator.
     */
    private void launchQualityCheck(Context context) {
        if( getCoordinatorEvents() != null && machineData != null && machineData.machineInfoModel != null && machineInfoViewItem != null) {
            if(machineData.machineInfoModel.qualityCheck == null) {
                machineData.machineInfoModel.qualityCheck = new QualityCheckModel();
            }
            getCoordinatorEvents().onQualityCheckTriggered(context, machineId, machineInfoViewItem.notes, machineData.machineInfoModel);
        }
    }

    @Override
    public void onRetryClicked() {
        startPendingMachineData();
    }

    @Override
    public void onChangeImage(Context context) {
        if(getCoordinatorEvents()!= null) {
            trackMachinePhotoEvent("MACHINE_PHOTO_CLICK");
            onPhotosClicked(context, PhotoClickType.MACHINE);
        }
    }
    
    /**
     * The choice rests on a string match: if getMachineType returns the unaddressed quality-check
     * text, quality check opens; any other type opens the photo gallery.
     */
    @Override
    public void onProgressSelected(Context context) {
        if(getCoordinatorEvents()!= null) {
            String qualityCheckMachineStr = context.getString(R.string.quality_check_unaddressed_machine_type);
            if(getMachineType() != null && getMachineType().equals(qualityCheckMachineStr)){
                launchQualityCheck(context);
            }else{
                trackMachinePhotoEvent("MACHINE_PHOTO_CLICK");
                onPhotosClicked(context, PhotoClickType.MACHINE);
            }
        }
    }

    @Override
    public IMainMachineViewEvents getViewEvents() {
        return (IMainMachineViewEvents)super.getViewEvents();
    }
    @Override
    public IMainMachineCoordinatorEvents getCoordinatorEvents() {
        return (IMainMachineCoordinatorEvents)super.getCoordinatorEvents();
    }
    /**
     * Routes store results. Unhandled events fall through to the base class.
     */
    @Override
    public void onEvent(EventType eventType, Object data) {
        switch (eventType) {
            // A started edit becomes the new undo original as well as the displayed data.
            case EVENT_PENDING_MACHINE_EDIT_STARTED:
                MachineData machineData = ArgumentCaster.cast(data, MachineData.class, mLogger);
                initMachineInfo(machineData, true);
                setLoadingData(false);
                break;

            // A refresh replaces the display but keeps the original saved at edit start.
            case EVENT_PENDING_MACHINE_DATA_FETCHED:
                MachineData machineData1 = ArgumentCaster.cast(data, MachineData.class, mLogger);
                initMachineInfo(machineData1, false);
                setLoadingData(false);
                break;

            // Image changes reload the machine, which only happens once data has been loaded.
            case EVENT_SINGLE_IMAGE_ADDED:
            case EVENT_IMAGE_DELETED:
                fetchMachineData();
                break;

            // Updates the matching gallery entry when the provider is this machine, then the main
            // image if the ids match.
            case EVENT_IMAGE_DOWNLOADED_AND_SAVED:
                DownloadAndSaveImageDto downloadAndSaveImageDto = ArgumentCaster.cast(data,DownloadAndSaveImageDto.class, mLogger);
                updateUrlForImageId(downloadAndSaveImageDto);
                setMachineImageUrl(downloadAndSaveImageDto);
                break;

            case EVENT_NETWORK_STATUS_FETCHED:
                InstallationStoreState.ConnectivityStatus statusFetched = ArgumentCaster.cast(data, InstallationStoreState.ConnectivityStatus.class, mLogger);
                handleStatusFetched(statusFetched);
                break;

            case EVENT_NETWORK_STATUS_UPDATED:
                InstallationStoreState.ConnectivityStatus statusUpdated = ArgumentCaster.cast(data, InstallationStoreState.ConnectivityStatus.class, mLogger);
                handleStatusUpdated(statusUpdated);
                break;

            // Missing or null switch entries count as false through Boolean.TRUE.equals. Survey
            // mode comes from the job status, not from the payload.
            case EVENT_FEATURE_SWITCH_FETCHED:
                if (data != null) {
                    HashMap<String, Boolean> featureSwitchState = ArgumentCaster.cast(data, HashMap.class, mLogger);
                    getMachineInfoFragmentViewModel().setIntermittentTaggingEnabled(Boolean.TRUE.equals(featureSwitchState.get(FeatureSwitch.FeatureName.INTERMITTENT_MACHINE_TAGGING)));
                    boolean enableSurveyFlow = FieldJobItemStatus.isSurvey(statusInJob);
                    boolean handleMD = Boolean.TRUE.equals(featureSwitchState.get(FeatureSwitch.FeatureName.MOBILE_MD_COLLECTION));
                    setSurveyFlow(enableSurveyFlow);
                    setMdEnabled(handleMD);
                }
                break;

            default:
                super.onEvent(eventType, data);
                break;
        }
    }

    /**
     * Uses whether data is loaded, so the same connectivity status can map to different states
     * before and after loading.
     */
    private void handleStatusFetched(InstallationStoreState.ConnectivityStatus connectivityStatus) {
        setConnectionState(connectionState.toConnectionState(connectivityStatus, dataFetched()));
    }

    private void handleStatusUpdated(InstallationStoreState.ConnectivityStatus connectivityStatus) {
        setConnectionState(connectionState.toConnectionState(connectivityStatus, dataFetched()));

        // After reconnecting, waits the banner timeout on the calling thread's looper, then
        // recomputes state and starts or refreshes loading depending on whether data exists by
        // then.
        if (connectivityStatus == InstallationStoreState.ConnectivityStatus.CONNECTIVITY_STATUS_CONNECTED) {
            new Handler().postDelayed(() -> {
                setConnectionState(connectionState.toConnectionState(connectivityStatus, machineData != null));
                if (machineData == null) {
                    startPendingMachineData();
                } else {
                    fetchMachineData();
                }
            }, informationBannerTimeout);
        }
    }

    /**
     * Loading is always cleared first. A feature-switch failure in survey flow returns early and
     * skips the base failure handling; other cases continue to the base class.
     */
    @Override
    public void onEventFailure(EventType eventType, EventError error, Object data) {
        setLoadingData(false);
        switch (eventType) {
            case EVENT_FEATURE_SWITCH_FETCHED:
                //Not failing widget for FeatureSwitch failure
                //So doing nothing
                if (surveyFlow == true) {
                    return;
                }
                break;

            case EVENT_PENDING_MACHINE_EDIT_STARTED:
            case EVENT_PENDING_MACHINE_DATA_FETCHED: {
                setLoadingData(false);
                break;
            }
        }
        super.onEventFailure(eventType, error, data);
    }

    /**
     * Only images whose provider id equals this machine's id update the item's stored URL for that
     * image id.
     */
    private void updateUrlForImageId(DownloadAndSaveImageDto imageDto) {

        if (imageDto.getProviderId() != null && imageDto.getProviderId().equals(machineId)) {
            machineInfoViewItem.updateUrlForImageId(imageDto.getImageId(), imageDto.getLocalPath());
        }
    }
    //endregion


    public void onMenuMachinePageClicked(Context context) {
        // The coordinator receives machineData as it stands, which may still be null if the item
        // was built before loading finished.
        if( getCoordinatorEvents() != null && machineInfoViewItem != null) {
            getCoordinatorEvents().onMachinePageTriggered(context, machineData,statusInJob);
        }
    }

    public void onMenuQualityCheckClicked(Context context) {
        launchQualityCheck(context);
    }

    /**
     * Notifies binding only on a real change; repeated feature-switch events with the same value
     * cause no refresh.
     */
    public void setMdEnabled(boolean handleMD) {
        if (handleMD != this.mdEnabled ) {
            mdEnabled = handleMD;
            notifyPropertyChanged(156);
        }
    }

    /**
     * Same change-only rule; the new value also forces isSaveEnabled() to true.
     */
    public void setSurveyFlow(boolean surveyFlow) {
        if (surveyFlow != this.surveyFlow) {
            this.surveyFlow = surveyFlow;
            notifyPropertyChanged(251);
        }
    }

    /**
     * Records a return caused by being offline during MD collection, tagged with the machine id.
     */
    public void trackMdCollectionEvent() {
        HashMap<String, String> map = new HashMap<>();
        map.put("MACHINE_ID", machineId);
        mAnalytics.trackEvent("MD_COLLECTION_GO_BACK_DUE_OFFLINE", map);
    }

    //endregion

    //region - Data check methods
    private boolean dataFetched() {
        // Loaded means machineData is non-null. initMachineInfo(null, ...) resets this to not
        // loaded.
        return machineData != null;
    }
    //endregion

    //region - Property Accessors
    @Bindable
    public ConnectionState getConnectionState() { return connectionState; }
    public MachineInfoViewModel getMachineInfoFragmentViewModel() {
        return machineInfoViewModel;
    }
    @Bindable
    public FieldJobItemStatus getMachineStatus() { return statusInJob; }
    public MainMetadataViewModel getMainMetadataViewModel() {
        return mainMetadataViewModel;
    }

    @Bindable
    public IConnectivityRetryHandler getRetryHandler() { return retryHandler; }
    public boolean isMachineMappingAvailable() { return machineMappingAvailable; }
    @Bindable
    public boolean isMdEnabled() { return mdEnabled; }
    /**
     * Survey flow always enables saving, whatever setSaveEnabled last stored.
     */
    @Bindable
    public boolean isSaveEnabled() { return surveyFlow || isSaveEnabled; }
    @Bindable
    public boolean isSurveyFlow() { return surveyFlow; }

    public void setMachineMappingAvailable(boolean value) { machineMappingAvailable = value; }
    //endregion
}
