package com.zalrolin.android.data.database.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.zalrolin.android.data.models.FeatureFlag
import kotlinx.coroutines.flow.Flow

/**
 * Feature Flag Dao
 */
@Dao
abstract class FeatureToggleDao : BaseDao<FeatureFlag>() {
    /**
     * Observe all feature toggles
     * @return LiveData of all stored feature toggles
     */
    @Query("SELECT * FROM FeatureToggle")
    abstract fun observeAll(): LiveData<List<FeatureFlag>>

    /**
     * Reads every toggle once as a snapshot; unlike observeAll it does not emit again when the
     * table changes.
     */
    @Query("SELECT * FROM FeatureToggle")
    abstract suspend fun getAll(): List<FeatureFlag>

    /**
     * Emits null when no row has this name, so callers must treat a missing toggle apart from a
     * disabled one.
     */
    @Query("SELECT isEnabled FROM FeatureToggle WHERE name = :name")
    abstract fun observeIsEnabled(name: String): Flow<Boolean?>
}
