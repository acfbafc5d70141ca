package com.zalmefen.network.ktor

import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Default Request Configuration
 */
internal class KtorActionsDefaultRequestConfig(private val providers: KtorActions)
    : (DefaultRequest.DefaultRequestBuilder) -> Unit {

    override fun invoke(builder: DefaultRequest.DefaultRequestBuilder) {
        builder.apply {
            header("platform", "Android")
            header("app-version", providers.connectionConfig.appVersion)
            contentType(ContentType.Application.Json)

            // Builds a standalone request that only reads its method; the result is discarded
            request { method }
        }
    }

}
