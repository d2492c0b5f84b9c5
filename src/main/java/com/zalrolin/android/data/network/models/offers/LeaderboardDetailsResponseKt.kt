/*
 * Builds one fixed leaderboard response sample and hands it out through a top-level getter. The
 * JvmName annotation makes Java callers reach that getter on a class named
 * LeaderboardDetailsResponseKt.
 */
@file:JvmName("LeaderboardDetailsResponseKt")

package com.zalrolin.android.data.network.models.offers

import java.math.BigDecimal

/**
 * The nine entries match totalRecordCount. Tied points share a position and the next position
 * skips: both 20-point rows are 3, the 15-point rows are 5, and the 0-point rows are 8. sortOrder
 * stays unique from 1 to 9. Positional arguments run camId, points, position, sortOrder, first
 * name, middle initial, last name, state.
 */
private val mockLeaderboardDetailsResponse = LeaderboardDetailsResponse(
    modelStatus = "SUCCESS",
    limit = 50,
    totalRecordCount = 9,
    leaderboardContestList = listOf(
        LeaderboardDetailsResponseEntry(
12345, BigDecimal(90.0), 1, 1, "Avery", "", "T",
            "KY"
        ),
        LeaderboardDetailsResponseEntry(
            678910,  BigDecimal(75.0), 2, 2, "Jordan", "", "T",
            "KY"
        ),
        LeaderboardDetailsResponseEntry(
            11121314, BigDecimal(20.0), 3, 3, "Casey", "", "M",
            "KY"
        ),
        LeaderboardDetailsResponseEntry(
15161718, BigDecimal(20.0), 3, 4, "Riley", "", "T",
            "KY"
        ),
        LeaderboardDetailsResponseEntry(
19202122, BigDecimal(15.0), 5, 5, "Quinn", "", "T",
            "LA"
        ),
        LeaderboardDetailsResponseEntry(
23242526, BigDecimal(15.0), 5, 6, "Skyler", "", "T",
            "KY"
        ),
        LeaderboardDetailsResponseEntry(
27282930, BigDecimal(10.0), 7, 7, "Rowan", "", "T",
            "IL"
        ),
        LeaderboardDetailsResponseEntry(
31323334, BigDecimal(0.0), 8, 8, "Emerson", "", "T",
            "KY"
        ),
        LeaderboardDetailsResponseEntry(
            35363738, BigDecimal(0.0), 8, 9, "Kermit", "", "F",
            "KY"
        )
    ),
    leaderboardContestTrackDetailsList = listOf(
        LeaderboardDetailsResponseTrack(1102248L, "ETK", 20, "[1],[2],[3],[4],[5]", "09/01/2023 at 11:59PM ET")
    )
)

/**
 * Returns the same stored instance on every call rather than building a new one.
 */
fun getMockLeaderboardDetailsResponse() =
    mockLeaderboardDetailsResponse
