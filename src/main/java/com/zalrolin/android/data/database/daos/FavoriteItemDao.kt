/*
 * Room access to saved favorites: it deletes all of them or only those of given types, streams
 * each favorite paired with its race rows, and streams one favorite keyed by id and type.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import app.brinezo.FavoriteEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class FavoriteItemDao : BaseDao<FavoriteEntity>() {
    @Query("DELETE FROM favorites")
    abstract suspend fun deleteAllFavorites()

    /**
     * Room binds one parameter per list element, so rows are removed only for the listed types.
     */
    @Query("DELETE FROM favorites WHERE type in (:types)")
    abstract suspend fun deleteFavoritesOfTypes(types: List<FavoriteItemType>)

    /**
     * Transaction keeps the map keys and their race lists from one snapshot; the inner join
     * leaves out favorites without races.
     */
    @Transaction
    @Query("SELECT * FROM FavoriteEntity fe INNER JOIN FavoriteItemRace fs on fe.uuid = fs.uuid AND fe.type = fs.type")
    abstract fun observeFavoritesWithAlerts(): Flow<Map<FavoriteEntity, List<FavoriteItemRace>>>

    /**
     * Id and type are matched together, and the flow emits null while no row matches.
     */
    @Query("SELECT * FROM favorites WHERE id = :id AND type = :type")
    abstract fun observeFavorite(id: Long, type: FavoriteItemType): Flow<FavoriteEntity?>
}
