/*
 * Requests result charts for a race by passing its track, track type, race number and date to the
 * view model.
 */
package com.zalrolin.android.features.races.program.race

import com.zalrolin.android.data.models.races.Race

internal suspend inline fun fetchResultsOnce(model: RaceViewModel, race: Race) {
    model.fetchResultCharts(
        brisCode = race.track,
        trackType = race.trackType,
        raceNumber = race.raceNumber,
        raceDate = race.raceDate
    )
}
