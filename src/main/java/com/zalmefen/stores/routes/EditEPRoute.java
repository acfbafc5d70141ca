/*
 * Edits an endpoint through the API client and mirrors the result into the installation store
 * state. handleRoute casts the payload to EndpointData and hands it to editEndpointRoute, which
 * sends data.link and waits for the callback. When the response holds exactly one endpoint, that
 * endpoint replaces its entry in the state and two events go out, the second carrying the state's
 * node mappings list. Every other outcome in the callback dispatches a general failure for the
 * endpoint-edited event, and each branch ends with finishRoute.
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
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditEPRoute extends BaseRoute {

    public EditEPRoute(ActionType actionType, String storeId, LoggerActions logger, Dispatcher dispatcher, Clients clients, String description) {
        super(actionType, storeId, logger, dispatcher, clients, description);
    }

    @Override
    protected void handleRoute(final InstallationStoreState state, Object payload) {
        super.handleRoute(state, payload);
        EndpointData data = ArgumentCaster.cast(payload, EndpointData.class, mLogger);
        editEndpointRoute(data, state);
    }

    public void editEndpointRoute(EndpointData data, final InstallationStoreState state) {
        // A payload the caster could not turn into EndpointData arrives as null; the route reports
        // it, fails the event and finishes without calling the API.
        if (data == null) {
            mLogger.report("Can't send edit endpoint - body is incomplete!");
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "edit endpoint data is missing"));
            mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINT_EDITED, EventError.EVENT_ERROR_GENERAL, null);
            finishRoute();
            return;
        }

        // Only the link field of the payload is sent, and finishRoute waits for the callback, so
        // the route stays open until the API answers.
        mClients.getZalmefenApiClient().editEndpoint(data.link, new IAPIEventHandler() {
            @Override
            public void onRefreshError() {
                handleRefreshError();
            }

            @Override
            public void onEvent(JSONObject response, JSONObject error) {
                if (response == null) {
                    mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINT_EDITED, EventError.EVENT_ERROR_GENERAL, null);
                    mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "Empty API response"));
                    finishRoute();
                    return;
                }
                try {
                    // getJSONArray throws JSONException when the key is absent or is not an array,
                    // so those cases reach the catch block rather than the check below.
                    JSONArray data = response.getJSONArray("data");
                    // Anything but exactly one element fails: an empty array and a two-element
                    // array both get reported and dispatch a general failure.
                    if (data == null || data.length() != 1) {
                        mLogger.report(String.format("Got Wrong response for edit ep request: %s", data));
                        mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINT_EDITED, EventError.EVENT_ERROR_GENERAL, null);
                        mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE",
                                String.format("%s? %b | %s? %b",
                                        "data missing", data != null,
                                        "eps array length mismatch", data != null && data.length() != 1)));
                        finishRoute();
                        return;
                    }
                    JSONObject ep = data.getJSONObject(0);
                    EndpointModel epModel = new Gson().fromJson(ep.toString(), EndpointModel.class);
                    // The raw _id string keys the edit, and the Gson-built model is the new value
                    // stored for it.
                    state.editEps(ep.getString("_id"), epModel);
                    mDispatcher.dispatchEvent(EventType.EVENT_ENDPOINT_EDITED, null);
                    // Listeners of the node-mappings event receive the state's current list right
                    // after the edit is applied.
                    mDispatcher.dispatchEvent(EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED, state.nodeMappingsList);
                    mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "SUCCESS"));
                    finishRoute();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINT_EDITED, EventError.EVENT_ERROR_GENERAL, null);
                    mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "JSONException - " + e.getMessage()));
                    finishRoute();
                }
            }
        });
    }
}
