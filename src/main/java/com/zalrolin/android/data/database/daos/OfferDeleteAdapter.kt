/*
 * Tells Room how to delete one Offer. The statement matches rows on offerId alone, so bind fills
 * the single placeholder with that id and ignores every other field.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.offers.Offer

@Suppress("UNCHECKED_CAST")
class OfferDeleteAdapter(
    db: RoomDatabase
) : EntityDeletionOrUpdateAdapter<Offer>(db) {
    protected override fun bind(statement: SupportSQLiteStatement, entity: Offer) {
        statement.bindLong(1, entity.offerId)
    }

    protected override fun createQuery(): String = "DELETE FROM `Offer` WHERE `offerId` = ?"
}
