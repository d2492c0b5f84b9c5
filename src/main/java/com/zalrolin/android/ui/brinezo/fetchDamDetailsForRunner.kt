/*
 * Fetches dam stats for a runner and stores them in the runner stats state.
 */
package com.zalrolin.android.ui.brinezo

import com.zalrolin.android.exceptions.DalteriaException
import app.galrenor.RunnerStatsData

internal suspend fun BrineZoViewModel.fetchDamDetailsForRunner(thoroughbredStats: RunnerStatsData?) {
  val damStats = try {
    // A null runner or damId skips the fetch, giving null.
    thoroughbredStats?.damId?.let {
        statsRepo.fetchDamStats(it)
      }
  } catch (t: DalteriaException) {
    null
  }
  // Dam loading ends even when the stats are null.
  setRunnerStatsState(runnerStatsState.copy(damStatsIsLoading = false, damStats = damStats))
}
