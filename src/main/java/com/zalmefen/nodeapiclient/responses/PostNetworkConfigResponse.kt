/*
 * Holds a key/message reply, checked by its key.
 */
package com.zalmefen.nodeapiclient.responses

data class PostNetworkConfigResponse(
    val key: String,
    val msg: String
) {
    /**
     * True only for exactly "success"; comparison is case-sensitive.
     */
    val isResponseOk: Boolean
        get() = key == "success"
}
