/*
 * Turns network result responses into track entries for display. Tracks are kept only when they
 * have both a code and a display name. Within each kept track, a race is kept only when its status
 * maps to OFFICIAL and it has a race number. The label suffix is worked out from the track type
 * when each instance is created.
 */
package app.torrolia

import com.zalrolin.android.data.enums.RaceResultsStatus
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.models.RaceResultStatusResponse
import com.zalrolin.android.data.network.models.RaceResultsResponse
import com.zalrolin.android.utilities.empty

data class ResultTrackWithRaces(
    val brisCode: String = String.empty(),
    val trackType: TrackType = TrackType.Thoroughbred,
    val displayName: String = String.empty(),
    val races: List<RaceWithStatus>? = null
) {

    /**
     * Computed once at construction. Example: displayName "Alpha" with Harness becomes "Alpha (H)"
     * and with Greyhound becomes "Alpha (G)"; any other type keeps the name unchanged.
     */
    val displayLabel: String = when (trackType) {
        TrackType.Harness -> "${displayName} (H)"
        TrackType.Greyhound -> "${displayName} (G)"
        else -> displayName
    }

    companion object {
        fun fromResponse(response: List<RaceResultsResponse>): List<ResultTrackWithRaces> {
            return ArrayList<ResultTrackWithRaces>().also { results ->
                response.forEach { trackWithRaces ->
                    trackWithRaces.run {
                        val brisCode = track.brisCode
                        val disPlayName = track.displayName
                        val trackType = TrackType.fromString(track.trackType)

                        // A track missing either value is dropped entirely, so the result can be
                        // shorter than the response list.
                        if (brisCode != null && disPlayName != null) {
                            val races = races.mapNotNull { raceResultsStatusResponse: RaceResultStatusResponse ->
                                raceResultsStatusResponse.run {
                                    val raceResultStatus = RaceResultsStatus.fromString(dataStatus)
                                    // A race whose status maps to anything other than OFFICIAL, or
                                    // that lacks a race number, becomes null and is removed by
                                    // mapNotNull. A track with no official races is still added,
                                    // with an empty list.
                                    when (RaceResultsStatus.getTrackRaceStatus(raceResultStatus)) {
                                        TrackRaceStatus.OFFICIAL -> {
                                            raceNumber?.let {
                                                RaceWithStatus(
                                                    raceNumber = it,
                                                    trackRaceStatus = RaceResultsStatus.getTrackRaceStatus(raceResultStatus),
                                                    raceResultsStatus = raceResultStatus
                                                )
                                            }
                                        }
                                        else -> null
                                    }
                                }
                            }
                            results += ResultTrackWithRaces(
                                brisCode = brisCode,
                                displayName = disPlayName,
                                trackType = trackType,
                                races = races
                            )
                        }
                    }
                }
            }
        }
    }
}
