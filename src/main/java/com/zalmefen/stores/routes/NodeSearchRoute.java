/*
 * Runs a node search for the current user and reports the result as EVENT_NODE_SEARCH_FETCHED.
 * handleRoute casts the arguments to a SearchQueryBuilder, creates a parser, and hands both with
 * the state to nodeSearchRoute. nodeSearchRoute validates them, scopes the query to the user's
 * hierarchy if none is set, and calls the API client. The callback converts the response's data
 * array into NodeModel objects, and dispatchNodeSearchResult publishes them with the page and
 * search term. Each failure path goes through dispatchNodeSearchFailure, which dispatches a
 * general error with no payload and logs the message.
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
import com.zalmefen.model.NodeModel;
import com.zalmefen.stores.AsyncParseHelper;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NodeSearchRoute extends BaseRoute {
    public NodeSearchRoute(ActionType type, String previousRouteName, LoggerActions loggerActions, Dispatcher dispatcher, Clients clients, String routeDesc) {
        super(type, previousRouteName, loggerActions, dispatcher, clients, routeDesc);
    }

    @Override
    protected void handleRoute(InstallationStoreState state, Object args) {
        super.handleRoute(state, args);

        SearchQueryBuilder searchQueryBuilder = ArgumentCaster.cast(args, SearchQueryBuilder.class, mLogger);
        AsyncParseHelper.ParseAsyncTask<NodeModel[]> parseAsyncTask = new AsyncParseHelper.ParseAsyncTask<>();

        nodeSearchRoute(searchQueryBuilder, parseAsyncTask, state);
    }

    public void nodeSearchRoute(final SearchQueryBuilder searchParametersQueryBuilder, final AsyncParseHelper.ParseAsyncTask<NodeModel[]> parser, final InstallationStoreState state) {
        if (searchParametersQueryBuilder == null || state == null) {
            // Each %b is true when that item is present, so a missing state logs as "state
            // missing?? false".
            dispatchNodeSearchFailure(String.format("%s? %b | %s? %b", "state missing?", state != null, "searchBuilder missing?", searchParametersQueryBuilder != null));
            finishRoute();
            return;
        }

        String userHierarchyId = state.getUserHierarchyId();
        if (userHierarchyId == null || userHierarchyId.isEmpty()) {
            dispatchNodeSearchFailure("Missing user hierarchy");
            finishRoute();
            return;
        }

        // Only an unset hierarchy id is filled, so a caller-supplied scope survives. The builder
        // passed in is changed in place.
        if (searchParametersQueryBuilder.getMatchHierarchyId() == null)
        {
            searchParametersQueryBuilder.setMatchHierarchyId(userHierarchyId);
        }

        IAPIEventHandler eventHandler = new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject value, JSONObject reason) {
                try {
                    if (value == null) {
                        dispatchNodeSearchFailure(String.format("%s - QueryBuilder parameters: %s", "Empty API response", searchParametersQueryBuilder.toJSON().toString()));
                        finishRoute();
                        return;
                    }

                    // The full response is logged before parsing, so the raw body is still in the
                    // log if a JSONException follows.
                    mLogger.log("nodesSearch response = " + value);

                    // getJSONArray throws JSONException when "data" is absent or is not an array,
                    // which goes to the catch and reports a failure.
                    String data = value.getJSONArray("data").toString();
                    // The parser calls the lambda with the parsed array, and the result is
                    // dispatched only at that point.
                    parser.parse(data, NodeModel[].class, models -> dispatchNodeSearchResult(models, searchParametersQueryBuilder));
                    finishRoute();
                } catch (JSONException e) {
                    dispatchNodeSearchFailure(String.format("%s - QueryBuilder parameters: %s", "JSONException - " + e.getMessage(), searchParametersQueryBuilder.toJSON().toString()));
                    finishRoute();
                }
            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        };

        mClients.getZalmefenApiClient().nodeSearch(searchParametersQueryBuilder, eventHandler);
    }

    /**
     * The failure event always carries a general error and a null payload; the specific cause
     * appears only in the log message.
     */
    private void dispatchNodeSearchFailure(String logErrorMessage) {
        mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_SEARCH_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
        mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", logErrorMessage));
    }

    /**
     * The page number and search term are returned alongside the nodes, so listeners can match
     * them to the query that produced them.
     */
    private void dispatchNodeSearchResult(NodeModel[] nodes, SearchQueryBuilder searchParametersQueryBuilder) {
        mLogger.log("nodes = " + Arrays.toString(nodes));

        Map<String, Object> nodesResultObject = new HashMap<>();
        nodesResultObject.put("nodesArr", nodes);
        nodesResultObject.put("requestedPage", searchParametersQueryBuilder.getPageNumber());
        nodesResultObject.put("searchTerm", searchParametersQueryBuilder.getSearchTerm());

        mDispatcher.dispatchEvent(EventType.EVENT_NODE_SEARCH_FETCHED, nodesResultObject);
        mLogger.log(String.format("[%s-%s][%s] - Builder parameters: %s", "ROUTE", getRouteDesc(), "SUCCESS", searchParametersQueryBuilder.toJSON().toString()));
    }
}
