/*
 * A reusable Room statement that removes only rows whose type is 'wager' and whose
 * isTodaysTransactions flag is stored as 1.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteTodaysWagerTransactionsStatement(db: RoomDatabase) : SharedSQLiteStatement(db) {
  public override fun createQuery(): String =
      "DELETE FROM AccountTransaction WHERE transactionType = 'wager' AND isTodaysTransactions = 1"
}
