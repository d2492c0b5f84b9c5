/*
 * Inserts DriverEntry objects into Driver, with one bind call per entity filling seven
 * placeholders in column order; every field is bound as a non-null value.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.DalteriaEntry

class DriverDetailsInsertAdapter(database: RoomDatabase) :
    EntityInsertionAdapter<DalteriaEntry.DriverEntry>(database) {
    override fun createQuery(): String {
        // OR IGNORE drops a colliding row silently instead of replacing it, so later data for the
        // same driver needs the update adapter.
        return "INSERT OR IGNORE INTO `Driver` (`personId`,`brisCode`,`raceNumber`,`programNumber`,`name`,`statsDuration`,`raceDate`) VALUES (?,?,?,?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: DalteriaEntry.DriverEntry) {
        statement.bindLong(1, entity.personId.toLong())
        statement.bindString(2, entity.brisCode)
        statement.bindLong(3, entity.raceNumber.toLong())
        statement.bindString(4, entity.programNumber)
        statement.bindString(5, entity.name)
        statement.bindString(6, entity.statsDuration)
        statement.bindString(7, entity.raceDate)
    }
}
