package com.zalrolin.android.data.database.daos

import androidx.room.Dao
import androidx.room.Query
import com.zalrolin.android.data.models.races.FeaturedTrack

/**
 * DAO used to access featured tracks table in the database
 */
@Dao
abstract class FeaturedTrackDao : BaseDao<FeaturedTrack>() {
    /**
     * Delete all featured tracks except for downloaded list
     * @param featuredTracks List<Long>
     */
    @Query("DELETE FROM FeaturedTrack WHERE id NOT IN (:featuredTracks)")
    abstract suspend fun deleteAllExcept(featuredTracks: List<Long>)
}
