/*
 * Deletes one JockeyStatRow identified by jockeyId, brisCode, raceNumber, programNumber, type and
 * category, binding those JockeyStats fields positionally.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.models.races.dalteria.StatType
import dalteria.StatRow.JockeyStats

class JockeyStatDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<JockeyStats>(database) {
    override fun createQuery(): String =
        "DELETE FROM `JockeyStatRow` WHERE `jockeyId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ? AND `type` = ? AND `category` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: JockeyStats) {
        statement.bindLong(1, entity.jockeyId.toLong())
        statement.bindString(2, entity.brisCode)
        statement.bindLong(3, entity.raceNumber.toLong())
        statement.bindString(4, entity.programNumber)
        // type is stored as the string StatType.toDbValue returns, so the insert and update
        // adapters must convert it identically for the row to be found.
        statement.bindString(5, StatType.toDbValue(entity.type))
        statement.bindString(6, entity.category)
    }
}
