/*
 * Deletes every Jockey row whose raceDate differs from the single bound argument, so only rows for
 * that date remain.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class JockeyDetailsDeleteByRaceDateStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "DELETE FROM Jockey WHERE raceDate <> ?"
}
