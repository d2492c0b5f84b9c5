/*
 * Room shared statement that deletes every row of the FavoriteTrack table and binds no arguments.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class FavoriteTrackClearStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "DELETE FROM FAVORITETRACK"
}
