/*
 * Holds a reply's key and message text.
 */
package com.zalmefen.nodeapiclient.responses

data class NodeFirmwareUpdateResponse(
    val key: String,
    val msg: String
) {
    /**
     * Case-sensitive exact match, so any other key, including blank, is false.
     */
    val isResponseOk: Boolean
        get() = key == "success"
}
