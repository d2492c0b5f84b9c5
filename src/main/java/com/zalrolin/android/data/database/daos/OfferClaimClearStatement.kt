/*
 * Room shared statement that empties the OfferClaim table; it binds no arguments.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class OfferClaimClearStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "DELETE FROM OfferClaim"
}
