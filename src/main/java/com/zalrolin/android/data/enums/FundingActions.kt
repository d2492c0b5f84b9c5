/*
 * Parses a funding action from either its enum name or its display text.
 */
package com.zalrolin.android.data.enums

import java.util.Locale

enum class FundingActions(val displayName: String) {
    DEPOSIT("Deposit"),
    WITHDRAW("Withdraw");

    companion object {
        private val displayNameMap = values().associateBy(FundingActions::displayName)
        private val nameMap = values().associateBy(FundingActions::name)

        /**
         * The uppercased enum name is tried first, so "withdraw" gives WITHDRAW; otherwise
         * displayName must match exactly, and if both fail the result is null.
         */
        fun fromString(fundingType: String): FundingActions? = nameMap[fundingType.uppercase(Locale.getDefault())] ?: displayNameMap[fundingType]
    }
}
