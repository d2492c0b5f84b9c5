/*
 * Supplies Room with a 15-column INSERT OR IGNORE for PickEntity, so a row that breaks a key or
 * uniqueness constraint is skipped and the stored row kept. The dao is held only so that bind can
 * reach its pickTypeToString conversion.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.converters.StringListConverter
import app.picks.race.PickEntity

public class PicksInsertAdapter internal constructor(
  database: RoomDatabase,
  private val dao: IPicksDao_Impl,
) : EntityInsertionAdapter<PickEntity>(database) {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `PickEntity` (`id`,`raceKey`,`pickType`,`picks`,`expertImageUrl`,`header`,`videoUrl`,`comment`,`expertPicksBio`,`expertName`,`raceComment`,`introComment`,`topPickComment`,`secondPickComment`,`thirdPickComment`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: PickEntity) {
    statement.bindString(1, entity.id)
    statement.bindString(2, entity.raceKey)
    statement.bindString(3, dao.pickTypeToString(entity.pickType))
    // The picks list is stored as one string from StringListConverter.joinWithDelimiter; when that
    // returns null, the column gets SQL NULL.
    val _tmp: String? = StringListConverter.joinWithDelimiter(entity.picks)
    if (_tmp == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmp)
    }
    // Indexes 5 to 15 follow the order of the INSERT column list.
    statement.bindString(5, entity.expertImageUrl)
    statement.bindString(6, entity.header)
    statement.bindString(7, entity.videoUrl)
    statement.bindString(8, entity.comment)
    statement.bindString(9, entity.expertPicksBio)
    statement.bindString(10, entity.expertName)
    statement.bindString(11, entity.raceComment)
    statement.bindString(12, entity.introComment)
    statement.bindString(13, entity.topPickComment)
    statement.bindString(14, entity.secondPickComment)
    statement.bindString(15, entity.thirdPickComment)
  }
}
