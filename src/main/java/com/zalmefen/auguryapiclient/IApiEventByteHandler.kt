/*
 * Receives a raw byte response or a JSON error, plus refresh-error callback.
 */
package com.zalmefen.auguryapiclient

import org.json.JSONObject

interface IApiEventByteHandler : IbaseApiEventHandler {
    fun onEvent(byteResponse: ByteArray?, error: JSONObject?)
}
