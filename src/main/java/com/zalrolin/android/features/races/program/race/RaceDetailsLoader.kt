/*
 * Builds race details from the race, its track, its race record and the current race conditions,
 * then marks the details screen for launch. A missing track or race record yields empty strings
 * for the track name and description.
 */
package com.zalrolin.android.features.races.program.race

import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.RaceDetails
import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.CoroutineScope

class RaceDetailsLoader(private val race: Race, private val viewModel: RaceViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val trackCode = race.track
        val raceNumber = race.raceNumber
        val basicTrack = viewModel.trackRepo.getBasicTrack(race.trackKey)
        val trackName = basicTrack?.name ?: String.empty()
        val raceDate = race.raceDate
        val raceConditions = viewModel.raceConditionsState.value
        val details = viewModel.trackRepo.getRace(race.raceKey)?.description ?: String.empty()

        val raceDetails = RaceDetails(
            brisCode = trackCode,
            raceDate = raceDate,
            raceNumber = raceNumber,
            details = details,
            raceConditions = raceConditions,
            trackName = trackName
        )

        // The details and the launch flag are set in one copy, so observers receive them together.
        viewModel._raceDetailsNavState.value = viewModel._raceDetailsNavState.value.copy(
            launchDetails = true,
            raceDetails = raceDetails
        )
    }
}
