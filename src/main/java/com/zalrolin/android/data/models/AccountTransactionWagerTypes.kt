/*
 * Wager types keyed by string; findByType returns REGULAR for null or any unmatched string.
 */
package com.zalrolin.android.data.models

enum class AccountTransactionWagerTypes(val type: String) {
    REGULAR("REGULAR"),
    TOURNAMENT("TOURNAMENT");

    companion object {
        fun findByType(type: String?): AccountTransactionWagerTypes {
            return entries.firstOrNull { it.type == type } ?: REGULAR
        }
    }

}
