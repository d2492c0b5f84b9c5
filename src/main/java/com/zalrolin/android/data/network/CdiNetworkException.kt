/*
 * Wraps a Volley error together with its response headers and optional request details so the
 * failure can be logged for analytics. The init block sorts a parsed error body into the MFA or
 * CDI field by its runtime type, and any other type leaves both fields null. Status helpers read
 * from the wrapped Volley response. Log info is built once, on first access. Request headers,
 * query string and body are included only when the request definition permits it.
 */
package com.zalrolin.android.data.network

import analytics.Loggable
import com.android.volley.VolleyError
import com.zalrolin.android.data.network.models.CdiErrorResponse
import com.zalrolin.android.data.network.models.IErrorResponse
import com.zalrolin.android.data.network.models.mfa.MfaErrorResponse
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

class CdiNetworkException(
        val error: VolleyError,
        val responseHeaders: CdiResponseHeaders,
        private val requestDefinition: CdiRequestConfig? = null,
        private val requestHeaders: Map<String, String> = emptyMap(),
        private val requestQueryString: Map<String, String> = emptyMap(),
        private val requestBody: Map<String, Any?> = emptyMap(),
        errorResponse: IErrorResponse? = null
): VolleyError(error), Loggable {

    var mfaErrorResponse: MfaErrorResponse? = null
        private set

    var cdiErrorResponse: CdiErrorResponse? = null
        private set

    init {
        // Only one of the two fields can be set, because the when matches the first type that fits
        // and has no else branch.
        when (errorResponse) {
            is MfaErrorResponse -> {
                mfaErrorResponse = errorResponse
            }
            is CdiErrorResponse -> {
                cdiErrorResponse = errorResponse
            }
        }
    }

    /**
     * This is null when the wrapped error has no network response attached.
     */
    val statusCode get() = error.networkResponse?.statusCode

    /**
     * Null status codes compare unequal, so a missing response counts as not unauthorized.
     */
    val isUnauthorized get() = statusCode == 401

    override val loggableType: LoggableExceptionTypes
        get() = LoggableExceptionTypes.NETWORK_REQUEST

    companion object {
        private fun buildLogInfo(e: CdiNetworkException): HashMap<String, Any?> {
            val requestDefinition = e.requestDefinition
            val info = hashMapOf<String, Any?>(
                    "api-url" to requestDefinition?.url,
                    "api-name" to requestDefinition?.apiEndpointName,
                    "session-id" to e.requestHeaders["SESSIONID"]
            )

            // Request details are only logged when the request definition allows it
            if (requestDefinition?.canLogRequestParams == true) {
                // The copy keeps the exception's own header map unchanged while these keys are
                // stripped from the logged text.
                val reduced = e.requestHeaders.toMutableMap()
                reduced.remove("authorization")
                reduced.remove("username")
                reduced.remove("password")

                info["api-headers"] = reduced.toString()
                info["api-query-string"] = e.requestQueryString.toString()
                info["api-body"] = e.requestBody.toString()
            }

            return info
        }
    }

    /**
     * Computed at first access and cached for later reads.
     */
    override val logInfo: HashMap<String, Any?> by lazy {
        buildLogInfo(this)
    }
}
