/*
 * Holds one past-performance race row for display and builds such rows from network HorseStatsRace
 * records. fromRaces maps each record through fromHorseStats, which replaces missing values with
 * empty strings, zero or false, and derives the finish, beaten length and track name.
 * videoAvailable is worked out once, when the row is constructed, from the replay flag, a feature
 * toggle and the race's identifying fields.
 */
package app.galrenor

import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.models.races.dalteria.HorseStatsRace
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.toTitleCase

data class GalreNorRaceData(
    val ppBrisCode: String,
    val ppTrackType: TrackType,
    val ppRaceDate: String,
    val date: Long,
    val ppRaceNumber: Int,
    val ppTrack: String,
    val raceType: String,
    val distance: String,
    val surface: String,
    val trackCondition: String,
    val finish: String,
    val comments: String,
    val postPosition: Int,
    val isScratched: Boolean,
    val time: String = String.empty(),
    val grade: String = String.empty(),
    val odds: String = String.empty(),
    val hasReplay: Boolean = false,
    val ppProgramNumber: String? = null,
    val beatenLength: String = String.empty(),
    val raceNumber: Int? = null,
    val programNumber: String = String.empty()
) {
    /**
     * The SHOW_VIDEO toggle is read only at construction, so existing rows keep the value they
     * were built with. A race number of 0, which is the fallback for a missing number, turns video
     * off.
     */
    val videoAvailable: Boolean = hasReplay && FeatureToggles.SHOW_VIDEO.enabled &&
            ppBrisCode.isNotBlank() && ppRaceDate.isNotBlank() && ppRaceNumber > 0

    companion object {
        fun fromRaces(races: List<HorseStatsRace>): List<GalreNorRaceData> =
            races.map { fromHorseStats(it) }

        private fun fromHorseStats(r: HorseStatsRace): GalreNorRaceData {
            // A race counts as scratched only when raceType equals "Scratched" exactly. For a
            // scratched race, both finish and beaten length become SCR.
            val isScr = r.raceType == "Scratched"
            // For a race that was not scratched, the finish goes through MoneyUtils.asOrdinal, and
            // it is empty when the source value is null.
            val finishStr = if (isScr) "SCR" else r.finish?.let { MoneyUtils.asOrdinal(it) } ?: String.empty()
            val beaten = if (isScr) "SCR" else (r.beatenLength ?: String.empty())
            // The title-cased track name falls back to the raw bris code, and then to an empty
            // string.
            val trackName = r.trackName?.toTitleCase() ?: r.brisCode ?: String.empty()
            // time, grade, raceNumber and programNumber are not set here and keep their defaults.
            // The source program number goes only into the nullable ppProgramNumber.
            return GalreNorRaceData(
                ppBrisCode = r.brisCode ?: String.empty(),
                ppTrackType = TrackType.fromString(r.trackType ?: String.empty()),
                ppRaceDate = r.raceDateString ?: String.empty(),
                date = r.date ?: 0L,
                ppRaceNumber = r.raceNumber ?: 0,
                ppTrack = trackName,
                raceType = r.rClass ?: String.empty(),
                distance = r.distance ?: String.empty(),
                surface = r.surface ?: String.empty(),
                trackCondition = r.trackCondition ?: String.empty(),
                finish = finishStr,
                comments = r.comment ?: String.empty(),
                postPosition = r.postPosition ?: 0,
                isScratched = isScr,
                odds = r.oddsString ?: String.empty(),
                hasReplay = r.replayAvailable ?: false,
                ppProgramNumber = r.programNumber,
                beatenLength = beaten
            )
        }
    }
}
