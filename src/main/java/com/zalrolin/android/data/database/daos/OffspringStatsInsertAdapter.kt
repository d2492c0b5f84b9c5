/*
 * Supplies Room with a 17-column INSERT OR IGNORE for OffspringStatRow, filled by bind from one
 * SireDamStats. Enum-like fields are stored as text, integers are widened to Long, and six fields
 * may be null, in which case they are stored as SQL NULL. With OR IGNORE, a row that breaks a key
 * or uniqueness constraint is skipped without error.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import com.zalrolin.android.data.models.races.dalteria.StatType
import app.data.converters.BigDecimalConverter
import dalteria.StatRow.SireDamStats

public class OffspringStatsInsertAdapter internal constructor(
  database: RoomDatabase,
) : EntityInsertionAdapter<SireDamStats>(database) {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `OffspringStatRow` (`dalteriaType`,`jockeyId`,`trainerId`,`sireDamId`,`brisCode`,`raceNumber`,`programNumber`,`type`,`category`,`starts`,`winPercent`,`roi`,`wins`,`places`,`shows`,`earnings`,`sortOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: SireDamStats) {
    // dalteriaType and type are turned into text here, and the delete and update adapters convert
    // them the same way when matching rows.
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
    // roi is bound as NULL whenever BigDecimalConverter.toText returns null for it, and otherwise
    // as that text.
    val _tmpRoi: String? = BigDecimalConverter.toText(entity.roi)
    if (_tmpRoi == null) {
      statement.bindNull(12)
    } else {
      statement.bindString(12, _tmpRoi)
    }
    val _tmpWins: Int? = entity.wins
    // wins = 3 binds the number 3 at index 13, while wins = null binds NULL; places, shows,
    // earnings and sortOrder follow the same rule.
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
