/*
 * Gives Room the delete for a SireDamStats in OffspringStatRow; bind turns the entity's key fields
 * into the four WHERE values.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import com.zalrolin.android.data.models.races.dalteria.StatType
import dalteria.StatRow.SireDamStats

/**
 * Deletes by the four columns sireDamId, dalteriaType, type and category; every row matching
 * all four is removed.
 */
public class OffspringStatsDeleteAdapter internal constructor(
  database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<SireDamStats>(database) {
  protected override fun createQuery(): String =
      "DELETE FROM `OffspringStatRow` WHERE `sireDamId` = ? AND `dalteriaType` = ? AND `type` = ? AND `category` = ?"

  /**
   * dalteriaType and type go through DalteriaType.toString and StatType.toDbValue, the same
   * conversions the insert adapter stores, so a match depends on both producing identical text
   * each time.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: SireDamStats) {
    statement.bindLong(1, entity.sireDamId)
    statement.bindString(2, DalteriaType.toString(entity.dalteriaType))
    statement.bindString(3, StatType.toDbValue(entity.type))
    statement.bindString(4, entity.category)
  }
}
