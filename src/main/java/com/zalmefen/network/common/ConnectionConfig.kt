/*
 * Read-only holder for app version, API client credentials and base URLs, open to subclassing.
 */
package com.zalmefen.network.common

open class ConnectionConfig(
    val appVersion: String,
    val apiClientId: String,
    val apiClientSecret: String,
    val apiUrl: String,
    val authUrl: String,
    val appUrl: String,
    val resourcesUrl: String
)
