/*
 * Refreshes the API access token and then publishes the API client's authorized request headers as
 * EVENT_IMAGE_URL_HEADERS_FETCHED. The headers are read inside the refresh callback, and only
 * after the callback reports success.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.auguryapiclient.APIClientHandler;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.Map;

import org.json.JSONObject;

public class GetImageUrlHeadersRoute extends BaseRoute {

	public GetImageUrlHeadersRoute(ActionType type, String routeDesc, LoggerActions logger, Dispatcher dispatcher,
			Clients clients, String genericTag) {
		super(type, routeDesc, logger, dispatcher, clients, genericTag);
	}

	@Override
	protected void handleRoute(InstallationStoreState state, Object payload) {
		super.handleRoute(state, payload);
		getImageUrlHeadersRoute(state);
	}

	private void getImageUrlHeadersRoute(InstallationStoreState state) {
		APIClientHandler handler = new APIClientHandler() {
			@Override
			public void onEvent(JSONObject jsonObject, JSONObject error) {
				// A missing body or any error object counts as a failure. It is passed to
				// handleRefreshError, and this route dispatches no event of its own.
				if (jsonObject == null || error != null) {
					mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "failed refreshing token"));
					handleRefreshError();
				} else {
					// The headers are taken from the client at this point, after the refresh,
					// rather than being captured before the call.
					Map<String, String> header = mClients.getZalmefenApiClient().getAuthorizedHeader();
					mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "SUCCESS"));
					mDispatcher.dispatchEvent(EventType.EVENT_IMAGE_URL_HEADERS_FETCHED, header);
					finishRoute();
				}
			}
		};

		mClients.getZalmefenApiClient().refreshToken(false, handler);

	}

}
