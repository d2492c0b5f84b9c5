/*
 * Holds three fixed OfferResponse samples: completed, expired and leaderboard contest. Getters
 * hand them out, and a builder wraps any offer in an OfferDetailsResponse. The samples share one
 * assets base URL and path prefix, so screens that join those fields see consistent values.
 */
@file:JvmName("OfferDetailsResponseKt")

package com.zalrolin.android.data.network.models.offers

// Sample offer in the completed state
private val mockCompletedOfferResponse = OfferResponse(
    2, "override", null, "bonus", "opu", "<p>cditxi12fg12</p>\n",
    "override", "1692640961000", "1692640961000", "11.00", "11.00", null, null, "com", null,
    "https://assets-host.example/assets/offers/", false, 1675918800000L, 253402232400000L, null, null, false,
    null, null, 253402232400000L, "completed", "/assets/offers/", null, 0, "dno", "ipa"
)

// Sample offer in the expired state
private val mockExpiredOfferResponse = OfferResponse(
    1018673, "bbk perf test", null, "bonus", "opu",
    "<p>testing 33123</p>\n", "bbk perf test", "1655236743000", "1655266802000", "0.00", "0.00", null, null,
    "exp", null, "https://assets-host.example/assets/offers/", false, 1655179200000L, 1655265540000L, null, null,
    false, null, null, 1655265540000L, "expired", "/assets/offers/", null, 0, "bbk", "voi"
)

// Sample leaderboard contest offer
private val mockLeaderboardOfferResponse = OfferResponse(
    1099953, null, null, null, null,
    "<p>Leaderboard Contest</p>\n", "Leaderboard Contest", null, null, "0.00", "0.00", null, null, null,
    null, "https://assets-host.example/assets/offers/", false, null, null, null, null, false,
    "<p>Leaderboard Contest</p>\n", null, null, null, "/assets/offers/", 0, 0, "con", "con"
)

/**
 * This getter and the two below each return the same stored instance on every call.
 */
fun getMockCompletedOfferResponse() =
    mockCompletedOfferResponse

fun getMockExpiredOfferResponse() =
    mockExpiredOfferResponse

/**
 * The leaderboard sample leaves null many fields that the completed and expired samples fill.
 */
fun getMockLeaderboardOfferResponse() =
    mockLeaderboardOfferResponse

/**
 * Always sets modelStatus to null and stores the given offer as passed, whichever sample it is.
 */
fun mockOfferDetailsResponse(offer: OfferResponse) =
    OfferDetailsResponse(
        modelStatus = null,
        offer = offer
    )
