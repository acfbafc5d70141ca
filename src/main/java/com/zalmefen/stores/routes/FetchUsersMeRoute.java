/*
 * Requests the current user's profile from the API and saves the raw response to storage. It then
 * loads the response into the store state through setSignInData and publishes the resulting
 * metadata as EVENT_USER_METADATA_FETCHED. Because storage keeps the raw response,
 * FetchUserMetadataRoute can rebuild the metadata later without a network call.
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
import com.zalmefen.stores.state.InstallationStoreState;
import com.zalmefen.stores.state.UserMetaData;

import org.json.JSONObject;

public class FetchUsersMeRoute extends BaseRoute {

	public FetchUsersMeRoute(ActionType type, String routeDesc, LoggerActions logger, Dispatcher dispatcher,
			Clients clients, Storage storage, String genericTag) {
		super(type, routeDesc, logger, dispatcher, clients, storage, genericTag);
	}

	@Override
	protected void handleRoute(InstallationStoreState state, Object payload) {
		super.handleRoute(state, payload);
		fetchUsersMeRoute(state);
	}

	private void fetchUsersMeRoute(final InstallationStoreState state) {
		mClients.getZalmefenApiClient().getMe(new IAPIEventHandler() {
			@Override
			public void onEvent(JSONObject jsonObject, JSONObject error) {
				// Both failure and success are dispatched as
				// EVENT_USER_METADATA_FETCHED.
				if (jsonObject == null) {
					// Only a null response body counts as a failure here; the error argument is
					// not consulted.
					mLogger.log(
							String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "error getting users me"));
					mDispatcher.dispatchEventFailure(EventType.EVENT_USER_METADATA_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
					finishRoute();
					return;
				}
				mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "SUCCESS", "OK - got user/me"));
				mStorage.saveUserMe(jsonObject);

				// The metadata and user id read below are taken after setSignInData has been given
				// the new response.
				state.setSignInData(jsonObject, mLogger);

				UserMetaData userMetaData = state.getUserMetaData();

				mDispatcher.dispatchEvent(EventType.EVENT_USER_METADATA_FETCHED, userMetaData);
				mLogger.log(String.format("[%s-%s][%s] - userId: %s", "ROUTE", getRouteDesc(), "SUCCESS", state.getUserId()));
				finishRoute();
			}

			@Override
			public void onRefreshError() {
				// Token refresh failures go to the shared handler instead of producing a failure
				// event for this route.
				handleRefreshError();
			}
		});
	}

}
