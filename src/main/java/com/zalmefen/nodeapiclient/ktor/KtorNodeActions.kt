/*
 * Wraps a node's HTTP API in Ktor calls for firmware upload, firmware apply, version lookup and
 * network configuration. All four methods share one client whose default request carries the node
 * API token header and a JSON content type, with Gson decoding each reply. Each endpoint URL is
 * built by appending a path to nodeConnectionConfig.baseApiUrl. Failures are caught per call
 * rather than thrown to callers.
 */
package com.zalmefen.nodeapiclient.ktor

import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.dto.NodeNetworkConfig
import com.zalmefen.nodeapiclient.NodeApiActions
import com.zalmefen.nodeapiclient.responses.GetVersionResponse
import com.zalmefen.nodeapiclient.responses.NodeFirmwareUpdateRequest
import com.zalmefen.nodeapiclient.responses.NodeFirmwareUpdateResponse
import com.zalmefen.nodeapiclient.responses.PostNetworkConfigResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.gson.gson

public class KtorNodeActions(val logger: LoggerActions) : NodeApiActions() {
    /**
     * One client serves all calls, so the token header, content type, logging and Gson setup apply
     * to every request.
     */
    private val client = HttpClient(Android) {
        defaultRequest {
            header(nodeConnectionConfig.nodeApiTokenKey, nodeConnectionConfig.nodeApiToken)
            contentType(ContentType.Application.Json)
        }
        install(Logging) {
            // Routes Ktor's INFO-level request and response logs into the app's own logging
            // actions.
            logger = object : Logger {
                override fun log(message: String) {
                    loggerActions.log(message)
                }
            }
            level = LogLevel.INFO
        }
        install(ContentNegotiation) {
            gson()
        }
    }

    override suspend fun firmwareUpload(
        uploadRequest: NodeFirmwareUpdateRequest,
        progressCallback: (Long, Long) -> Unit,
    ): NodeFirmwareUpdateResponse {
        try {
            val response: NodeFirmwareUpdateResponse = client.post {
                url(nodeConnectionConfig.baseApiUrl + "firmware")
                setBody(
                    MultiPartFormDataContent(
                        formData(KtorNodeActionsFirmwareFormData(uploadRequest))
                    )
                )
                // The listener is handed the progress callback, which takes two Long values.
                onUpload(KtorNodeActionsUploadProgressListener(progressCallback))
            }.body()
            return response
        } catch (e: Exception) {
            // Any exception, including a failed body decode, becomes a "failed" response. A null
            // exception message turns into the text "null".
            return NodeFirmwareUpdateResponse("failed", e.message.toString())
        }
    }

    override suspend fun firmwareApply(unit: Unit): NodeFirmwareUpdateResponse? {
        return try {
            val response: NodeFirmwareUpdateResponse = client.post {
                url(nodeConnectionConfig.baseApiUrl + "firmware/apply")
            }.body()
            response
        } catch (e: Exception) {
            // Null stands for any failure here: network, HTTP or parsing.
            null
        }
    }

    override suspend fun getVersion(unit: Unit): GetVersionResponse? {
        return try {
            val response: GetVersionResponse = client.get {
                url(nodeConnectionConfig.baseApiUrl + "version")
            }.body()
            response
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun networkConfig(config: NodeNetworkConfig): PostNetworkConfigResponse? {
        return try {
            val response: PostNetworkConfigResponse = client.post {
                url(nodeConnectionConfig.baseApiUrl + "network/config")
                // The config is sent as an already-serialized JSON string under the default JSON
                // content type.
                setBody(config.toJson())
            }.body()
            response
        } catch (e: Exception) {
            null
        }
    }
}
