/*
 * Holds funding items, and the constructor defaults them to an empty list.
 */
package com.zalrolin.android.data.network.models.offers

data class GetOffersFundingList(
    val fundingTypes: List<GetOffersFundingItem> = emptyList()
)
