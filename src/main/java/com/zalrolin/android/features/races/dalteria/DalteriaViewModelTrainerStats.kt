package com.zalrolin.android.features.races.dalteria

import com.zalrolin.android.data.enums.dalteria.DalteriaType
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.dalteria.StatType
import app.torrolia.Runner
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach

// Switches to the trainer stats of the latest selected stat type.
@OptIn(ExperimentalCoroutinesApi::class)
internal fun Flow<StatType>.trainerStats(viewModel: DalteriaViewModel, runner: Runner, race: Race) = flatMapLatest { statType ->
    viewModel.dalteriaRepo.getStatsFlow(
        DalteriaType.TRAINER,
        statType,
        runner.jockey.id,
        runner.trainer.id,
        race.track,
        race.raceNumber,
        runner.programNumber,
        race.trackType,
    ).onEach { stats -> viewModel.onTrainerStats(statType, stats) }
}
