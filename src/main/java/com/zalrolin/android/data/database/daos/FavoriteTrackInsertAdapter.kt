/*
 * Inserts a FavoriteTrack by binding brisCode and the integer form of trackType in the order the
 * column list names them.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.converters.TrackTypeConverter
import app.torrolia.FavoriteTrack

class FavoriteTrackInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<FavoriteTrack>(database) {
    /**
     * OR IGNORE makes a row that hits a uniqueness or other constraint conflict be skipped
     * silently instead of raising an error.
     */
    override fun createQuery(): String = "INSERT OR IGNORE INTO `FavoriteTrack` (`brisCode`,`trackType`) VALUES (?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: FavoriteTrack) {
        statement.bindString(1, entity.brisCode)
        statement.bindLong(2, TrackTypeConverter.toInt(entity.trackType).toLong())
    }
}
