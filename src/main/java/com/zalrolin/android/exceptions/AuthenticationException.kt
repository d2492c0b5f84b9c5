package com.zalrolin.android.exceptions

import analytics.Loggable
import com.zalrolin.android.data.enums.LoginErrors
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

/**
 * Thrown when a user can not be authenticated, with the specific reasoning as a [LoginErrors]
 * member to indicate the failure.
 * A [CdiNetworkException] or [LocationException] may be wrapped within this exception.
 * @property reason The reason why the authentication has failed.
 * @property username The username used by the user attempting to login.
 * @property currentState The US state of the user attempting to login.
 */
class AuthenticationException(
    val reason: LoginErrors,
    private val username: String,
    private val currentState: UnitedStates = UnitedStates.UNKNOWN,
    cause: Throwable? = null
) : Exception(cause), Loggable {

    /**
     * Derives the failure reason from the network error, so callers only pass the exception and
     * the reason always matches the cause.
     */
    constructor(
        username: String,
        currentState: UnitedStates,
        cause: CdiNetworkException
    ) : this(
        LoginErrors.fromNetworkException(cause), username, currentState, cause
    )

    /**
     * Location failures always report LOCATION_ERROR and leave currentState at UNKNOWN.
     */
    constructor(
        username: String,
        cause: LocationException
    ) : this(
        LoginErrors.LOCATION_ERROR, username, cause = cause
    )

    /**
     * Rebuilt on every read, so each caller gets a fresh map it may modify.
     */
    override val logInfo: HashMap<String, Any?>
        get() {
            val logInfo: HashMap<String, Any?> = hashMapOf(
                "username" to username,
                "currentState" to currentState,
                "failureType" to reason.name
            )

            // Only a wrapped CdiNetworkException contributes an error code; location or other
            // causes log just the base fields.
            val networkException = cause as? CdiNetworkException
            // No errorCode entry when the network error carried no parsed response body.
            networkException?.cdiErrorResponse?.let {
                logInfo += "errorCode" to it.errorCode.toString()
            }

            return logInfo
        }

    override val loggableType: LoggableExceptionTypes
        get() = LoggableExceptionTypes.AUTHENTICATION
}
