/*
 * Deletes Driver rows matched on brisCode, raceNumber, programNumber and name. personId,
 * statsDuration and raceDate play no part, so an entity deletes the row with that key whatever its
 * other fields hold.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.DalteriaEntry

class DriverDetailsDeleteAdapter(database: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<DalteriaEntry.DriverEntry>(database) {
    override fun createQuery(): String {
        return "DELETE FROM `Driver` WHERE `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ? AND `name` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: DalteriaEntry.DriverEntry) {
        statement.bindString(1, entity.brisCode)
        statement.bindLong(2, entity.raceNumber.toLong())
        statement.bindString(3, entity.programNumber)
        statement.bindString(4, entity.name)
    }
}
