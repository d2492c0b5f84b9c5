/*
 * Wraps a failure as a Loggable exception tagged STABLE_ALERTS, carrying a caller-supplied logInfo
 * map.
 */
package com.zalrolin.android.exceptions

import analytics.Loggable
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

class BrineZoException(message: String? = null,
                            cause: Throwable? = null,
                            override val logInfo: HashMap<String, Any?> = hashMapOf())
    : Exception(message, cause), Loggable {

    override val loggableType: LoggableExceptionTypes = LoggableExceptionTypes.STABLE_ALERTS

    /**
     * True only when the cause is a CdiNetworkException reporting isUnauthorized; any other cause,
     * or none, gives false.
     */
    val isRetryable: Boolean
        get() = (cause as? CdiNetworkException)?.isUnauthorized ?: false
}
