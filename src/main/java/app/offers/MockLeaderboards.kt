/*
 * A sample leaderboard built by running the mock response through fromResponse.
 */
package app.offers

import com.zalrolin.android.data.network.models.offers.mockLeaderboardDetailsResponse

val mockLeaderboard =
    ContestLeaderboard.fromResponse(mockLeaderboardDetailsResponse)
