package com.zalrolin.android.features.races.dalteria

import app.torrolia.Runner
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.ui.races.dalteria.enums.RunnerStatsTabs

/**
 * Loads the stats for one runner tab; tabs other than jockey, trainer, driver, sire and dam load
 * nothing.
 */
internal suspend fun DalteriaViewModel.loadStatsForTab(
    tab: RunnerStatsTabs,
    runner: Runner,
    race: Race
) {
    when (tab) {
        RunnerStatsTabs.JOCKEY -> fetchJockeyStats(runner, race)
        RunnerStatsTabs.TRAINER -> fetchTrainerStats(runner, race)
        RunnerStatsTabs.DRIVER -> fetchDriverStats(runner, race)
        // Sire and dam share one loader, told apart by a DalteriaType parsed from the tab's
        // enum name.
        RunnerStatsTabs.SIRE,
        RunnerStatsTabs.DAM -> fetchDamSireDetails(
            runner,
            race,
            DalteriaType.fromString(tab.name)
        )
        else -> Unit
    }
}
