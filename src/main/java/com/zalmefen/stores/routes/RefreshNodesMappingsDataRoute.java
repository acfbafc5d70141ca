/*
 * Fetches the node-to-machine mappings for the user's hierarchy, possibly across several pages,
 * and publishes them as EVENT_NODES_MAPPINGS_DATA_FETCHED. handleRoute builds an async parser
 * provider and passes it to refreshMappingsRoute. That method checks the state and hierarchy id,
 * clears the state's mapping list, and hands a listener to NodeRequestPaginateHelper. The
 * listener's callbacks write the result list and refresh time into the shared
 * InstallationStoreState, dispatch success or failure, and finish the route. Each fetched node is
 * checked by validateNodeStatuses, which only reports mismatches between live statuses and their
 * raw fields and never changes the data.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.EndpointModel;
import com.zalmefen.model.MachineMappingModel;
import com.zalmefen.model.NodeModel;
import com.zalmefen.model.Status;
import com.zalmefen.stores.AsyncParserProviderFactory;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.NodeRequestPaginateHelper;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

public class RefreshNodesMappingsDataRoute extends BaseRoute {
    public RefreshNodesMappingsDataRoute(ActionType actionType,
                                         String routeName,
                                         LoggerActions logger,
                                         Dispatcher dispatcher,
                                         Clients clients, Storage storage,
                                         String routeDesc) {
        super(actionType, routeName, logger, dispatcher, clients, storage, routeDesc);
    }

    /**
     * A new factory is built on every run, and its provider is handed to refreshMappingsRoute;
     * because that method is public and takes the provider as a parameter, direct callers can
     * supply their own.
     */
    @Override
    protected void handleRoute(InstallationStoreState state, Object arg) {
        super.handleRoute(state, arg);

        AsyncParserProviderFactory<NodeModel[]> parserProviderFactory =
                new AsyncParserProviderFactory<>();
        this.refreshMappingsRoute(state, parserProviderFactory.createParserProvider());
    }

    public void refreshMappingsRoute(final InstallationStoreState state,
                                            AsyncParserProviderFactory.IAsyncParserProvider<NodeModel[]> parserProvider) {
        // With no state there is nowhere to store results, so the route fails with a general error
        // and finishes before any request.
        if (state == null) {
            this.mDispatcher.dispatchEventFailure(
                    EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED,
                    EventError.EVENT_ERROR_GENERAL,
                    null);
            mLogger.log(String.format(
                    "[%s-%s][%s] - %s",
                    "ROUTE",
                    getRouteDesc(),
                    "FAILURE",
                    "state missing!"));
            finishRoute();
            return;
        }
        final String hierarchyId = state.getUserHierarchyId();
        // A missing hierarchy id goes through mLogger.report instead of log, then fails the route;
        // no request is made.
        if (hierarchyId == null) {
            mLogger.report(String.format(
                    "[%s-%s][%s] - %s",
                    "ROUTE",
                    getRouteDesc(),
                    "FAILURE",
                    "Missing user hierarchy"));
            mDispatcher.dispatchEventFailure(
                    EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED,
                    EventError.EVENT_ERROR_GENERAL,
                    null);
            finishRoute();
            return;
        }
        // The list is reset before the request, so while pages load, and after an API or JSON
        // failure, the state holds an empty list rather than the previous mappings.
        state.nodeMappingsList = new ArrayList<>();

        final NodeRequestPaginateHelper.NodesPaginationEventsListener nodesRequestEventsListener
                = new NodeRequestPaginateHelper.NodesPaginationEventsListener() {

            @Override
            public void onSuccess(ArrayList<NodeModel> nodesList) {
                // Only a non-empty successful fetch updates the refresh timestamp; empty responses
                // and errors leave it unchanged.
                state.nodeMappingsRefreshedAt = new Date();
                // The helper's accumulated list replaces the empty list set above, and that same
                // list object is what listeners receive.
                state.nodeMappingsList = nodesList;

                // test JSON data.
                for (NodeModel node : state.nodeMappingsList) {
                    // Validation only writes reports; nodes with mismatched statuses stay in the
                    // list and are still dispatched.
                    validateNodeStatuses(node, mLogger);
                }

                // dispatch and log successful route response.
                mDispatcher.dispatchEvent(
                        EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED,
                        state.nodeMappingsList);
                mLogger.log(String.format(
                        "[%s-%s][%s] - Refreshed %s nodes",
                        "ROUTE",
                        getRouteDesc(),
                        "SUCCESS",
                        nodesList.size()));
                finishRoute();
            }

            // An API error fails the route with a general error and leaves the state's list empty.
            @Override
            public void onApiError() {
                mDispatcher.dispatchEventFailure(
                        EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED,
                        EventError.EVENT_ERROR_GENERAL,
                        null);
                mLogger.log(String.format(
                        "[%s-%s][%s] - %s",
                        "ROUTE",
                        getRouteDesc(),
                        "FAILURE",
                        "Empty API response"));
                finishRoute();
            }

            @Override
            public void onEmptyResponse() {
                // No mappings counts as success: listeners get a new empty list, and
                // nodeMappingsRefreshedAt keeps its previous value.
                state.nodeMappingsList = new ArrayList<>();
                mDispatcher.dispatchEvent(EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED,
                        state.nodeMappingsList);
                mLogger.log(String.format(
                        "[%s-%s][%s] - %s",
                        "ROUTE",
                        getRouteDesc(),
                        "SUCCESS",
                        "No mappings found"));
                finishRoute();
            }

            @Override
            public void onJsonException(JSONException e) {
                mDispatcher.dispatchEventFailure(
                        EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED,
                        EventError.EVENT_ERROR_GENERAL,
                        null);
                e.printStackTrace();
                mLogger.log(String.format(
                        "[%s-%s][%s] - %s",
                        "ROUTE",
                        getRouteDesc(),
                        "FAILURE",
                        "JSONException - " + e.getMessage()));
                finishRoute();
            }

            @Override
            public void onRefreshError() {
                // Refresh errors go to handleRefreshError instead of the dispatch-and-finish path
                // used by the other callbacks.
                handleRefreshError();
            }
        };

        // Using helper class, GET data with pagination if needed
        NodeRequestPaginateHelper helper =
                new NodeRequestPaginateHelper(nodesRequestEventsListener);
        // The hierarchy id selects which mappings are fetched; the helper performs the paged calls
        // and reports back only through the listener above.
        helper.makePaginatedNodesMappingCall(mClients.getZalmefenApiClient(),
                parserProvider, hierarchyId);
    }

    /**
     * Endpoints under every machine are validated first, even for a node whose liveStatus is null
     * and whose own checks stop early.
     */
    static void validateNodeStatuses(NodeModel node, LoggerActions mLogger) {
        if (node.machines != null) {
            for (MachineMappingModel machine : node.machines) {
                if (machine.endpoints != null) {
                    for (EndpointModel endpoint : machine.endpoints) {
                        validateEndpointStatuses(endpoint, mLogger);
                    }
                }
            }
        }

        // Without liveStatus none of the node-level comparisons below can run, so one report is
        // made and the method returns.
        if (node.liveStatus == null) {
            mLogger.report(String.format("liveStatus is null for node with [UUID=%s]",
                    node.uuid));
            return;
        }

        // A null aggregate is reported but does not stop the remaining checks.
        if (node.liveStatus.aggregatedLiveStatus == null) {
            mLogger.report(String.format(
                    "liveStatus.aggregatedLiveStatus is null for node with [UUID=%s]",
                    node.uuid));
        }

        // Rule for each field below: a null live value is reported; otherwise a live value outside
        // the excluded ones needs its raw counterpart. For wifiSignal only STATUS_NON_AVAILABLE is
        // excluded, so STATUS_FAIL with a null status.wifiSignal is reported.
        Status liveStatusWifiSignal = node.liveStatus.wifiSignal;
        if (liveStatusWifiSignal == null) {
            mLogger.report(String.format("liveStatus.wifiSignal is null for node with [UUID=%s]",
                    node.uuid));
        } else if (liveStatusWifiSignal != Status.STATUS_NON_AVAILABLE &&
                (node.status == null ||
                        node.status.wifiSignal == null)) {
            mLogger.report(String.format("liveStatus.wifiSignal is %s for node with [UUID=%s], " +
                            "but status.wifiSignal is null",
                    liveStatusWifiSignal,
                    node.uuid));
        }

        // STATUS_FAIL is excluded here as well: a live lastCommunicated of STATUS_FAIL with no
        // status.lastCommunicated is not reported, while any other non-null value besides
        // STATUS_NON_AVAILABLE is.
        Status liveStatusLastCommunicated = node.liveStatus.lastCommunicated;
        if (liveStatusLastCommunicated == null) {
            mLogger.report(String.format("liveStatus.lastCommunicated is null for node with " +
                            "[UUID=%s]",
                    node.uuid));
        } else if (liveStatusLastCommunicated != Status.STATUS_NON_AVAILABLE &&
                liveStatusLastCommunicated != Status.STATUS_FAIL &&
                (node.status == null ||
                        node.status.lastCommunicated == null)) {
            mLogger.report(String.format("liveStatus.lastCommunicated is %s for node with " +
                            "[UUID=%s], but status.lastCommunicated is null",
                    liveStatusLastCommunicated,
                    node.uuid));
        }

        // The counterpart of lastSampleSentToCloud is lastSample.sentToCloud, not a field of
        // status; STATUS_NON_AVAILABLE and STATUS_FAIL are both excluded.
        Status liveStatusLastSentToCloud = node.liveStatus.lastSampleSentToCloud;
        if (liveStatusLastSentToCloud == null) {
            mLogger.report(String.format("liveStatus.lastSampleSentToCloud is null for node with " +
                            "[UUID=%s]",
                    node.uuid));
        } else if (liveStatusLastSentToCloud != Status.STATUS_NON_AVAILABLE &&
                liveStatusLastSentToCloud != Status.STATUS_FAIL &&
                (node.lastSample == null ||
                        node.lastSample.sentToCloud == null)) {
            mLogger.report(String.format("liveStatus.lastSampleSentToCloud is %s for node with " +
                            "[UUID=%s], but lastSample.sentToCloud is null",
                    liveStatusLastSentToCloud,
                    node.uuid));
        }
    }

    /**
     * Applies the same live-versus-raw rules to one endpoint, identified in reports by its serial
     * number; a null liveStatus ends the checks after one report.
     */
    static void validateEndpointStatuses(EndpointModel endpoint, LoggerActions mLogger) {

        if (endpoint.liveStatus == null) {
            mLogger.report(String.format("liveStatus is null for EP with [SN=%s]",
                    endpoint.serialNum));
            return;
        }

        // Battery level, like bleRSSI after it, excludes only STATUS_NON_AVAILABLE, so a
        // STATUS_FAIL live value with a null status.batteryLevel is reported.
        Status liveStatusBatteryLevel = endpoint.liveStatus.batteryLevel;
        if (liveStatusBatteryLevel == null) {
            mLogger.report(String.format("liveStatus.batteryLevel is null for EP with [SN=%s]",
                    endpoint.serialNum));
        } else if (liveStatusBatteryLevel != Status.STATUS_NON_AVAILABLE &&
                (endpoint.status == null || endpoint.status.batteryLevel == null)) {
            mLogger.report(String.format("liveStatus.batteryLevel is %s for EP with [SN=%s]," +
                            " but status.batteryLevel is null",
                    liveStatusBatteryLevel,
                    endpoint.serialNum));
        }

        Status liveStatusBleRssi = endpoint.liveStatus.bleRSSI;
        if (liveStatusBleRssi == null) {
            mLogger.report(String.format("liveStatus.bleRSSIis null EP with [SN=%s]",
                    endpoint.serialNum));
        } else if (liveStatusBleRssi != Status.STATUS_NON_AVAILABLE &&
                (endpoint.status == null ||
                        endpoint.status.bleRSSI == null)) {
            mLogger.report(String.format("liveStatus.bleRSSI is %s for EP with [SN=%s], " +
                            "but status.bleRSSI is null",
                    liveStatusBleRssi, endpoint.serialNum));
        }

        // lastCommunicated and lastSendingSample exclude both STATUS_NON_AVAILABLE and
        // STATUS_FAIL, so only other non-null live values need their status counterpart.
        Status liveStatusLastCommunicated = endpoint.liveStatus.lastCommunicated;
        if (liveStatusLastCommunicated == null) {
            mLogger.report(String.format("liveStatus.lastCommunicated is null EP with [SN=%s]",
                    endpoint.serialNum));
        } else if (liveStatusLastCommunicated != Status.STATUS_NON_AVAILABLE &&
                liveStatusLastCommunicated != Status.STATUS_FAIL &&
                (endpoint.status == null ||
                        endpoint.status.lastCommunicated == null)) {
            mLogger.report(String.format("liveStatus.lastCommunicated is %s for EP with [SN=%s]," +
                            " but status.lastCommunicated is null",
                    liveStatusLastCommunicated, endpoint.serialNum));
        }

        Status liveStatusLastSending = endpoint.liveStatus.lastSendingSample;
        if (liveStatusLastSending == null) {
            mLogger.report(String.format("liveStatus.lastSendingSample is null EP with [SN=%s]",
                    endpoint.serialNum));
        } else if (liveStatusLastSending != Status.STATUS_NON_AVAILABLE &&
                liveStatusLastSending != Status.STATUS_FAIL &&
                (endpoint.status == null ||
                        endpoint.status.lastSendingSample == null)) {
            mLogger.report(String.format("liveStatus.lastSendingSample is %s for EP with " +
                            "[SN=%s], but status" +
                            ".lastSendingSample is null",
                    liveStatusLastSending, endpoint.serialNum));
        }
    }
}
