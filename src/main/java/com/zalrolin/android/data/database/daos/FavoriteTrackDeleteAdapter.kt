/*
 * Binds a FavoriteTrack to a Room delete that removes the one row matching both its brisCode and
 * its trackType.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.converters.TrackTypeConverter
import app.torrolia.FavoriteTrack

class FavoriteTrackDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<FavoriteTrack>(database) {
    override fun createQuery(): String = "DELETE FROM `FavoriteTrack` WHERE `brisCode` = ? AND `trackType` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: FavoriteTrack) {
        statement.bindString(1, entity.brisCode)
        // trackType is stored as the integer from TrackTypeConverter, so it must be converted the
        // same way as in the insert adapter or no row will match.
        statement.bindLong(2, TrackTypeConverter.toInt(entity.trackType).toLong())
    }
}
