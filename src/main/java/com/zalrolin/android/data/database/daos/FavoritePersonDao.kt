/*
 * Declares the queries behind favorite persons, each returned as a Flow. One protected query,
 * filtered by FavoriteItemType, maps each person to their favorite races, and the jockey and
 * trainer methods only fix that type. A person can also be observed by id or have its comment set
 * by uuid.
 */
package com.zalrolin.android.data.database.daos

import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoritePerson
import kotlinx.coroutines.flow.Flow

abstract class FavoritePersonDao : BaseDao<FavoritePerson>() {
    /**
     * Subclasses supply the query, and the two public wrappers below choose which type it filters
     * on.
     */
    protected abstract fun observeByType(type: FavoriteItemType):
            Flow<Map<FavoritePerson, List<FavoriteItemRace>>>

    fun observeJockeyFavorites(): Flow<Map<FavoritePerson, List<FavoriteItemRace>>> =
        observeByType(FavoriteItemType.JOCKEY)

    fun observeTrainerFavorites(): Flow<Map<FavoritePerson, List<FavoriteItemRace>>> =
        observeByType(FavoriteItemType.TRAINER)

    abstract fun observePersonById(personId: Long): Flow<FavoritePerson?>

    abstract suspend fun updateComment(uuid: String, comment: String)
}
