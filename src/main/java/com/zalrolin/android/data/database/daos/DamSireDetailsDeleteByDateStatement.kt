/*
 * Deletes every DamSireDetails row whose raceDate differs from the bound date; rows with NULL
 * raceDate stay.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DamSireDetailsDeleteByDateStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {

    override fun createQuery(): String {
        return "DELETE FROM DamSireDetails WHERE raceDate <> ?"
    }
}
