/*
 * Rewrites all 15 columns of a PickEntity row with UPDATE OR ABORT, so a constraint violation
 * fails the statement and undoes its changes.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.converters.StringListConverter
import app.picks.race.PickEntity

public class PicksUpdateAdapter internal constructor(
  database: RoomDatabase,
  private val dao: IPicksDao_Impl,
) : EntityDeletionOrUpdateAdapter<PickEntity>(database) {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `PickEntity` SET `id` = ?,`raceKey` = ?,`pickType` = ?,`picks` = ?,`expertImageUrl` = ?,`header` = ?,`videoUrl` = ?,`comment` = ?,`expertPicksBio` = ?,`expertName` = ?,`raceComment` = ?,`introComment` = ?,`topPickComment` = ?,`secondPickComment` = ?,`thirdPickComment` = ? WHERE `id` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: PickEntity) {
    statement.bindString(1, entity.id)
    statement.bindString(2, entity.raceKey)
    // pickType and picks use the same conversions as the insert adapter, the dao's
    // pickTypeToString and StringListConverter.joinWithDelimiter, and a null joined list is stored
    // as SQL NULL.
    statement.bindString(3, dao.pickTypeToString(entity.pickType))
    val _tmp: String? = StringListConverter.joinWithDelimiter(entity.picks)
    if (_tmp == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmp)
    }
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
    // The WHERE id is entity.id, the same value set at index 1, so the id itself never changes
    // here, and an entity with an id that matches no row updates nothing.
    statement.bindString(16, entity.id)
  }
}
