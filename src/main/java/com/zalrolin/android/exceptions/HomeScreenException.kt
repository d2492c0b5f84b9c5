/*
 * Carries a message, cause and caller-supplied log map into analytics under the HOME_SCREEN type;
 * with no map given, an empty one is logged.
 */
package com.zalrolin.android.exceptions

import analytics.Loggable
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

class HomeScreenException(
  message: String? = null,
  cause: Throwable? = null,
  override val logInfo: HashMap<String, Any?> = HashMap()
) : Exception(message, cause), Loggable {
  override val loggableType: LoggableExceptionTypes
    get() = LoggableExceptionTypes.HOME_SCREEN
}
