/*
 * Carries a CustomerPromiseErrors reason as a Loggable exception tagged PP_PROMISE, turning that
 * reason into log fields once, at construction.
 */
package com.zalrolin.android.exceptions

import analytics.Loggable
import com.zalrolin.android.data.models.ecommproduct.CustomerPromiseErrors
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

class PpPromiseException(val reason: CustomerPromiseErrors = CustomerPromiseErrors.UNKNOWN,
                         message : String? = null, cause: Throwable? = null) : Exception(message, cause), Loggable {

    override val loggableType: LoggableExceptionTypes = LoggableExceptionTypes.PP_PROMISE

    /**
     * UNKNOWN, the default reason, yields an empty map; every other reason records its
     * serverMessage and code under promise-server-message and statusCode.
     */
    override val logInfo: HashMap<String, Any?> = when (reason) {
        CustomerPromiseErrors.UNKNOWN -> HashMap()
        else -> hashMapOf<String, Any?>(
            "promise-server-message" to reason.serverMessage,
            "statusCode" to reason.code
        )
    }
}
