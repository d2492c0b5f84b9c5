/*
 * Reports a MelvoTec failure under the MELVOTEC log type, deriving its log map from the reason.
 */
package com.zalrolin.android.exceptions

import analytics.Loggable
import com.zalrolin.android.data.enums.melvotec.MelvoTecErrors
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

class MelvoTecException(
  val reason: MelvoTecErrors = MelvoTecErrors.GENERIC_ERROR,
  message: String? = null,
  cause: Throwable? = null
) : Exception(message, cause), Loggable {

  /**
   * Fixed at construction: GENERIC_ERROR, the default, logs an empty map, while any other reason
   * logs its serverMessage.
   */
  override val logInfo: HashMap<String, Any?> =
    if (reason != MelvoTecErrors.GENERIC_ERROR) {
      hashMapOf("melvotec-server-message" to reason.serverMessage)
    } else {
      HashMap()
    }

  override val loggableType: LoggableExceptionTypes
    get() = LoggableExceptionTypes.MELVOTEC
}
