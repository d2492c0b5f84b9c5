/*
 * Updates Driver rows keyed by brisCode, raceNumber, programNumber and name. bind sets all seven
 * columns, then binds the four key values again at indices 8 to 11 for the WHERE clause. personId,
 * statsDuration and raceDate are not part of the key, so they are the fields this update can
 * actually change.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.DalteriaEntry

class DriverDetailsUpdateAdapter(database: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<DalteriaEntry.DriverEntry>(database) {
    override fun createQuery(): String {
        // OR ABORT raises an error and undoes this statement when a constraint is violated.
        return "UPDATE OR ABORT `Driver` SET `personId` = ?,`brisCode` = ?,`raceNumber` = ?,`programNumber` = ?,`name` = ?,`statsDuration` = ?,`raceDate` = ? WHERE `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ? AND `name` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: DalteriaEntry.DriverEntry) {
        statement.bindLong(1, entity.personId.toLong())
        statement.bindString(2, entity.brisCode)
        statement.bindLong(3, entity.raceNumber.toLong())
        statement.bindString(4, entity.programNumber)
        statement.bindString(5, entity.name)
        statement.bindString(6, entity.statsDuration)
        statement.bindString(7, entity.raceDate)
        // key columns for the WHERE clause
        statement.bindString(8, entity.brisCode)
        statement.bindLong(9, entity.raceNumber.toLong())
        statement.bindString(10, entity.programNumber)
        statement.bindString(11, entity.name)
    }
}
