/*
 * Deletes one Track row chosen by trackKey alone. bind takes only that key from each entity Room
 * passes, so the entity's other fields play no part.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.models.races.Track

class TrackDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<Track>(database) {
    protected override fun createQuery(): String {
        return "DELETE FROM `Track` WHERE `trackKey` = ?"
    }

    protected override fun bind(statement: SupportSQLiteStatement, entity: Track) {
        statement.bindString(1, entity.trackKey)
    }
}
