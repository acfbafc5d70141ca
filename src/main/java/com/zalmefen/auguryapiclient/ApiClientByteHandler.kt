package com.zalmefen.auguryapiclient

import org.json.JSONObject

/**
 * Class that give the opportunity to handle the api response from outer objects
 */
interface ApiClientByteHandler : APIClientHandler {
    /**
     * This function is called when there is an api response or error response.
     * @param responseByteArray is the byte array response of the backend service. In case of error response, responseByteArray will be null.
     * @param error is raised in case of an exception on the client side. In case of success response, this parameter will be null.
     */
    fun onByteEvent(responseByteArray: ByteArray?, error: JSONObject?)
}
