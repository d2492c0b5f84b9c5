/*
 * Supplies Room with a reusable compiled statement that deletes every row in the Offer table.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteAllOffersStatement(
    db: RoomDatabase
) : SharedSQLiteStatement(db) {
    public override fun createQuery(): String = "DELETE FROM Offer"
}
