/*
 * Runs a machine search for the current user and reports the outcome as
 * EVENT_MACHINE_SEARCH_FETCHED. handleRoute casts the action arguments to a SearchQueryBuilder,
 * creates a parser, and passes both with the store state to machineSearchRoute. machineSearchRoute
 * validates them, scopes the query to the user's hierarchy when none is set, and sends it through
 * the API client. The API callback parses the response's data array into MachineMetadataModel
 * objects and dispatches them with the page and search term. Every branch ends with finishRoute;
 * on success that happens only after parsing has called back.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.auguryapiclient.SearchQueryBuilder;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.MachineMetadataModel;
import com.zalmefen.stores.AsyncParseHelper;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MachineSearchRoute extends BaseRoute {
    public MachineSearchRoute(ActionType type, String previousRouteName, LoggerActions loggerActions, Dispatcher dispatcher, Clients clients, String routeDesc) {
        super(type, previousRouteName, loggerActions, dispatcher, clients, routeDesc);
    }

    @Override
    protected void handleRoute(InstallationStoreState state, Object args) {
        super.handleRoute(state, args);

        SearchQueryBuilder searchQueryBuilder = ArgumentCaster.cast(args, SearchQueryBuilder.class, mLogger);
        // A new parser is created for each routed action and handed on to machineSearchRoute,
        // which only uses it inside the API callback.
        AsyncParseHelper.ParseAsyncTask<MachineMetadataModel[]> parseAsyncTask = new AsyncParseHelper.ParseAsyncTask<>();

        machineSearchRoute(searchQueryBuilder, parseAsyncTask, state);
    }

    private void machineSearchRoute(final SearchQueryBuilder searchQueryBuilder, final AsyncParseHelper.ParseAsyncTask<MachineMetadataModel[]> parser, final InstallationStoreState state) {
        // Both inputs are required. If either is null, the search fails with a general error and
        // no payload, and the route finishes without calling the API.
        if (state == null || searchQueryBuilder == null) {
            mDispatcher.dispatchEventFailure(EventType.EVENT_MACHINE_SEARCH_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
            // Each %b is true when that item is present, so a null state logs as "state missing?
            // false".
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", String.format("%s? %b | %s? %b", "state missing", state != null, "searchBuilder missing", searchQueryBuilder != null)));
            finishRoute();
            return;
        }

        String userHierarchyId = state.getUserHierarchyId();
        // A null or empty hierarchy id both count as missing. This case goes through
        // mLogger.report rather than log.
        if (userHierarchyId == null || userHierarchyId.isEmpty()) {
            mLogger.report(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "Missing user hierarchy"));
            mDispatcher.dispatchEventFailure(EventType.EVENT_MACHINE_SEARCH_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
            finishRoute();
            return;
        }
        // A hierarchy id already set by the caller is kept, and only an unset one is filled with
        // the user's own. This changes the builder object that was passed in.
        if (searchQueryBuilder.getMatchHierarchyId() == null)
        {
            searchQueryBuilder.setMatchHierarchyId(userHierarchyId);
        }

        IAPIEventHandler eventHandler = new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject value, JSONObject reason) {
                try {
                    // A null value means the call produced no response body. The failure log
                    // includes the query parameters so it can be tied to the request.
                    if (value == null) {
                        mDispatcher.dispatchEventFailure(EventType.EVENT_MACHINE_SEARCH_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
                        mLogger.log(String.format("[%s-%s][%s] - %s - Builder parameters: %s", "ROUTE", getRouteDesc(), "FAILURE", "Empty API response", searchQueryBuilder.toJSON().toString()));
                        finishRoute();
                        return;
                    }

                    // getJSONArray throws JSONException when "data" is missing or is not an array,
                    // and that lands in the catch below. The array is turned back into a string
                    // because the parser takes text.
                    String data = value.getJSONArray("data").toString();
                    parser.parse(data, MachineMetadataModel[].class, new AsyncParseHelper.IParseEventHandler<MachineMetadataModel[]>() {
                        @Override
                        public void onParseFinished(MachineMetadataModel[] value) {
                            // The result carries the parsed machines together with the requested
                            // page and search term, so listeners can tell which query and page the
                            // machines belong to.
                            Map<String, Object> machinesResultObject = new HashMap<>();
                            machinesResultObject.put("machinesArr", value);
                            machinesResultObject.put("requestedPage", searchQueryBuilder.getPageNumber());
                            machinesResultObject.put("searchTerm", searchQueryBuilder.getSearchTerm());

                            mDispatcher.dispatchEvent(EventType.EVENT_MACHINE_SEARCH_FETCHED, machinesResultObject);
                            mLogger.log(String.format("[%s-%s][%s] - Builder parameters: %s", "ROUTE", getRouteDesc(), "SUCCESS", searchQueryBuilder.toJSON().toString()));
                            // On success the route finishes only here, after parsing has called
                            // back.
                            finishRoute();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    mLogger.log(String.format("[%s-%s][%s] - Builder parameters: %s, %s", "ROUTE", getRouteDesc(), "FAILURE", searchQueryBuilder.toJSON().toString(), "JSONException - " + e.getMessage()));
                    mDispatcher.dispatchEventFailure(EventType.EVENT_MACHINE_SEARCH_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
                    finishRoute();
                }
            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        };

        // The route stays open after this call and is finished from one of the onEvent branches
        // above.
        mClients.getZalmefenApiClient().machineSearch(searchQueryBuilder, eventHandler);
    }
}
