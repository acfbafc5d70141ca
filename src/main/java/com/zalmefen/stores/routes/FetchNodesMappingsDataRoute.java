/*
 * Loads the user's full list of node mappings through paged API calls and publishes it as
 * EVENT_NODES_MAPPINGS_DATA_FETCHED. state.nodeMappingsList, together with
 * nodeMappingsRefreshedAt, acts as a short-lived cache. A fresh cache is dispatched at once, but
 * the paginated fetch still runs, and its result replaces the cache and is dispatched again.
 * NodeRequestPaginateHelper drives the paging and reports through the listener. Every listener
 * outcome except a refresh error dispatches an event and calls finishRoute.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.NodeModel;
import com.zalmefen.stores.AsyncParserProviderFactory;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.NodeRequestPaginateHelper;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

public class FetchNodesMappingsDataRoute extends BaseRoute {


	public FetchNodesMappingsDataRoute(ActionType type, String routeDesc, LoggerActions logger, Dispatcher dispatcher, Clients clients, Storage storage, String genericTag) {
		super(type, routeDesc, logger, dispatcher, clients, storage, genericTag);
	}

	@Override
	protected void handleRoute(InstallationStoreState state, Object payload) {
		super.handleRoute(state, payload);

		// A new parser provider is built for each request and passed down, so callers of
		// fetchMappingsDataRoute can supply their own provider directly.
		AsyncParserProviderFactory<NodeModel[]> nodeArrayParser = new AsyncParserProviderFactory<>();
		fetchMappingsDataRoute(state, nodeArrayParser.createParserProvider());
	}

	public void fetchMappingsDataRoute(final InstallationStoreState state, AsyncParserProviderFactory.IAsyncParserProvider<NodeModel[]> nodeArrayParser) {
		if (state == null) {
			mDispatcher.dispatchEventFailure(EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
			mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "state missing!"));
			finishRoute();
			return;
		}
		// A logged-out user ends the route quietly, with neither a success nor a failure event
		// dispatched.
		if (!state.isUserLoggedIn) // prevents refresh in case user is logged out
		{

			mLogger.log("Can't fetch data, user is logged out");
			finishRoute();
			return;
		}

		String userHierarchyId = state.getUserHierarchyId();

		if (userHierarchyId == null) {
			mLogger.report(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "Missing user hierarchy"));
			mDispatcher.dispatchEventFailure(EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
			finishRoute();
			return;
		}

		// Validate usage of cached data - if has data, has not expired and has
		// nodes
		Date now = new Date();

		// The cache counts as fresh for 30000 ms after nodeMappingsRefreshedAt. For example, if it
		// was refreshed at t=0, a request at t=29999 gets the cached list and one at t=30001
		// clears it. Clearing the cache also forces isDataChanged to stay true in onSuccess.
		if (state.nodeMappingsList == null || state.nodeMappingsRefreshedAt == null || now.getTime() > state.nodeMappingsRefreshedAt.getTime() + 30000L) {
			state.nodeMappingsList = null;
		} else {
			// sendcached data
			mDispatcher.dispatchEvent(EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED, state.nodeMappingsList);
			mLogger.log(String.format("[%s-%s][%s] - return a cached data", "ROUTE", getRouteDesc(), "SUCCESS"));
		}


		NodeRequestPaginateHelper requestHelper = new NodeRequestPaginateHelper(new NodeRequestPaginateHelper.NodesPaginationEventsListener() {
			@Override
			public void onSuccess(ArrayList<NodeModel> nodesList) {
				boolean isDataChanged = true;
				// The new list counts as unchanged only when the sizes match and every new node is
				// found in the old list by equals. For example, old [A, B] against new [B, A] is
				// unchanged, while old [A, A] against new [A, B] is changed.
				if (state.nodeMappingsList != null && state.nodeMappingsList.size() == nodesList.size()) {
					isDataChanged = false;
					for (NodeModel nm : nodesList) {
						if (!state.nodeMappingsList.contains(nm)) {
							isDataChanged = true;
							break;
						}
					}
				}

				// The cached list is replaced even when unchanged, so state holds the latest node
				// objects.
				state.nodeMappingsList = nodesList;
				// Status validation and the count log run only for changed data, but the list is
				// dispatched below in both cases.
				if (isDataChanged) {
					for (NodeModel node : nodesList) {
						RefreshNodesMappingsDataRoute.validateNodeStatuses(node, mLogger);
					}

					mLogger.log(String.format("[%s-%s][%s] - Fetched %s nodes", "ROUTE", getRouteDesc(), "SUCCESS", nodesList.size()));
				}
				mDispatcher.dispatchEvent(EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED, state.nodeMappingsList);
				finishRoute();
			}

			@Override
			public void onApiError() {
				mDispatcher.dispatchEventFailure(EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
				mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "Empty API response"));
				finishRoute();
			}

			@Override
			public void onEmptyResponse() {
				// An empty result is cached as an empty list rather than null, so listeners always
				// receive a list they can iterate.
				state.nodeMappingsList = new ArrayList<>();

				mDispatcher.dispatchEvent(EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED, state.nodeMappingsList);
				mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "SUCCESS", "No mappings found"));
				finishRoute();
			}

			@Override
			public void onJsonException(JSONException e) {
				mDispatcher.dispatchEventFailure(EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
				e.printStackTrace();
				mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "JSONException - " + e.getMessage()));
				finishRoute();
			}

			@Override
			public void onRefreshError() {
				handleRefreshError();
			}
		});

		requestHelper.makePaginatedNodesMappingCall(mClients.getZalmefenApiClient(), nodeArrayParser, userHierarchyId);


	}
}
