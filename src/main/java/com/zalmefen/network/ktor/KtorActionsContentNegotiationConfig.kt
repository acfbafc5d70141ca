/*
 * Registers Gson as the JSON converter, so request and response bodies are serialized and parsed
 * with Gson according to their content type.
 */
package com.zalmefen.network.ktor

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.gson.gson

/**
 * Negotiation Content Type Configuration
 */
internal object KtorActionsContentNegotiationConfig
    : (ContentNegotiation.Config) -> Unit {

    override operator fun invoke(config: ContentNegotiation.Config) {
        config.apply {
            gson()
        }
    }
}
