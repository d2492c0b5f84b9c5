/*
 * Forwards the conditions for a given race from trackRepo to a collector, looked up by the race's
 * raceKey.
 */
package com.zalrolin.android.features.races.program.race

import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.RaceConditions
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class RaceConditionsFlatMapLatest(private val viewModel: RaceViewModel) {
    suspend operator fun invoke(collector: FlowCollector<RaceConditions>, race: Race) {
        // emitAll suspends for as long as the conditions flow keeps emitting.
        collector.emitAll(viewModel.trackRepo.observeRaceConditions(race.raceKey))
    }
}
