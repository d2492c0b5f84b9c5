/*
 * Wraps a biometric failure for analytics under the AUTHENTICATION log type, with the error
 * message always in the log map.
 */
package com.zalrolin.android.exceptions

import analytics.Loggable
import com.zalrolin.android.features.BiometricsProvider
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

class BiometricException(
  val reason: BiometricsProvider.BiometricError? = null,
  private val errorMessage: String,
  cause: Throwable? = null
) : Exception(errorMessage, cause) , Loggable {

  override val logInfo: HashMap<String, Any?>
    get() {
      val logInfo: HashMap<String, Any?> = hashMapOf("errorMessage" to errorMessage)
      // Two null checks apply: if there is no reason, or the reason has a null errorCode, the map
      // holds only the message.
      reason?.let { errorCode ->
        errorCode.errorCode?.let { code ->
          logInfo += "errorCode" to code
        }
      }

      return logInfo
    }

  override val loggableType: LoggableExceptionTypes
    get() = LoggableExceptionTypes.AUTHENTICATION
}
