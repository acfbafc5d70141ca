/*
 * Runs a search for a term within the user's hierarchy and publishes the matches as an
 * EVENT_APP_SEARCH_FETCHED event. handleRoute casts the dispatcher argument to the term and passes
 * it to appSearchRoute, together with a new parse task and the store state. appSearchRoute checks
 * its inputs, calls the API client's appSearch and, in the response handler, parses the "data"
 * array into AppSearchResultsModel objects. filterResults then keeps the supported result types
 * and fills in each one's parentName from the state or from the entity's ancestors. Failures and
 * the parse callback end in a single dispatch followed by finishRoute, while a token refresh error
 * goes to handleRefreshError.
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
import com.zalmefen.model.AppSearchResultsModel;
import com.zalmefen.stores.AsyncParseHelper;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;
import com.zalmefen.stores.state.UserMetaData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppSearchRoute extends BaseRoute {
    /**
     * Value of an entity's "type" entry that marks a building; it is used both for hierarchy
     * results and when getBuildingName scans ancestor lists.
     */
    private final String HIERARCHY_TYPE_BUILDING = "building";

    public AppSearchRoute(ActionType routeType,
                          String routeDesc,
                          LoggerActions logger,
                          Dispatcher dispatcher,
                          Clients clients,
                          String actionStr) {
        super(routeType, routeDesc, logger, dispatcher, clients, actionStr);
    }

    @Override
    protected void handleRoute(InstallationStoreState state, Object arg) {
        super.handleRoute(state, arg);
        String searchTerm = ArgumentCaster.cast(arg, String.class, mLogger);
        appSearchRoute(searchTerm, new AsyncParseHelper.ParseAsyncTask<>(), state);
    }

    /**
     * The parse step is whatever task the caller passes in, and handleRoute passes a new
     * ParseAsyncTask on each call.
     */
    public void appSearchRoute(final String searchTerm,
                               AsyncParseHelper.ParseAsyncTask<AppSearchResultsModel[]> parser,
                               final InstallationStoreState state) {
        // A null term or a null state fails at once with no network call, and the logged message
        // records with two booleans whether each was present.
        if (searchTerm == null || state == null) {
            dispatchAppSearchFailure(String.format("%s? %b | %s? %b",
                    "state missing?", state != null,
                    "searchTerm missing?", searchTerm != null));
            return;
        }

        // The search is scoped to the user's hierarchy id, so a state without one also fails
        // before any request is sent.
        final String hierId = state.getUserHierarchyId();
        if (hierId == null) {
            dispatchAppSearchFailure("Missing user hierarchy");
            return;
        }

        mClients.getZalmefenApiClient().appSearch(searchTerm, hierId, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject success, JSONObject error) {
                try {
                    // A null success object is a failure whatever the error object holds, and the
                    // error object is never read.
                    if (success == null) {
                        dispatchAppSearchFailure(String.format("%s - search parameters: %s - %s",
                                "Empty API response", searchTerm, hierId));
                        return;
                    }
                    mLogger.log("appSearch response = " + success);

                    // getJSONArray throws JSONException when "data" is missing or is not an array,
                    // and the catch below turns that into a failure dispatch.
                    JSONArray resArrJson = success.getJSONArray("data");

                    // The array is turned back into JSON text because the parser takes text and a
                    // target class; filtering and the success dispatch happen only inside its
                    // callback.
                    parser.parse(resArrJson.toString(), AppSearchResultsModel[].class, (res) -> {
                        AppSearchResultsModel[] filteredRes = filterResults(res, state);
                        dispatchAppSearchResult(filteredRes, searchTerm);
                    });
                } catch (JSONException e) {
                    dispatchAppSearchFailure(String.format("%s - search parameters: %s - %s",
                            "JSONException - " + e.getMessage(), searchTerm, hierId));
                }
            }

            @Override
            public void onRefreshError() {
                // A token refresh failure goes to the base route instead of being dispatched here
                // as a search failure.
                handleRefreshError();
            }
        });
    }

    /**
     * This function is used to filter the data returned from the HTTP api and arrange the model
     * according to our needs. In the model we are adding the parentName property.
     *
     * @param result - AppSearchResultsModel[]
     * @return AppSearchResultsModel[]
     */
    private AppSearchResultsModel[] filterResults(AppSearchResultsModel[] result, InstallationStoreState state) {
        // A new list is filled, so results whose type matches no case and hierarchy results that
        // are not buildings are dropped, and a null input gives an empty array. For example,
        // inputs of building hierarchy, other hierarchy and node give two outputs, kept in input
        // order.
        List<AppSearchResultsModel> results = new ArrayList<>();
        if (result != null) {
            for (AppSearchResultsModel res: result) {
                switch (res.type) {
                    case RESULT_TYPE_HIERARCHY:
                        // Building hierarchies take as parentName the name stored for their
                        // parentId among the user's hierarchies, and parentName stays unset when
                        // that id is not there.
                        if (res.entity.get("type") != null &&
                                Objects.equals(res.entity.get("type"), HIERARCHY_TYPE_BUILDING)) {
                            String hierId = (String) res.entity.get("parentId");
                            UserMetaData hierState = state.getUserMetaData();
                            if (hierState.userHierarchies.containsKey(hierId)) {
                                res.parentName = Objects
                                                .requireNonNull(hierState.userHierarchies.get(hierId))
                                                .get("name");
                            }
                            results.add(res);
                        }
                        break;
                    case RESULT_TYPE_NODE:
                        // Nodes are kept even without an ancestors list, and parentName is set
                        // only when some ancestor has the building type.
                        results.add(res);
                        if (res.entity.containsKey("ancestors")) {
                            String buildingName = getBuildingName((ArrayList<Map<String, String>>) res.entity.get("ancestors"));
                            if (buildingName != null) {
                                res.parentName = buildingName;
                            }
                        }
                        break;
                    case RESULT_TYPE_EP:
                        // Endpoints take their building from the ancestors of the machine entry
                        // inside their entity.
                        results.add(res);
                        if (res.entity.containsKey("machine")) {
                            String buildingName = getBuildingName((ArrayList<Map<String, String>>) ((Map) res.entity.get("machine")).get("ancestors"));
                            if (buildingName != null) {
                                res.parentName = buildingName;
                            }
                        }
                        break;
                    case RESULT_TYPE_MACHINE:
                        // Machines use the name of the entity they are contained in, not a
                        // building; requireNonNull throws when "containedIn" is present but maps
                        // to null.
                        results.add(res);
                        if (res.entity.containsKey("containedIn")) {
                            String containerName = (String) ((Map) Objects
                                    .requireNonNull(res.entity.get("containedIn")))
                                    .get("name");
                            if (containerName != null) {
                                res.parentName = containerName;
                            }
                        }
                        break;
                }
            }
        }
        // Passing a zero-length array makes toArray allocate a result of exactly the list's size.
        return results.toArray(new AppSearchResultsModel[0]);
    }

    private void dispatchAppSearchFailure(String message) {
        // The failure event carries no payload, so the message reaches only the log.
        mDispatcher.dispatchEventFailure(
                EventType.EVENT_APP_SEARCH_FETCHED,
                EventError.EVENT_ERROR_GENERAL,
                null);
        mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", message));
        finishRoute();
    }

    private void dispatchAppSearchResult(AppSearchResultsModel[] results, String searchTerm) {
        // The payload pairs the filtered results with the term that produced them, under the keys
        // "resArr" and "searchTerm".
        Map<String, Object> payload = new HashMap<>();
        payload.put("resArr", results);
        payload.put("searchTerm", searchTerm);
        mDispatcher.dispatchEvent(EventType.EVENT_APP_SEARCH_FETCHED, payload);
        mLogger.log(String.format("[%s-%s][%s] - search term: %s", "ROUTE", getRouteDesc(), "SUCCESS", searchTerm));
        finishRoute();
    }

    /**
     * Returns the name of the first ancestor, in list order, whose type is building, or null when
     * the list is null or has none. For example, ancestors [site, building "B1", building "B2"]
     * yield "B1".
     */
    private String getBuildingName(ArrayList<Map<String, String>> ancestors) {
        if (ancestors == null) return null;
        for (Map<String, String> elem : ancestors) {
            if (Objects.equals(elem.get("type"), HIERARCHY_TYPE_BUILDING)) {
                return elem.get("name");
            }
        }
        return null;
    }
}
