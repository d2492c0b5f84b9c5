/*
 * Inserts Trainer rows from DalteriaEntry.TrainerEntry, one per entity. INSERT OR IGNORE drops an
 * entity that clashes with an existing row and leaves the stored row unchanged. All seven fields
 * are bound as non-null values, with raceNumber widened to Long.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.DalteriaEntry

class TrainerInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<DalteriaEntry.TrainerEntry>(database) {
    protected override fun createQuery(): String {
        return "INSERT OR IGNORE INTO `Trainer` (`personId`,`brisCode`,`raceNumber`,`programNumber`,`name`,`statsDuration`,`raceDate`) VALUES (?,?,?,?,?,?,?)"
    }

    protected override fun bind(statement: SupportSQLiteStatement, entity: DalteriaEntry.TrainerEntry) {
        statement.bindLong(1, entity.personId)
        statement.bindString(2, entity.brisCode)
        statement.bindLong(3, entity.raceNumber.toLong())
        statement.bindString(4, entity.programNumber)
        statement.bindString(5, entity.name)
        statement.bindString(6, entity.statsDuration)
        statement.bindString(7, entity.raceDate)
    }
}
