/*
 * Holds the nullable OptIn from an offer claim, plus string constants for offer types and
 * assignment statuses.
 */
package com.zalrolin.android.data.network.models

data class ClaimOfferResponse(
    val OptIn: OptIn?
) : LegacyApiResponseWrapper() {

    companion object {
        const val OFFER_TYPE_PROMO = "PROMO"
        const val OFFER_TYPE_BONUS = "BONUS"

        /**
         * Status values are lowercase while offer types are uppercase; keep exact spelling,
         * including the hyphen in opted-in.
         */
        const val OFFER_ASSIGNMENT_STATUS_ACTIVE = "active"
        const val OFFER_ASSIGNMENT_STATUS_COMPLETED = "completed"
        const val OFFER_ASSIGNMENT_STATUS_OPTED_IN = "opted-in"
    }

}
