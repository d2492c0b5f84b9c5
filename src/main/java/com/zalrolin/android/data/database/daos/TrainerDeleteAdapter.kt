/*
 * Deletes a Trainer row identified by personId, brisCode, raceNumber and programNumber, binding
 * these four key values from each entity in WHERE-clause order. name, statsDuration and raceDate
 * play no part in matching.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.DalteriaEntry

class TrainerDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<DalteriaEntry.TrainerEntry>(database) {
    protected override fun createQuery(): String {
        return "DELETE FROM `Trainer` WHERE `personId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ?"
    }

    protected override fun bind(statement: SupportSQLiteStatement, entity: DalteriaEntry.TrainerEntry) {
        statement.bindLong(1, entity.personId)
        statement.bindString(2, entity.brisCode)
        statement.bindLong(3, entity.raceNumber.toLong())
        statement.bindString(4, entity.programNumber)
    }
}
