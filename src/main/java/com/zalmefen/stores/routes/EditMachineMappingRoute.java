/*
 * Sends the pending machine's mapping changes to the API, applies the returned mapping to the
 * installation store state, then upserts the machine deployment before announcing the result.
 * handleRoute unpacks a Pair of mapped node uuid and node uuid and passes them with the state to
 * editMachineMappingRoute. That method checks the pending machine data, builds an
 * EditMachineMappingData and calls editMachineMapping. Its callback removes or updates the
 * machine's mappings in state and then chains upsertMachineDeployment, whose success path
 * dispatches the pending-mapping, node-mappings and machine-mappings events. The overridden
 * getEventError translates API error bodies into machine-specific errors.
 */
package com.zalmefen.stores.routes;

import android.util.Pair;

import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.auguryapiclient.models.EditMachineMappingData;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.MachineDeploymentModel;
import com.zalmefen.model.MachineMappingModel;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;
import com.google.gson.Gson;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditMachineMappingRoute extends BaseRoute {

    public EditMachineMappingRoute(ActionType actionType, String storeId, LoggerActions logger, Dispatcher dispatcher, Clients clients, Storage storage, String description) {
        super(actionType, storeId, logger, dispatcher, clients, storage, description);
    }

    @Override
    protected void handleRoute(final InstallationStoreState state, Object payload) {
        super.handleRoute(state, payload);

        // The Pair is read as raw objects and each side is converted with toString, so a null side
        // stays null rather than becoming a string.
        Pair<Object, Object> data = ArgumentCaster.cast(payload, Pair.class, mLogger);
        String mappedNodeUuid = data.first == null ? null : data.first.toString();
        String nodeUuid = data.second == null ? null : data.second.toString();

        editMachineMappingRoute(state, mappedNodeUuid, nodeUuid);
    }

    public void editMachineMappingRoute(final InstallationStoreState state, String mappedNodeUuid, String nodeUuid) {
        // Everything below reads state.pendingMachineData, so a missing state, pending machine or
        // machine meta data fails the route before any request is built.
        if (state == null || state.pendingMachineData == null || state.pendingMachineData.machineMetaData == null) {
            mDispatcher.dispatchEventFailure(EventType.EVENT_PENDING_MACHINE_MAPPING_UPDATED, EventError.EVENT_ERROR_GENERAL, null);
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE",
                    String.format("%s %b | %s %b | %s %b",
                            "state missing?", state != null,
                            "pendingMachine missing?", state != null && state.pendingMachineData != null,
                            "pendingMachine.machineMetaData missing?", state != null && state.pendingMachineData != null && state.pendingMachineData.machineMetaData != null)));
            finishRoute();
            return;
        }
        String userHierarchyId = state.getUserHierarchyId();
        // A null user hierarchy id is reported and fails the route with a general error before any
        // request is made.
        if (userHierarchyId == null) {
            mLogger.report(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "Missing user hierarchy"));
            mDispatcher.dispatchEventFailure(EventType.EVENT_PENDING_MACHINE_MAPPING_UPDATED, EventError.EVENT_ERROR_GENERAL, null);
            finishRoute();
            return;
        }

        // For mapped node a and node a, nodeUuid becomes null; for a and b it stays b; when both
        // are null it stays null. Objects.equals handles the nulls without throwing.
        nodeUuid = Objects.equals(nodeUuid, mappedNodeUuid) ? null : nodeUuid; // no change in node, set to null explicitly

        String machineId = state.pendingMachineData.machineMetaData._id;
        MachineMappingModel currentMachineMapping = state.pendingMachineData.currentMachineMapping;
        MachineMappingModel originalMachineMapping = state.pendingMachineData.originalMachineMapping;
        MachineDeploymentModel mdModel = state.pendingMachineData.machineDeployment;

        String installationNote = mdModel.getInstallationNote();

        // The request carries both the current and the original mappings, together with the
        // installation note taken from the deployment model.
        EditMachineMappingData machineMappingData = new EditMachineMappingData(userHierarchyId, mappedNodeUuid, nodeUuid,
                installationNote, state.pendingMachineData.machineDeployment, currentMachineMapping, originalMachineMapping,
                state.pendingMachineData.machineInfoModel,mdModel);

        // When hasMappingData reports nothing to send for the given local-mapping flag, the route
        // fails with EVENT_ERROR_NO_CHANGES instead of a general error, which separates a no-op
        // edit from a failed one.
        if (!machineMappingData.hasMappingData(state.pendingMachineData.isLocalMapping)) {
            mDispatcher.dispatchEventFailure(EventType.EVENT_PENDING_MACHINE_MAPPING_UPDATED, EventError.EVENT_ERROR_NO_CHANGES, null);
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "no machine mappings data to edit"));
            finishRoute();
            return;
        }

        mClients.getZalmefenApiClient().editMachineMapping(machineMappingData, new IAPIEventHandler() {
            @Override
            public void onRefreshError() {
                handleRefreshError();
            }

            @Override
            public void onEvent(JSONObject response, JSONObject error) {
                if (response == null) {
                    // A null response is classified from the error body through getEventError
                    // below, unlike the other failures here, which use a general error.
                    EventError eventError = getEventError(error);
                    mDispatcher.dispatchEventFailure(EventType.EVENT_PENDING_MACHINE_MAPPING_UPDATED, eventError, null);
                    mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", eventError));
                    finishRoute();
                    return;
                }
                try {
                    JSONObject machineData = null;
                    // A missing data key leaves machineData null and takes the unmapped branch
                    // instead of throwing.
                    if (response.has("data")) {
                        machineData = response.getJSONObject("data");
                    }

                    if (machineData == null) {
                        // no machine mapping - set node as non mapped
                        mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "SUCCESS", "No machine returned"));
                        // The state change is applied before the deployment upsert, so it stays in
                        // place even if the upsert fails and only finishRoute runs.
                        state.removeMachineMappings(machineId);
                        upsertMachineDeployment(mdModel, () -> {
                            finishRoute();
                        }, () -> {
                            mDispatcher.dispatchEvent(EventType.EVENT_PENDING_MACHINE_MAPPING_UPDATED, state.nodeMappingsList);
                            mDispatcher.dispatchEvent(EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED, state.nodeMappingsList);
                            mDispatcher.dispatchEvent(EventType.EVENT_MACHINES_MAPPINGS_FETCHED, state.machinesMappingsList);
                            finishRoute();
                        });
                        return;
                    }

                    // A returned machine is parsed with Gson and attached under mappedNodeUuid,
                    // not under the possibly nulled nodeUuid.
                    MachineMappingModel machine = new Gson().fromJson(machineData.toString(), MachineMappingModel.class);
                    // if got machine -> map it
                    state.updateMachineMappings(mappedNodeUuid, machine);
                    // As in the unmapped branch, the three events go out only after the deployment
                    // upsert succeeds; this path logs success there rather than before the upsert.
                    upsertMachineDeployment(mdModel, () -> {
                        finishRoute();
                    }, () -> {
                        mDispatcher.dispatchEvent(EventType.EVENT_PENDING_MACHINE_MAPPING_UPDATED, state.nodeMappingsList);
                        mDispatcher.dispatchEvent(EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED, state.nodeMappingsList);
                        mDispatcher.dispatchEvent(EventType.EVENT_MACHINES_MAPPINGS_FETCHED, state.machinesMappingsList);
                        mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "SUCCESS"));
                        finishRoute();
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                    mDispatcher.dispatchEventFailure(EventType.EVENT_PENDING_MACHINE_MAPPING_UPDATED, EventError.EVENT_ERROR_GENERAL, null);
                    mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", String.format("Error: %s", e.getLocalizedMessage())));
                    finishRoute();
                }
            }
        });
    }

    /**
     * Maps the base classification onto machine mapping errors: a conflict becomes
     * EVENT_ERROR_MACHINE_EP_ALREADY_LINKED, not found becomes EVENT_ERROR_MACHINE_EP_NOT_EXIST,
     * and every other value, including ones the base class already made specific, collapses to
     * EVENT_ERROR_GENERAL.
     */
    @Override
    protected EventError getEventError(JSONObject error) {
        EventError eventError = super.getEventError(error);
        // map generic errors to machine mapping specific ones
        switch (eventError) {
            case EVENT_ERROR_CONFLICT:
                return EventError.EVENT_ERROR_MACHINE_EP_ALREADY_LINKED;
            case EVENT_ERROR_NOT_FOUND:
                return EventError.EVENT_ERROR_MACHINE_EP_NOT_EXIST;
            default:
                return EventError.EVENT_ERROR_GENERAL;
        }
    }

    /**
     * Upserts the deployment and hands control back through the two runnables. On a null response
     * it dispatches the general failure itself before running onFail, so onFail only needs to
     * finish the route.
     */
    private void upsertMachineDeployment(MachineDeploymentModel deploymentModel, Runnable onFail, Runnable onSuccess) {
        mClients.getZalmefenApiClient().upsertMachineDeployment(deploymentModel, new IAPIEventHandler() {
            @Override
            public void onRefreshError() {
                handleRefreshError();
            }

            @Override
            public void onEvent(JSONObject response, JSONObject error) {
                if (response == null) {
                    mDispatcher.dispatchEventFailure(EventType.EVENT_PENDING_MACHINE_MAPPING_UPDATED, EventError.EVENT_ERROR_GENERAL, null);
                    mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "Empty API response"));
                    onFail.run();
                    return;
                }
                mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "SUCCESS"));
                onSuccess.run();
            }
        });
    }
}
