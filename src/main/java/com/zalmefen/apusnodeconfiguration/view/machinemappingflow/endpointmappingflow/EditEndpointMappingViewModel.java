/*
 * Drives the screen for editing an endpoint that is already mapped. The constructor fills the base
 * view model with the selected endpoint's current values and keeps that selection as a fixed
 * baseline. On apply, each form value is compared with the baseline. If nothing differs, the
 * screen just goes back; otherwise it sets the applying flag and dispatches a replace action when
 * the serial differs, or an edit action when it does not. The edited and replaced events come back
 * through onEvent and onEventFailure, which track analytics and report the outcome to the view.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow.endpointmappingflow;

import android.content.Context;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.CheckedEndpointInfo;
import com.zalmefen.apusnodeconfiguration.models.StatusEndpointViewItem;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.BaseEndpointMappingViewModel;
import com.zalmefen.auguryapiclient.models.EndpointData;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.DeploymentData;
import com.zalmefen.model.EPDeployment;
import com.zalmefen.model.Protection;
import com.zalmefen.model.Reason;
import com.zalmefen.model.Validation;
import com.zalmefen.stores.InstallationStore;
import com.fullstory.FS;

import java.util.ArrayList;
import java.util.List;

public class EditEndpointMappingViewModel extends BaseEndpointMappingViewModel implements IEventHandler {

    /**
     * Baseline that every change check compares against; the editable values live in the base view
     * model, seeded from this same object.
     */
    private CheckedEndpointInfo originalCheckedEndpoint;
    /**
     * Endpoint id read once at construction and returned by getId.
     */
    private final String _id;
    
    /**
     * Completion callbacks the owning coordinator must implement on top of the base callbacks.
     */
    public interface IEndpointMappingCoordinatorEvents extends IBaseEndpointMappingCoordinatorEvents {
        void onEditEndpointCompleted(Context context);
        void onReplaceEndpointCompleted(Context context);
    }

    public EditEndpointMappingViewModel(Context context,
                                        IEndpointMappingCoordinatorEvents coordinatorEvents,
                                        CheckedEndpointInfo checkedEndpointItem) {
        // Convenience constructor that pulls the dispatcher, logger and analytics from their
        // shared instances.
        this(context, Dispatcher.getInstance(context), LoggerManager.logger, coordinatorEvents, checkedEndpointItem, Analytics.getInstance(context));
    }

    public EditEndpointMappingViewModel(Context context, Dispatcher dispatcher, LoggerActions logger,
                                        IEndpointMappingCoordinatorEvents coordinatorEvents,
                                        CheckedEndpointInfo checkedEndpointItem,
                                        Analytics analytics) {
        // Seeds the form with the endpoint's current serial, orientation indexes, part number and
        // deployment data, so an untouched form matches the baseline.
        super(dispatcher,
                logger,
                coordinatorEvents,
                checkedEndpointItem.machineId,
                checkedEndpointItem.componentId,
                checkedEndpointItem.selectedEndpointViewItem.getBearingIndex(),
                checkedEndpointItem.selectedEndpointViewItem.getSerial(),
                checkedEndpointItem.selectedEndpointViewItem.getInstallationPlaneIndex(),
                checkedEndpointItem.selectedEndpointViewItem.getXOrientationIndex(),
                checkedEndpointItem.selectedEndpointViewItem.getPartNumber(),
                new DeploymentData(checkedEndpointItem.selectedEndpointViewItem.getEpValidation(),
                        checkedEndpointItem.selectedEndpointViewItem.getEpProtection(),
                        checkedEndpointItem.selectedEndpointViewItem.getNotes(),
                        checkedEndpointItem.selectedEndpointViewItem.getReasons()),
                checkedEndpointItem.bearing,
                checkedEndpointItem.epType,
                analytics);

        originalCheckedEndpoint = checkedEndpointItem;
        _id = checkedEndpointItem.selectedEndpointViewItem.getId();

        setConfirmButtonLabel(context.getString(R.string.apply).toUpperCase());
        setComponentAndBearingLabel(checkedEndpointItem.selectedEndpointViewItem.getDesc(""));

        // Subscribes to the two result events handled by the switch in onEvent; any other event
        // falls through to the base class.
        registerForegroundEvents(new ArrayList<EventType>() {{
            add(EventType.EVENT_ENDPOINT_EDITED);
            add(EventType.EVENT_ENDPOINT_REPLACED);
        }});
    }

    public String getMachineId() {
        return originalCheckedEndpoint.selectedEndpointViewItem.getMachineItem().id;
    }

    public String getNodeUuid() {
        return originalCheckedEndpoint.selectedEndpointViewItem.getNodeUuid();
    }

    public String getOriginalEndpointId(){
        return originalCheckedEndpoint.selectedEndpointViewItem.getId();
    }

    public String getOriginalEndpointSerialNum() {
        return originalCheckedEndpoint.selectedEndpointViewItem.getSerial();
    }

    /**
     * Compares plane and X-orientation by index, so picking another entry with the same index
     * counts as no change.
     */
    private boolean isOrientationChanged() {
        return originalCheckedEndpoint.selectedEndpointViewItem.getInstallationPlaneIndex() != getSelectedInstallationPlane() ||
                originalCheckedEndpoint.selectedEndpointViewItem.getXOrientationIndex() != getSelectedXOrientation();
    }

    /**
     * A missing validation is treated as empty. A change is reported only when the original had a
     * stud type and it now differs, so an original null stud type never counts as changed.
     */
    private boolean isValidationChanged() {
        Validation currentValidation = originalCheckedEndpoint.selectedEndpointViewItem.getEpValidation();
        currentValidation = currentValidation != null ? currentValidation : new Validation();
        return currentValidation.getStudType() != null && !currentValidation.getStudType().equals(getStudType());
    }

    /**
     * A missing protection falls back to a default Protection, and only the tether flag is
     * compared.
     */
    private boolean isProtectionChanged() {
        Protection currentProtection = originalCheckedEndpoint.selectedEndpointViewItem.getEpProtection();
        currentProtection = currentProtection != null ? currentProtection : new Protection();
        return currentProtection.getTether() != isTether();
    }

    /**
     * Null original notes count as an empty string, so clearing notes that were never set is not a
     * change.
     */
    private boolean isNotesChanged() {
        String currentNotes = originalCheckedEndpoint.selectedEndpointViewItem.getNotes();
        currentNotes = (currentNotes != null) ? currentNotes : "";
        return !currentNotes.equals(getNotes());
    }

    /**
     * Always false when the guided task list is enabled or the endpoint has no bearing. A bearing
     * with no deployment counts as changed; otherwise the result rests on EPDeployment.equals.
     */
    private boolean isEPDeploymentChanged() {

        if (InstallationStore.isGuidedTaskListEnabled()) {
            return false;
        }

        if (originalCheckedEndpoint.bearing == null) {
            return false;
        }

        EPDeployment originalDeployment = originalCheckedEndpoint.bearing.getEpDeployment();

        if (originalDeployment == null) {
            return true;
        }

        return !originalDeployment.equals(getCurrentEPDeployment());
    }

    /**
     * A null original list becomes an empty list; List.equals compares elements in order, so
     * reordering the same reasons counts as a change.
     */
    private boolean isReasonsChanged() {
        List<Reason> currentReasons = originalCheckedEndpoint.selectedEndpointViewItem.getReasons();
        currentReasons = currentReasons != null ? currentReasons : new ArrayList<Reason>();

        return !currentReasons.equals(getReasons());
    }

    public StatusEndpointViewItem getMachineItem() {
        return originalCheckedEndpoint.selectedEndpointViewItem;
    }

    @Override
    public IEndpointMappingCoordinatorEvents getCoordinatorEvents() {
        // Narrows the base type to this screen's interface, which both constructors require.
        return (IEndpointMappingCoordinatorEvents)super.getCoordinatorEvents();
    }

    @Override
    public void onApplyButtonClick() {

        // Assumes the original serial is non-null; a differing serial turns the save into a
        // replacement.
        boolean isSerialChanged = !originalCheckedEndpoint.selectedEndpointViewItem.getSerial().equals(getEpSerial());

        // The || chain stops at the first check that returns true, so the later checks may not
        // run.
        boolean isSomethingChanged = isSerialChanged ||
                isOrientationChanged() ||
                isValidationChanged() ||
                isProtectionChanged() ||
                isNotesChanged() ||
                isEPDeploymentChanged() ||
                isReasonsChanged();

        // With nothing changed, the screen navigates back and dispatches no action.
        if (!isSomethingChanged) {
            backClicked(getCurrentContext());
            return;
        }

        if (getViewEvents() != null) {
            getViewEvents().onApplyButtonClick();
        }

        // The applying flag is cleared only in onEventFailure. The bearing is updated before
        // EndpointData is built from this view model.
        setApplying(true);
        updateBearingWithTaskList();
        EndpointData endpointData = new EndpointData(this);
        // A serial change takes precedence: the replace action is sent even when other fields
        // changed too.
        if (isSerialChanged) {
            mDispatcher.dispatchAction(ActionType.ACTION_REPLACE_EP_PENDING, endpointData);
        }
        else {
            mDispatcher.dispatchAction(ActionType.ACTION_EDIT_EP_PENDING, endpointData);
        }
    }

    @Override
    public void getEndpointToAdd(String serialNumber) {
        // The view is told about the search right after the action is dispatched, without waiting
        // for the inventory result.
        mDispatcher.dispatchAction(ActionType.ACTION_SEARCH_INVENTORY, serialNumber);
        if (getViewEvents() != null) {
            getViewEvents().onSearchEpResult(serialNumber);
        }
    }

    @Override
    public String getMachineName() {
        return originalCheckedEndpoint.machineName;
    }

    @Override
    public void onEvent(EventType event, Object data) {

        // Every event is logged and passed to analytics; sendAnalyticsEvent tracks only the edited
        // and replaced events.
        FS.log_i("DEBUG", "Event Received: " + event);
        sendAnalyticsEvent(event, true);

        // On success the view is notified but the applying flag stays set, and the coordinator is
        // not called from here.
        switch (event) {
            case EVENT_ENDPOINT_EDITED:
                if (getViewEvents() != null) {
                    getViewEvents().onEditEndpointResult(true);
                }
                break;

            case EVENT_ENDPOINT_REPLACED:
                if (getViewEvents() != null) {
                    getViewEvents().onReplaceEndpointResult(true);
                }
                break;

            default:
                super.onEvent(event, data);
                break;
        }
    }

    @Override
    public void onEventFailure(EventType event, EventError error, Object data) {

        FS.log_e("DEBUG", "Event Failure Received: " + event);
        sendAnalyticsEvent(event, false);

        // Unlike onEvent, which delegates only unhandled events, this calls super.onEventFailure
        // for every event, including the two handled here.
        switch (event) {
            case EVENT_ENDPOINT_EDITED:
                setApplying(false);
                if (getViewEvents() != null) {
                    getViewEvents().onEditEndpointResult(false);
                }
                break;

            case EVENT_ENDPOINT_REPLACED:
                setApplying(false);
                if (getViewEvents() != null) {
                    getViewEvents().onReplaceEndpointResult(false);
                }
                break;
        }
        super.onEventFailure(event, error, data);
    }

    /**
     * Maps the event and its outcome to one of four analytics names; other event types track
     * nothing.
     */
    private void sendAnalyticsEvent(EventType event, boolean success) {
        switch (event) {
            case EVENT_ENDPOINT_EDITED:
                mAnalytics.trackEvent(success ? "EDIT_EP_PENDING_SUCCESS" : "EDIT_EP_PENDING_FAILURE");
                break;

            case EVENT_ENDPOINT_REPLACED:
                mAnalytics.trackEvent(success ? "REPLACE_EP_PENDING_SUCCESS" : "REPLACE_EP_PENDING_FAILURE");
                break;
        }
    }

    public String getId() {
        return _id;
    }
}
