/*
 * Binds one SireDamStats into an UPDATE OR ABORT on OffspringStatRow. Indexes 1 to 17 set every
 * column, with the same conversions and null handling as the insert adapter, and indexes 18 to 21
 * give the WHERE match. A constraint violation aborts the statement and undoes its changes.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import com.zalrolin.android.data.models.races.dalteria.StatType
import app.data.converters.BigDecimalConverter
import dalteria.StatRow.SireDamStats

/**
 * Rewrites every column of an OffspringStatRow, locating the row by its old sireDamId,
 * dalteriaType, type and category.
 */
public class OffspringStatsUpdateAdapter internal constructor(
  database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<SireDamStats>(database) {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `OffspringStatRow` SET `dalteriaType` = ?,`jockeyId` = ?,`trainerId` = ?,`sireDamId` = ?,`brisCode` = ?,`raceNumber` = ?,`programNumber` = ?,`type` = ?,`category` = ?,`starts` = ?,`winPercent` = ?,`roi` = ?,`wins` = ?,`places` = ?,`shows` = ?,`earnings` = ?,`sortOrder` = ? WHERE `sireDamId` = ? AND `dalteriaType` = ? AND `type` = ? AND `category` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: SireDamStats) {
    // The text conversions of dalteriaType and type must stay identical to those used on insert;
    // otherwise the WHERE clause compares against different text and updates nothing.
    statement.bindString(1, DalteriaType.toString(entity.dalteriaType))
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
    val _tmpRoi: String? = BigDecimalConverter.toText(entity.roi)
    // A null roi text, or a null wins, places, shows, earnings or sortOrder, writes SQL NULL into
    // that column.
    if (_tmpRoi == null) {
      statement.bindNull(12)
    } else {
      statement.bindString(12, _tmpRoi)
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
    // The WHERE values are read from the same entity as the SET values, so the updated row is the
    // one whose key equals the entity's current sireDamId, dalteriaType, type and category.
    // Changing sireDamId from 5 to 6 on the entity targets rows with 6, not the row that held 5.
    statement.bindLong(18, entity.sireDamId)
    statement.bindString(19, DalteriaType.toString(entity.dalteriaType))
    statement.bindString(20, StatType.toDbValue(entity.type))
    statement.bindString(21, entity.category)
  }
}
