/*
 * Carries a message, cause and caller-supplied log map for offers failures under the OFFERS type,
 * and tells callers whether a retry may help.
 */
package com.zalrolin.android.exceptions

import analytics.Loggable
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

class OffersException(
  message: String? = null,
  cause: Throwable? = null,
  override val logInfo: HashMap<String, Any?> = HashMap()
) : Exception(message, cause), Loggable {

  /**
   * True only when the cause is a CdiNetworkException whose isUnauthorized is true; any other
   * cause, or none, gives false.
   */
  val isRetryableNetworkError: Boolean
    get() = (cause as? CdiNetworkException)?.isUnauthorized ?: false

  override val loggableType: LoggableExceptionTypes
    get() = LoggableExceptionTypes.OFFERS
}
