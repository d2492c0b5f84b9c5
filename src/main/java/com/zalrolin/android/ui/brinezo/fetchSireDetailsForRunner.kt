/*
 * Fetches sire stats for a runner and stores them in the runner stats state.
 */
package com.zalrolin.android.ui.brinezo

import com.zalrolin.android.exceptions.DalteriaException
import app.galrenor.RunnerStatsData

internal suspend fun BrineZoViewModel.fetchSireDetailsForRunner(thoroughbredStats: RunnerStatsData?) {
  val sireStats = try {
    // A null runner or sireId skips the fetch, giving null.
    thoroughbredStats?.sireId?.let {
        statsRepo.fetchSireStats(it)
      }
  } catch (t: DalteriaException) {
    null
  }
  // Sire loading ends even when the stats are null.
  setRunnerStatsState(runnerStatsState.copy(sireStatsIsLoading = false, sireStats = sireStats))
}
