/*
 * Converts past-performance records from two response shapes, horse stats races and greyhound
 * entries, into GalreNorRace rows for one runner in one race. The public factories copy the
 * current runner's brisCode, horseId, raceNumber and programNumber unchanged onto every row and
 * hand each record to a private mapper. The mappers turn nulls into empty strings, zero or false.
 * Fields prefixed pp describe the earlier race; the unprefixed ones identify the runner being
 * shown.
 */
package dalteria

import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.models.races.dalteria.GreyhoundDalteriaData
import com.zalrolin.android.data.network.models.races.dalteria.GreyhoundStatsGalreNor
import com.zalrolin.android.data.network.models.races.dalteria.HorseStatsRace
import com.zalrolin.android.data.network.models.races.dalteria.ThoroughbredStatsResponse
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.toTitleCase

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Horse rows leave time, grade and odds at their defaults, while greyhound rows leave hasReplay,
 * ppProgramNumber and beatenLength at theirs.
 */
data class GalreNorRace(
    val horseId: Long,
    val brisCode: String,
    val raceNumber: Int,
    val programNumber: String,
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
    val time: String = "",
    val grade: String = "",
    val odds: String = "",
    val hasReplay: Boolean = false,
    val ppProgramNumber: String? = null,
    val beatenLength: String = ""
) {
    companion object {
        private fun fromHorseStatsRace(
            race: HorseStatsRace,
            brisCode: String,
            horseId: Long,
            raceNumber: Int,
            programNumber: String
        ) = with(race) {
            // Inside with(race) this raceType is the source record's field, while rClass becomes
            // the output raceType; the comparison is exact and case-sensitive, so "scratched"
            // would not count.
            val isScratched = raceType == "Scratched"

            // A scratched record gets "SCR" for both finish and beatenLength whatever the source
            // holds. Otherwise a null finish gives "". ppTrack falls back to the record's brisCode
            // when trackName is null.
            GalreNorRace(
                horseId = horseId,
                brisCode = brisCode,
                raceNumber = raceNumber,
                programNumber = programNumber,
                ppBrisCode = race.brisCode.orEmpty(),
                ppTrackType = TrackType.fromString(trackType.orEmpty()),
                ppRaceDate = raceDateString.orEmpty(),
                date = date ?: 0,
                ppRaceNumber = race.raceNumber ?: 0,
                ppTrack = trackName?.toTitleCase() ?: race.brisCode.orEmpty(),
                raceType = rClass.orEmpty(),
                distance = distance.orEmpty(),
                surface = surface.orEmpty(),
                trackCondition = trackCondition.orEmpty(),
                finish = if (isScratched) "SCR" else finish?.let { MoneyUtils.asOrdinal(ordinal = it) }.orEmpty(),
                comments = comment.orEmpty(),
                postPosition = postPosition ?: 0,
                isScratched = isScratched,
                hasReplay = replayAvailable ?: false,
                ppProgramNumber = race.programNumber,
                beatenLength = if (isScratched) "SCR" else beatenLength.orEmpty()
            )
        }

        private fun fromGreyhoundStatsGalreNor(
            dateFormatter: SimpleDateFormat,
            response: GreyhoundStatsGalreNor,
            brisCode: String,
            horseId: Long,
            raceNumber: Int,
            programNumber: String
        ) = with(response) {
            // Scratch, class, surface and comments are fixed to false or "", and the track type to
            // Greyhound. parse with a ParsePosition returns null instead of throwing on unmatched
            // text, so date then falls back to 0.
            GalreNorRace(
                horseId = horseId,
                brisCode = brisCode,
                raceNumber = raceNumber,
                programNumber = programNumber,
                ppBrisCode = trackCode.orEmpty(),
                ppTrackType = TrackType.Greyhound,
                ppRaceDate = raceDate.orEmpty(),
                date = raceDate?.let { dateFormatter.parse(it, ParsePosition(0))?.time } ?: 0,
                ppRaceNumber = response.raceNumber ?: 0,
                ppTrack = trackCode.orEmpty(),
                raceType = "",
                distance = distance.orEmpty(),
                surface = "",
                trackCondition = trackCondition.orEmpty(),
                finish = finishPosition?.let { MoneyUtils.asOrdinal(ordinal = it) }.orEmpty(),
                comments = "",
                postPosition = postPosition ?: 0,
                isScratched = false,
                time = runnerTime.orEmpty(),
                grade = grade.orEmpty(),
                odds = odds.orEmpty()
            )
        }

        fun fromGreyhoundDalteria(
            response: GreyhoundDalteriaData,
            brisCode: String,
            horseId: Long,
            raceNumber: Int,
            programNumber: String
        ): List<GalreNorRace> {
            val races = mutableListOf<GalreNorRace>()
            // A single formatter serves every record in this call. Because SimpleDateFormat is not
            // thread-safe, creating it per call keeps it out of concurrent callers' hands.
            // Locale.US keeps parsing independent of the device locale.
            val dateFormatter = SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.US
            )

            // A null galreNor list yields an empty result, and the source order is kept.
            response.galreNor?.forEach { galreNor ->
                races.add(
                    fromGreyhoundStatsGalreNor(
                        dateFormatter = dateFormatter,
                        response = galreNor,
                        brisCode = brisCode,
                        horseId = horseId,
                        raceNumber = raceNumber,
                        programNumber = programNumber
                    )
                )
            }
            return races
        }

        fun fromThoroughbredStats(
            response: ThoroughbredStatsResponse,
            brisCode: String,
            horseId: Long,
            raceNumber: Int,
            programNumber: String
        ): List<GalreNorRace> {
            // Gives one row per entry in source order; scratched entries are kept and marked
            // rather than dropped.
            return response.races.map { raceData ->
                fromHorseStatsRace(raceData, brisCode, horseId, raceNumber, programNumber)
            }
        }
    }
}
