/*
 * Updates a Trainer row, found by its four-column key, with all seven values from the entity.
 * UPDATE OR ABORT raises an error on a constraint violation.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.DalteriaEntry

class TrainerUpdateAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<DalteriaEntry.TrainerEntry>(database) {
    protected override fun createQuery(): String {
        return "UPDATE OR ABORT `Trainer` SET `personId` = ?,`brisCode` = ?,`raceNumber` = ?,`programNumber` = ?,`name` = ?,`statsDuration` = ?,`raceDate` = ? WHERE `personId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ?"
    }

    protected override fun bind(statement: SupportSQLiteStatement, entity: DalteriaEntry.TrainerEntry) {
        statement.bindLong(1, entity.personId)
        statement.bindString(2, entity.brisCode)
        statement.bindLong(3, entity.raceNumber.toLong())
        statement.bindString(4, entity.programNumber)
        statement.bindString(5, entity.name)
        statement.bindString(6, entity.statsDuration)
        statement.bindString(7, entity.raceDate)
        // Indexes 8 to 11 bind the key again for WHERE. They repeat indexes 1 to 4, so the key
        // columns keep their values and only name, statsDuration and raceDate change. An entity
        // with no matching row updates nothing.
        statement.bindLong(8, entity.personId)
        statement.bindString(9, entity.brisCode)
        statement.bindLong(10, entity.raceNumber.toLong())
        statement.bindString(11, entity.programNumber)
    }
}
