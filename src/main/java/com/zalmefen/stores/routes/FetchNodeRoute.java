/*
 * Answers a request for one node by its uuid and publishes it as EVENT_NODE_FETCHED. A node
 * already held in the store state is dispatched at once. The node is then fetched from the API
 * with connection retries in any case, so a caller can get the event twice: the cached copy first
 * and the fresh copy second. Every failure path dispatches a failure for the same event type and
 * calls finishRoute, and the success path finishes the route once the fresh node is parsed.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.NodeModel;
import com.zalmefen.model.NodeState;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchNodeRoute extends BaseRoute {
	/**
	 * Retry budget handed to fetchNodeNoConnectionRetry: up to 10 attempts, with the interval
	 * value 1000 passed alongside.
	 */
	private final int MAX_NO_CONNECTION_TRY_ATTEMPTS = 10;
	private final int MAX_NO_CONNECTION_TRY_INTERVAL = 1 * 1000;

	public FetchNodeRoute(ActionType type, String routeDesc, LoggerActions logger, Dispatcher dispatcher,
			Clients clients, Storage storage, String genericTag) {
		super(type, routeDesc, logger, dispatcher, clients, storage, genericTag);
	}

	@Override
	protected void handleRoute(InstallationStoreState state, Object payload) {
		super.handleRoute(state, payload);
		// The uuid is whatever the caster yields, and a null result is turned into a failure event
		// by the parameter check in fetchNodeRoute.
		String nodeUuid = ArgumentCaster.cast(payload, String.class, mLogger);
		fetchNodeRoute(state, nodeUuid);
	}

	public void fetchNodeRoute(InstallationStoreState state, String nodeUuid) {
		if (state == null || nodeUuid == null) {

			mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
			mLogger.log(
					String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", String.format("Missing params [state=%s, nodeUuid=%s]", state, nodeUuid)));
			finishRoute();
			return;
		}

		NodeModel currNode = state.getNode(nodeUuid);
		// A cache hit does not end the route; execution falls through so the API still refreshes
		// the node.
		if (currNode != null) {
			// return cached version
			mLogger.log(
					String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "SUCCESS", String.format("Fetched cached node %s", currNode)));

			mDispatcher.dispatchEvent(EventType.EVENT_NODE_FETCHED, currNode);
		}

		// validate user hierarchy Id
		String userHierarchyId = state.getUserHierarchyId();

		// Without the hierarchy id the API call can't be made, so the route fails here even if a
		// cached node was just dispatched.
		if (userHierarchyId == null) {
			mLogger.report(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "Missing user hierarchy"));

			mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
			finishRoute();
			return;
		}

		// fetch node using api

		mClients.getZalmefenApiClient().fetchNodeNoConnectionRetry(userHierarchyId, nodeUuid, NodeState.getAllStates(), MAX_NO_CONNECTION_TRY_ATTEMPTS,
				MAX_NO_CONNECTION_TRY_INTERVAL, new IAPIEventHandler() {
			@Override
			public void onEvent(JSONObject jsonObject, JSONObject error) {

				if (jsonObject == null) {
					final String errorMessage = String.format("Failed fetching node [%s]", nodeUuid);
					mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", errorMessage));
					mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
					finishRoute();
					return;
				}

				try {
					// isNull is true both for an absent key and for a JSON null, so either gives a
					// null array and the failure below.
					JSONArray dataJson = jsonObject.isNull("data") ? null : jsonObject.getJSONArray("data");

					// Exactly one element is accepted; an empty array and an array of two or more
					// both count as a wrong response.
					if (dataJson == null || dataJson.length() != 1) {
						final String errorMessage = String.format("Failed fetching node - wrong response [%s]", jsonObject.toString());
						mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", errorMessage));
						mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
						finishRoute();
						return;
					}

					String nodeJson = dataJson.getJSONObject(0).toString();

					NodeModel node = new Gson().fromJson(nodeJson, NodeModel.class);

					// Gson leaves the list null when the JSON has no machines, so an empty list is
					// put in and listeners can iterate without a null check.
					if (node.machines == null) {
						node.machines = new ArrayList<>();
					}

					// The fresh node is dispatched only when shallowEquals says it differs from
					// the cached one, so a caller that already got an unchanged cached node gets
					// no second event.
					if (!node.shallowEquals(currNode)) {
						mDispatcher.dispatchEvent(EventType.EVENT_NODE_FETCHED, node);
					}

					finishRoute();

				} catch (JSONException e) {
					// A data field that is not an array, or a first element that is not an object,
					// ends up here.
					e.printStackTrace();
					mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
					finishRoute();
				}
			}

			@Override
			public void onRefreshError() {
				handleRefreshError();
			}

		});
	}
}
