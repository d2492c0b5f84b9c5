/*
 * Removes every PickEntity row whose raceKey is not among the given keys, inside one transaction
 * that is rolled back if the delete throws.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

public class DeleteNotInRaceKeysTask internal constructor(
  private val keys: List<String>,
  private val dao: IPicksDao_Impl,
) : Callable<Unit> {
  public override fun call() {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM PickEntity WHERE raceKey NOT IN  (")
    // Keys [r1, r2] give "NOT IN (?,?)", bound from index 1; an empty list gives "NOT IN ()",
    // which SQLite treats as true, so every row is deleted.
    appendPlaceholders(_stringBuilder, keys.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
    var _argIndex: Int = 1
    for (_item: String in keys) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    dao.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      dao.__db.setTransactionSuccessful()
    } finally {
      dao.__db.endTransaction()
    }
  }
}
