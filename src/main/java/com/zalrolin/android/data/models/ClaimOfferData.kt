/*
 * Turns a claim-offer response into a display name, an assignment status and at most one offer.
 */
package com.zalrolin.android.data.models

import app.offers.Offer
import com.zalrolin.android.data.enums.offers.OfferStatus
import com.zalrolin.android.data.network.models.ClaimOfferResponse
import com.zalrolin.android.utilities.defaultString

data class ClaimOfferData(
    val name: String = String.defaultString(),
    val assignmentStatus: OfferStatus = OfferStatus.Available,
    val offer: Offer? = null,
    val error: Boolean = false
) {
    companion object {
        fun fromResponse(response: ClaimOfferResponse): ClaimOfferData {
            if (response.OptIn?.status?.code == "200") {
                return ClaimOfferData(error = true)
            }

            // "opted-in" and "active" both map to Active and "completed" maps to Ended. Any other
            // value, or a missing OptIn, gives Available.
            val assignmentStatus = when(response.OptIn?.offerAssignmentStatus) {
                "opted-in" -> OfferStatus.Active
                "active" -> OfferStatus.Active
                "completed" -> OfferStatus.Ended
                else -> OfferStatus.Available
            }

            // Only the first bonus is used, built with the status computed above. An empty or
            // missing bonus list leaves offer null.
            val offer = response.OptIn?.bonuses?.getOrNull(0)?.let {
                Offer.fromOptInBonus(it, assignmentStatus)
            }

            val name = response.OptIn?.bonusDisplayName ?: String.defaultString()
            return ClaimOfferData(name, assignmentStatus, offer)
        }
    }
}
