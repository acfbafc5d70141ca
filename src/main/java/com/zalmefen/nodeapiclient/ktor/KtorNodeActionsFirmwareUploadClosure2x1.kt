package com.zalmefen.nodeapiclient.ktor

import com.zalmefen.nodeapiclient.responses.NodeFirmwareUpdateRequest
import io.ktor.client.request.forms.FormBuilder
import io.ktor.client.request.forms.InputProvider
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders

/**
 * The request body for uploading a device firmware update to the Node.
 */
internal class KtorNodeActionsFirmwareUploadClosure2x1(
    private val uploadRequest: NodeFirmwareUpdateRequest
) : (FormBuilder) -> Unit {
    override fun invoke(formData: FormBuilder) = formData.append(
        key = "file",
        value = InputProvider(uploadRequest.fwFileSize, KtorNodeActionsFirmwareUploadClosure2x1x1(uploadRequest)),
        headers = Headers.build {
            append(HttpHeaders.ContentType, "multipart/form-data")
            append(HttpHeaders.ContentDisposition, "filename=\"fw.zip\"")
        }
    )
}
