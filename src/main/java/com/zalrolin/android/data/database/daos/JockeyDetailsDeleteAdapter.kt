/*
 * Deletes one Jockey row identified by personId, brisCode, raceNumber and programNumber, binding
 * those JockeyEntry fields in the order the WHERE clause lists them.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.DalteriaEntry.JockeyEntry

class JockeyDetailsDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<JockeyEntry>(database) {
    override fun createQuery(): String = "DELETE FROM `Jockey` WHERE `personId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: JockeyEntry) {
        // The integer keys are widened to Long because bindLong is the only integer binder
        // SupportSQLiteStatement offers.
        statement.bindLong(1, entity.personId.toLong())
        statement.bindString(2, entity.brisCode)
        statement.bindLong(3, entity.raceNumber.toLong())
        statement.bindString(4, entity.programNumber)
    }
}
