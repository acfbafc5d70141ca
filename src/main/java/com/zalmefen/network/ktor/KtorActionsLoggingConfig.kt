/*
 * Sends Ktor's HTTP log output to the app logger held by KtorActions. At INFO level this covers
 * request and response summary lines but not their headers or bodies.
 */
package com.zalmefen.network.ktor

import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging

/**
 * Logging Configuration
 */
internal class KtorActionsLoggingConfig(private val providers: KtorActions)
    : (Logging.Config) -> Unit {

    override operator fun invoke(config: Logging.Config) {
        config.apply {
            logger = object : Logger {
                override fun log(message: String) {
                    providers.loggerActions.log(message)
                }
            }
            level = LogLevel.INFO
        }
    }
}
