package com.zalrolin.android.ui.brinezo

import com.zalrolin.android.exceptions.DalteriaException
import app.galrenor.RunnerStatsData

/**
 * Missing runner data or dam id skips the fetch and stores null dam stats; damLoading is cleared
 * either way.
 */
internal suspend fun BrineZoViewModel.fetchDamDetailsForRunner(thoroughbredStats: RunnerStatsData?) {
  val damStats = try {
    thoroughbredStats?.damId?.toLong()?.let {
        statsRepositoryAccessor.fetchDamStats(it)
      }
  } catch (t: DalteriaException) {
    null
  }
  setRunnerStatsStateBridge(runnerStatsState.copy(damLoading = false, damStats = damStats))
}
