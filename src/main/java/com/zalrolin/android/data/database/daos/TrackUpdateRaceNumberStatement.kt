/*
 * Shared statement that sets currentRaceNumber on every Track row with the bound brisCode and
 * type, which may be more than one row.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class TrackUpdateRaceNumberStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String {
        return "UPDATE track SET currentRaceNumber = ? WHERE brisCode = ? AND type = ?"
    }
}
