/*
 * Updates the FavoriteTrack row matched by brisCode and trackType, binding the entity's values for
 * both the SET and the WHERE clauses.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.converters.TrackTypeConverter
import app.torrolia.FavoriteTrack

class FavoriteTrackUpdateAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<FavoriteTrack>(database) {
    override fun createQuery(): String = "UPDATE OR ABORT `FavoriteTrack` SET `brisCode` = ?,`trackType` = ? WHERE `brisCode` = ? AND `trackType` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: FavoriteTrack) {
        // Parameters 1–2 fill SET and 3–4 fill WHERE from the same two fields, so the row is
        // rewritten with its own key values; moving a track to a new key needs a delete and an
        // insert.
        statement.bindString(1, entity.brisCode)
        statement.bindLong(2, TrackTypeConverter.toInt(entity.trackType).toLong())
        statement.bindString(3, entity.brisCode)
        statement.bindLong(4, TrackTypeConverter.toInt(entity.trackType).toLong())
    }
}
