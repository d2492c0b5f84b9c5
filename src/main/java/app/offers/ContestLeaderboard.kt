/*
 * Builds a display-ready contest leaderboard from a network leaderboard response. fromResponse
 * reads the race number and processing time from the first contest track only, turns each contest
 * row into a LeaderboardEntry with a shortened name, and derives a flag saying whether the points
 * can be shown.
 */
package app.offers

import com.zalrolin.android.data.network.models.offers.LeaderboardDetailsResponse
import com.zalrolin.android.utilities.empty

data class ContestLeaderboard(
    val hasValidPoints: Boolean,
    val lastUpdateDateTime: String,
    val lastRaceNumber: Int,
    val limit: Int,
    val leaderboardEntries: List<LeaderboardEntry>
) {

    companion object {
        fun fromResponse(response: LeaderboardDetailsResponse): ContestLeaderboard {
            val contestTracks = response.leaderboardContestTrackDetailsList
            val contests = response.leaderboardContestList
            val track = contestTracks.firstOrNull()

            // With no track, the race number falls back to 0 and the date to "-", and a race
            // number of 0 forces hasValidPoints to false.
            val raceNumber = track?.idRace ?: 0
            val processedDate = track?.contestProcessDateTime ?: "-"
            val limit = response.limit ?: 0

            val entries =
                contests.map {
                    LeaderboardEntry(
                        it.position,
                        it.sortOrder,
                        // First name followed by the upper-cased last initial
                        "${it.firstName} ${it.lastName?.take(1)?.uppercase()}",
                        it.stateAbbreviation ?: String.empty(),
                        it.points
                    )
                }
            // Points count as valid only with at least one row and a positive race; for example,
            // three rows with race 0 still give false.
            val hasValidPoints = (contests.isNotEmpty()) && (raceNumber > 0)
            return ContestLeaderboard(
                hasValidPoints,
                processedDate,
                raceNumber,
                limit,
                entries
            )
        }
    }
}
