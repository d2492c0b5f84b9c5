/*
 * Room prepares the delete statement from createQuery and calls bind for each entity; bind fills
 * the single placeholder with runnerId, so no other Runner field affects which row is removed.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.torrolia.Runner

/**
 * Delete adapter for [Runner]; rows are matched by runnerId.
 */
public class RunnerDeleteAdapter(
  database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<Runner>(database) {
  protected override fun createQuery(): String = "DELETE FROM `Runner` WHERE `runnerId` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: Runner) {
    statement.bindLong(1, entity.runnerId)
  }
}
