/*
 * Keeps the process-wide NetworkActions and logger and wires the actions to a connection config
 * and OAuth provider. init must run before either is used, and a repeat call replaces both and
 * registers another consumer.
 */
package com.zalmefen.network

import com.zalmefen.logging.LoggerActions
import com.zalmefen.logging.LoggerManager
import com.zalmefen.network.common.ConnectionConfig
import com.zalmefen.network.common.OAuthProvider
import com.zalmefen.network.ktor.KtorActions

object NetworkManager {

    lateinit var networkActions: NetworkActions
    lateinit var loggerActions: LoggerActions

    /**
     * Defaults are evaluated left to right, so the default KtorActions receives the logger from
     * the first parameter.
     */
    @JvmOverloads
    fun init(
        loggerActions: LoggerActions = LoggerManager.getLogger(),
        networkActions: NetworkActions = KtorActions(loggerActions),
        connectionConfig: ConnectionConfig,
        oAuthProvider: OAuthProvider
    ) {
        this.networkActions = networkActions
        this.loggerActions = loggerActions
        networkActions.apply {
            this.loggerActions = loggerActions
            this.connectionConfig = connectionConfig
            oAuthProvider.addOAuthConsumer(this)
            this.oAuthProvider = oAuthProvider
        }
    }
}
