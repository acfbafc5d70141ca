/*
 * Publishes the feature switch map held by the store state and refreshes it from the API. Before
 * the request, it dispatches EVENT_FEATURE_SWITCH_FETCHED with the map the state builds from
 * storage. It then fetches the switch list, reduces it to a name-to-flag map and hands that to the
 * state. The event is dispatched a second time only when the state's map differs after the update.
 * Each path ends with finishRoute.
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
import com.zalmefen.stores.FeatureSwitch;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchFeatureSwitchRoute extends BaseRoute {

    public FetchFeatureSwitchRoute(ActionType actionType, String routeDesc, LoggerActions loggerActions, Dispatcher dispatcher, Clients clients, Storage storage, String id) {
        super(actionType, routeDesc, loggerActions, dispatcher, clients, storage, id);
    }

    @Override
    protected void handleRoute(final InstallationStoreState state, Object data) {
        super.handleRoute(state, data);
        fetchFeatureSwitchRoute(state);
    }


    private void fetchFeatureSwitchRoute(final InstallationStoreState state) {
        if (state == null) {
            mDispatcher.dispatchEventFailure(EventType.EVENT_FEATURE_SWITCH_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "State is missing"));
            finishRoute();
            return;
        }

        // The stored features go out at once, so listeners need not wait for the network. The
        // boolean only changes the log text.
        sendFeaturesMap(state, false);

        mClients.getZalmefenApiClient().getFeatureSwitchList(new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject responseJson, JSONObject extras) {
                // Any non-null extras counts as a failure, even when a response body is present.
                if (responseJson == null || extras != null) {
                    mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "Empty API response"));
                    mDispatcher.dispatchEventFailure(EventType.EVENT_FEATURE_SWITCH_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
                    finishRoute();
                    return;
                }

                HashMap<String, Boolean> rawFeatures = new HashMap<>();

                try {
                    // The response is re-parsed into a new JSONObject, and the keys are iterated
                    // on that copy.
                    JSONObject json = new JSONObject(responseJson.toString());
                    JSONObject feature;

                    // Each top-level key must hold an object with a boolean isEnabled.
                    // {"featureA":{"isEnabled":true}} yields featureA mapped to true. A key
                    // without isEnabled throws, and the whole parse fails with EVENT_PARSER_ERROR
                    // before the state is updated.
                    for (Iterator<String> iter = json.keys(); iter.hasNext(); ) {
                        String key = iter.next();
                        feature = json.getJSONObject(key);
                        rawFeatures.put(key, feature.getBoolean("isEnabled"));
                    }
                } catch (JSONException e) {
                    mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "Failed parsing API response"));
                    mDispatcher.dispatchEventFailure(EventType.EVENT_FEATURE_SWITCH_FETCHED, EventError.EVENT_PARSER_ERROR, null);
                    finishRoute();
                    return;
                }

                // The typed map is read before and after updateFeatures, so an update that changes
                // nothing is not re-broadcast.
                HashMap<FeatureSwitch.FeatureName, Boolean> oldFeaturesMap = state.getFeatures(mStorage);
                state.updateFeatures(mStorage, rawFeatures);
                HashMap<FeatureSwitch.FeatureName, Boolean> newFeaturesMap = state.getFeatures(mStorage);

                if (!oldFeaturesMap.equals(newFeaturesMap)) {
                    sendFeaturesMap(state, true);
                }

                finishRoute();
            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        });
    }

    private void sendFeaturesMap(InstallationStoreState state, boolean newFeaturesFetched) {
        // The map is built from storage twice, once for the event and once for the log line.
        mDispatcher.dispatchEvent(EventType.EVENT_FEATURE_SWITCH_FETCHED, state.getFeatures(mStorage));
        mLogger.log(String.format("[%s-%s][%s] - Fetched after sync? %b | features map: %s ", "ROUTE", getRouteDesc(), "SUCCESS", newFeaturesFetched, state.getFeatures(mStorage).toString()));
    }
}
