/*
 * Supplies Room with an UPDATE that overwrites all six Carryover columns from the entity, locating
 * the row by its id. Values are bound in the same order and with the same conversions as the
 * insert adapter, plus one final binding for the WHERE clause.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.models.races.Carryover
import app.data.converters.BigDecimalConverter

/**
 * Update adapter for [Carryover].
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class CarryoverUpdateAdapter(
    db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<Carryover>(db) {
    /**
     * OR ABORT makes a constraint violation throw and undo only this statement's changes. An id
     * with no matching row updates nothing and raises no error.
     */
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `Carryover` SET `id` = ?,`trackKey` = ?,`raceNumber` = ?,`poolName` = ?,`poolCode` = ?,`amount` = ? WHERE `id` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: Carryover) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.trackKey)
        statement.bindLong(3, entity.raceNumber.toLong())
        statement.bindString(4, entity.poolName)
        statement.bindString(5, entity.poolCode)
        // Uses the same text conversion as the insert adapter, so an updated amount reads back the
        // same way as an inserted one.
        val _tmp: String? = BigDecimalConverter.toText(entity.amount)
        if (_tmp == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, _tmp)
        }
        // The WHERE placeholder receives the same id as the SET id, so the row keeps its id and
        // only the other five columns change.
        statement.bindString(7, entity.id)
    }
}
