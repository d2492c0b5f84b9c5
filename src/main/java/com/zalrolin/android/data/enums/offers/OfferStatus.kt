/*
 * Restores an OfferStatus from an ordinal or a name, and defaults to Available whenever the input
 * does not match.
 */
package com.zalrolin.android.data.enums.offers

enum class OfferStatus {
    Available,
    Active,
    Ended;

    companion object {
        fun fromOrdinal(ordinal: Int): OfferStatus {
            val allValues = values()
            // Ordinals follow declaration order, so 1 gives Active, while -1 or 3 fall outside the
            // three values and give Available.
            return if (ordinal < 0 || ordinal >= allValues.size) Available else allValues[ordinal]
        }
        @JvmStatic
        fun fromString(status: String): OfferStatus {
            return try {
                // valueOf needs the exact constant name, so "Active" matches but "active" falls
                // back to Available.
                valueOf(status)
            }
            catch (e: IllegalArgumentException) {
                Available
            }
        }
        @JvmStatic
        fun toString(status: OfferStatus): String {
            return status.name
        }
    }
}
