/*
 * Tells Room how to update a stored Offer. createQuery is an UPDATE OR ABORT that sets all 24
 * columns and selects the row by offerId. bind fills the 24 SET placeholders in column order, then
 * the WHERE placeholder. The conversions match OfferInsertAdapter, so a row written by either
 * adapter has the same column formats. OR ABORT means a constraint failure stops this statement,
 * undoes its changes and raises an error.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.offers.OfferPlaythroughTypes
import com.zalrolin.android.data.enums.offers.OfferStatus
import com.zalrolin.android.data.enums.offers.OfferTemplates
import app.data.converters.BigDecimalConverter
import app.data.converters.DateConverter
import app.data.converters.IntListConverter
import app.offers.Offer
import app.offers.OfferPlaythrough

@Suppress("UNCHECKED_CAST")
class OfferUpdateAdapter(
    db: RoomDatabase
) : EntityDeletionOrUpdateAdapter<Offer>(db) {
    protected override fun bind(statement: SupportSQLiteStatement, entity: Offer) {
        // offerId is bound twice, here and at index 25. Because the value is the same, the key is
        // set to itself: id 42 gives SET offerId = 42 ... WHERE offerId = 42.
        statement.bindLong(1, entity.offerId)
        statement.bindString(2, entity.offerCode)
        // A null uuid is written as NULL, which overwrites any previously stored value rather than
        // keeping it.
        val _tmpUuid: String? = entity.uuid
        if (_tmpUuid == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, _tmpUuid)
        }
        statement.bindString(4, entity.name)
        statement.bindString(5, entity.description)
        // howToWin follows the same rule: null clears the column.
        val _tmpHowToWin: String? = entity.howToWin
        if (_tmpHowToWin == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, _tmpHowToWin)
        }
        statement.bindString(7, entity.imagePath)
        val _tmp: String = OfferStatus.toString(entity.status)
        statement.bindString(8, _tmp)
        // Each date is turned into a Long, and a null result clears the column in the stored row.
        val _tmp_1: Long? = DateConverter.toLong(entity.startDate)
        if (_tmp_1 == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, _tmp_1)
        }
        val _tmp_2: Long? = DateConverter.toLong(entity.expirationDate)
        if (_tmp_2 == null) {
            statement.bindNull(10)
        } else {
            statement.bindLong(10, _tmp_2)
        }
        val _tmp_3: Long? = DateConverter.toLong(entity.endedDate)
        if (_tmp_3 == null) {
            statement.bindNull(11)
        } else {
            statement.bindLong(11, _tmp_3)
        }
        val _tmp_4: Long? = DateConverter.toLong(entity.completedDate)
        if (_tmp_4 == null) {
            statement.bindNull(12)
        } else {
            statement.bindLong(12, _tmp_4)
        }
        // Decimal amounts, including minAmount further down, are written as text from
        // BigDecimalConverter.
        val _tmp_5: String? = BigDecimalConverter.toText(entity.amount)
        if (_tmp_5 == null) {
            statement.bindNull(13)
        } else {
            statement.bindString(13, _tmp_5)
        }
        val _tmp_6: String? = BigDecimalConverter.toText(entity.amountAwarded)
        if (_tmp_6 == null) {
            statement.bindNull(14)
        } else {
            statement.bindString(14, _tmp_6)
        }
        // Booleans are stored as integers; requiresRegistration = false writes 0.
        val _tmp_7: Int = if (entity.requiresDeposit) 1 else 0
        statement.bindLong(15, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.requiresRegistration) 1 else 0
        statement.bindLong(16, _tmp_8.toLong())
        statement.bindLong(17, entity.sortOrder.toLong())
        statement.bindString(18, entity.assignmentStatus)
        // offerType is stored through its string form, so the text that OfferTemplates produces is
        // what lands in the column.
        val _tmp_9: String = OfferTemplates.toString(entity.offerType)
        statement.bindString(19, _tmp_9)
        val _tmp_10: String? = BigDecimalConverter.toText(entity.minAmount)
        if (_tmp_10 == null) {
            statement.bindNull(20)
        } else {
            statement.bindString(20, _tmp_10)
        }
        // The funding id list is replaced as one string from IntListConverter, never merged with
        // the old value.
        val _tmp_11: String = IntListConverter.toSemicolonString(entity.fundingIds)
        statement.bindString(21, _tmp_11)
        val _tmp_12: OfferPlaythrough? = entity.playthrough
        // When the offer has no playthrough, columns 22 to 24 are nulled, which removes any
        // playthrough stored earlier.
        if (_tmp_12 != null) {
            val _tmp_13: String = OfferPlaythroughTypes.toId(_tmp_12.type)
            statement.bindString(22, _tmp_13)
            val _tmp_14: String? = BigDecimalConverter.toText(_tmp_12.required)
            if (_tmp_14 == null) {
                statement.bindNull(23)
            } else {
                statement.bindString(23, _tmp_14)
            }
            val _tmp_15: String? = BigDecimalConverter.toText(_tmp_12.completed)
            if (_tmp_15 == null) {
                statement.bindNull(24)
            } else {
                statement.bindString(24, _tmp_15)
            }
        } else {
            statement.bindNull(22)
            statement.bindNull(23)
            statement.bindNull(24)
        }
        // The WHERE placeholder follows the 24 SET placeholders, so it must stay at index 25 and
        // carry the id that locates the row.
        statement.bindLong(25, entity.offerId)
    }

    protected override fun createQuery(): String = "UPDATE OR ABORT `Offer` SET `offerId` = ?,`offerCode` = ?,`uuid` = ?,`name` = ?,`description` = ?,`howToWin` = ?,`imagePath` = ?,`status` = ?,`startDate` = ?,`expirationDate` = ?,`endedDate` = ?,`completedDate` = ?,`amount` = ?,`amountAwarded` = ?,`requiresDeposit` = ?,`requiresRegistration` = ?,`sortOrder` = ?,`assignmentStatus` = ?,`offerType` = ?,`minAmount` = ?,`fundingIds` = ?,`type` = ?,`required` = ?,`completed` = ? WHERE `offerId` = ?"
}
