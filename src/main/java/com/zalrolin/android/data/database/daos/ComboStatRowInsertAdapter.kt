/*
 * A Room insertion adapter that writes every column of a StatRow.TrainerJockeyStats into
 * ComboStatRow using INSERT OR IGNORE, so a row whose constraints clash with a stored row is
 * skipped rather than raising an error. bind fills the 17 placeholders by position. Non-null
 * fields are bound directly, while each nullable field is checked and bound as SQL NULL when it is
 * absent.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.models.races.dalteria.StatType
import app.data.converters.BigDecimalConverter
import dalteria.StatRow
import java.math.BigDecimal

/** Generated Room insert adapter. */
public class ComboStatRowInsertAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<StatRow.TrainerJockeyStats>(database) {
  /**
   * The column order here fixes the bind indexes below, so adding or reordering a column means
   * shifting every later index in bind.
   */
  override protected fun createQuery(): String = "INSERT OR IGNORE INTO `ComboStatRow` (`runnerId`,`jockeyId`,`trainerId`,`sireDamId`,`brisCode`,`raceNumber`,`programNumber`,`type`,`category`,`starts`,`winPercent`,`roi`,`wins`,`places`,`shows`,`earnings`,`sortOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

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
    // roi is stored as text through BigDecimalConverter. A null converter result is bound with
    // bindNull, because bindString takes a non-null String.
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
  }
}
