/*
 * Turns an MFA status code string into an entry carrying an optional message and a recoverable
 * flag. Codes it doesn't know fall back to one of two error entries.
 */
package com.zalrolin.android.data.enums

import com.zalrolin.android.R

enum class MfaStatus(val statusCode : String, val message: Int? = null, val recoverableError: Boolean = false)
{
    SUCCESS("SUCCESS"),
    ACTIVATION_REQUIRED("ACTIVATION_REQUIRED"),
    OTP_EXPIRED("OTP_EXPIRED", R.string.txt_otp_expired),
    TOO_MANY_ATTEMPTS("TOO_MANY_ATTEMPTS", R.string.txt_otp_too_many_attempts),
    WRONG_OTP("WRONG_OTP", R.string.txt_incorrect_otp, true),
    UNKNOWN_ERROR("UNKNOWN_ERROR", R.string.txt_login_error),
    ENROLLMENT_DEFAULT_ERROR("ENROLLMENT_DEFAULT_ERROR", R.string.txt_incorrect_code);

    /**
     * SUCCESS and ACTIVATION_REQUIRED have no message, so for them this falls back to
     * txt_login_error.
     */
    val defaultMessage = message ?: R.string.txt_login_error

    companion object
    {
        private val statusCodeMap = entries.associateBy { it.statusCode }

        fun fromCode(code: String?, useEnrollmentDefault: Boolean = false) : MfaStatus
        {
            // A null or unmatched code such as "FOO" gives ENROLLMENT_DEFAULT_ERROR when the flag
            // is set, and UNKNOWN_ERROR otherwise.
            return statusCodeMap[code] ?: if (useEnrollmentDefault) ENROLLMENT_DEFAULT_ERROR else UNKNOWN_ERROR
        }
    }
}
