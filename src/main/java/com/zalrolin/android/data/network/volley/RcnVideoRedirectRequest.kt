/*
 * GET request that resolves a video URL from a redirect and finishes by calling onComplete with a
 * string. A 302 reaches parseNetworkError, which keeps its Location header in redirectUrl.
 * deliverError then passes that value, or an empty string, to onComplete. A normal response is
 * logged as a failure and completes with the request URL itself. Each failure is logged through
 * eventManager with the status, body and Location header.
 */
package com.zalrolin.android.data.network.volley

import app.analytics.EventManager
import android.net.Uri
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.empty
import java.nio.charset.Charset

class RcnVideoRedirectRequest(
        url: String,
        private val eventManager: EventManager,
        private val onComplete: (url: String) -> Unit
) : Request<String>(Method.GET, url, null) {
    private val headers: MutableMap<String,String> = mutableMapOf()

    /**
     * Set only in parseNetworkError, and empty unless the error was a 302 with a Location header.
     */
    private var redirectUrl: String = String.empty()

    companion object {}

    override fun getUrl(): String {
        val uri = Uri.parse(super.getUrl())
                .buildUpon()

        // params comes from getParams, which returns the map filled by addHeader, so those entries
        // become query parameters.
        params.forEach {
            uri.appendQueryParameter(it.key, it.value)
        }

        return uri.build().toString()
    }

    override fun parseNetworkError(volleyError: VolleyError): VolleyError {
        redirectUrl = if (volleyError.networkResponse?.statusCode == 302) {
            volleyError.networkResponse.headers?.get("Location") ?: String.empty()
        } else {
            String.empty()
        }

        if (redirectUrl.isBlank()) reportRedirectFailure(volleyError, "Could not get RCN video URL")

        return volleyError
    }

    private fun reportRedirectFailure(volleyError: VolleyError, message: String) {
        val responseBody = volleyError.networkResponse?.let {
            try {
                // When the header charset is unsupported, Charset.forName throws and the body is
                // decoded with the platform default charset.
                String(it.data, Charset.forName(HttpHeaderParser.parseCharset(it.headers)))
            } catch (e: Exception) {
                String(it.data)
            }
        } ?: String.empty()

        eventManager.logException(
                exception = volleyError,
                type = LoggableExceptionTypes.NETWORK_REQUEST,
                data = mapOf(
                        "api-name" to "Rcn Video",
                        "ResponseBody" to responseBody,
                        "ResponseCode" to volleyError.networkResponse?.statusCode,
                        "LocationHeader" to volleyError.networkResponse?.headers?.get("Location")
                )
        )
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
        reportRedirectFailure(VolleyError(response), "RCN did NOT return a 302 REDIRECT")

        // url is the full URL from getUrl, with the params already appended.
        return Response.success(url, HttpHeaderParser.parseCacheHeaders(response))
    }

    override fun getParams(): MutableMap<String, String> {
        return headers
    }

    fun addHeader(key:String,value: String){
        headers[key] = value
    }

    override fun deliverResponse(response: String) {
        onComplete(response)
    }

    override fun deliverError(response: VolleyError) {
        // Errors never reach the caller as errors: onComplete gets redirectUrl, which is empty
        // when no redirect was found.
        deliverResponse(redirectUrl)
    }
}
