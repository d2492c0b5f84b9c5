/*
 * Deletes a PickEntity by matching on id alone, so no other field of the entity affects which row
 * is removed.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.picks.race.PickEntity

public class PicksDeleteAdapter internal constructor(
  database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<PickEntity>(database) {
  protected override fun createQuery(): String = "DELETE FROM `PickEntity` WHERE `id` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: PickEntity) {
    statement.bindString(1, entity.id)
  }
}
