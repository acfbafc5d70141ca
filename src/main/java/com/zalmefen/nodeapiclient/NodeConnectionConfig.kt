/*
 * Carries an API token key, its value and the base URL for node requests.
 */
package com.zalmefen.nodeapiclient

data class NodeConnectionConfig(val nodeApiTokenKey: String, val nodeApiToken: String, val baseApiUrl: String)
