/*
 * Volley request that hands the raw response body bytes to a listener, never caching, running at
 * low priority and keeping the last response's headers.
 */
package com.zalmefen.auguryapiclient

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser

open class InputStreamVolleyRequest(
    method: Int, url: String?,
    private val listener: Response.Listener<ByteArray>, errorListener: Response.ErrorListener?
) : Request<ByteArray>(method, url, errorListener) {
    /**
     * Always null, so getParams supplies no body parameters.
     */
    private val params: Map<String, String>? = null
    var responseHeaders: Map<String, String>? = null

    init {
        // this request would never use cache.
        setShouldCache(false)
    }

    override fun deliverResponse(response: ByteArray) {
        listener.onResponse(response)
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<ByteArray> {
        // Overwritten on each parse; stays null until a response has been parsed.
        responseHeaders = response.headers
        // Pass the response data here
        return Response.success(
            response.data,
            HttpHeaderParser.parseCacheHeaders(response)
        )
    }

    override fun getPriority(): Priority {
        return Priority.LOW
    }

    override fun getParams(): Map<String, String>? {
        return params
    }
}
