/*
 * Supplies Room with a reusable statement that deletes Offer rows whose offerCode matches the
 * bound argument, ignoring ASCII case.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteByOfferCodeStatement(
    db: RoomDatabase
) : SharedSQLiteStatement(db) {
    public override fun createQuery(): String = "DELETE FROM Offer WHERE offerCode = ? COLLATE NOCASE"
}
