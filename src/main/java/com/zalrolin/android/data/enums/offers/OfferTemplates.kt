/*
 * Describes offer templates by short id, with flags for whether each depends on a deposit, belongs
 * to registration or counts as a promo. It resolves ids back to templates and uses Custom as the
 * fallback.
 */
package com.zalrolin.android.data.enums.offers

import java.util.Locale

enum class OfferTemplates(
        val id: String,
        val description: String,
        val depositBased: Boolean = false,
        val registration: Boolean = false,
        val isPromo: Boolean = false
) {
    /**
     * The positional third and fourth arguments are depositBased and registration, so RegDeposit
     * is both, while DepositCashDrop is only deposit-based.
     */
    CashDrop("cdr", "Cash Drop"),
    DepositCashDrop("dcd", "Deposit Cash Drop", true),
    NonDeposit("dno", "Non-Deposit"),
    Deposit("doi", "Deposit"),
    RegCashDrop("suc", "Signup Cash Drop", false, true),
    RegDeposit("sud", "Signup Deposit", true, true),
    RegNonDeposit("sun", "Signup Non-Deposit", false, true),
    Promo("vip", "Promo", isPromo = true),
    WagerDaily("wga", "Wager Daily"),
    Custom("voi", "Custom"),
    Leaderboard("con", "Contest Leaderboard");

    companion object {
        private val idMap = values().associateBy { it.id }
        @JvmStatic
        fun fromId(id: String?) =
                // A template named "promo" (any case) maps to Promo; other values are looked up by id.
                when (if (id != null) id.lowercase(Locale.getDefault()) else null) {
                    "promo" -> Promo
                    else -> id?.let { idMap[it] } ?: Custom
                }
        @JvmStatic
        fun toString(template: OfferTemplates) = template.id
    }
}
