/*
 * Updates a RunnerStatsComment row through a Room update adapter. Placeholders 1 to 13 carry the
 * new value of every column, and 14 to 19 carry the six key columns that select the row. Both
 * halves are bound from the same entity, so the key columns are rewritten with the values they
 * already match, and the adapter cannot move a row to a new key.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.RunnerStatsComment

class IRunnerStatsCommentUpdateAdapter internal constructor(
	database: RoomDatabase
) : EntityDeletionOrUpdateAdapter<RunnerStatsComment>(database) {

	/**
	 * OR ABORT fails the statement on a constraint violation and undoes its change.
	 */
	override fun createQuery(): String {
		return "UPDATE OR ABORT `RunnerStatsComment` SET `horseId` = ?,`brisCode` = ?,`raceNumber` = ?,`programNumber` = ?,`ppBrisCode` = ?,`date` = ?,`ppTrack` = ?,`offPosition` = ?,`eightPosition` = ?,`stretchPosition` = ?,`finish` = ?,`margin` = ?,`comments` = ? WHERE `horseId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ? AND `date` = ? AND `ppTrack` = ?"
	}

	override fun bind(statement: SupportSQLiteStatement, entity: RunnerStatsComment) {
		statement.bindLong(1, entity.horseId.toLong())
		statement.bindString(2, entity.brisCode)
		statement.bindLong(3, entity.raceNumber.toLong())
		statement.bindString(4, entity.programNumber)
		statement.bindString(5, entity.ppBrisCode)
		statement.bindLong(6, entity.date.toLong())
		statement.bindString(7, entity.ppTrack)
		statement.bindLong(8, entity.offPosition.toLong())
		statement.bindLong(9, entity.eightPosition.toLong())
		statement.bindLong(10, entity.stretchPosition.toLong())
		statement.bindString(11, entity.finish)
		statement.bindString(12, entity.margin)
		statement.bindString(13, entity.comments)
		// Example: an entity with horseId 7 binds 7 at position 1 for SET and again here at 14 for
		// WHERE.
		statement.bindLong(14, entity.horseId.toLong())
		statement.bindString(15, entity.brisCode)
		statement.bindLong(16, entity.raceNumber.toLong())
		statement.bindString(17, entity.programNumber)
		statement.bindLong(18, entity.date.toLong())
		statement.bindString(19, entity.ppTrack)
	}
}
