/*
 * Pairs short playthrough codes with Android string resource ids for their templates, and converts
 * between codes and constants.
 */
package com.zalrolin.android.data.enums.offers

import com.zalrolin.android.R

enum class OfferPlaythroughTypes(val id: String, val templateString: Int) {
    NumberOfWagers("wnc", R.string.number_of_wagers_template),
    WagerAmount("wac", R.string.wager_amount_template),
    WinAmount("win", R.string.win_amount_template),
    DepositNoAmount("ipa", R.string.deposit_no_amount_template),
    DepositAmount("depositAmount", R.string.deposit_amount_template);

    companion object {
        private val idMap = values().associateBy { it.id }
        @JvmStatic
        fun fromId(id: String?) = id?.let { idMap[it] }
        @JvmStatic
        fun toId(playthroughType: OfferPlaythroughTypes) = playthroughType.id
    }
}
