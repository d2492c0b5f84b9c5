/*
 * Publishes a race and runner found by race key and post position, with tabs chosen for the track
 * type, then fetches the runner's stats and ends loading. A null key, race, position or runner
 * throws IllegalStateException. The handler logs it with the inputs and resets the state to an
 * empty, non-loading DalteriaState.
 */
package com.zalrolin.android.features.races.dalteria

import app.dalteria.DalteriaState
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

internal suspend fun DalteriaViewModel.loadRaceAndRunner(
    raceKey: String?,
    postPosition: Int?,
    runnerName: String
) {
    try {
        val nonNullRaceKey = raceKey ?: throw IllegalStateException("Cannot find race key key: $raceKey")
        val race = trackRepo.getRace(raceKey = nonNullRaceKey) ?: throw IllegalStateException("Cannot find race key key: $raceKey")
        val pp = postPosition ?: throw IllegalStateException("Cannot find runner with postPosition: $postPosition and raceKey: $raceKey")
        val runner = trackRepo.getRunner(raceKey = nonNullRaceKey, postPosition = pp) ?: throw IllegalStateException("Cannot find runner with postPosition: $postPosition and raceKey: $raceKey")
        val tabs = getTabs(race.trackType)
        val previousState = _dalteriaState.value
        // Copying previousState keeps any fields not set here; tabs scroll only for Thoroughbred
        // and Greyhound tracks.
        _dalteriaState.value = previousState.copy(
            race = race,
            runner = runner,
            runnerName = runnerName,
            tabRowState = previousState.tabRowState.copy(
                tabs = tabs,
                scrollable = race.trackType == TrackType.Thoroughbred ||
                        race.trackType == TrackType.Greyhound
            )
        )

        val runnerStats = dalteriaRepo.getRunnerStats(
            brisCode = race.track,
            trackType = race.trackType,
            raceNumber = race.raceNumber,
            programNumber = runner.programNumber,
            horseId = runner.horseId,
            raceDate = race.raceDate
        )

        // Reads the state again instead of reusing previousState, so the race and runner written
        // above are kept.
        _dalteriaState.value = _dalteriaState.value.copy(
            runnerStats = runnerStats,
            isLoading = false
        )

        // Tabs are refreshed only when stats came back; a null result still ends loading.
        if (runnerStats != null) {
            updateTabsUIState()
        }
    } catch (e: IllegalStateException) {
        eventManager.logException(
            e,
            LoggableExceptionTypes.PROGRAM,
            data = mapOf("raceKey" to raceKey, "postPosition" to postPosition)
        )
        _dalteriaState.value = DalteriaState(isLoading = false)
    }
}
