/*
 * Removes every Track row whose trackKey is absent from a given list. It builds a NOT IN query
 * with one placeholder per key and runs that work through the Callable interface.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

class TrackDeleteNotInCallable(private val keys: List<String>, private val dao: ITrackDao_Impl) :
    Callable<Any?> {
    // Deletes every track whose key is not contained in [keys], inside a transaction.
    fun deleteNotIn() {
        val stringBuilder: StringBuilder = newStringBuilder()
        stringBuilder.append("DELETE FROM Track WHERE trackKey NOT IN (")
        // Adds one placeholder per key, so a list of three keys gives NOT IN (?,?,?).
        appendPlaceholders(stringBuilder, keys.size)
        stringBuilder.append(")")
        val _sql: String = stringBuilder.toString()
        val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
        // Arguments are 1-based and bound in list order to match the placeholders.
        var _argIndex: Int = 1
        for (_item in keys) {
            _stmt.bindString(_argIndex, _item)
            _argIndex++
        }
        // The statement is compiled and bound before the transaction opens. If executeUpdateDelete
        // throws, setTransactionSuccessful is skipped, and endTransaction in finally rolls the
        // change back.
        dao.__db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            dao.__db.setTransactionSuccessful()
        } finally {
            dao.__db.endTransaction()
        }
    }

    override fun call() {
        deleteNotIn()
        return
    }
}
