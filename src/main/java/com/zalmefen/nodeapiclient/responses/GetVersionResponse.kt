package com.zalmefen.nodeapiclient.responses

/** FW update is supported from major version number '26' onwards; that number is the second dot-separated part of [version]. */
data class GetVersionResponse(
    val version: String
) {
    companion object {
        const val FW_UPDATE_MAJOR_VERSION = "26"
    }

    val isFirmwareUpdateSupported: Boolean
        get() = try {
            version.split(".")
                .getOrNull(1)
                ?.toIntOrNull()
                ?.let { it >= FW_UPDATE_MAJOR_VERSION.toInt() }
                ?: false
        } catch (e: Exception) {
            false
        }
}
