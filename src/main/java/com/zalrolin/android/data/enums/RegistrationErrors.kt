package com.zalrolin.android.data.enums

/**
 * Registration failures, named by the status id the server sends (e.g. "HARD_FAIL").
 */
enum class RegistrationErrors {
    GENERAL_ERROR,
    SOFT_FAIL,
    HARD_FAIL,
    SOFT_FAIL_IDSCAN,
    HARD_FAIL_IDSCAN,
    ACCOUNT_EXISTS,
    MINAGE,
    STATE_CHECK_FAILED,
    SSO_ACCOUNT_DISABLED,
    SSO_INFORMATION_CONFIRMATION;

    companion object {
        /** Any code no entry is named by, including null, gives GENERAL_ERROR. */
        fun fromCode(code: String?): RegistrationErrors =
            entries.firstOrNull { it.name.equals(code, ignoreCase = true) } ?: GENERAL_ERROR

        /** The errors that replace the registration steps with a full-screen result. */
        fun showFullScreen(error: RegistrationErrors): Boolean =
            error in setOf(ACCOUNT_EXISTS, HARD_FAIL, HARD_FAIL_IDSCAN, SOFT_FAIL_IDSCAN)
    }
}
