/*
 * Reports the result of a node location image delete to the route: a null response is a failure
 * with EVENT_ERROR_IMAGE_DELETE, and any non-null one is a success with no error.
 */
package com.zalmefen.stores.routes

import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.model.dto.UpdateImageDTO
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class DeleteImageRouteNodeLocationImageDeleteResultSender(
    private val arguments: JSONObject?,
    private val route: DeleteImageRoute,
    private val updateImageDTO: UpdateImageDTO
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // No error object is consulted, only whether arguments is present.
        if(arguments == null) {
            route.finalizeAndSendResult(false, EventError.EVENT_ERROR_IMAGE_DELETE, updateImageDTO)
        }
        else {
            route.finalizeAndSendResult(true, null, updateImageDTO)
        }
    }
}
