/*
 * Describes one saved card token by its type, status, last four digits and primary flag.
 */
package com.zalrolin.android.data.network.models.funding

data class CardToken(
        val cardTypeID: Int,
        val cardTypeName: String?,
        val lastFour: String?,
        val primary: Boolean,
        val statusID: Int,
        val token: String?
) {
    companion object {
        /**
         * Builds a placeholder with both IDs zero, an empty type name, null lastFour and token,
         * and primary false.
         */
        fun empty(): CardToken {
            return CardToken(0, "", null, false, 0, null)
        }
    }
}
