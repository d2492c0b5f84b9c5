/*
 * Maps the numeric error code of a funding response to the message and follow-up event for that
 * failure. Most entries keep the default funding message and the recoverable event. fromCode
 * resolves a code by scanning the entries and falls back by action when no entry matches.
 */
package com.zalrolin.android.data.enums

import androidx.annotation.StringRes
import com.zalrolin.android.R
import com.zalrolin.android.features.funding.fundingMethod.FundErrorEvent

/**
 * Funding failures by the errorCode the funding routes send (0 is no error). message is the string
 * resource shown for the failure, eventType the screen it leads to.
 */
enum class FundingErrors(
    val code: Int,
    @StringRes val message: Int = R.string.l_funding_error_message,
    val eventType: FundErrorEvent = FundErrorEvent.RECOVERABLE,
    val isPlaidError: Boolean = false
) {
    GENERIC_ERROR(1, R.string.error_generic),
    /**
     * This is the only entry that leads to the full-screen unavailable event; GENERIC_ERROR
     * changes only the message, and every other entry keeps both defaults.
     */
    CC_DECLINED(4, eventType = FundErrorEvent.SERVICE_UNAVAILABLE_FULL_SCREEN),
    NO_BANK(5),
    TOGGLED_OFF(6),
    CC_EXPIRED(7),
    PAYPAL_CANCELED(8),
    DEPOSIT_PENDING(9),
    TOTE_DOWN(10),
    PAYNEARME_DOWN(11),
    PAYNEARME_SERVER(12),
    PLAID_SIGNAL_CHECK_ERROR(13, isPlaidError = true),
    WITHDRAW_ERROR(14);

    companion object {
        /**
         * 0 gives null. A code no entry holds is the generic failure of the action: WITHDRAW_ERROR
         * for a withdrawal, GENERIC_ERROR otherwise. The status text callers pass along does not
         * change the result.
         */
        fun fromCode(code: Int, action: FundingActions, status: String = ""): FundingErrors? = when {
            // Zero is checked first, so it never reaches the fallback: fromCode(0, WITHDRAW) is
            // null, fromCode(99, WITHDRAW) is WITHDRAW_ERROR and fromCode(99, DEPOSIT) is
            // GENERIC_ERROR.
            code == 0 -> null
            else -> entries.firstOrNull { it.code == code }
                ?: if (action == FundingActions.WITHDRAW) WITHDRAW_ERROR else GENERIC_ERROR
        }
    }
}
