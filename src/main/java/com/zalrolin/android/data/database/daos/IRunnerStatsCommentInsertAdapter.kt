/*
 * Inserts RunnerStatsComment rows through a Room insertion adapter whose SQL lists all thirteen
 * columns. bind fills placeholders 1 to 13 in exactly that column order, so adding or moving a
 * column means changing both together.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.RunnerStatsComment

class IRunnerStatsCommentInsertAdapter internal constructor(
	database: RoomDatabase
) : EntityInsertionAdapter<RunnerStatsComment>(database) {

	/**
	 * INSERT OR IGNORE skips a row that would break a uniqueness or NOT NULL constraint.
	 * Re-inserting an existing comment leaves the stored row unchanged and raises no error.
	 */
	override fun createQuery(): String {
		return "INSERT OR IGNORE INTO `RunnerStatsComment` (`horseId`,`brisCode`,`raceNumber`,`programNumber`,`ppBrisCode`,`date`,`ppTrack`,`offPosition`,`eightPosition`,`stretchPosition`,`finish`,`margin`,`comments`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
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
	}
}
