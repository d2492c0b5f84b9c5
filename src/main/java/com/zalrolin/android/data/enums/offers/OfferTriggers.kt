/*
 * Maps trigger codes to OfferTriggers values.
 */
package com.zalrolin.android.data.enums.offers

enum class OfferTriggers(val id: String, val description: String) {
    OnSubmit("cod", "On code submission"),
    OnDeposit("dep", "On Deposit"),
    Unknown("voi", "Unknown trigger");

    companion object {
        private val idMap = values().associateBy { it.id }
        /**
         * A null or unrecognized code, including one with different case, gives Unknown, while
         * "dep" gives OnDeposit.
         */
        fun fromId(id: String?) = id?.let { idMap[it] } ?: Unknown
    }
}
