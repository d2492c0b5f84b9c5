/*
 * Shared statement that removes every RunnerStats row whose raceDate differs from the one bound
 * date.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class RunnerStatsDeleteByDateStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String {
        return "DELETE FROM RunnerStats WHERE raceDate <> ?"
    }
}
