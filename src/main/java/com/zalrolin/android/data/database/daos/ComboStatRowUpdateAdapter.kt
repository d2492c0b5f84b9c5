/*
 * A Room update adapter that rewrites all 17 columns of a ComboStatRow row, finding the row by the
 * same seven key columns the delete adapter uses. UPDATE OR ABORT makes a constraint clash fail
 * the statement and undo its changes instead of skipping it. bind fills the SET values at indexes
 * 1 to 17, binding absent nullable fields as NULL, then repeats the key fields at indexes 18 to 24
 * for the WHERE clause.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.models.races.dalteria.StatType
import app.data.converters.BigDecimalConverter
import dalteria.StatRow
import java.math.BigDecimal

/** Generated Room update adapter. */
public class ComboStatRowUpdateAdapter(
  database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<StatRow.TrainerJockeyStats>(database) {
  override protected fun createQuery(): String = "UPDATE OR ABORT `ComboStatRow` SET `runnerId` = ?,`jockeyId` = ?,`trainerId` = ?,`sireDamId` = ?,`brisCode` = ?,`raceNumber` = ?,`programNumber` = ?,`type` = ?,`category` = ?,`starts` = ?,`winPercent` = ?,`roi` = ?,`wins` = ?,`places` = ?,`shows` = ?,`earnings` = ?,`sortOrder` = ? WHERE `jockeyId` = ? AND `trainerId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ? AND `type` = ? AND `category` = ?"

  override protected fun bind(statement: SupportSQLiteStatement, entity: StatRow.TrainerJockeyStats) {
    statement.bindLong(1, entity.runnerId)
    statement.bindLong(2, entity.jockeyId)
    statement.bindLong(3, entity.trainerId)
    statement.bindLong(4, entity.sireDamId)
    statement.bindString(5, entity.brisCode)
    statement.bindLong(6, entity.raceNumber.toLong())
    statement.bindString(7, entity.programNumber)
    statement.bindString(8, StatType.toDbValue(entity.type))
    statement.bindString(9, entity.category)
    statement.bindLong(10, entity.starts.toLong())
    statement.bindString(11, entity.winPercent)
    val _tmpRoi: BigDecimal? = entity.roi
    // Uses the same BigDecimalConverter text form as the insert adapter, so updated roi values
    // match the way inserted ones are stored.
    val _tmp: String? = BigDecimalConverter.toText(_tmpRoi)
    if (_tmp == null) {
      statement.bindNull(12)
    } else {
      statement.bindString(12, _tmp)
    }
    val _tmpWins: Int? = entity.wins
    if (_tmpWins == null) {
      statement.bindNull(13)
    } else {
      statement.bindLong(13, _tmpWins.toLong())
    }
    val _tmpPlaces: Int? = entity.places
    if (_tmpPlaces == null) {
      statement.bindNull(14)
    } else {
      statement.bindLong(14, _tmpPlaces.toLong())
    }
    val _tmpShows: Int? = entity.shows
    if (_tmpShows == null) {
      statement.bindNull(15)
    } else {
      statement.bindLong(15, _tmpShows.toLong())
    }
    val _tmpEarnings: String? = entity.earnings
    if (_tmpEarnings == null) {
      statement.bindNull(16)
    } else {
      statement.bindString(16, _tmpEarnings)
    }
    val _tmpSortOrder: Int? = entity.sortOrder
    if (_tmpSortOrder == null) {
      statement.bindNull(17)
    } else {
      statement.bindLong(17, _tmpSortOrder.toLong())
    }
    // The WHERE values come from the entity's current fields, so an entity whose key fields differ
    // from the stored row matches no row. This means key columns such as jockeyId (bound at both 2
    // and 18) cannot be changed through this adapter.
    statement.bindLong(18, entity.jockeyId)
    statement.bindLong(19, entity.trainerId)
    statement.bindString(20, entity.brisCode)
    statement.bindLong(21, entity.raceNumber.toLong())
    statement.bindString(22, entity.programNumber)
    statement.bindString(23, StatType.toDbValue(entity.type))
    statement.bindString(24, entity.category)
  }
}
