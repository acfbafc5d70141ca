/*
 * Replaces a mapped endpoint through the remote API and then mirrors the change in local state.
 * handleRoute casts the arguments and hands them to replaceEndpointRoute, which requires link,
 * unlink and machine data before sending anything. The asynchronous handler reads the response's
 * "data" object, builds the newly linked endpoint from its "link" member with Gson, and takes the
 * "_id" of its "unlink" member. The state then swaps the two. Success dispatches the
 * endpoint-replaced event with no payload, followed by the node mappings list. Each failure in
 * onEvent dispatches a general error, and every branch of onEvent calls finishRoute.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.auguryapiclient.models.EndpointData;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.EndpointModel;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;
import com.fullstory.FS;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * route to replace mapped EP
 */
public class ReplaceEPRoute extends BaseRoute {

    public ReplaceEPRoute(ActionType actionType, String type, LoggerActions loggerActions, Dispatcher dispatcher, Clients clients, String routeDesc) {
        super(actionType, type, loggerActions, dispatcher, clients, routeDesc);
    }

    @Override
    protected void handleRoute(InstallationStoreState state, Object arguments){
        super.handleRoute(state, arguments);

        EndpointData endpointData = ArgumentCaster.cast(arguments, EndpointData.class, mLogger);

        // A null cast result finishes the route silently, without a failure event.
        if (endpointData != null) {
            replaceEndpointRoute(endpointData, state);
        }
        else {
            finishRoute();
        }
    }

    /**
     * The method is public, so the null check on endpointData still matters for direct callers
     * that bypass handleRoute.
     */
    public void replaceEndpointRoute(EndpointData endpointData, InstallationStoreState state) {
        if (endpointData == null ||
                endpointData.link == null || endpointData.unlink == null
                || endpointData.machine == null) {
            mLogger.report("Can't send replace endpoint - body is incomplete!");
            // Each %b prints whether that part is present. For example, a null link with
            // everything else set logs "link data missing? false" while the other flags print
            // true.
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", String.format("%s? %b | %s? %b | %s? %b | %s? %b", "data missing", endpointData != null, "link data missing", endpointData != null && endpointData.link != null, "unlink data missing", endpointData != null &&  endpointData.unlink != null, "machine data missing", endpointData != null && endpointData.machine != null)));

            // An incomplete body only finishes the route; no failure event is dispatched, unlike
            // the API failure paths below.
            finishRoute();
            return;
        }

        // Step 1 - send the request to zalmefen api
        mClients.getZalmefenApiClient().replaceEndpoints(endpointData, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject result, JSONObject error) {
                // API Response
                if (result == null) {
                    // The error object is not inspected here; any null result becomes a general
                    // error.
                    mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINT_REPLACED, EventError.EVENT_ERROR_GENERAL, null);
                    mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "Empty API response"));

                    finishRoute();
                    return;
                }

                try {
                    // With org.json, a missing or non-object "data" throws JSONException, which
                    // the catch below turns into a general failure.
                    JSONObject data = result.getJSONObject("data");
                    FS.log_i("DEBUG", "API: replaceEndpoint response: " + data);

                    if (data == null || !data.has("link") || !data.has("unlink")) {
                        FS.log_i("DEBUG", String.format("Got wrong response for replace ep request: %s", data));
                        mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINT_REPLACED, EventError.EVENT_ERROR_GENERAL, null);
                        // Same presence-flag pattern as the request check: true means the part is
                        // there.
                        mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", String.format("%s? %b | %s? %b | %s? %b", "API response data missing", data != null,  "API response link data missing", data != null && data.has("link"), "API response unlink data missing", data != null && data.has("unlink"))));
                        finishRoute();
                        return;
                    }

                    // The link object is turned back into a string so Gson can map it onto
                    // EndpointModel.
                    EndpointModel linkedET = new Gson().fromJson(data.getJSONObject("link").toString(),
                            EndpointModel.class);
                    // A missing "_id" throws before replaceEps runs, so a malformed response never
                    // changes the local mapping.
                    String unlinkedETId = data.getJSONObject("unlink").getString("_id");

                    // Step 2 - replace endpoint inside mapping
                    state.replaceEps(unlinkedETId, linkedET);
                    // Step 3 - send result to state
                    mDispatcher.dispatchEvent(EventType.EVENT_ENDPOINT_REPLACED, null);
                    // The mappings list is dispatched after the replaced event, so listeners
                    // receive the updated mappings once the replacement is reported.
                    mDispatcher.dispatchEvent(EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED, state.nodeMappingsList);
                    mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "SUCCESS"));

                    finishRoute();
                }
                catch (JSONException e) {
                    // Any JSON failure ends in a general error and finishes the route; state may
                    // already be changed only if the exception comes after replaceEps, which the
                    // code above does not do.
                    e.printStackTrace();
                    mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINT_REPLACED, EventError.EVENT_ERROR_GENERAL, null);
                    mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "JSONException - " + e.getMessage()));

                    finishRoute();
                }
            }

            @Override
            public void onRefreshError() {
                // Refresh errors go to the base class handler; this handler does not call
                // finishRoute itself.
                handleRefreshError();
            }
        });
    }
}
