/*
 * Handles adding a new endpoint to a machine, taking the endpoint's details from
 * AddNewEndpointInfo and passing them into the shared endpoint mapping base class. Applying
 * dispatches ACTION_LINK_EP_PENDING with EndpointData built from this view model, and the result
 * arrives as a success or failure of EVENT_ENDPOINT_ADDED. Both outcomes are sent to the view
 * through onAddEndpointResult and tracked as analytics events; all other events go to the base
 * class.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow.endpointmappingflow;

import android.content.Context;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.AddNewEndpointInfo;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.BaseEndpointMappingViewModel;
import com.zalmefen.auguryapiclient.models.EndpointData;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.model.DeploymentData;
import com.zalmefen.model.EndpointModel;
import com.fullstory.FS;

import java.util.ArrayList;

public class AddEndpointMappingViewModel extends BaseEndpointMappingViewModel implements IEventHandler {
    private AddNewEndpointInfo newEndpointInfo;
    private Analytics mAnalytics;

    public interface IAddEndpointMappingCoordinatorEvents extends BaseEndpointMappingViewModel.IBaseEndpointMappingCoordinatorEvents {
        void onAddEndpointCompleted(Context context);
    }

    public interface IAddEndpointMappingViewModelEvents extends ISelectOrientationBaseViewModelEvents {
        void onAddEndpointResult(boolean success, int resId);
    }

    public AddEndpointMappingViewModel(Context currentContext,
                                       final IAddEndpointMappingCoordinatorEvents coordinatorEvents,
                                       final AddNewEndpointInfo newEndpointInfo) {
        // Fields of newEndpointInfo, of its endpoint and of that endpoint's machine are read here,
        // so none of them may be null.
        super(currentContext, coordinatorEvents, newEndpointInfo.machineId,
                newEndpointInfo.newEndpoint.machine.componentId, newEndpointInfo.bearingIndex,
                newEndpointInfo.newEndpoint.serialNum, -1, -1,
                newEndpointInfo.newEndpoint.getPartNumber(), new DeploymentData(), newEndpointInfo.bearing, null);
        mAnalytics = Analytics.getInstance(currentContext);
        this.newEndpointInfo = newEndpointInfo;
        setComponentAndBearingLabel(this.newEndpointInfo.endpointDesc);

        // Only the endpoint-added result is registered here; the base class receives the rest
        // through the default branches.
        registerForegroundEvents(new ArrayList<EventType>() {{
            add(EventType.EVENT_ENDPOINT_ADDED);
        }});
    }

    public String getMachineId() {
        return newEndpointInfo.newEndpoint.machine.id;
    }

    public String getNodeUuid() {
        return newEndpointInfo.newEndpoint.nodeUuid;
    }

    public EndpointModel.EndpointMachineData getMachineItem() {
        return newEndpointInfo.newEndpoint.machine;
    }

    @Override
    public IAddEndpointMappingCoordinatorEvents getCoordinatorEvents() {
        return (IAddEndpointMappingCoordinatorEvents)super.getCoordinatorEvents();
    }

    @Override
    public IAddEndpointMappingViewModelEvents getViewEvents() {
        return (IAddEndpointMappingViewModelEvents)super.getViewEvents();
    }

    @Override
    public void onApplyButtonClick() {
        if (getViewEvents() != null) {
            getViewEvents().onApplyButtonClick();
        }

        // The applying flag is set before the dispatch and is cleared in onEventFailure when the
        // add fails.
        setApplying(true);

        // The bearing's task list is updated first so that the EndpointData built next includes
        // it.
        updateBearingWithTaskList();

        EndpointData ep = new EndpointData(this);

        mDispatcher.dispatchAction(ActionType.ACTION_LINK_EP_PENDING, ep);
    }

    @Override
    public void getEndpointToAdd(String epIdentifyingData) {
        // The inventory search is dispatched, and the view is told the searched text at once
        // without waiting for a result.
        mDispatcher.dispatchAction(ActionType.ACTION_SEARCH_INVENTORY, epIdentifyingData);

        if (getViewEvents() != null){
            getViewEvents().onSearchEpResult(epIdentifyingData);
        }
    }

    @Override
    public String getMachineName() {
        return newEndpointInfo.machineName;
    }

    @Override
    public void onEvent(EventType eventType, Object eventData){
        FS.log_i("DEBUG", "Event Received: " + eventType);
        switch (eventType){
            case EVENT_ENDPOINT_ADDED:
                if (getViewEvents() != null){
                    // On success the view gets true, with -1 in place of a message resource.
                    getViewEvents().onAddEndpointResult(true, -1);
                }
                mAnalytics.trackEvent("LINK_EP_PENDING_SUCCESS");
                break;
            default:
                // Every other event is handled by the base class.
                super.onEvent(eventType, eventData);
                break;
        }
    }

    @Override
    public void onEventFailure(EventType eventType, EventError error, Object eventData) {
        FS.log_e("DEBUG", "Event Failure Received: " + eventType);
        switch (eventType) {
            case EVENT_ENDPOINT_ADDED:
                this.setApplying(false);
                if (getViewEvents() != null) {
                    // An endpoint that is already linked gets its own message; every other error
                    // shows the generic one.
                    int resId = error == EventError.EVENT_ERROR_EP_ALREADY_LINKED ?
                            R.string.endpoint_already_used : R.string.something_went_wrong_error_msg;
                    getViewEvents().onAddEndpointResult(false, resId);
                }

                mAnalytics.trackEvent("LINK_EP_PENDING_FAILURE");
                break;
        }
        // The base class also sees every failure, including endpoint-added failures after the
        // handling above.
        super.onEventFailure(eventType, error, eventData);
    }

}
