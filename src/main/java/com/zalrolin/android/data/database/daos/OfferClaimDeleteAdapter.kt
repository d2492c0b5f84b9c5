/*
 * Deletes the single OfferClaim row whose offerClaimId equals the entity's, binding that id as a
 * Long to the only placeholder.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.offers.OfferClaim

class OfferClaimDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<OfferClaim>(database) {
    override fun createQuery(): String = "DELETE FROM `OfferClaim` WHERE `offerClaimId` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: OfferClaim) {
        statement.bindLong(1, entity.offerClaimId.toLong())
    }
}
