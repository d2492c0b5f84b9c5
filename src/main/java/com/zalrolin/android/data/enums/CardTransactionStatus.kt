/*
 * Maps a card transaction status string to its outcome.
 */
package com.zalrolin.android.data.enums

import java.util.Locale

enum class CardTransactionStatus(val status: String) {
    APPROVED("APPROVAL"),
    DECLINED("DECLINED"),
    EXPIRED("EXPIRED CARD");

    companion object {
        private val statusMap = values().associateBy(CardTransactionStatus::status)

        /**
         * Input is uppercased before an exact lookup, so "expired card" finds EXPIRED; null or
         * unmatched text returns null.
         */
        fun fromStatus(status: String?): CardTransactionStatus? = statusMap[status?.uppercase(Locale.getDefault())]
    }
}
