/*
 * Publishes the signed-in user's metadata from the store state as EVENT_USER_METADATA_FETCHED.
 * When the state holds no metadata, it is first rebuilt from the user/me response kept in storage.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.dispatcher.Analytics;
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

public class FetchUserMetadataRoute extends BaseRoute {

	public FetchUserMetadataRoute(ActionType type, String routeDesc, LoggerActions logger, Dispatcher dispatcher,
			Clients clients, Storage storage, Analytics analytics, String genericTag) {
		super(type, routeDesc, logger, dispatcher, clients, storage, genericTag);
		mAnalytics = analytics;
	}

	@Override
	protected void handleRoute(InstallationStoreState state, Object payload) {
		super.handleRoute(state, payload);
		fetchUserMetaDataRoute(state);
	}

	private void fetchUserMetaDataRoute(InstallationStoreState state) {
		if (state == null) {
			mDispatcher.dispatchEventFailure(EventType.EVENT_USER_METADATA_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
			mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "state missing!"));
			finishRoute();
		} else {
			// When the state has no metadata, setSignInData is run on the stored user/me JSON.
			// This is the same call FetchUsersMeRoute makes with a live response, which it also
			// saves to storage.
			if (state.getUserMetaData() == null) {
				mLogger.log(String.format("[%s-%s] - %s", "ROUTE", getRouteDesc(), state.getUserMetaData()));

				state.setSignInData(mStorage.getUserMe(), mLogger);
			}

			UserMetaData userMetaData = state.getUserMetaData();

			// The value read after the rebuild is dispatched as a success with no further null
			// check.
			mDispatcher.dispatchEvent(EventType.EVENT_USER_METADATA_FETCHED, userMetaData);
			mLogger.log(String.format("[%s-%s][%s] - userId: %s", "ROUTE", getRouteDesc(), "SUCCESS", state.getUserId()));
			finishRoute();
		}
	}

}
