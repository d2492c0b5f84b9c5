/*
 * Builds and runs one delete that removes the Offer rows of a single status, except those whose
 * offerId is in a keep list. It compiles the SQL and binds the arguments, then executes on the DAO
 * implementation's database inside a transaction.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.offers.OfferStatus
import java.util.concurrent.Callable

internal class DeleteOthersCallable(
  private val var_keepIds: List<Long>,
  private val dao: IOffersDao_Impl,
  private val status: OfferStatus,
) : Callable<Unit> {
  public override fun call() {
    val _stmtBuilder: StringBuilder = newStringBuilder()
    _stmtBuilder.append("DELETE FROM Offer WHERE status = ")
    _stmtBuilder.append("?")
    _stmtBuilder.append(" AND offerId NOT IN (")
    // Adds one placeholder per kept id, so three ids give NOT IN (?,?,?).
    appendPlaceholders(_stmtBuilder, var_keepIds.size)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
    var _argIndex: Int = 1
    val _tmp: String = OfferStatus.toString(status)
    _stmt.bindString(_argIndex, _tmp)
    // Index 1 holds the status, so kept ids bind from index 2 onward; ids [0, 7] bind to indexes 2
    // and 3.
    _argIndex = 2
    for (_item: Long in var_keepIds) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    // If the delete throws, success is never marked, and endTransaction in the finally block rolls
    // the change back.
    dao.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      dao.__db.setTransactionSuccessful()
    } finally {
      dao.__db.endTransaction()
    }
  }
}
