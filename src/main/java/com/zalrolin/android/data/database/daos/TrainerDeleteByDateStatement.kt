/*
 * Shared statement that deletes all Trainer rows whose raceDate is not the one bound date.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class TrainerDeleteByDateStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String {
        return "DELETE FROM Trainer WHERE raceDate <> ?"
    }
}
