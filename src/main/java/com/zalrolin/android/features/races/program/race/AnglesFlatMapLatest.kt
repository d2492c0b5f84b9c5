/*
 * Streams angle data for one race. The four runner lists from trackRepo, each keyed by
 * race.raceKey, are merged into an AnglesState and forwarded to the collector.
 */
package com.zalrolin.android.features.races.program.race

import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.features.races.program.race.state.AnglesState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

internal class AnglesFlatMapLatest(private val viewModel: RaceViewModel) {
    /**
     * combine emits only after all four flows have a value, then again whenever any one emits.
     * emitAll suspends until the combined flow completes.
     */
    suspend operator fun invoke(collector: FlowCollector<AnglesState>, race: Race) = combine(
        viewModel.trackRepo.getTopPicks(race.raceKey),
        viewModel.trackRepo.getTopClass(race.raceKey),
        viewModel.trackRepo.getTopSpeed(race.raceKey),
        viewModel.trackRepo.getTopPace(race.raceKey),
        AnglesCombineTransform(viewModel)::invoke
    ).let {
        collector.emitAll(it)
    }
}
