/*
 * Pairs an app version string with a platform name in one request object.
 */
package com.zalmefen.model

data class VersionCheckRequest(
    val version: String,
    val platform: String
)
