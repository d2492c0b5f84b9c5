package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import dalteria.SireDamStat

/**
 * The row is found by name, sireDamId and dalteriaType; value and sortOrder play no part in
 * the match.
 */
public class OffspringSummaryDeleteAdapter internal constructor(
  database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<SireDamStat>(database) {
  protected override fun createQuery(): String =
      "DELETE FROM `OffspringSummaryItem` WHERE `name` = ? AND `sireDamId` = ? AND `dalteriaType` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: SireDamStat) {
    statement.bindString(1, entity.name)
    statement.bindLong(2, entity.sireDamId)
    statement.bindString(3, DalteriaType.toString(entity.dalteriaType))
  }
}
