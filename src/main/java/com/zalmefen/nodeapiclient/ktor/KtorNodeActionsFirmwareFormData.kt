/*
 * Adds the firmware as a single "file" part of a multipart form, using the request's declared size
 * and a body read lazily from its stream through KtorNodeActionsFirmwareFileInput.
 */
package com.zalmefen.nodeapiclient.ktor

import com.zalmefen.nodeapiclient.responses.NodeFirmwareUpdateRequest
import io.ktor.client.request.forms.FormBuilder
import io.ktor.client.request.forms.InputProvider
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders

/**
 * The request body for uploading a device firmware update to the Node.
 */
internal class KtorNodeActionsFirmwareFormData(
    private val uploadRequest: NodeFirmwareUpdateRequest
) : (FormBuilder) -> Unit {
    override fun invoke(formData: FormBuilder) = formData.append(
        key = "file",
        value = InputProvider(uploadRequest.fwFileSize, KtorNodeActionsFirmwareFileInput(uploadRequest)),
        headers = Headers.build {
            append(HttpHeaders.ContentType, "multipart/form-data")
            // The part is always named fw.zip in its disposition, whatever the source file is
            // called.
            append(HttpHeaders.ContentDisposition, "filename=\"fw.zip\"")
        }
    )
}
