/*
 * Leaves both members abstract so a Room-backed subclass can supply them. The lookup is observed
 * as a Flow, and in this class the table-wide delete is offered only as a suspend call.
 */
package com.zalrolin.android.data.database.daos

import com.zalrolin.android.data.enums.TrackType
import app.torrolia.FavoriteTrack
import kotlinx.coroutines.flow.Flow

/**
 * Data access for FavoriteTrack rows, adding track lookup and bulk delete to the shared BaseDao
 * operations.
 */
abstract class IFavoriteTrackDao : BaseDao<FavoriteTrack>() {

  /**
   * Emits null while no track matches both brisCode and trackType.
   */
  abstract fun observeByBrisCodeAndTrackType(
    brisCode: String,
    trackType: TrackType
  ): Flow<FavoriteTrack?>

  abstract suspend fun deleteAllSuspend()
}
