/*
 * Searches the endpoint inventory of the user's hierarchy for a string and delivers the parsed
 * result under the inventory-fetched event. handleRoute casts the arguments to a string and passes
 * a new ParseAsyncTask. searchInventoryRoute takes the parser as a parameter, which lets a caller
 * pass a different task. After checking state, search text and hierarchy id, it calls the API and
 * hands the response's "data" object to the parse task as a string. The parse callback dispatches
 * the result and finishes the route. getEventError narrows the base error mapping to three
 * outcomes.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.SearchEndpointInventoryResult;
import com.zalmefen.stores.AsyncParseHelper;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * route to find EP in inventory
 */
public class SearchInventoryRoute extends BaseRoute {

    public SearchInventoryRoute(ActionType actionType, String type, LoggerActions loggerActions, Dispatcher dispatcher, Clients clients, String routeDesc) {
        super(actionType, type, loggerActions, dispatcher, clients, routeDesc);
    }

    @Override
    protected void handleRoute(InstallationStoreState state, Object arguments){
        super.handleRoute(state, arguments);

        // A failed cast yields null, which searchInventoryRoute rejects along with empty text.
        String searchString = ArgumentCaster.cast(arguments, String.class, mLogger);
        searchInventoryRoute(state, searchString, new AsyncParseHelper.ParseAsyncTask<>());
    }

    public void searchInventoryRoute(InstallationStoreState storeState, String searchString, AsyncParseHelper.ParseAsyncTask<SearchEndpointInventoryResult> parseAsyncTask) {

        // An empty string fails here too, but the log only reports the null flag, so "" logs
        // "search_string is null ? false".
        if (storeState == null || searchString == null || searchString.isEmpty()) {
            mDispatcher.dispatchEventFailure(EventType.EVENT_SEARCH_ENDPOINT_INVENTORY_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", String.format("state or invalid search argument [state null ? %s, search_string is null ? %s]", storeState == null, searchString == null)));

            finishRoute();
            return;
        }

        String userHierarchyId = storeState.getUserHierarchyId();
        // Only null is rejected; an empty id is still sent to the API.
        if(userHierarchyId == null){

            mLogger.report(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "Missing user hierarchy"));
            mDispatcher.dispatchEventFailure(EventType.EVENT_SEARCH_ENDPOINT_INVENTORY_FETCHED, EventError.EVENT_ERROR_GENERAL, null);

            finishRoute();
            return;
        }

        // Step 1 - send search request to zalmefen api
        mClients.getZalmefenApiClient().searchEPInInventory(userHierarchyId, searchString, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject result, JSONObject error) {
                if (result == null) {
                    // Uses the override at the bottom of this class, so conflict and not-found
                    // come back as endpoint-specific errors.
                    EventError eventError = getEventError(error);

                    mDispatcher.dispatchEventFailure(EventType.EVENT_SEARCH_ENDPOINT_INVENTORY_FETCHED, eventError, null);
                    mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", eventError));

                    finishRoute();
                    return;
                }

                // Step 2 - send api response to be parsed
                try {
                    // A missing "data" object throws JSONException and goes to the catch below.
                    JSONObject data = result.getJSONObject("data");
                    // finishRoute runs inside the parse callback, so the route stays open until
                    // parsing delivers its result.
                    parseAsyncTask.parse(data.toString(), SearchEndpointInventoryResult.class, searchEndpointInventoryResult -> {
                        // Step 3 - send search result to state
                        mDispatcher.dispatchEvent(EventType.EVENT_SEARCH_ENDPOINT_INVENTORY_FETCHED, searchEndpointInventoryResult);
                        mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "SUCCESS"));

                        finishRoute();
                    });
                }
                catch (JSONException e) {
                    // This path prints the stack trace but writes nothing through mLogger.
                    e.printStackTrace();
                    mDispatcher.dispatchEventFailure(EventType.EVENT_SEARCH_ENDPOINT_INVENTORY_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
                    finishRoute();
                }
            }

            @Override
            public void onRefreshError() {
                // A refresh error only finishes the route here; no failure event is dispatched,
                // unlike routes that call handleRefreshError.
                finishRoute();
            }
        });
    }

    @Override
    protected EventError getEventError(JSONObject error) {
        // Example: a base result of conflict becomes already-linked, not-found becomes
        // endpoint-not-exist, and every other value collapses to general.
        EventError generalError = super.getEventError(error);
        switch (generalError) {
            case EVENT_ERROR_CONFLICT: {
                return EventError.EVENT_ERROR_EP_ALREADY_LINKED;
            }
            case EVENT_ERROR_NOT_FOUND: {
                return EventError.EVENT_ERROR_EP_NOT_EXIST;
            }
            default: {
                return EventError.EVENT_ERROR_GENERAL;
            }
        }
    }
}
