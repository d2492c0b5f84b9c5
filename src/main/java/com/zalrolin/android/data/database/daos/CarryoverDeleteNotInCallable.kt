/*
 * Deletes every Carryover row whose id is absent from the given list. It builds the NOT IN clause
 * with one bound placeholder per id and runs the statement in its own transaction on the owning
 * DAO's database. CarryoverDao_Impl creates one of these per call and runs it through
 * CoroutinesRoom.execute.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

internal class CarryoverDeleteNotInCallable(
    public val ids: List<String>,
    internal val dao: CarryoverDao_Impl,
) : Callable<Unit> {
    public override fun call() {
        runDeleteNotIn()
    }

    public fun runDeleteNotIn() {
        val _stringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM Carryover WHERE id NOT IN (")
        val _inputSize: Int = ids.size
        // One placeholder per id. For ["a","b"] the SQL becomes "DELETE FROM Carryover WHERE id
        // NOT IN (?,?)". SQLite accepts an empty list, so an empty ids list yields "NOT IN ()",
        // which matches and deletes every row.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
        // SQLite bind indexes start at 1, so the first id goes to the first placeholder.
        var _argIndex: Int = 1
        for (_item: String in ids) {
            _stmt.bindString(_argIndex, _item)
            _argIndex++
        }
        // The statement is compiled and bound before the transaction opens. Only the execution is
        // covered by the commit-or-rollback.
        dao.__db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            dao.__db.setTransactionSuccessful()
        } finally {
            dao.__db.endTransaction()
        }
    }
}
