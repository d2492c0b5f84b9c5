/*
 * A reusable Room statement that deletes rows dated before the bound value: binding 1000 removes
 * 999 and keeps 1000.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteAccountTransactionsBeforeDateStatement(db: RoomDatabase) : SharedSQLiteStatement(db) {
  public override fun createQuery(): String = "DELETE FROM AccountTransaction WHERE transactionDate < ?"
}
