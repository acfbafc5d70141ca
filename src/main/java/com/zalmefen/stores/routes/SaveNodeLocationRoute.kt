/*
 * Saves a node location, either to the local database when the offline flow is active or through
 * API calls when online, and reports the outcome as an EVENT_NODE_LOCATION_SAVED event.
 * handleRoute takes the DTO from the argument map, and saveNodeLocationRoute checks that it has a
 * building id before picking a path. The offline path rejects duplicate names, then creates a
 * model or updates the stored one. The online path sends the building tags first, then adds or
 * updates the location; the response handlers call back into parseNodeLocationAndFinish. Outcomes
 * reach onApiSuccess or onApiFailure, and both call finishRoute.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.db.DbManager
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.ContainedInModel
import com.zalmefen.model.NodeLocationInfoModel
import com.zalmefen.stores.BaseRoute
import com.zalmefen.stores.model.dto.NodeLocationInfoDTO
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.utils.extension.JsonData
import com.zalmefen.utils.extension.gson
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 *	A route designed to add or update a node location:
 *
 * 	input - NodeLocationInfoDTO
 * 	output - <NodeLocationInfoModel>
 *
 */
class SaveNodeLocationRoute(
	actionType: ActionType,
	description: String,
	logger: LoggerActions,
	dispatcher: Dispatcher,
	clients: Clients,
	dbManager: DbManager,
	analytics: Analytics,
	uuid: String
) : BaseRoute(actionType, description, logger, dispatcher, clients, dbManager, analytics, uuid), CoroutineScope {

	/**
	 * These strings also act as keys: onApiFailure maps only the duplicate-name message to its own
	 * error code, and trackEvent records analytics only for MSG_NODE_LOCATION_ADDED.
	 */
	companion object {
		// successful response string
		private const val MSG_NODE_LOCATION_ADDED_DB = "node location added to db"
		private const val MSG_NODE_LOCATION_UPDATED_DB = "node location updated in db"
		private const val MSG_NODE_LOCATION_ADDED = "node location added"
		private const val MSG_NODE_LOCATION_UPDATED = "node location updated"

		// error response strings
		private const val ERROR_MSG_ADD_NODE_LOCATION_INVALID = "Invalid response when adding node location!"
		private const val ERROR_MSG_INVALID_RESPONSE_WHEN_UPDATING_NODE = "Invalid response when updating node location!"
		private const val ERROR_MSG_INVALID_DTO = "Invalid DTO parameters!"
		private const val ERROR_MSG_FAILED_PARSING_RESPONSE = "Failed parsing response object!"
		private const val ERROR_MSG_INVALID_ACTION = "invalid node location action"
		private const val ERROR_MSG_FAILED_PARSING_DTO = "Failed parsing dto to json"
		private const val ERROR_MSG_EMPTY_API_RESPONSE = "Empty API response"
		private const val ERROR_MSG_CREATING_FIELD_JOB_PAYLOAD = "Error creating field job payload"
		private const val ERROR_MSG_MISSING_JOB_HIERARCHY = "Missing job hierarchy"
		private const val ERROR_MSG_MISSING_ADD_BUILDING_TAGS = "Missing add building tags response"
		private const val ERROR_MSG_EXPECTED_1_GOT = "Expected 1 job got"
		private const val ERROR_MSG_UNABLE_CREATE_BUILDING_TAGS = "Unable to create building tags!"
		private const val ERROR_MSG_UNABLE_TO_ADD_NODE_TO_JOB = "Unable to add node location to job"
		private const val MSG_NODE_LOCATION_NAME_ALREADY_EXISTS_DB = "node location already exists in db"
		private const val ERROR_MSG_INVALID_ID_API_RESPONSE = "Invalid node setup info id in API response"
		private const val ERROR_MSG_UNABLE_TO_FIND_NODE_LOCATION_IN_DB = "unable to find node location in DB!"

		/**
		 * Marks ids made locally in the offline flow, e.g. "internal_" followed by a random UUID
		 * string.
		 */
		private const val INTERNAL_ID_PREFIX = "internal_"
	}

	// exposes the inherited clients and logger to the response handlers declared outside this class
	internal val routeClients: Clients
		get() = mClients

	internal val routeLogger: LoggerActions
		get() = mLogger

	/**
	 * Each read combines the IO dispatcher with a new Job, so coroutines launched by separate
	 * calls do not share a parent job.
	 */
	override val coroutineContext: CoroutineContext
		get() = dispatcherProvider.io() + Job()

	override fun handleRoute(state: InstallationStoreState, arguments: Any) {
		super.handleRoute(state, arguments)
		// The arguments must cast to a ConcurrentHashMap; if the cast helper returns null, the !!
		// throws.
		val args = ArgumentCaster.cast(arguments, ConcurrentHashMap::class.java, mLogger)!!
		// A missing entry gives a null DTO, which the check in saveNodeLocationRoute turns into a
		// failure event.
		val dto = args["nodeLocationInfoDTO"] as NodeLocationInfoDTO?

		saveNodeLocationRoute(dto)
	}

	private fun saveNodeLocationRoute(dto: NodeLocationInfoDTO?) {
		// verify DTO parameters
		if (dto?.selectedBuildingDTO != null &&
			dto.selectedBuildingDTO.buildingId != null
		) {
			// takeIf yields this route only in the offline flow. saveNodeLocationDb returns Unit,
			// which is non-null, so the elvis branch runs only when the flow is online.
			takeIf { isOfflineFlow() }?.let { it.saveNodeLocationDb(dto) } ?: saveNodeLocationApi(dto)
		} else {
			// The building DTO goes into the log text, while the dispatched event carries
			// EVENT_ERROR_GENERAL.
			onApiFailure("$ERROR_MSG_INVALID_DTO [dto=${dto?.selectedBuildingDTO}]")
		}
	}

	/**
	 * The duplicate check runs before anything is written, so a clashing name leaves the database
	 * unchanged.
	 */
	private fun saveNodeLocationDb(dto: NodeLocationInfoDTO) {
		if (nameAlreadyExists(dto)) {
			onApiFailure(MSG_NODE_LOCATION_NAME_ALREADY_EXISTS_DB)
			return
		}

		val nodeLocationInfoModel: NodeLocationInfoModel

		// A new location is contained directly in the selected building, so its ancestor list
		// holds just that building id.
		if (dto.isNewNodeLocation) {
			nodeLocationInfoModel = NodeLocationInfoModel()
			val containedIn = ContainedInModel()
			containedIn._id = dto.selectedBuildingDTO.buildingId
			containedIn.name = dto.selectedBuildingDTO.buildingName
			containedIn.ancestorsIds = arrayListOf(dto.selectedBuildingDTO.buildingId)

			nodeLocationInfoModel.containedIn = containedIn
			nodeLocationInfoModel.name = dto.name
			nodeLocationInfoModel.location = dto.buildingLocationMap
			nodeLocationInfoModel.jobId = dto.jobId
			nodeLocationInfoModel._id = INTERNAL_ID_PREFIX + UUID.randomUUID().toString()
			dbManager.iDbActions.addNodeLocationToJob(nodeLocationInfoModel)

			mLogger.log("[${getLoggerPrefix()} - $MSG_NODE_LOCATION_ADDED_DB")
		} else {
			// An edit loads the stored model by nodeLocationId and overwrites its fields; if no
			// model is found, the route fails.
			val nodeLocation = dbManager.iDbActions.getNodeLocationInfo(dto.nodeLocationId)
			if (nodeLocation == null) {
				onApiFailure(ERROR_MSG_UNABLE_TO_FIND_NODE_LOCATION_IN_DB)
				return
			} else {
				nodeLocationInfoModel = nodeLocation
				nodeLocationInfoModel.name = dto.name
				nodeLocationInfoModel.location = dto.buildingLocationMap
				nodeLocationInfoModel.jobId = dto.jobId
				nodeLocationInfoModel.containedIn._id = dto.selectedBuildingDTO.buildingId
				nodeLocationInfoModel.containedIn.name = dto.selectedBuildingDTO.buildingName
				// Only the first ancestor id is replaced, so ancestorsIds must already hold at
				// least one entry.
				nodeLocationInfoModel.containedIn.ancestorsIds[0] = dto.selectedBuildingDTO.buildingId
				dbManager.iDbActions.updateNodeLocation(dto.nodeLocationId, nodeLocationInfoModel)

				mLogger.log("[${getLoggerPrefix()} - $MSG_NODE_LOCATION_UPDATED_DB")
			}
		}

		// isNewNodeLocation picks the message, and that message decides whether trackEvent sends
		// analytics.
		onApiSuccess(nodeLocationInfoModel, if (dto.isNewNodeLocation) MSG_NODE_LOCATION_ADDED else MSG_NODE_LOCATION_UPDATED)
	}

	/**
	 * A clash is another entry in the job's nodesSetupInfo with the same name and building id. On
	 * edit, the entry with the location's own id is skipped, so editing A named "Pump" in building
	 * B, where A is the only "Pump" there, returns false. If the job data or its list is null, the
	 * result is false.
	 */
	private fun nameAlreadyExists(dto: NodeLocationInfoDTO): Boolean {
		dbManager.iDbActions.getJobData(dto.jobId)?.fieldJob?.nodesSetupInfo?.let { nodesSetUp ->
			nodesSetUp.forEach {
				if (it.name == dto.name && it.containedIn._id == dto.selectedBuildingDTO.buildingId &&
					(dto.isNewNodeLocation || it._id != dto.nodeLocationId))
					return true
			}
		}
		return false
	}

	/**
	 * Online save: the building tags go first, and the add or update call runs only inside that
	 * callback.
	 */
	private fun saveNodeLocationApi(dto: NodeLocationInfoDTO) {
		val tags = JSONObject()
		try {
			tags.put("tags", dto.buildingLocationJson)
		} catch (e: JSONException) {
			onApiFailure(ERROR_MSG_UNABLE_CREATE_BUILDING_TAGS)
			return
		}
		val isNewNodeLocation = dto.isNewNodeLocation
		// Only new locations need a jobHierarchyId; updates skip this check. Here the failure is
		// reported as well as logged.
		if (dto.jobHierarchyId.isNullOrEmpty() && isNewNodeLocation) {
			mLogger.report("[${getLoggerPrefix(false)} - $ERROR_MSG_MISSING_JOB_HIERARCHY")
			onApiFailure(ERROR_MSG_MISSING_JOB_HIERARCHY)
		} else {
			// update building tags first
			mClients.zalmefenApiClient.addBuildingTags(
				dto.selectedBuildingDTO.buildingId,
				tags,
				object : IAPIEventHandler {
					// The add or update runs only when the tags response is non-null; the error
					// argument is not read.
					override fun onEvent(resultAddTags: JSONObject?, error: JSONObject?) {
						if (resultAddTags != null) {
							// add or update node location
							if (isNewNodeLocation) {
								// The handler gets the route and the DTO so it can call
								// parseNodeLocationAndFinish or onApiFailure.
								mClients.zalmefenApiClient.addNodeLocation(
									dto,
									SaveNodeLocationRouteNodeLocationAddedHandler(this@SaveNodeLocationRoute, dto)
								)
							} else {
								// A JSONException while building the body ends the route with a
								// failure and returns from onEvent before any update call is made.
								val body: JSONObject = try {
									dto.createNodeLocationBody()!!
								} catch (ex: JSONException) {
									onApiFailure("$ERROR_MSG_FAILED_PARSING_DTO [error=${ex.localizedMessage}]")
									return
								}
								mClients.zalmefenApiClient.updateNodeLocation(
									dto.nodeLocationId,
									body,
									SaveNodeLocationRouteNodeLocationUpdatedHandler(this@SaveNodeLocationRoute, dto)
								)
							}
						} else {
							onApiFailure(ERROR_MSG_MISSING_ADD_BUILDING_TAGS)
						}
					}

					// When a token refresh fails, the base route's handler takes over.
					override fun onRefreshError() {
						handleRefreshError()
					}
				}
			)
		}
	}

	/**
	 * Parsing runs on an IO coroutine. The model is read from the response's "data" object, and
	 * the caller's jobId then replaces whatever jobId was parsed.
	 */
	internal fun parseNodeLocationAndFinish(
		jobId: String,
		nodeLocationResponseJson: JSONObject,
		successMessage: String,
		nodeLocationId: String
	) {
		launch {
			try {
				// If "data" is missing, a JSONException is thrown, and the catch below turns it
				// into a failure.
				val json = nodeLocationResponseJson.getJSONObject("data").toString()
				val jsonData = JsonData(json)
				val nodeLocationInfoModel = gson.fromJson(jsonData.value, NodeLocationInfoModel::class.java)

				if (nodeLocationInfoModel != null) {
					nodeLocationInfoModel.jobId = jobId
					onApiSuccess(nodeLocationInfoModel, successMessage)
				} else {
					onApiFailure(ERROR_MSG_FAILED_PARSING_RESPONSE)
				}
			} catch (e: JSONException) {
				// Error parsing response
				onApiFailure("$ERROR_MSG_FAILED_PARSING_RESPONSE [err=${e.message}]")
			}
		}
	}

	/**
	 * Only the offline duplicate-name message gives EVENT_ERROR_NODE_LOCATION_DUPLICATE_NAME;
	 * every other message gives EVENT_ERROR_GENERAL. The event carries a null payload, and the
	 * route finishes after logging.
	 */
	internal fun onApiFailure(failMessage: String) {
		val error = if (failMessage == MSG_NODE_LOCATION_NAME_ALREADY_EXISTS_DB) {
			EventError.EVENT_ERROR_NODE_LOCATION_DUPLICATE_NAME
		} else {
			EventError.EVENT_ERROR_GENERAL
		}
		mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_LOCATION_SAVED, error, null)
		mLogger.log("[${getLoggerPrefix(false)} - $failMessage")
		finishRoute()
	}

	/**
	 * The saved model is dispatched as the event payload before logging and analytics, and then
	 * the route finishes.
	 */
	internal fun onApiSuccess(nodeLocationInfoModel: NodeLocationInfoModel, successMsg: String) {
		mDispatcher.dispatchEvent(EventType.EVENT_NODE_LOCATION_SAVED, nodeLocationInfoModel)
		mLogger.log("[${getLoggerPrefix(true)} - $successMsg")
		trackEvent(jobId = nodeLocationInfoModel.jobId, successMsg = successMsg)
		finishRoute()
	}

	/**
	 * Both offline and online adds are tracked, and OFFLINE_FLOW records "true" or "false";
	 * updates send nothing.
	 */
	private fun trackEvent(jobId: String, successMsg: String) {
		if (successMsg == MSG_NODE_LOCATION_ADDED) {
			val attributes = HashMap<String, String>()
			attributes["JOB_ID"] = jobId
			attributes["OFFLINE_FLOW"] = isOfflineFlow().toString()
			mAnalytics.trackEvent("JOB_OFFLINE_SURVEY_ADD_NODE_SETUP_INFO_COMPLETED", attributes)
		}
	}
}
