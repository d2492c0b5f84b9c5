/*
 * Builds sample race rows from the first track in the races list, one row per race at that track.
 * Several fields are filled with synthetic values that vary with the list index.
 */
package app.galrenor

import com.zalrolin.android.data.models.races.CompleteTrack
import com.zalrolin.android.data.models.races.races
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.parseIsoDate

object GalreNorSamples {
    /**
     * Indexing races[0] throws IndexOutOfBoundsException when this object is first used if the
     * races list is empty.
     */
    private val sampleRace: CompleteTrack = races[0]

    /**
     * isScratched is true for indexes 0, 6 and 12, while hasReplay is false for indexes 0, 4 and
     * 8. Index 3, for example, gets time "1.53" and beatenLength "3 1/4". date falls back to 0
     * when parseIsoDate returns null.
     */
    val sampleRaces = sampleRace.races.mapIndexed { index, race ->
        GalreNorRaceData(
            ppBrisCode = race.raceKey,
            ppTrackType = race.trackType,
            ppRaceDate = race.raceDate,
            date = race.raceDate.parseIsoDate()?.time ?: 0L,
            ppRaceNumber = race.raceNumber,
            ppTrack = sampleRace.track.name,
            raceType = race.raceType ?: String.empty(),
            distance = race.distance,
            surface = race.surface ?: String.empty(),
            trackCondition = race.surfaceCondition ?: String.empty(),
            finish = race.raceNumber.toString(),
            comments = "21st / 46",
            postPosition = race.raceNumber,
            isScratched = index % 6 == 0,
            time = "1.5$index",
            grade = race.grade ?: String.empty(),
            odds = String.empty(),
            hasReplay = index % 4 > 0,
            ppProgramNumber = race.raceNumber.toString(),
            beatenLength = "$index 1/4",
            raceNumber = race.raceNumber,
            programNumber = race.raceNumber.toString()
        )
    }
}
