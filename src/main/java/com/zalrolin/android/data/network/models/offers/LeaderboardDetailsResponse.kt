/*
 * Leaderboard details model with a nullable status, limit and total count, and non-null lists of
 * contest entries and track details.
 */
package com.zalrolin.android.data.network.models.offers

data class LeaderboardDetailsResponse(
    val modelStatus: String?,
    val limit: Int?,
    val totalRecordCount: Int?,
    val leaderboardContestList: List<LeaderboardDetailsResponseEntry>,
    val leaderboardContestTrackDetailsList: List<LeaderboardDetailsResponseTrack>
)
