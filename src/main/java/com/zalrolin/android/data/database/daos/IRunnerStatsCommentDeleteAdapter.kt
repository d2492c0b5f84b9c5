/*
 * Deletes a RunnerStatsComment row through a Room delete adapter that identifies the row by six
 * key columns. bind fills placeholders 1 to 6 in the same order as the WHERE clause and converts
 * numeric fields to Long for bindLong. The entity's other columns play no part in matching.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.RunnerStatsComment

class IRunnerStatsCommentDeleteAdapter internal constructor(
	database: RoomDatabase
) : EntityDeletionOrUpdateAdapter<RunnerStatsComment>(database) {

	override fun createQuery(): String {
		return "DELETE FROM `RunnerStatsComment` WHERE `horseId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ? AND `date` = ? AND `ppTrack` = ?"
	}

	override fun bind(statement: SupportSQLiteStatement, entity: RunnerStatsComment) {
		statement.bindLong(1, entity.horseId.toLong())
		statement.bindString(2, entity.brisCode)
		statement.bindLong(3, entity.raceNumber.toLong())
		statement.bindString(4, entity.programNumber)
		statement.bindLong(5, entity.date.toLong())
		statement.bindString(6, entity.ppTrack)
	}
}
