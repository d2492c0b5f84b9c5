/*
 * Supplies Room with the INSERT statement and the bindings that write one Carryover row across its
 * six columns, in the same order as the column list in the SQL.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.models.races.Carryover
import app.data.converters.BigDecimalConverter

/**
 * Insert adapter for [Carryover].
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class CarryoverInsertAdapter(
    db: RoomDatabase,
) : EntityInsertionAdapter<Carryover>(db) {
    /**
     * OR IGNORE makes a row that breaks a constraint, such as a duplicate id, a silent no-op,
     * which Room then reports as row id -1.
     */
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `Carryover` (`id`,`trackKey`,`raceNumber`,`poolName`,`poolCode`,`amount`) VALUES (?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: Carryover) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.trackKey)
        // raceNumber is an Int widened to Long because SQLite binds integers only as 64-bit
        // values.
        statement.bindLong(3, entity.raceNumber.toLong())
        statement.bindString(4, entity.poolName)
        statement.bindString(5, entity.poolCode)
        // amount is stored as text produced by BigDecimalConverter. A null result binds SQL NULL,
        // and any other result is bound as a string.
        val _tmp: String? = BigDecimalConverter.toText(entity.amount)
        if (_tmp == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, _tmp)
        }
    }
}
