package com.zalrolin.android.ui.brinezo

import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoritePerson
import com.zalrolin.android.exceptions.DalteriaException
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.empty
import stats.PersonStats

/**
 * Only jockeys and trainers have stats; any other person type yields null, which clears the stats
 * fields instead of leaving stale values.
 */
internal suspend fun BrineZoViewModel.handlePersonItemHeaderActionBody(person: FavoritePerson) {
  val personStats: PersonStats? = try {
    when (person.type) {
      FavoriteItemType.JOCKEY -> statsRepositoryAccessor.fetchJockeyStats(person.id)
      FavoriteItemType.TRAINER -> statsRepositoryAccessor.fetchTrainerStats(person.id)
      else -> null
    }
  } catch (t: DalteriaException) {
    eventManagerAccessor.logException(t, LoggableExceptionTypes.STABLE_ALERTS)
    null
  }
  setStatsStateBridge(statsState.copy(
    loading = false,
    mtpStats = personStats?.statsDuration ?: String.empty(),
    recentStats = personStats?.keyStats.orEmpty(),
    extendedStats = personStats?.allStats.orEmpty(),
  ))
}
