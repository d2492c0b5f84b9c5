/*
 * Supplies Room with a reusable statement that deletes every Offer row whose status equals the
 * bound string argument.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteByStatusStatement(
    db: RoomDatabase
) : SharedSQLiteStatement(db) {
    public override fun createQuery(): String = "DELETE FROM Offer WHERE status = ?"
}
