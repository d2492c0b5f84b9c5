/*
 * Deletes DriverStatRow rows by a six-column key: brisCode, raceNumber, programNumber, driverName,
 * type and category. Dropping any one of these from the WHERE clause would delete every row that
 * shares the rest, for example all categories of one type.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.models.races.dalteria.StatType
import dalteria.StatRow

class DriverStatsDeleteAdapter(database: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<StatRow.HarnessDriverStats>(database) {
    override fun createQuery(): String {
        return "DELETE FROM `DriverStatRow` WHERE `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ? AND `driverName` = ? AND `type` = ? AND `category` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: StatRow.HarnessDriverStats) {
        statement.bindString(1, entity.brisCode)
        statement.bindLong(2, entity.raceNumber.toLong())
        statement.bindString(3, entity.programNumber)
        statement.bindString(4, entity.driverName)
        // type is matched as the text from StatType.toDbValue, the same form the insert adapter
        // stores.
        statement.bindString(5, StatType.toDbValue(entity.type))
        statement.bindString(6, entity.category)
    }
}
