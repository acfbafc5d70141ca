/*
 * Resolves one node location of a field job, together with the building hierarchy that contains
 * it, and publishes the result as one node-location-with-hierarchy event. The argument is a list
 * whose first two entries are the job id and the node location id. Two chained API calls follow.
 * The first is a field-jobs search by job id, limited to the user's hierarchy. The second, a
 * buildings search for the node's containing hierarchy, is started only from inside the first
 * callback. Each failed check stops the run and goes through dispatchFailure.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.auguryapiclient.SearchQueryBuilder;
import com.zalmefen.auguryapiclient.helpers.FieldJobJsonHelper;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.BuildingHierarchy;
import com.zalmefen.model.NodeLocationInfoModel;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.model.dto.NodeLocationInfoDTO;
import com.zalmefen.stores.state.InstallationStoreState;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchNodeLocationWithHierarchyRoute extends BaseRoute {
    public FetchNodeLocationWithHierarchyRoute(
            ActionType actionType,
            String actionName,
            LoggerActions loggerActions,
            Dispatcher dispatcher,
            Clients clients,
            String logPrefix) {

        super(actionType, actionName, loggerActions, dispatcher, clients, logPrefix);
    }

    @Override
    protected void handleRoute(InstallationStoreState installationStoreState, Object argument) {
        super.handleRoute(installationStoreState, argument);
        // Entries past the second are ignored. A null list, or a one-element list such as
        // ["job-1"], fails with "Invalid parameters!".
        ArrayList<String> arguments = ArgumentCaster.cast(argument, ArrayList.class, mLogger);
        if(arguments == null || arguments.size() < 2){
            dispatchFailure("Invalid parameters!");
            return;
        }

        fetchNodeLocationRoute(installationStoreState, arguments.get(0), arguments.get(1));
    }

    /**
     * Only the node location id and the user's hierarchy id are checked up front; jobId is passed
     * to the search as given.
     */
    public void fetchNodeLocationRoute(InstallationStoreState state, String jobId, String nodeLocationId) {
        if(nodeLocationId == null){
            dispatchFailure("Missing node location id!");
            return;
        }

        String userHierarchyId = state.getUserHierarchyId();
        if(userHierarchyId == null){
            dispatchFailure("Missing user hierarchy");
            return;
        }

        SearchQueryBuilder searchQueryBuilder = new SearchQueryBuilder();
        // Limits the job search to the hierarchy of the current user, taken from the state.
        searchQueryBuilder.setMatchHierarchyId(userHierarchyId);
        mClients.getZalmefenApiClient().fieldJobsSearch(jobId, searchQueryBuilder, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject response, JSONObject error) {
                if (response == null) {
                    String message = String.format("Failed fetching node location [%s]", nodeLocationId);
                    dispatchFailure(message);
                    return;
                }

                try {
                    if(!response.has("data")){
                        String message = String.format("Failed fetching node location - wrong response [%s]", response.toString());
                        dispatchFailure(message);
                        return;
                    }

                    JSONArray jobs = response.getJSONArray("data");
                    // The search must match exactly one job, so both 0 and 2 results fail, for
                    // example with "Expected 1 job got 2".
                    if(jobs.length() != 1){
                        String message = String.format("Expected 1 job got %s", jobs.length());
                        dispatchFailure(message);
                        return;
                    }

                    JSONObject fieldJob = jobs.getJSONObject(0);
                    // This check runs before the helper searches the job, which gives a separate
                    // message when the job has no node setup info at all.
                    if(!fieldJob.has("nodesSetupInfo")){
                        String message = String.format("Unable to find node location [id=%s]", nodeLocationId);
                        dispatchFailure(message);
                        return;
                    }
                    JSONObject nodeLocationJson = FieldJobJsonHelper.findNodeLocationInJob(fieldJob, nodeLocationId);
                    if(nodeLocationJson != null)
                    {
                        // The job's hierarchy id is read before the node is parsed. If
                        // "containedIn" or its "_id" is missing, getJSONObject or getString throws
                        // JSONException, which the outer catch reports.
                        String jobHierarchyId = fieldJob.getJSONObject("containedIn").getString("_id");

                        // Gson maps the node JSON onto the model, and the model's containedIn._id
                        // is what the second search needs.
                        NodeLocationInfoModel nodeLocationModel = new Gson().fromJson(nodeLocationJson.toString(), NodeLocationInfoModel.class);

                        if(nodeLocationModel.containedIn != null && nodeLocationModel.containedIn._id != null){
                            SearchQueryBuilder hierarchySearchQueryBuilder = new SearchQueryBuilder().newSearchBuildingsBuilder();
                            // perPage(1) asks for a single result, and the check below still
                            // requires exactly one.
                            hierarchySearchQueryBuilder.perPage(1).setMatchHierarchyId(nodeLocationModel.containedIn._id);
                            mClients.getZalmefenApiClient().hierarchySearch(hierarchySearchQueryBuilder, new IAPIEventHandler() {
                                @Override
                                public void onEvent(JSONObject response, JSONObject error) {
                                    // Here both a null response and one without "data" fail, and
                                    // the logged message includes the node and hierarchy ids.
                                    if (response == null || !response.has("data")) {
                                        String message = String.format("Invalid response when fetching the node's location hierarchy! [nodeLocationId=%s] [hierarchyId=%s]", nodeLocationId, nodeLocationModel.containedIn._id);
                                        dispatchFailure(message);
                                        return;
                                    }

                                    try {
                                        JSONArray buildingHierarchies = response.getJSONArray("data");
                                        if(buildingHierarchies.length() != 1){
                                            String message = String.format("Failed fetching hierarchy for node location! Expected 1 job got %s [nodeLocationId=%s] [hierarchyId=%s]", buildingHierarchies.length(), nodeLocationId, nodeLocationModel.containedIn._id);
                                            dispatchFailure(message);
                                            return;
                                        }

                                        JSONObject hierarchyJson = buildingHierarchies.getJSONObject(0);
                                        Gson hierarchyGson = new Gson();

                                        // A TypeToken keeps the generic element type, so Gson
                                        // builds BuildingHierarchy objects instead of plain maps.
                                        Type listType = new TypeToken<ArrayList<BuildingHierarchy>>(){}.getType();
                                        // A missing "hierarchies" array throws JSONException,
                                        // which is caught below.
                                        ArrayList<BuildingHierarchy> hierarchies = hierarchyGson.fromJson(hierarchyJson.getJSONArray("hierarchies").toString(), listType);

                                        // The DTO is built from the parsed node model, and then
                                        // the fetched hierarchies and the job's own hierarchy id
                                        // are attached to it before dispatch.
                                        NodeLocationInfoDTO nodeLocationDTO = new NodeLocationInfoDTO(nodeLocationModel);

                                        nodeLocationDTO.selectedBuildingDTO.hierarchies = hierarchies;
                                        nodeLocationDTO.jobHierarchyId = jobHierarchyId;

                                        mDispatcher.dispatchEvent(EventType.EVENT_NODE_LOCATION_WITH_HIERARCHY_FETCHED, nodeLocationDTO);
                                        mLogger.log(String.format("[%s-%s][%s] - Node location fetched [id=%s]", "ROUTE", getRouteDesc(), "SUCCESS", nodeLocationId));
                                        finishRoute();

                                    } catch (JSONException e) {
                                        dispatchFailure("JSONException - " + e.getMessage());
                                    }
                                }

                                @Override
                                public void onRefreshError() {
                                    handleRefreshError();
                                }
                            });

                        }else{
                            String message = String.format("Failed fetching the node's location containedIn_id! [jobId=%s] [nodeLocationId=%s]", jobId, nodeLocationId);
                            dispatchFailure(message);
                        }
                    }else{
                        String message = String.format("Node location wasn't found! [jobId=%s] [nodeLocationId=%s]", jobId, nodeLocationId);
                        dispatchFailure(message);
                    }
                } catch (JSONException e) {
                    dispatchFailure("JSONException - " + e.getMessage());
                }
            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        });
    }

    /**
     * Every failure dispatches with a null error payload, so the detailed message reaches only the
     * log, not event listeners. The route is also finished here, so callers return immediately
     * after calling this.
     */
    void dispatchFailure(String message) {
        mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", message));
        mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_LOCATION_WITH_HIERARCHY_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
        finishRoute();
    }
}
