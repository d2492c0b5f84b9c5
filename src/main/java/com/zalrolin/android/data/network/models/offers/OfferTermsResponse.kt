/*
 * Pairs an offer id with its nullable agreement text in a data class.
 */
package com.zalrolin.android.data.network.models.offers

data class OfferTermsResponse(
    val id: Int,
    val agreement: String?
)
