package com.zalrolin.android.data.enums

import androidx.annotation.StringRes
import com.zalrolin.android.R
import com.zalrolin.android.data.network.CdiNetworkException

/**
 * These constants are private to this file, so nothing outside it can read them.
 */
private const val BOTMAN_FAILURE_TIMESTAMP = "1602795980100"
private const val USER_AGENT_FAILURE_TIMESTAMP = "1601494840857"

/**
 * Why a sign-in failed. message is the text shown for it, or null where the login screen shows its
 * own screen or dialog instead.
 */
enum class LoginErrors(@StringRes val message: Int? = null) {
    INVALID_CREDENTIALS(R.string.txt_login_error),
    LOCKED_OUT,
    LOCATION_ERROR,
    LOCATION_NOT_ALLOWED,
    BIOMETRIC_ERROR,
    BOTMAN_FAILURE(R.string.dialog_login_error_default_message),
    USER_AGENT_FAILURE(R.string.dialog_login_error_default_message),
    GENERAL_ERROR(R.string.dialog_login_error_default_message);

    companion object {
        /**
         * Bot-protection and user-agent refusals are told apart by the timestamp their error
         * description carries; 423 is a locked account; any other refusal that carries an error
         * body is taken as wrong credentials.
         */
        fun fromNetworkException(exception: CdiNetworkException): LoginErrors {
            val errorResponse = exception.cdiErrorResponse
            val description = errorResponse?.error?.description.orEmpty()
            return when {
                description.contains(BOTMAN_FAILURE_TIMESTAMP) -> BOTMAN_FAILURE
                description.contains(USER_AGENT_FAILURE_TIMESTAMP) -> USER_AGENT_FAILURE
                exception.statusCode == 423 -> LOCKED_OUT
                errorResponse != null && exception.statusCode in 400..401 -> INVALID_CREDENTIALS
                else -> GENERAL_ERROR
            }
        }
    }
}
