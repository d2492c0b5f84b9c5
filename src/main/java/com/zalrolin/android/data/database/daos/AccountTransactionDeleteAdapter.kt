/*
 * Removes one AccountTransaction row through Room by matching its transactionId, which bind
 * supplies as the query's only placeholder, so no other field of the passed entity affects which
 * row is deleted.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.models.AccountTransaction

class AccountTransactionDeleteAdapter(database: RoomDatabase) :
  EntityDeletionOrUpdateAdapter<AccountTransaction>(database) {
  protected override fun bind(statement: SupportSQLiteStatement, entity: AccountTransaction) {
    statement.bindString(1, entity.transactionId)
  }

  protected override fun createQuery(): String =
      "DELETE FROM `AccountTransaction` WHERE `transactionId` = ?"
}
