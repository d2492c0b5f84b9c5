package com.zalrolin.android.data.database.daos

import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.CompleteTrack
import com.zalrolin.android.data.models.races.Track
import app.torrolia.BasicTrack
import kotlinx.coroutines.flow.Flow

abstract class TrackDao : BaseDao<Track>() {
    /**
     * Both observers emit again on table changes.
     */
    abstract fun observeByName(name: String): Flow<List<CompleteTrack>>

    abstract fun observeAll() : Flow<List<CompleteTrack>>

    /**
     * Tracks whose name contains the search text, ignoring case; emits again on table changes.
     */
    abstract fun searchTracks(searchString: String): Flow<List<CompleteTrack>>

    abstract suspend fun findByTrackKey(trackKey: String): BasicTrack?

    abstract suspend fun findByBrisCodeAndType(brisCode: String, trackType: TrackType) : CompleteTrack?

    abstract suspend fun deleteByTrackKeys(trackKeys: List<String>)

    /**
     * Sets the current race number of the track found by track code and track type; it removes nothing.
     */
    abstract suspend fun deleteRace(brisCode: String, trackType: TrackType, raceNumber: Int)
}
