/*
 * Declares the queries for favorite runners, each observed as a Flow. A runner can be observed by
 * id, all runners can be observed mapped to their favorite races, and a runner's comment can be
 * set by uuid.
 */
package com.zalrolin.android.data.database.daos

import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import kotlinx.coroutines.flow.Flow

abstract class FavoriteRunnerDao : BaseDao<FavoriteRunner>() {

    abstract fun observeRunnerById(runnerId: Long): Flow<FavoriteRunner?>

    abstract fun observeAll(): Flow<Map<FavoriteRunner, List<FavoriteItemRace>>>

    abstract suspend fun updateComment(uuid: String, comment: String)
}
