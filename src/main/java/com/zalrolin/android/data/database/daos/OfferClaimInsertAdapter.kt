/*
 * Inserts an OfferClaim, turning its two dates into Long values through DateConverter and its two
 * amounts into text through BigDecimalConverter. Any that convert to null are bound as SQL NULL,
 * and offerClaimId goes last.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.converters.BigDecimalConverter
import app.data.converters.DateConverter
import app.offers.OfferClaim

class OfferClaimInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<OfferClaim>(database) {
    override fun createQuery(): String = "INSERT OR IGNORE INTO `OfferClaim` (`offerId`,`endedDate`,`completedDate`,`amountAwarded`,`amount`,`assignmentStatus`,`offerClaimId`) VALUES (?,?,?,?,?,?,nullif(?, 0))"

    override fun bind(statement: SupportSQLiteStatement, entity: OfferClaim) {
        statement.bindLong(1, entity.offerId.toLong())
        // toLong gives null for a null date, which binds NULL; otherwise the Long value goes to
        // slot 2.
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
        // Both amounts are stored as text, and a null result binds NULL in its slot.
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
        // The id comes seventh because the column list puts offerClaimId last, inside the nullif.
        statement.bindLong(7, entity.offerClaimId.toLong())
    }
}
