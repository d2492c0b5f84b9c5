/*
 * Builds a flow that combines the expert and BRIS pick flows for one race and forwards it into the
 * caller's collector. The runner list and race conditions from the triple are held by a
 * PicksQuickWagerCheck, whose invoke merges each pair of pick lists into one emitted value.
 */
package com.zalrolin.android.features.races.program.race

import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.RaceConditions
import com.zalrolin.android.data.models.races.picks.PickType
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

internal suspend inline fun emitHasPicks(
    collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
    model: RaceViewModel,
    triple: Triple<Race, List<app.torrolia.Runner>, RaceConditions>
) {
    val race = triple.first
    val chartTrack = triple.second
    val raceConditions = triple.third

    // combine emits nothing until both pick flows have emitted once, then re-invokes the check
    // with the latest pair whenever either flow emits.
    val flow = combine(
        model.getPicksFlow(race.raceKey, PickType.EXPERT),
        model.getPicksFlow(race.raceKey, PickType.BRIS),
        PicksQuickWagerCheck(model, chartTrack, race, raceConditions)::invoke
    )

    // emitAll suspends until the combined flow completes.
    collector.emitAll(flow)
}
