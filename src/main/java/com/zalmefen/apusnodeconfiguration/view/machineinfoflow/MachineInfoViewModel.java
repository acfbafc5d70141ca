/*
 * Drives a data-bound edit form for one machine's service info. The machine is either passed in
 * directly or is a pending machine whose data arrives later through dispatcher events. Edits go
 * into a working MachineInfoViewItem, while a second item built from the same data serves as the
 * baseline; comparing the two decides whether there are changes to save. Every form change is
 * pushed to the dispatcher as a pending-machine edit, and the save button dispatches a
 * service-info edit whose success or failure event is reported back to the view. Navigation to
 * photos, lists and data screens is handed to the coordinator events.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.ILabelSelectedEvent;
import com.zalmefen.apusnodeconfiguration.models.MachineInfoViewItem;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IFormEvents;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IPhotosClickEvents;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IScopingEvents;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.MachineData;
import com.zalmefen.model.MachineServiceInfoModel;
import com.zalmefen.model.QualityCheckModel;
import com.zalmefen.stores.model.dto.PhotoGalleryDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class MachineInfoViewModel extends BaseViewModel implements IPhotosClickEvents, IFormEvents, ILabelSelectedEvent, IScopingEvents {

    /**
     * Fixed totals returned by the total-counter getters, shown beside the counts that MachineData
     * reports.
     */
    private static final int MAX_ENVIRONMENTAL_DATA = 12;
    private static final int MAX_OPERATIONAL_DATA = 9;
    /**
     * Working copy that the form edits; it is replaced on every initMachineInfo call.
     */
    MachineInfoViewItem machineInfoViewItem;
    /**
     * Baseline for hasChanges; it stays null until initMachineInfo runs with resetOriginal true.
     */
    MachineInfoViewItem originalMachineInfoViewItem;
    MachineData machineData;
    MachineInfoViewItem.MachineTextResources textResources;
    /**
     * Raw flag only; the bindable isSaveEnabled() also returns true whenever surveyFlow is set.
     */
    boolean isSaveEnabled;
    // surveyFlow tells whether the machine info is edited as part of a survey
    boolean surveyFlow = false;
    boolean intermittentTaggingEnabled;
    String machineId;
    /**
     * Optional; both dispatch methods leave the "jobId" key out when this is null.
     */
    String jobId;
    Analytics mAnalytics;

    /*
     * Opens a pending machine for editing.
     * The machine data arrives later through the pending machine events.
     */
    public MachineInfoViewModel(@NonNull Context contex, @NonNull IBaseCoordinatorEvents coordinatorEvents, String machineId, boolean isAddMachineFlow, String jobId) {
        // Delegates with the dispatcher and analytics instances for this context and the shared
        // logger.
        this(contex, Dispatcher.getInstance(contex), LoggerManager.logger, Analytics.getInstance(contex), coordinatorEvents, machineId, isAddMachineFlow, jobId);
    }

    /**
     * Overload that takes its collaborators as parameters, so they can be supplied directly.
     */
    public MachineInfoViewModel(@NonNull Context contex, @NonNull Dispatcher dispatcher, @NonNull LoggerActions logger, @NonNull Analytics analytics, @NonNull IBaseCoordinatorEvents coordinatorEvents, String machineId, boolean isAddMachineFlow, String jobId) {
        this(contex, dispatcher, logger, analytics, coordinatorEvents);
        this.machineId = machineId;
        surveyFlow = isAddMachineFlow;
        this.jobId = jobId;
        syncFeatureSwitch();
        // The edit-started event is the one whose handler rebuilds the baseline, so only this
        // pending-machine path registers it.
        registerForegroundEvents(new ArrayList<EventType>() {{
            add(EventType.EVENT_PENDING_MACHINE_EDIT_STARTED);
        }});
    }

    /*
     * Opens an existing machine for editing.
     * The machine data is required to be populated and passed to the view.
     */
    public MachineInfoViewModel(@NonNull Context context, @NonNull IBaseCoordinatorEvents coordinatorEvents, @NonNull MachineData machineData, String jobId) {
        this(context, Dispatcher.getInstance(context), LoggerManager.logger, Analytics.getInstance(context), coordinatorEvents, machineData, jobId);
    }

    /**
     * Overload for an existing machine that takes its collaborators as parameters.
     */
    public MachineInfoViewModel(@NonNull Context context, @NonNull Dispatcher dispatcher, @NonNull LoggerActions logger, @NonNull Analytics analytics, @NonNull IBaseCoordinatorEvents coordinatorEvents, @NonNull MachineData machineData, String jobId) {
        this(context, dispatcher, logger, analytics, coordinatorEvents);
        this.machineId = machineData.machineId;
        this.jobId = jobId;
        // The private constructor already built a placeholder item from null data; this call
        // replaces it and sets the baseline, so edits are compared against the loaded machine.
        initMachineInfo(machineData, true);
    }

    /**
     * Shared setup for both flows; the public constructors fill in the machine and job ids
     * afterwards.
     */
    private MachineInfoViewModel(@NonNull Context context, @NonNull Dispatcher dispatcher, @NonNull LoggerActions logger, @NonNull Analytics analytics, @NonNull IBaseCoordinatorEvents coordinatorEvents) {
        super(dispatcher, logger);

        setCoordinatorEvents(coordinatorEvents);
        // Must run before initMachineInfo, because both view items are built with textResources.
        initResources(context);
        // Builds a placeholder item so the bindable getters have an item before data arrives; the
        // baseline stays null, so hasChanges is false until it is set.
        initMachineInfo(null, false);
        registerForegroundEvents(new ArrayList<EventType>() {{
            add(EventType.EVENT_MACHINE_SERVICE_INFO_UPDATED);
            add(EventType.EVENT_PENDING_MACHINE_DATA_FETCHED);
        }});
        mAnalytics = analytics;
    }

    /**
     * Resolves the strings once so each MachineInfoViewItem can use them without needing a
     * Context.
     */
    private void initResources(@NonNull Context context) {
        textResources = new MachineInfoViewItem.MachineTextResources();

        textResources.namePlaceholderStr = context.getString(R.string.machine_name_placeholder);
        textResources.statusDescStr = context.getString(R.string.machine_status_description);
        textResources.locationPlaceholderStr = context.getString(R.string.machine_location_placeholder);
        textResources.qualityCheckUnaddressedMachineTypeStr = context.getString(R.string.quality_check_unaddressed_machine_type);
    }

    @Override
    public void onFormValueChanged() {
        setSaveEnabled(hasChanges());
        dispatchPendingMachine(machineInfoViewItem.getInfoModel(), machineInfoViewItem.notes);

        if (getViewEvents() != null) {
            getViewEvents().onFormChangedEvent();
        }
    }

    /**
     * With changes, the save action is dispatched. In survey flow with no changes, it navigates
     * straight back. Outside survey flow, the view is told about the click in both cases, even
     * when nothing was saved.
     */
    public void onSaveButtonClick() {
        if (hasChanges()) {
            saveChanges(machineInfoViewItem);
        } else if (surveyFlow) {
            backClicked(getCurrentContext());
        }
        if (!surveyFlow && getViewEvents() != null) {
            getViewEvents().onSaveClicked();
        }
    }

    /**
     * Rebuilds the working item from the given data, which may be null, and then refreshes every
     * bound property.
     */
    void initMachineInfo(MachineData machineData, boolean resetOriginal) {
        this.machineData = machineData;
        machineInfoViewItem = new MachineInfoViewItem(textResources, machineData);

        // Pass false to keep the existing baseline, so refetched data can still show as a change
        // against what was first loaded.
        if (resetOriginal) {
            originalMachineInfoViewItem = new MachineInfoViewItem(textResources, machineData);
        }

        if (machineInfoViewItem != null && machineData != null) {
            machineInfoViewItem.updateMediaItems(machineData.machineMetaData);
        }

        // Gives the model a default QualityCheckModel, so later readers of qualityCheck find a
        // non-null value.
        if (this.machineData != null && this.machineData.machineInfoModel != null && this.machineData.machineInfoModel.qualityCheck == null) {
            this.machineData.machineInfoModel.qualityCheck = new QualityCheckModel();
        }

        updateBinding();
    }

    // Refreshes the bound properties by their generated binding ids
    private void updateBinding() {
        notifyPropertyChanged(199);
        notifyPropertyChanged(2);
        notifyPropertyChanged(1);
        notifyPropertyChanged(155);
        notifyPropertyChanged(53);
        notifyPropertyChanged(183);
        notifyPropertyChanged(228);
        notifyPropertyChanged(98);
        notifyPropertyChanged(114);
        notifyPropertyChanged(216);
        notifyPropertyChanged(205);
        notifyPropertyChanged(63);
        updateMachineTagsBindings();
        updateMachineImagesBindings();
    }

    private void updateMachineImagesBindings() {
        notifyPropertyChanged(147);
        notifyPropertyChanged(160);
        notifyPropertyChanged(154);
        notifyPropertyChanged(161);
    }

    private void updateMachineTagsBindings() {
        notifyPropertyChanged(255);
        notifyPropertyChanged(259);
        notifyPropertyChanged(261);
        notifyPropertyChanged(257);
    }

    /**
     * The result comes back as EVENT_MACHINE_SERVICE_INFO_UPDATED and is handled in onEvent or
     * onEventFailure.
     */
    private void saveChanges(MachineInfoViewItem machineInfoViewItem) {
        ConcurrentHashMap<String, Object> extraArgs = new ConcurrentHashMap<>();
        MachineServiceInfoModel machineDataToSave = machineInfoViewItem.getInfoModel();
        extraArgs.put("machineInfo", machineDataToSave);
        // ConcurrentHashMap rejects null values, so an absent jobId is left out rather than put
        // in.
        if (jobId != null) {
            extraArgs.put("jobId", jobId);
        }
        extraArgs.put("surveyFlow", surveyFlow);

        mDispatcher.dispatchAction(ActionType.ACTION_EDIT_MACHINE_SERVICE_INFO, extraArgs);
    }

    /**
     * The view reads the value through isSaveEnabled(), which adds the survey-flow override.
     */
    public void setSaveEnabled(boolean enabled) {
        isSaveEnabled = enabled;
        notifyPropertyChanged(228);
    }

    @Bindable
    public int getMachinesPhotosNum() {
        return machineInfoViewItem.machinesPhotos.size();
    }

    @Bindable
    public int getNameplatesPhotosNum() {
        return machineInfoViewItem.nameplatesPhotos.size();
    }

    @Bindable
    public int getCustomerActionsNum() {
        // Returns 0 until both the machine data and its info model exist.
        return (null != machineData && null != machineData.machineInfoModel) ? machineData.machineInfoModel.getCustomerActionsListItemsCount() : 0;
    }

    @Bindable
    public int getMaterialListNum() {
        // Unlike the customer-actions count, this also requires a non-null materialList before it
        // asks for the count.
        return null != machineData && null != machineData.machineInfoModel && null != machineData.machineInfoModel.materialList ? machineData.machineInfoModel.getMaterialListItemsCount() : 0;
    }

    @Bindable
    public int getOperationalDataCounter() {
        // Returns 0 before data arrives in the pending-machine flow; the environmental counter
        // below does the same.
        if (null == machineData) {
            return 0;
        }
        return machineData.operationalSpecsCount();
    }

    @Bindable
    public int getEnvironmentalDataCounter() {
        if (null == machineData) {
            return 0;
        }
        return machineData.environmentalSpecsCount();
    }

    @Bindable
    public HashMap<String, Boolean> getAccessibilityItems() {
        return machineInfoViewItem.accessibilityInfo;
    }

    /**
     * The value must be non-null, since equals is called on it; an equal map changes nothing and
     * sends no notification.
     */
    public void setAccessibilityItems(HashMap<String, Boolean> value) {
        if (value.equals(machineInfoViewItem.accessibilityInfo)) {
            return;
        }
        machineInfoViewItem.accessibilityInfo = value;
        notifyPropertyChanged(1);
    }

    /**
     * Setter for the tagging flag, which notifies its bound property.
     */
    public void setIntermittentTaggingEnabled(boolean intermittentTaggingEnabled) {
        this.intermittentTaggingEnabled = intermittentTaggingEnabled;
        notifyPropertyChanged(115);
    }

    @Bindable
    public String getNotesText() {
        return machineInfoViewItem.notes;
    }

    public void setNotesText(String value) {
        // Null or unchanged text is ignored. This setter only notifies the binding; it neither
        // recomputes save state nor dispatches a pending edit.
        if (value == null || value.equals(machineInfoViewItem.notes)) {
            return;
        }
        machineInfoViewItem.notes = value;
        notifyPropertyChanged(199);
    }

    @Bindable
    public String getNodeLocationPlanning() {
        return machineInfoViewItem.nodeLocationPlanning;
    }

    public void setNodeLocationPlanning(String value) {
        // Same guard as setNotesText: null or unchanged values are dropped.
        if (value == null || value.equals(machineInfoViewItem.nodeLocationPlanning)) {
            return;
        }
        machineInfoViewItem.nodeLocationPlanning = value;
        notifyPropertyChanged(183);
    }

    @Bindable
    public int getTag1DrawableId() {
        // Returns 0 when no item exists; the other tag and label getters follow the same rule.
        return machineInfoViewItem == null ? 0 : machineInfoViewItem.tag1DrawableId;
    }


    @Bindable
    public int getTag2DrawableId() {
        return machineInfoViewItem == null ? 0 : machineInfoViewItem.tag2DrawableId;
    }


    @Bindable
    public int getTag3DrawableId() {
        return machineInfoViewItem == null ? 0 : machineInfoViewItem.tag3DrawableId;
    }


    @Bindable
    public int getTag4DrawableId() {
        return machineInfoViewItem == null ? 0 : machineInfoViewItem.tag4DrawableId;
    }

    @Bindable
    public int getTag1LabelId() {
        return machineInfoViewItem == null ? 0 : machineInfoViewItem.tag1LabelResId;
    }

    @Bindable
    public int getTotalEnvironmentalDataCounter() {
        return MAX_ENVIRONMENTAL_DATA;
    }

    @Bindable
    public int getTotalOperationalDataCounter() {
        return MAX_OPERATIONAL_DATA;
    }

    @Bindable
    public boolean isIntermittentTaggingEnabled() {
        return this.intermittentTaggingEnabled;
    }

    @Bindable
    public boolean isSaveEnabled() {
        // For example, in survey flow with no edits this returns true, so the button stays usable
        // and a click navigates back.
        return surveyFlow || isSaveEnabled;
    }

    public boolean isSurveyFlow() {
        return surveyFlow;
    }

    /**
     * The result depends on MachineInfoViewItem.equals. For example, a pending machine before its
     * start event has a null baseline and so reports no changes.
     */
    boolean hasChanges() {
        return originalMachineInfoViewItem != null
                && machineInfoViewItem != null
                && !originalMachineInfoViewItem.equals(machineInfoViewItem);
    }

    @Override
    public void onPhotosClicked(Context context, PhotoClickType galleryType) {
        // Ignored when no view is attached or the item has no machineId, as with the placeholder
        // built from null data.
        if (getViewEvents() == null || machineInfoViewItem == null || machineInfoViewItem.machineId == null) {
            return;
        }
        PhotoGalleryDTO galleryDTO = machineInfoViewItem.toPhotoGalleryDTO(context, galleryType, jobId);
        if (getCoordinatorEvents() != null) {
            getCoordinatorEvents().onPhotoItemTriggered(context, galleryDTO);
        }
    }

    /**
     * Re-sends the baseline values as a pending edit, which overwrites the edits already
     * dispatched by onFormValueChanged.
     */
    public void onFormAborted() {
        if (originalMachineInfoViewItem != null) {
            dispatchPendingMachine(originalMachineInfoViewItem.getInfoModel(), originalMachineInfoViewItem.notes);
        }
    }

    @Override
    public void onLabelSelected(@NonNull Context context, ILabelSelectedEventType iLabelSelectedEventType) {
        // Does nothing without a coordinator; label types other than the two handled here are
        // ignored.
        if (null != getCoordinatorEvents()) {
            switch (iLabelSelectedEventType) {
                case TYPE_CUSTOMER_ACTION_LIST:
                    getCoordinatorEvents().onCustomerActionListTriggered(context, machineInfoViewItem);
                    break;
                case TYPE_MATERIAL_LIST:
                    getCoordinatorEvents().onMaterialListTriggered(context, machineInfoViewItem);
                    break;
            }
        }
    }

    @Override
    public void onOperationData() {
        // Both navigations need a context and a coordinator. They pass machineId, which comes from
        // the constructor argument in the pending flow and from machineData otherwise.
        if (getCurrentContext() == null) return;
        if (null != getCoordinatorEvents()) {
            getCoordinatorEvents().onOperationData(getCurrentContext(), machineId);
        }
    }

    @Override
    public void onEnvironmentData() {
        if (getCurrentContext() == null) return;
        if (null != getCoordinatorEvents()) {
            getCoordinatorEvents().onEnvironmentData(getCurrentContext(), machineId);
        }
    }

    @Override
    public IMachineInfoViewEvents getViewEvents() {
        return (IMachineInfoViewEvents) super.getViewEvents();
    }

    @Override
    public IMachineInfoCoordinatorEvents getCoordinatorEvents() {
        return (IMachineInfoCoordinatorEvents) super.getCoordinatorEvents();
    }

    @Override
    public void onEvent(EventType eventType, Object result) {
        switch (eventType) {
            // The edit-started event sets a new baseline, while a data fetch keeps the old one, so
            // changes stay detectable across refetches.
            case EVENT_PENDING_MACHINE_EDIT_STARTED:
                initMachineInfo(ArgumentCaster.cast(result, MachineData.class, mLogger), true);
                setLoadingData(false);
                break;

            case EVENT_PENDING_MACHINE_DATA_FETCHED:
                initMachineInfo(ArgumentCaster.cast(result, MachineData.class, mLogger), false);
                setLoadingData(false);
                break;

            // Success of the save dispatched by saveChanges.
            case EVENT_MACHINE_SERVICE_INFO_UPDATED:
                handleSaveSuccess();
                break;

            // Any other event type goes to the base class.
            default:
                super.onEvent(eventType, result);
        }
    }

    /**
     * Reports success to the view if one is attached, then navigates back whether or not a view is
     * attached.
     */
    private void handleSaveSuccess() {
        if (getViewEvents() != null) {
            getViewEvents().onSaveResult(true, null);
        }
        backClicked(getCurrentContext());
    }

    @Override
    public void onEventFailure(EventType eventType, EventError error, Object result) {
        super.onEventFailure(eventType, error, result);
        setLoadingData(false);
        switch (eventType) {
            // A failed save is reported to the view with its error; the screen stays open.
            case EVENT_MACHINE_SERVICE_INFO_UPDATED:
                if (getViewEvents() != null) {
                    getViewEvents().onSaveResult(false, error);
                }
                setLoadingData(false);
                break;
        }
    }

    /**
     * Called on every form change and on abort, so the pending machine tracks the form. The notes
     * go under "contextText" only when non-null, because the map rejects null values.
     */
    private void dispatchPendingMachine(MachineServiceInfoModel machineInfo, @Nullable String contextText) {
        ConcurrentHashMap<String, Object> flags = new ConcurrentHashMap<>();
        flags.put("machineInfo", machineInfo);
        if (jobId != null) {
            flags.put("jobId", jobId);
        }
        flags.put("surveyFlow", surveyFlow);

        if (null != contextText) {
            flags.put("contextText", contextText);
        }
        mDispatcher.dispatchAction(ActionType.ACTION_EDIT_PENDING_MACHINE_INFO, flags);
    }

    /**
     * Mutates the bound map in place, which bypasses the equality check and notification in
     * setAccessibilityItems; onFormValueChanged then recomputes save state and dispatches.
     */
    public void onAccessibilityChanged(String key, boolean value) {
        machineInfoViewItem.accessibilityInfo.put(key, value);
        onFormValueChanged();
    }

    /**
     * Callbacks to the attached view: form changes, save outcomes and save clicks.
     */
    public interface IMachineInfoViewEvents extends IBaseViewEvents {
        void onFormChangedEvent();

        void onSaveResult(boolean status, EventError error);

        void onSaveClicked();
    }

    /**
     * Navigation callbacks that the coordinator must implement for this screen to open its child
     * screens.
     */
    public interface IMachineInfoCoordinatorEvents extends IBaseCoordinatorEvents {
        void onPhotoItemTriggered(Context context, PhotoGalleryDTO dto);

        void onCustomerActionListTriggered(Context context, MachineInfoViewItem machineInfoViewItem);

        void onMaterialListTriggered(Context context, MachineInfoViewItem machineInfoViewItem);

        void onOperationData(Context context, String machineId);

        void onEnvironmentData(Context context, String machineId);
    }
}
