/*
 * Supplies Room with a DELETE that removes a single Carryover row by id. The other fields of the
 * entity are ignored, and an id with no matching row deletes nothing.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.models.races.Carryover

/**
 * Delete adapter for [Carryover].
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class CarryoverDeleteAdapter(
    db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<Carryover>(db) {
    protected override fun createQuery(): String = "DELETE FROM `Carryover` WHERE `id` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: Carryover) {
        statement.bindString(1, entity.id)
    }
}
