/*
 * Returns the machine data waiting to be mapped for the machine id in the payload map, as
 * EVENT_PENDING_MACHINE_DATA_FETCHED. In the offline flow the record is read from the local
 * database. Otherwise the route takes state.pendingMachineData, checks that it belongs to the
 * requested machine, refreshes its metadata from the API and then dispatches it. sendSuccess and
 * sendFailure are the usual exits, and each dispatches before calling finishRoute.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.db.DbManager;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.MachineData;
import com.zalmefen.model.MachineMetadataModel;
import com.zalmefen.stores.AsyncParseHelper;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchPendingMachineDataRoute extends BaseRoute {

	/**
	 * Failure messages for sendFailure: the missing id is reported, while the other two are only
	 * logged.
	 */
	final String LOG_MISSING_MACHINE_ID = "missing machine id";
	final String LOG_MISSING_STATE = "state is null";
	final String LOG_NO_MACHINE_MAPPING = "No machine mapping to retrieve";

	public FetchPendingMachineDataRoute(ActionType type, String routeDesc, LoggerActions logger, Dispatcher dispatcher,
                                        Clients clients, DbManager dbManager, String genericTag) {
		super(type, routeDesc, logger, dispatcher, clients, dbManager, genericTag);
	}

	@Override
	public void handleRoute(InstallationStoreState state, Object payload) {
		super.handleRoute(state, payload);
		// The payload is expected to be a map of string keys to string values, and only its
		// "machineId" entry is read.
		ConcurrentHashMap<String, String> params = ArgumentCaster.cast(payload, ConcurrentHashMap.class, mLogger);

		if (params == null) {
			return;
		}

		AsyncParseHelper.ParseAsyncTask<MachineMetadataModel> metaParser = new AsyncParseHelper.ParseAsyncTask<>();

		String machineId = params.get("machineId");

		if (machineId == null) {
			sendFailure(LOG_MISSING_MACHINE_ID, true);
		} else if (isOfflineFlow()) {
			getMachineDataDB(machineId);
		} else {
			getPendingMachineMappingRoute(machineId, state, metaParser);
		}
	}

	public void getPendingMachineMappingRoute(String machineId, InstallationStoreState state, AsyncParseHelper.ParseAsyncTask<MachineMetadataModel> metaParser) {
		if (state == null) {
			sendFailure(LOG_MISSING_STATE, false);
			return;
		}
		MachineData pendingData = state.pendingMachineData;
		if (pendingData == null) {
			sendFailure(LOG_NO_MACHINE_MAPPING, false);
			return;
		}

		// Objects.equals copes with a null pendingData.machineId; a mismatch is reported rather
		// than only logged.
		if (!Objects.equals(pendingData.machineId, machineId)) {
			sendFailure(String.format("Wrong machine to retrieve pending mapping for, requested [%s] found [%s]", machineId, pendingData.machineId), true);
			return;
		}

		// The lambda reads state.pendingMachineData when it runs, after the metadata step, so the
		// dispatched data carries the new metadata whenever the update succeeded.
		updatePendingMachineMetadata(state, machineId, metaParser, () -> sendSuccess(state.pendingMachineData));
	}

	/**
	 * The metadata refresh is best effort: API errors and JSON errors are logged and still call
	 * completionHandler, so the request succeeds with whatever metadata is already held.
	 */
	private void updatePendingMachineMetadata(final InstallationStoreState state, String machineId, final AsyncParseHelper.ParseAsyncTask<MachineMetadataModel> metaParser, final ICompletionHandler completionHandler) {

		mClients.getZalmefenApiClient().getMachine(machineId, new IAPIEventHandler() {
			@Override
			public void onEvent(JSONObject data, JSONObject error) {

				if (data != null && error == null) {
					try {
						final AsyncParseHelper.IParseEventHandler<MachineMetadataModel> complHandler = new AsyncParseHelper.IParseEventHandler<MachineMetadataModel>() {
							@Override
							public void onParseFinished(final MachineMetadataModel mData) {
								// Parsing completes later, so the pending machine is checked again
								// here; if isValidPendingMachine rejects machineId, the route ends
								// without any event.
								if (state.isValidPendingMachine(machineId)) {
									state.pendingMachineData.machineMetaData = mData;
									mLogger.log(String.format("updated pending machine metadata [%s]", mData));
									completionHandler.onCompletion();
								} else {
									finishRoute();
								}

							}
						};

						// The machine object is nested under a "data" key; getJSONObject throws
						// when that key is absent or not an object, which sends control to the
						// catch.
						data = data.getJSONObject("data");
						final String machineMetadataString = data.toString();
						metaParser.parse(machineMetadataString, MachineMetadataModel.class, complHandler);

					} catch (JSONException e) {
						String exceptionError = "JSONException - " + e.getMessage();
						mLogger.log(String.format("updating pending machine metadata failed [error=%s]", exceptionError));

						completionHandler.onCompletion();
						return;
					}

				} else {
					mLogger.log(String.format("updating pending machine metadata failed [error=%s]", "Fetch machine metadata API failed"));
					completionHandler.onCompletion();

				}
			}

			@Override
			public void onRefreshError() {
				handleRefreshError();
			}

		});
	}

	/**
	 * The database result is dispatched as a success without any check on it.
	 */
	void getMachineDataDB(String machineId) {
		MachineData machineData = dbManager.getIDbActions().getMachineData(machineId);
		sendSuccess(machineData);
	}

	private void sendSuccess(MachineData data) {
		mDispatcher.dispatchEvent(EventType.EVENT_PENDING_MACHINE_DATA_FETCHED, data);
		mLogger.log(getLoggerPrefix(true));
		finishRoute();
	}

	/**
	 * report chooses mLogger.report over mLogger.log; callers pass true for a missing machine id
	 * and for a machine mismatch.
	 */
	private void sendFailure(String error, boolean report) {
		String errLog = String.format("%s - %s", getLoggerPrefix(false), error);
		if (report) {
			mLogger.report(errLog);
		} else {
			mLogger.log(errLog);
		}
		mDispatcher.dispatchEventFailure(EventType.EVENT_PENDING_MACHINE_DATA_FETCHED, EventError.EVENT_ERROR_GENERAL, null);
		finishRoute();
	}

	/**
	 * Lets getPendingMachineMappingRoute decide what happens once metadata handling ends, whether
	 * or not that handling succeeded.
	 */
	private interface ICompletionHandler {
		void onCompletion();
	}
}
