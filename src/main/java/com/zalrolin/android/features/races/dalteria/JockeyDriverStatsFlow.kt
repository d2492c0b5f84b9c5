/*
 * Turns a stream of selected stat tabs into a stream of jockey/driver stats states. Each tab
 * starts a repository stats query keyed by the runner, jockey, trainer and race. Each row list it
 * emits is applied to the current jockeyDriverStatsUiState for that tab through withStatsForType.
 */
package com.zalrolin.android.features.races.dalteria

import app.dalteria.JockeyTrainerStatsState
import app.dalteria.withStatsForType
import app.torrolia.Runner
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.dalteria.StatType
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

@OptIn(ExperimentalCoroutinesApi::class)
internal fun DalteriaViewModel.jockeyDriverStatsFlow(
    statTypes: Flow<StatType>,
    dalteriaType: DalteriaType,
    runner: Runner,
    race: Race
): Flow<JockeyTrainerStatsState> {
    // flatMapLatest cancels the previous tab's query as soon as a new tab arrives, so rows from a
    // stale tab cannot overwrite the newer tab's state.
    return statTypes
        .flatMapLatest { tab ->
            dalteriaRepo.getStatsFlow(
                dalteriaType = dalteriaType,
                statType = tab,
                jockeyId = runner.jockey.id,
                trainerId = runner.trainer.id,
                brisCode = race.track,
                raceNumber = race.raceNumber,
                programNumber = runner.programNumber,
                trackType = race.trackType,
                jockeyDriverName = runner.jockey.fullName
            ).map { stats ->
                jockeyDriverStatsUiState.withStatsForType(
                    statType = tab,
                    statRows = stats
                )
            }
        }
}
