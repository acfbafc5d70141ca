/*
 * Fetches one page of machine metadata collections for the given machine ids within the user's
 * hierarchy, 50 per page. Each parsed MachineMetaDataCollectModel is converted into a
 * MachineMetaDataPostModel with getToMetadataPost. The wait is cancellable; cancelling it cancels
 * the whole scope that response handling launches in, and logs it. A missing response, an error
 * object, an empty first page, a null parse or a JSONException resumes with Response.Error. A null
 * or empty data value resumes with an empty success.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.IAPIEventHandler
import com.zalmefen.auguryapiclient.Response
import com.zalmefen.auguryapiclient.SearchQueryBuilder
import com.zalmefen.model.MachineMetaDataCollectModel
import com.zalmefen.model.MachineMetaDataPostModel
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.utils.extension.JsonData
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONException
import org.json.JSONObject

internal class OfflineSurveyStartRouteMdCollectionSearch(
	private val machinesIds: List<String>,
	private val pageNumber: Int,
	private val state: InstallationStoreState,
	private val route: OfflineSurveyStartRoute,
) : suspend (CoroutineScope) -> Response<List<MachineMetaDataPostModel>> {
	override suspend fun invoke(scope: CoroutineScope): Response<List<MachineMetaDataPostModel>> =
		suspendCancellableCoroutine { continuation ->
			// Cancel the whole scope so that a pending response is not handled concurrently
			continuation.invokeOnCancellation {
				scope.cancel()
				route.mLogger.log(
					"${route.getLoggerPrefix(false)} - [api=machineMdCollectionSearch()] " +
						"Search machines MD collection Api was canceled to avoid concurrency",
				)
			}

			val queryBuilder =
				SearchQueryBuilder()
					.setMachineIds(machinesIds)
					.perPage(50)
					.pageNumber(pageNumber)

			queryBuilder.setMatchHierarchyId(state.userHierarchyId)

			route.mClients.zalmefenApiClient.machineMdCollectionSearch(
				queryBuilder,
				object : IAPIEventHandler {
					override fun onEvent(
						arguments: JSONObject?,
						error: JSONObject?,
					) {
						scope.launch {

							// An error object fails the call even with arguments present; the
							// caller gets only the API name as the message.
							if (arguments == null || error != null) {
								route.mLogger.log("${route.getLoggerPrefix(false)} - [api=machineMdCollectionSearch()] Empty API response")
								return@launch continuation.resume(Response.Error("machineMdCollectionSearch()"))
							}

							try {
								// get throws JSONException for a missing key, which is handled
								// below; a JSON null value becomes the text "null".
								val apiResult = arguments.get("data").toString()

								// This check comes before the page-0 one, so a null data value is
								// an empty success even on page 0.
								if (apiResult.isEmpty() || apiResult == "null") {
									return@launch continuation.resume(Response.Success(emptyList()))
								}

								val machinesMetaDataJson = JsonData(apiResult)

								// Define the type of the response class
								val machinesType = object : TypeToken<List<MachineMetaDataCollectModel>>() {}.type

								// Get the instances from json
								val machinesMetaData =
									com.zalmefen.utils.extension.gson.fromJson<List<MachineMetaDataCollectModel>>(
										machinesMetaDataJson.value,
										machinesType,
									)

								if (machinesMetaData != null) {
									// For example, [] on page 0 is an error, while [] on page 1
									// logs and returns an empty success.
									if (machinesMetaData.isEmpty() && pageNumber == 0) {
										return@launch continuation.resume(Response.Error("No machines metadata found"))
									}

									route.mLogger.log(
										"${route.getLoggerPrefix()} - Search machines meta data collection " +
											"[page=$pageNumber] [pageLimit=50] " +
											"[received=${machinesMetaData.size}]",
									)

									// One post model per collected item, in the same order.
									val machinesMetaDataPostConverted = mutableListOf<MachineMetaDataPostModel>()
									machinesMetaData.forEach { machineMetaData ->
										machinesMetaDataPostConverted.add(machineMetaData.getToMetadataPost())
									}

									return@launch continuation.resume(Response.Success(machinesMetaDataPostConverted))
								}

								// Reached only when Gson yields no list for the data text.
								route.mLogger.log("${route.getLoggerPrefix(false)} - [api=machineMdCollectionSearch()] No machines metadata collection found")
								return@launch continuation.resume(Response.Error("No machines metadata collection found"))
							} catch (e: JSONException) {
								val errorMessage = "JSONException - ${e.message}"

								route.mLogger.log("${route.getLoggerPrefix(false)} - [api=machineMdCollectionSearch()] $errorMessage")
								return@launch continuation.resume(Response.Error(errorMessage))
							}
						}
					}

					override fun onRefreshError() {
						route.handleRefreshError()
						// Resumed directly after the route's refresh handling, not in the scope.
						continuation.resume(Response.Error("Token refresh failed"))
					}
				},
			)
		}
}
