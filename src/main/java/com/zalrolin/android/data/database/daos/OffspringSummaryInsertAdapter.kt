/*
 * Inserts a SireDamStat into OffspringSummaryItem with INSERT OR IGNORE, so a row that breaks a
 * key or uniqueness constraint is skipped without error.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import dalteria.SireDamStat

public class OffspringSummaryInsertAdapter internal constructor(
  database: RoomDatabase,
) : EntityInsertionAdapter<SireDamStat>(database) {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `OffspringSummaryItem` (`sireDamId`,`dalteriaType`,`name`,`value`,`sortOrder`) VALUES (?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: SireDamStat) {
    statement.bindLong(1, entity.sireDamId)
    // dalteriaType is stored as DalteriaType.toString text, which the delete and update adapters
    // match against.
    statement.bindString(2, DalteriaType.toString(entity.dalteriaType))
    statement.bindString(3, entity.name)
    statement.bindString(4, entity.value)
    statement.bindLong(5, entity.sortOrder.toLong())
  }
}
