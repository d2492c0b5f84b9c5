/*
 * A Room deletion adapter for StatRow.TrainerJockeyStats rows in ComboStatRow that matches rows on
 * seven key columns.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.models.races.dalteria.StatType
import dalteria.StatRow

/** Generated Room delete adapter. */
public class ComboStatRowDeleteAdapter(
  database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<StatRow.TrainerJockeyStats>(database) {
  override protected fun createQuery(): String = "DELETE FROM `ComboStatRow` WHERE `jockeyId` = ? AND `trainerId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ? AND `type` = ? AND `category` = ?"

  /**
   * Binds values in the same order as the placeholders in createQuery. The type goes through
   * StatType.toDbValue, the same conversion the insert adapter stores, and raceNumber is widened
   * to Long. runnerId and sireDamId take no part in the match.
   */
  override protected fun bind(statement: SupportSQLiteStatement, entity: StatRow.TrainerJockeyStats) {
    statement.bindLong(1, entity.jockeyId)
    statement.bindLong(2, entity.trainerId)
    statement.bindString(3, entity.brisCode)
    statement.bindLong(4, entity.raceNumber.toLong())
    statement.bindString(5, entity.programNumber)
    statement.bindString(6, StatType.toDbValue(entity.type))
    statement.bindString(7, entity.category)
  }
}
