/*
 * Turns the status text of a failed registration into the message and display style to show. Names
 * are matched ignoring case, and anything else falls back to the catch-all entry. showFullScreen
 * picks out the cases that take over the screen.
 */
package com.zalrolin.android.data.enums

import androidx.annotation.StringRes
import com.zalrolin.android.R

/**
 * Registration failures, named by the status id the server sends (e.g. "HARD_FAIL"); [message] is
 * the text shown for one, and [displayType] says whether it takes the whole screen or a snackbar.
 */
enum class RegistrationErrors(
    @StringRes val message: Int = R.string.catch_all_error,
    val displayType: ErrorDisplayTypes = ErrorDisplayTypes.SNACKBAR,
) {
    /**
     * Keeps both defaults, the catch-all message in a snackbar; fromCode also returns this entry
     * for any unmatched code.
     */
    GENERAL_ERROR,
    /**
     * Shares the pending message with HARD_FAIL but shows it as a snackbar.
     */
    SOFT_FAIL(R.string.pending_verification),
    HARD_FAIL(R.string.pending_verification, ErrorDisplayTypes.FULLSCREEN),
    SOFT_FAIL_IDSCAN(R.string.pending_verification, ErrorDisplayTypes.FULLSCREEN),
    HARD_FAIL_IDSCAN(R.string.pending_verification, ErrorDisplayTypes.FULLSCREEN),
    ACCOUNT_EXISTS(R.string.account_registered_to_other_device, ErrorDisplayTypes.FULLSCREEN),
    MINAGE(R.string.dialog_sso_login_error_underage),
    STATE_CHECK_FAILED(R.string.dialog_sso_login_error_reg_state_restricted_state),
    SSO_ACCOUNT_DISABLED(R.string.dialog_sso_login_error_account_disabled),
    SSO_INFORMATION_CONFIRMATION;

    /**
     * showFullScreen checks a fixed set, not displayType. The two agree today, because the four
     * FULLSCREEN entries are exactly the four in the set, so a new full-screen entry has to go
     * into both.
     */
    companion object {
        /** Any code no entry is named by, including null, gives GENERAL_ERROR. */
        fun fromCode(code: String?): RegistrationErrors =
            entries.firstOrNull { it.name.equals(code, ignoreCase = true) } ?: GENERAL_ERROR

        /** The errors that replace the registration steps with a full-screen result. */
        fun showFullScreen(error: RegistrationErrors): Boolean =
            error in setOf(ACCOUNT_EXISTS, HARD_FAIL, HARD_FAIL_IDSCAN, SOFT_FAIL_IDSCAN)
    }
}
