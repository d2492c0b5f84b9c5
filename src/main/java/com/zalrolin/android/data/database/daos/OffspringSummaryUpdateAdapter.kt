/*
 * Updates a SireDamStat in OffspringSummaryItem with UPDATE OR ABORT, binding five SET values and
 * then three WHERE values.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import dalteria.SireDamStat

public class OffspringSummaryUpdateAdapter internal constructor(
  database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<SireDamStat>(database) {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `OffspringSummaryItem` SET `sireDamId` = ?,`dalteriaType` = ?,`name` = ?,`value` = ?,`sortOrder` = ? WHERE `name` = ? AND `sireDamId` = ? AND `dalteriaType` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: SireDamStat) {
    statement.bindLong(1, entity.sireDamId)
    statement.bindString(2, DalteriaType.toString(entity.dalteriaType))
    statement.bindString(3, entity.name)
    statement.bindString(4, entity.value)
    statement.bindLong(5, entity.sortOrder.toLong())
    // The WHERE values repeat name, sireDamId and dalteriaType from the same entity, so those
    // columns are set to what they already hold, and only value and sortOrder can change.
    statement.bindString(6, entity.name)
    statement.bindLong(7, entity.sireDamId)
    statement.bindString(8, DalteriaType.toString(entity.dalteriaType))
  }
}
