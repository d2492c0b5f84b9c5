/*
 * Reports a cryptography failure under the CRYPTOGRAPHY log type. The optional reason is exposed
 * to catchers but never added to the log map, which holds only what the caller passes.
 */
package com.zalrolin.android.exceptions

import analytics.Loggable
import com.zalrolin.android.data.enums.CryptographyErrors
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

class CryptographyException(
  val reason: CryptographyErrors? = null,
  cause: Throwable? = null,
  override val logInfo: HashMap<String, Any?> = HashMap(),
  message: String? = null
) : Exception(message, cause), Loggable {

  override val loggableType: LoggableExceptionTypes
    get() = LoggableExceptionTypes.CRYPTOGRAPHY
}
