/*
 * Rewrites the OfferClaim row whose offerClaimId equals the entity's, using the same date and
 * amount conversions as the insert adapter. Each null conversion result binds NULL and clears the
 * stored value.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.converters.BigDecimalConverter
import app.data.converters.DateConverter
import app.offers.OfferClaim

class OfferClaimUpdateAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<OfferClaim>(database) {
    /**
     * There is no nullif here, so an entity with id 0 only updates a row whose stored id is 0.
     */
    override fun createQuery(): String =
        "UPDATE OR ABORT `OfferClaim` SET `offerId` = ?,`endedDate` = ?,`completedDate` = ?,`amountAwarded` = ?,`amount` = ?,`assignmentStatus` = ?,`offerClaimId` = ? WHERE `offerClaimId` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: OfferClaim) {
        statement.bindLong(1, entity.offerId.toLong())
        // An absent endedDate binds NULL and overwrites any stored date rather than keeping it.
        DateConverter.toLong(entity.endedDate).let { endedDate ->
            if (endedDate == null) {
                statement.bindNull(2)
            } else {
                statement.bindLong(2, endedDate)
            }
        }
        DateConverter.toLong(entity.completedDate).let { completedDate ->
            if (completedDate == null) {
                statement.bindNull(3)
            } else {
                statement.bindLong(3, completedDate)
            }
        }
        // Amounts go through BigDecimalConverter as in the insert, so stored text stays in one
        // format.
        BigDecimalConverter.toText(entity.amountAwarded).let { awarded ->
            if (awarded == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, awarded)
            }
        }
        BigDecimalConverter.toText(entity.amount).let { amount ->
            if (amount == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, amount)
            }
        }
        statement.bindString(6, entity.assignmentStatus)
        // Slot 7 writes the id back unchanged and slot 8 selects the row, so an update never
        // renumbers a claim; an id matching no row changes nothing without error.
        statement.bindLong(7, entity.offerClaimId.toLong())
        statement.bindLong(8, entity.offerClaimId.toLong())
    }
}
