/*
 * Loads one field job by id, either through an API search or from the local database, and
 * dispatches it as a FieldJobDTO. handleRoute takes jobId from the dispatched map and passes a new
 * parse task to fetchFieldJobRoute. That method needs the state and the user's hierarchy id before
 * choosing a path with isOfflineFlow. The online path searches within that hierarchy, parses the
 * result with the task, stores a thin copy of the job in the state and dispatches the full model.
 * The offline path reads the job and its pending flag from the database. Each outcome goes through
 * sendSuccess, sendFailure or reportFailure.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.auguryapiclient.SearchQueryBuilder;
import com.zalmefen.db.DbManager;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.FieldJobModel;
import com.zalmefen.model.JobData;
import com.zalmefen.model.ThinFieldJobModel;
import com.zalmefen.model.extension.FieldJobModelExtensionsKt;
import com.zalmefen.stores.AsyncParseHelper;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.model.dto.FieldJobDTO;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchFieldJobRoute extends BaseRoute {

    /**
     * These are passed to the retrying search as the attempt limit and the interval between
     * attempts.
     */
    private final int MAX_NO_CONNECTION_TRY_ATTEMPTS = 10;
    private final int MAX_NO_CONNECTION_TRY_INTERVAL = 1000;

    public FetchFieldJobRoute(ActionType actionType, String routeDesc, LoggerActions loggerActions, Dispatcher dispatcher, Clients clients, Storage storage,DbManager dbManager, String id) {
        super(actionType, routeDesc, loggerActions, dispatcher, clients, storage,dbManager, id);
    }

    @Override
    protected void handleRoute(final InstallationStoreState state, Object data) {
        super.handleRoute(state, data);

        ConcurrentHashMap<String, Object> dataMap = ArgumentCaster.cast(data, ConcurrentHashMap.class, mLogger);
        String jobId = (String) dataMap.get("jobId");

        // The task is a parameter of fetchFieldJobRoute, so other callers can supply their own.
        fetchFieldJobRoute(jobId, new AsyncParseHelper.ParseAsyncTask<>(), state);
    }

    public void fetchFieldJobRoute(final String jobId, final AsyncParseHelper.ParseAsyncTask<FieldJobModel[]> task, final InstallationStoreState state) {
        if (state == null) {
            sendFailure(jobId, "state is missing");
            return;
        }

        String hierarchyId = state.getUserHierarchyId();

        // A missing hierarchy id goes to report rather than log; the dispatched failure is the
        // same as for other errors.
        if (hierarchyId == null) {
            reportFailure(jobId, "Missing user hierarchy");
            return;
        }

        // The hierarchy id is required on both paths, though only the online search uses it.
        if(isOfflineFlow()){
            fetchFieldJobDb(jobId);
        }
        else {
            fetchFieldJob(jobId, hierarchyId, task, state);
        }
    }

    private void fetchFieldJob(final String jobId, String hierarchyId, final AsyncParseHelper.ParseAsyncTask<FieldJobModel[]> task, final InstallationStoreState state){
        SearchQueryBuilder searchQuery = new SearchQueryBuilder();
        // The search is limited to the user's hierarchy, enriched with its nodes, and asks for
        // embraced machine configuration. The job id is passed to the client separately.
        searchQuery.setMatchHierarchyId(hierarchyId);
        searchQuery.addCrossEntityEnrichment("nodes");
        searchQuery.setEmbracedMachineConfiguration(true);

        mClients.getZalmefenApiClient().fieldJobsSearchNoConnectionRetry(jobId, searchQuery, MAX_NO_CONNECTION_TRY_ATTEMPTS, MAX_NO_CONNECTION_TRY_INTERVAL, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject responseJson, JSONObject extras) {
                try {
                    // responseJson is concatenated into the message, so a null reply is logged as
                    // "null".
                    if (responseJson == null || !responseJson.has("data")) {
                        sendFailure(jobId, "Empty API response - " + responseJson);
                        return;
                    }

                    // Only getJSONArray can throw into the catch below. The lambda runs when the
                    // task delivers the parsed array.
                    task.parse(responseJson.getJSONArray("data").toString(), FieldJobModel[].class, (models) -> {
                        // Exactly one job must come back; zero results or two results both end in
                        // failure.
                        if (models.length != 1) {
                            sendFailure(jobId, "Expected 1 job got " + models.length);
                            return;
                        }

                        FieldJobModel newFieldJob = models[0];
                        //the state keeps only the thin version of the field job
                        ThinFieldJobModel thinJob = FieldJobModelExtensionsKt.getToThinFieldJobModel(newFieldJob);
                        state.updateJob(thinJob);
                        // The DTO's second argument is the pending flag. The offline path fills it
                        // from isJobHasPendings; a copy fetched from the server gets false.
                        sendSuccess(jobId,new FieldJobDTO(newFieldJob, false));
                    });
                } catch (JSONException e) {
                    sendFailure(jobId, "JSONException - " + e.getMessage());
                }
            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        });
    }

    private void fetchFieldJobDb(final String jobId){
        JobData jobData = dbManager.getIDbActions().getJobData(jobId);

        if(jobData != null){
            // A job found in the database carries whether it has pending changes. A missing job
            // fails with the same event as any other error.
            sendSuccess(jobId,new FieldJobDTO(jobData.getFieldJob(),dbManager.getIDbActions().isJobHasPendings(jobId)));
        }
        else {
            sendFailure(jobId,"Job not found in DB");
        }
    }

    private void sendSuccess(String jobId, FieldJobDTO fieldJobDTO){
        mLogger.log(String.format("%s - Field job fetched [id=%s]", getLoggerPrefix(true), jobId));
        mDispatcher.dispatchEvent(EventType.EVENT_FIELD_JOB_FETCHED, fieldJobDTO);
        finishRoute();
    }


    /**
     * sendSuccess, sendFailure and reportFailure each dispatch EVENT_FIELD_JOB_FETCHED and finish
     * the route, so callers return right after them.
     */
    private void sendFailure(String jobId, String msg){
        mLogger.log(String.format("%s - Failed fetching job [id=%s] with error: %s", getLoggerPrefix(false), jobId, msg));
        mDispatcher.dispatchEventFailure(EventType.EVENT_FIELD_JOB_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
        finishRoute();
    }

    private void reportFailure(String jobId, String msg){
        mLogger.report(String.format("%s - Failed fetching job [id=%s] with error: %s", getLoggerPrefix(false), jobId, msg));
        mDispatcher.dispatchEventFailure(EventType.EVENT_FIELD_JOB_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
        finishRoute();
    }
}
