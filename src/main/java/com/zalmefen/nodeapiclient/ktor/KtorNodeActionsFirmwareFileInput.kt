/*
 * Wraps the update request's firmware input stream as a Ktor Input, which the multipart upload's
 * InputProvider reads as the file body.
 */
package com.zalmefen.nodeapiclient.ktor

import com.zalmefen.nodeapiclient.responses.NodeFirmwareUpdateRequest
import io.ktor.utils.io.core.Input
import io.ktor.utils.io.streams.asInput

internal class KtorNodeActionsFirmwareFileInput(private val uploadRequest: NodeFirmwareUpdateRequest) :
    () -> Input {
    override fun invoke(): Input = uploadRequest.fwFileInputStream.asInput()
}
