/*
 * Reports a failed SSO sign-in as a Loggable exception tagged SSO_AUTHENTICATION, rebuilding its
 * log map on every read of logInfo from the reason, state, cause and any external error.
 */
package com.zalrolin.android.exceptions

import analytics.Loggable
import com.zalrolin.android.data.enums.SSOLoginErrors
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

/**
 * Error that is thrown if SSO authentication fails.
 */
class SSOAuthenticationException(private val reason: SSOLoginErrors?,
                                 private val currentState: UnitedStates = UnitedStates.UNKNOWN,
                                 private val externalError: Pair<String, String>? = null,
                                 cause: Throwable? = null) : Exception(cause), Loggable {

    override val loggableType: LoggableExceptionTypes = LoggableExceptionTypes.SSO_AUTHENTICATION

    override val logInfo: HashMap<String, Any?>
        get() {
            // A null reason is logged as GENERAL_ERROR.
            val reasonName = reason?.name ?: "GENERAL_ERROR"
            // cdiErrorCode is added only when the cause is a CdiNetworkException with a non-null
            // cdiErrorResponse, and is stored as text.
            return hashMapOf<String, Any?>("currentState" to currentState,
                    "failureType" to reasonName).also {
                ((cause as? CdiNetworkException)?.cdiErrorResponse)?.let { response ->
                    it["cdiErrorCode"] = response.errorCode.toString()
                }

                // The pair's first value becomes errorCode and its second errorDescription; with
                // no pair, neither key appears.
                externalError?.let { pair ->
                    it["errorCode"] = pair.first
                    it["errorDescription"] = pair.second
                }
            }
        }
}
