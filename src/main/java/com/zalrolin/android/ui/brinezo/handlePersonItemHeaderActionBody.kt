/*
 * Loads jockey or trainer stats for a favorite person and writes them into the stats state. The
 * loading flag ends even when no stats came back.
 */
package com.zalrolin.android.ui.brinezo

import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoritePerson
import com.zalrolin.android.exceptions.DalteriaException
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.empty
import stats.PersonStats

internal suspend fun BrineZoViewModel.handlePersonItemHeaderActionBody(person: FavoritePerson) {
  val personStats: PersonStats? = try {
    // Only jockeys and trainers have stats, so other types yield null without a repository call.
    when (person.type) {
      FavoriteItemType.JOCKEY -> statsRepo.fetchJockeyStats(person.id)
      FavoriteItemType.TRAINER -> statsRepo.fetchTrainerStats(person.id)
      else -> null
    }
  } catch (t: DalteriaException) {
    // A failed fetch is logged as a stable alerts exception.
    eventManager.logException(t, LoggableExceptionTypes.STABLE_ALERTS)
    null
  }
  // Null stats leave the year blank and both stat lists empty.
  setStatsState(statsState.copy(
    statsLoading = false,
    statsYear = personStats?.statsDuration ?: String.empty(),
    keyStats = personStats?.keyStats.orEmpty(),
    allStats = personStats?.allStats.orEmpty(),
  ))
}
