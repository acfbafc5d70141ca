/*
 * Holds one shared node API client with its logger and connection settings, and wires the latter
 * two into the client. Every init overload ends in the three-argument one, and init must run
 * before any field is read, since all three fields are lateinit.
 */
package com.zalmefen.nodeapiclient

import com.zalmefen.logging.LoggerActions
import com.zalmefen.logging.LoggerManager
import com.zalmefen.nodeapiclient.ktor.KtorNodeActions

object NodeApiManager {

  lateinit var nodeApiActions: NodeApiActions
  lateinit var loggerActions: LoggerActions
  lateinit var nodeConnectionConfig: NodeConnectionConfig

  fun init(nodeConnectionConfig: NodeConnectionConfig) {
    init(LoggerManager.logger, nodeConnectionConfig)
  }

  fun init(loggerActions: LoggerActions, nodeConnectionConfig: NodeConnectionConfig) {
    init(loggerActions, KtorNodeActions(loggerActions), nodeConnectionConfig)
  }

  fun init(
    loggerActions: LoggerActions = LoggerManager.logger,
    nodeApiActions: NodeApiActions = KtorNodeActions(loggerActions),
    nodeConnectionConfig: NodeConnectionConfig
  ) {
    this.nodeApiActions = nodeApiActions
    this.loggerActions = loggerActions
    this.nodeConnectionConfig = nodeConnectionConfig
    // Without these two assignments the client's own lateinit fields would stay unset, and a later
    // init call overwrites them again.
    nodeApiActions.loggerActions = loggerActions
    nodeApiActions.nodeConnectionConfig = this.nodeConnectionConfig
  }



}
