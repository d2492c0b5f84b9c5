/*
 * Gives any holder of a track and its races the race matching the track's current race number.
 */
package com.zalrolin.android.data.models

import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.Track

interface TrackRaceSource {
    val track: Track
    val races: List<Race>

    val nextRace: Race?
        get() {
            // The result is null when no race matches or the list is empty.
            return races.firstOrNull { it.raceNumber == track.currentRaceNumber }
        }
}
