/*
 * A reusable Room statement that empties the AccountTransaction table, removing every row without
 * any filter.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteAllAccountTransactionsStatement(db: RoomDatabase) : SharedSQLiteStatement(db) {
  public override fun createQuery(): String = "DELETE FROM AccountTransaction"
}
