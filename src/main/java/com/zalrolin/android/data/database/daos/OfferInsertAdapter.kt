/*
 * Tells Room how to insert an Offer row: createQuery gives a 24-column INSERT OR IGNORE, and bind
 * fills its placeholders from the entity in the same column order. Values are converted for SQLite
 * along the way: enums become strings, dates become longs, decimals become text and booleans
 * become 1 or 0, and funding ids collapse into one string. The nested playthrough is flattened
 * into the type, required and completed columns. Because of OR IGNORE, a row that breaks a
 * constraint, such as a duplicate key, is skipped without error and the stored row stays
 * unchanged.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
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
class OfferInsertAdapter(
    db: RoomDatabase
) : EntityInsertionAdapter<Offer>(db) {
    /**
     * The column order here fixes bind indexes 1 to 24, so a new column needs a matching ? and a
     * bind call at the same position.
     */
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `Offer` (`offerId`,`offerCode`,`uuid`,`name`,`description`,`howToWin`,`imagePath`,`status`,`startDate`,`expirationDate`,`endedDate`,`completedDate`,`amount`,`amountAwarded`,`requiresDeposit`,`requiresRegistration`,`sortOrder`,`assignmentStatus`,`offerType`,`minAmount`,`fundingIds`,`type`,`required`,`completed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: Offer) {
        statement.bindLong(1, entity.offerId)
        statement.bindString(2, entity.offerCode)
        // Nullable fields bind SQL NULL explicitly because bindString accepts only a non-null
        // String.
        val _tmpUuid: String? = entity.uuid
        if (_tmpUuid == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, _tmpUuid)
        }
        statement.bindString(4, entity.name)
        statement.bindString(5, entity.description)
        val _tmpHowToWin: String? = entity.howToWin
        if (_tmpHowToWin == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, _tmpHowToWin)
        }
        statement.bindString(7, entity.imagePath)
        val _tmp: String = OfferStatus.toString(entity.status)
        statement.bindString(8, _tmp)
        // DateConverter yields a nullable Long, and a null result is stored as NULL instead of a
        // number.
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
        // Monetary amounts are bound as text produced by BigDecimalConverter, not as
        // floating-point numbers, and a null result becomes NULL.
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
        // SQLite has no boolean type, so true binds 1 and false binds 0; requiresDeposit = true
        // stores 1.
        val _tmp_7: Int = if (entity.requiresDeposit) 1 else 0
        statement.bindLong(15, _tmp_7.toLong())
        val _tmp_8: Int = if (entity.requiresRegistration) 1 else 0
        statement.bindLong(16, _tmp_8.toLong())
        statement.bindLong(17, entity.sortOrder.toLong())
        statement.bindString(18, entity.assignmentStatus)
        val _tmp_9: String = OfferTemplates.toString(entity.offerType)
        statement.bindString(19, _tmp_9)
        val _tmp_10: String? = BigDecimalConverter.toText(entity.minAmount)
        if (_tmp_10 == null) {
            statement.bindNull(20)
        } else {
            statement.bindString(20, _tmp_10)
        }
        // IntListConverter collapses the whole list into a single non-null string column.
        val _tmp_11: String = IntListConverter.toSemicolonString(entity.fundingIds)
        statement.bindString(21, _tmp_11)
        val _tmp_12: OfferPlaythrough? = entity.playthrough
        // With a playthrough, its type id and two amounts fill columns 22 to 24. Without one, all
        // three columns are set to NULL together.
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
    }
}
