/*
 * Passes the scratch changes to the optional callback first. Then, for each race number in those
 * changes, it finds the matching race and program-change entry and has the repository apply that
 * entry's surface conditions to the race.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.NetworkResult
import com.zalrolin.android.data.network.models.ProgramChanges
import com.zalrolin.android.utilities.empty

import app.torrolia.ScratchesChanges

suspend fun applyScratchesChanges(
    scratchesCallback: ((ScratchesChanges) -> Unit)?,
    scratchesChanges: ScratchesChanges,
    races: List<com.zalrolin.android.data.models.races.Race>,
    response: NetworkResult.Success<List<ProgramChanges>?>,
    repository: TrackRepository,
    trackType: TrackType
) {
    scratchesCallback?.invoke(scratchesChanges)

    // Update the track conditions of every race that has scratch changes
    for (raceNumber in scratchesChanges.allRacesMap.keys) {
        // Map keys are strings, so each race number is turned into a string before comparing; for
        // example, key "3" matches race number 3.
        val race = races.firstOrNull { it.raceNumber.toString() == raceNumber }
        // A race number with no matching race still gets a call, with an empty race key.
        val raceKey = race?.raceKey ?: String.empty()
        val conditions =
            response.data?.firstOrNull { it.Race == raceNumber }?.Conditions
        repository.applyRaceSurfaceConditions(conditions, trackType, raceKey)
    }
}
