/*
 * Builds the race label and status snapshot for minutes-to-post display, either from a full Race
 * or from a RaceWithStatus summary with a caller-chosen prefix.
 */
package app.torrolia

import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.models.races.Race

data class RaceMTPData(
    val raceNumber: Int,
    val raceNumberPrefix: String = "R",
    val status: TrackRaceStatus,
    val mtp: Int = 0,
    val postTimestamp: Long = 0L
) {
    /**
     * Concatenates prefix and number, so prefix "R" and race 5 give "R5".
     */
    val label: String
        get() = "$raceNumberPrefix$raceNumber"

    companion object Factory {
        fun fromRace(race: Race) = RaceMTPData(
            raceNumber = race.raceNumber,
            status = race.raceStatus,
            mtp = race.mtp,
            postTimestamp = race.postTimestamp
        )
        /**
         * Summaries carry no timing, so mtp and postTimestamp stay 0.
         */
        fun fromSummary(race: RaceWithStatus, prefix: String) = RaceMTPData(
            raceNumber = race.raceNumber, raceNumberPrefix = prefix, status = race.trackRaceStatus
        )
    }
}
