/*
 * Wraps an MFA failure's cause for logging under the MFA type and lets callers ask whether it is
 * worth retrying.
 */
package com.zalrolin.android.exceptions

import analytics.Loggable
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

class MFAException(
  cause: Throwable? = null,
  override val logInfo: HashMap<String, Any?> = HashMap()
) : Exception(cause), Loggable {

  /**
   * True only when the cause is a CdiNetworkException whose isUnauthorized is true; any other
   * cause, or none, gives false.
   */
  val isRetryableNetworkError: Boolean
    get() = (cause as? CdiNetworkException)?.isUnauthorized ?: false

  override val loggableType: LoggableExceptionTypes
    get() = LoggableExceptionTypes.MFA

}
