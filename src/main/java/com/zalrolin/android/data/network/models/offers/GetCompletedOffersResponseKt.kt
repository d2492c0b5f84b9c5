/*
 * Sample completed-offers response with one key that maps to a completed offer and an expired
 * offer, and a null time zone.
 */
@file:JvmName("GetCompletedOffersResponseKt")

package com.zalrolin.android.data.network.models.offers

val mockGetCompletedOffersResponse = GetCompletedOffersResponse(
    offers = mapOf(
        "2023-08-21" to listOf(
            getMockCompletedOfferResponse(),
            getMockExpiredOfferResponse()
        )
    ),
    timeZone = null
)
