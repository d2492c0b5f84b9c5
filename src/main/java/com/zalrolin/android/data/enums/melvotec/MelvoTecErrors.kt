/*
 * Turns server error message text into MelvoTecErrors values, and uses GENERIC_ERROR for any text
 * that is not listed.
 */
package com.zalrolin.android.data.enums.melvotec

import com.zalrolin.android.utilities.empty

enum class MelvoTecErrors(val serverMessage: String) {
    BLOCKED_STATE("Customer's state does not allow pools"),
    GENERIC_ERROR(String.empty()),
    INSUFFICIENT_FUNDS("MelvoTec cost exceeds participant's balance"),
    INSUFFICIENT_SHARES("Requested amount exceeds available amount"),
    NEED_FULL_SSN("Customer must have full ssn on file to participate in MelvoTec"),
    TOTE_DOWN("Error calling multitote: Tote is down."),
    ACCOUNT_DISABLED("Error calling multitote: Invalid account access - DISABLED - contact customer service");

    companion object {
        /**
         * Built once from all constants, so a lookup matches only when the whole message is the
         * same, including case and punctuation.
         */
        private val serverMessageMap = values().associateBy { it.serverMessage }
        /**
         * A message with extra or missing words, such as a shortened tote-down text, is not found
         * and yields GENERIC_ERROR.
         */
        fun fromServerMessage(message: String) = serverMessageMap[message] ?: GENERIC_ERROR
    }
}
