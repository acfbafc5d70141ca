/*
 * Serves the EP part number map from the store state and refreshes it from the API. After a
 * null-state check, the route dispatches EVENT_EP_PART_NUMBERS_FETCHED with the state's current
 * map if that map is non-empty, then requests fresh data. A new map that is non-empty and differs
 * from the one held is saved to storage as raw JSON, written into the state and dispatched again.
 * Otherwise the route only logs and finishes. One run can therefore dispatch the event twice: the
 * held map first, then the refreshed one.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchEPPartNumbersRoute extends BaseRoute {

    public FetchEPPartNumbersRoute(ActionType actionType, String routeDesc, LoggerActions loggerActions, Dispatcher dispatcher, Clients clients, Storage storage, String id) {
        super(actionType, routeDesc, loggerActions, dispatcher, clients, storage, id);
    }

    @Override
    protected void handleRoute(final InstallationStoreState state, Object data) {
        super.handleRoute(state, data);
        fetchEPPartNumbersRoute(state);
    }

    private void fetchEPPartNumbersRoute(final InstallationStoreState state) {
        if (state == null) {
            mDispatcher.dispatchEventFailure(EventType.EVENT_EP_PART_NUMBERS_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "state is null"));
            finishRoute();
            return;
        }

        // This reference to the state's map is taken before the request; the callback compares the
        // reply against it.
        final HashMap<String, HashMap<String, Boolean>> partNumbersMap = state.epPartNumbers;
        // An empty held map is not dispatched, so a listener with no persisted data waits for the
        // API result.
        if (!partNumbersMap.isEmpty())
        {
            mDispatcher.dispatchEvent(EventType.EVENT_EP_PART_NUMBERS_FETCHED, partNumbersMap);
            mLogger.log(String.format("[%s-%s][%s] - returning persisted part numbers [partNumbersSize=%s]", "ROUTE", getRouteDesc(), "SUCCESS", partNumbersMap.size()));
        }

        mClients.getZalmefenApiClient().getEPPartNumbers(new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject responseJson, JSONObject extras) {
                // A reply without a data key counts as failed. The error type comes from the
                // extras through getEventError rather than being fixed.
                if (responseJson == null || !responseJson.has("data")) {
                    EventError error = getEventError(extras);
                    mDispatcher.dispatchEventFailure(EventType.EVENT_EP_PART_NUMBERS_FETCHED, error, null);
                    mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", error));
                    finishRoute();
                    return;
                }

                JSONObject newResponseBlob;

                try {
                    newResponseBlob = responseJson.getJSONObject("data");
                } catch (JSONException e) {
                    // A data value that is not an object goes to report rather than log, and fails
                    // with the general error.
                    mLogger.report(String.format("[%s-%s][%s], %s", "ROUTE", getRouteDesc(), "FAILURE", "JSONException - " + e.getMessage()));
                    mDispatcher.dispatchEventFailure(EventType.EVENT_EP_PART_NUMBERS_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
                    finishRoute();
                    return;
                }

                HashMap<String, HashMap<String, Boolean>> newPartNumbersMap = parsePartNumbers(newResponseBlob);
                // An empty parsed map never replaces held data, and an equal map skips the storage
                // write. Example: a held {A={x=true}} and a reply of {"A":{"x":true}} compare
                // equal, so nothing is saved or re-dispatched.
                if (!newPartNumbersMap.isEmpty() && !partNumbersMap.equals(newPartNumbersMap)) {
                    // Storage receives the raw data object, not the parsed map.
                    mStorage.saveEPPartNumbers(newResponseBlob);
                    state.updateEPPartNumbers(newPartNumbersMap);
                    mDispatcher.dispatchEvent(EventType.EVENT_EP_PART_NUMBERS_FETCHED, state.epPartNumbers);
                    mLogger.log(String.format("[%s-%s][%s] - updated part numbers received [oldPartNumberSize=%s] [newPartNumberSize=%s]", "ROUTE", getRouteDesc(), "SUCCESS", partNumbersMap.size(), newPartNumbersMap.size()));
                    finishRoute();
                    return;
                }

                mLogger.log(String.format("[%s-%s][%s] - no need to update part numbers [partNumbersSize=%s]", "ROUTE", getRouteDesc(), "SUCCESS", partNumbersMap.size()));
                finishRoute();
            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        });
    }

    /**
     * Parses an object of objects of booleans, keyed outer then inner. For example,
     * {"A":{"x":true,"y":false}} gives A mapped to {x=true, y=false}. A null argument gives an
     * empty map rather than null, so callers can use isEmpty directly.
     */
    public static HashMap<String, HashMap<String, Boolean>> parsePartNumbers(JSONObject partNumbersJson) {
        if (partNumbersJson == null) {
            return new HashMap<>();
        }
        Gson gson = new Gson();

        return gson.fromJson(partNumbersJson.toString(), new TypeToken<HashMap<String, HashMap<String, Boolean>>>(){}.getType());
    }
}
