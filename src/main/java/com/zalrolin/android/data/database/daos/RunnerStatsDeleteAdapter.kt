/*
 * Deletes one RunnerStats row matched on the four-column key of horseId, brisCode, raceNumber and
 * programNumber. Room compiles the query from createQuery and calls bind for each entity passed to
 * the adapter.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.RunnerStats

class RunnerStatsDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<RunnerStats>(database) {
    protected override fun createQuery(): String {
        return "DELETE FROM `RunnerStats` WHERE `horseId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ?"
    }

    protected override fun bind(statement: SupportSQLiteStatement, entity: RunnerStats) {
        statement.bindLong(1, entity.horseId)
        statement.bindString(2, entity.brisCode)
        // raceNumber is widened because bindLong is the only integer binder a statement offers.
        statement.bindLong(3, entity.raceNumber.toLong())
        statement.bindString(4, entity.programNumber)
    }
}
