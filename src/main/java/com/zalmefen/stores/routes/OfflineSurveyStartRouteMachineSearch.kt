/*
 * Fetches one page of machine metadata for the given machine ids within the user's hierarchy, 50
 * per page, in a cancellable suspension. Cancelling the caller runs
 * OfflineSurveyStartRouteMachineSearchCancellation.
 * OfflineSurveyStartRouteMachineSearchResponseHandler parses the response and resumes the
 * continuation.
 */
package com.zalmefen.stores.routes

import com.zalmefen.auguryapiclient.Response
import com.zalmefen.auguryapiclient.SearchQueryBuilder
import com.zalmefen.model.MachineMetadataModel
import com.zalmefen.stores.state.InstallationStoreState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

internal class OfflineSurveyStartRouteMachineSearch(
	private val machinesIds: List<String>,
	private val pageNumber: Int,
	private val state: InstallationStoreState,
	private val route: OfflineSurveyStartRoute,
) : suspend (CoroutineScope) -> Response<List<MachineMetadataModel>> {
	override suspend fun invoke(scope: CoroutineScope): Response<List<MachineMetadataModel>> =
		suspendCancellableCoroutine { continuation ->
			continuation.invokeOnCancellation(
				OfflineSurveyStartRouteMachineSearchCancellation(scope, route),
			)

			// The handler gets the same pageNumber, since it treats an empty page 0 as an error.
			val queryBuilder =
				SearchQueryBuilder()
					.setIds(machinesIds)
					.perPage(50)
					.pageNumber(pageNumber)

			queryBuilder.setMatchHierarchyId(state.userHierarchyId)

			route.mClients.zalmefenApiClient.machineSearch(
				queryBuilder,
				OfflineSurveyStartRouteMachineSearchResponseHandler(
					scope,
					route,
					continuation,
					pageNumber,
				),
			)
		}
}
