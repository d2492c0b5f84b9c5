/*
 * Declares the pick-specific DAO calls on top of BaseDao's shared PickEntity writes: two
 * Flow-returning reads, one by id and one joined with race data by status, and two suspend bulk
 * deletes.
 */
package com.zalrolin.android.data.database.daos

import kotlinx.coroutines.flow.Flow
import app.picks.race.PickEntity
import app.picks.race.PickWithRaceData

abstract class IPicksDao : BaseDao<PickEntity>() {

    /**
     * Emits null while no row has this id.
     */
    abstract fun observeById(id: String) : Flow<PickEntity?>

    /**
     * Emits again whenever matching rows change.
     */
    abstract fun observeByStatus(raceStatus : Int) : Flow<List<PickWithRaceData>>

    abstract suspend fun deleteByRaceKeys(raceKeys: List<String>)

    abstract suspend fun deleteByIds(ids: List<String>)
}
