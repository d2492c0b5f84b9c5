/*
 * Implements the IOffersDao contract on a Room database for Offer rows. Each write is wrapped in
 * the database's transaction calls, and each read walks a cursor through the private converters at
 * the end that build Offer and OfferClaim objects. Blocking methods run on the caller's thread
 * after asserting that no suspending transaction is open, while suspend methods hand the same work
 * to CoroutinesRoom.execute. Writes go through one of three adapters built in init from the shared
 * RoomDatabase, so the insert, delete and update paths differ only in which adapter handles the
 * entity. observeByStatuses is the only reactive read: it runs an IN query, loads the matching
 * claims with a second query inside the same transaction, and joins the two in memory.
 */
package com.zalrolin.android.data.database.daos

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.converters.BigDecimalConverter
import app.data.converters.IntListConverter
import app.offers.Offer
import app.offers.OfferClaim
import app.offers.OfferPlaythrough
import app.offers.OfferSummary
import com.zalrolin.android.data.enums.offers.OfferPlaythroughTypes
import com.zalrolin.android.data.enums.offers.OfferStatus
import com.zalrolin.android.data.enums.offers.OfferTemplates
import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Every member shares the one RoomDatabase passed in, and the adapters and the delete-all
 * statement are created once in init, so each call reuses them rather than building new ones.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class IOffersDao_Impl(
    __db: RoomDatabase,
) : IOffersDao() {
    /**
     * Kept internal rather than private, so other code in the module can reach it; every
     * transaction and query below goes through this one instance.
     */
    internal val __db: RoomDatabase

    /**
     * Supplies the new row ids returned by getRowId, getRowIds, insertItemForId and
     * insertAllForIds.
     */
    private val __insertionAdapterOfOffer: EntityInsertionAdapter<Offer>

    /**
     * Only updateItem uses this adapter.
     */
    private val __deletionAdapterOfOffer: EntityDeletionOrUpdateAdapter<Offer>

    /**
     * Shared by insertItem, insertAllItems, insertRow and insertRows, so all four run the same
     * update path.
     */
    private val __updateAdapterOfOffer: EntityDeletionOrUpdateAdapter<Offer>

    /**
     * Shared statement for deleteAll; every acquire must be paired with a release so the statement
     * can be handed out again.
     */
    private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

    init {
        this.__db = __db
        this.__insertionAdapterOfOffer = OfferInsertAdapter(__db)
        this.__deletionAdapterOfOffer = OfferDeleteAdapter(__db)
        this.__updateAdapterOfOffer = OfferUpdateAdapter(__db)
        this.__preparedStmtOfDeleteAll = DeleteAllOffersStatement(__db)
    }

    /**
     * Blocking insert that returns the new row id; if the adapter throws, setTransactionSuccessful
     * is skipped and endTransaction rolls the insert back.
     */
    public override fun getRowId(obj: Offer): Long {
        // Fails fast when called inside a coroutine-based Room transaction, because this method
        // blocks its own thread.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfOffer.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Inserts the whole list in one transaction, so the ids come back one per element in list
     * order, and a failure on any element rolls all of them back.
     */
    public override fun getRowIds(obj: List<Offer>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfOffer.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Suspend form of getRowId: the true flag has CoroutinesRoom.execute run the callable in a
     * Room transaction off the caller's thread, and the explicit begin and end here nest inside
     * it.
     */
    public override suspend fun insertItemForId(obj: Offer): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfOffer.insertAndReturnId(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Suspend form of getRowIds, with the same per-element ids and all-or-nothing rollback.
     */
    public override suspend fun insertAllForIds(obj: List<Offer>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> = __insertionAdapterOfOffer.insertAndReturnIdsList(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Deletes the row with the entity's primary key.
     */
    public override suspend fun updateItem(obj: Offer): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // The affected-row count that handle returns is discarded, so a key with no stored
                // row completes without any error.
                __deletionAdapterOfOffer.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE adapter: a row not stored yet is left out.
     */
    public override suspend fun insertItem(obj: Offer): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfOffer.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Applies the update adapter to every element in one transaction, so an exception part way
     * through also undoes the updates already made to earlier elements.
     */
    public override suspend fun insertAllItems(obj: List<Offer>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfOffer.handleMultiple(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking form of insertItem, run on the caller's thread.
     */
    public override fun insertRow(obj: Offer) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfOffer.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking form of insertAllItems, with the same single transaction for the whole list.
     */
    public override fun insertRows(obj: List<Offer>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfOffer.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns the first matching row, or null when none match. A null offerId is bound as SQL
     * NULL, and offerId = NULL is never true in SQL, so such a call always returns null.
     */
    public override suspend fun getByOfferId(offerId: Long?): Offer? {
        val _sql: String = "SELECT * FROM Offer WHERE offerId = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (offerId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindLong(_argIndex, offerId)
        }
        // The signal lets cancelling the calling coroutine abort the running query.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // false: a single SELECT runs without a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Offer?> {
            public override fun call(): Offer? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: Offer?
                    if (_cursor.moveToFirst()) {
                        _result = __entityCursorConverter_Offer(_cursor)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // The cursor is closed and the pooled statement released even when conversion
                    // throws; this is the only place the statement is released.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Same single-row lookup keyed on uuid; if several rows share a uuid, only the first one the
     * cursor returns is converted.
     */
    public override suspend fun getByUuid(uuid: String): Offer? {
        val _sql: String = "SELECT * FROM Offer WHERE uuid = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, uuid)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Offer?> {
            public override fun call(): Offer? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: Offer?
                    if (_cursor.moveToFirst()) {
                        _result = __entityCursorConverter_Offer(_cursor)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * COLLATE NOCASE makes the match ignore ASCII case, so an argument of abc12 finds a row stored
     * as ABC12; only the first match is returned.
     */
    public override suspend fun getByOfferCode(offerCode: String): Offer? {
        val _sql: String = "SELECT * FROM Offer WHERE offerCode = ? COLLATE NOCASE"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, offerCode)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Offer?> {
            public override fun call(): Offer? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: Offer?
                    if (_cursor.moveToFirst()) {
                        _result = __entityCursorConverter_Offer(_cursor)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Clears the Offer table with the shared prepared statement inside a transaction.
     */
    public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            // The statement is acquired before the transaction begins and released in the outer
            // finally, so it returns to the pool even when beginTransaction or the delete throws.
            val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
            var _argIndex: Int = 1
            try {
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfDeleteAll.release(_stmt)
            }
        }
    })

    /**
     * Hands keepIds, this DAO and status to DeleteOthersCallable and runs it inside a Room
     * transaction.
     */
    public override suspend fun deleteStatusExcept(status: OfferStatus, keepIds: List<Long>) {
        CoroutinesRoom.execute(__db, true, DeleteOthersCallable(keepIds, this, status))
    }

    /**
     * Emits the offers of the given statuses with their claims, read in one transaction.
     */
    public override fun observeByStatuses(statuses: List<OfferStatus>): Flow<List<OfferSummary>> {
        // With three statuses the text becomes SELECT * FROM Offer WHERE status IN (?,?,?) ORDER
        // BY sortOrder ASC, name ASC, and the loop binds the statuses to indexes 1, 2 and 3 in
        // list order.
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("SELECT * FROM Offer WHERE status IN (")
        val _inputSize: Int = statuses.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") ORDER BY sortOrder ASC, name ASC")
        val _sql: String = _stringBuilder.toString()
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
        var _argIndex: Int = 1
        for (_item: OfferStatus in statuses) {
            // Statuses are bound as text through OfferStatus.toString, the form the converter
            // reads back with OfferStatus.fromString.
            _statement.bindString(_argIndex, OfferStatus.toString(_item))
            _argIndex++
        }
        // The flow re-runs call whenever Room sees a write to OfferClaim or Offer, so a change to
        // either table emits a fresh joined list; true asks Room to run the query in a
        // transaction.
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("OfferClaim", "Offer"), object : Callable<List<OfferSummary>> {
            public override fun call(): List<OfferSummary> {
                // Offers and claims are read in one transaction, so the second query sees the same
                // data as the first.
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, true, null)
                    try {
                        val _offers: MutableList<Offer> = ArrayList<Offer>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _offers.add(__entityCursorConverter_Offer(_cursor))
                        }
                        // Claims come from one batched query keyed by the ids just read, not from
                        // one query per offer.
                        val _claims: Map<Long, List<OfferClaim>> = __fetchRelationshipOfferClaim(_offers.map { it.offerId })
                        // An offer without claims gets an empty list, never null, and the result
                        // keeps the order given by the offer query's ORDER BY.
                        val _result: List<OfferSummary> = _offers.map { OfferSummary(it, _claims[it.offerId] ?: emptyList()) }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            // The statement is bound once and reused for every emission, so it is released only
            // when this callable is finalized by the garbage collector.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Groups claims by offerId: with ids [7, 9] and claim rows a and b for 7 and c for 9, the
     * result is {7=[a, b], 9=[c]}. Ids with no claims are absent from the map, which is why the
     * caller falls back to emptyList.
     */
    private fun __fetchRelationshipOfferClaim(offerIds: List<Long>): Map<Long, List<OfferClaim>> {
        // An empty id list returns at once, without running a query whose IN list would be empty.
        if (offerIds.isEmpty()) {
            return emptyMap()
        }
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("SELECT * FROM `OfferClaim` WHERE `offerId` IN (")
        appendPlaceholders(_stringBuilder, offerIds.size)
        _stringBuilder.append(")")
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_stringBuilder.toString(), offerIds.size)
        var _argIndex: Int = 1
        for (_item: Long in offerIds) {
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        // Called only from the flow callable, inside its transaction, so it opens neither a
        // transaction nor a cancellation signal of its own.
        val _cursor: Cursor = query(__db, _stmt, false, null)
        try {
            val _result: MutableMap<Long, MutableList<OfferClaim>> = HashMap()
            while (_cursor.moveToNext()) {
                val _claim: OfferClaim = __entityCursorConverter_OfferClaim(_cursor)
                _result.getOrPut(_claim.offerId) { ArrayList() }.add(_claim)
            }
            return _result
        } finally {
            _cursor.close()
            _stmt.release()
        }
    }

    /**
     * Maps the current cursor row to an Offer. Column indexes are looked up by name on every call,
     * and getColumnIndexOrThrow throws if the SELECT lacks any of these columns.
     */
    private fun __entityCursorConverter_Offer(cursor: Cursor): Offer {
        val _cursorIndexOfOfferId: Int = getColumnIndexOrThrow(cursor, "offerId")
        val _cursorIndexOfOfferCode: Int = getColumnIndexOrThrow(cursor, "offerCode")
        val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(cursor, "uuid")
        val _cursorIndexOfName: Int = getColumnIndexOrThrow(cursor, "name")
        val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(cursor, "description")
        val _cursorIndexOfHowToWin: Int = getColumnIndexOrThrow(cursor, "howToWin")
        val _cursorIndexOfImagePath: Int = getColumnIndexOrThrow(cursor, "imagePath")
        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(cursor, "status")
        val _cursorIndexOfStartDate: Int = getColumnIndexOrThrow(cursor, "startDate")
        val _cursorIndexOfExpirationDate: Int = getColumnIndexOrThrow(cursor, "expirationDate")
        val _cursorIndexOfEndedDate: Int = getColumnIndexOrThrow(cursor, "endedDate")
        val _cursorIndexOfCompletedDate: Int = getColumnIndexOrThrow(cursor, "completedDate")
        val _cursorIndexOfAmount: Int = getColumnIndexOrThrow(cursor, "amount")
        val _cursorIndexOfAmountAwarded: Int = getColumnIndexOrThrow(cursor, "amountAwarded")
        val _cursorIndexOfRequiresDeposit: Int = getColumnIndexOrThrow(cursor, "requiresDeposit")
        val _cursorIndexOfRequiresRegistration: Int = getColumnIndexOrThrow(cursor, "requiresRegistration")
        val _cursorIndexOfSortOrder: Int = getColumnIndexOrThrow(cursor, "sortOrder")
        val _cursorIndexOfAssignmentStatus: Int = getColumnIndexOrThrow(cursor, "assignmentStatus")
        val _cursorIndexOfOfferType: Int = getColumnIndexOrThrow(cursor, "offerType")
        val _cursorIndexOfMinAmount: Int = getColumnIndexOrThrow(cursor, "minAmount")
        val _cursorIndexOfFundingIds: Int = getColumnIndexOrThrow(cursor, "fundingIds")
        val _cursorIndexOfType: Int = getColumnIndexOrThrow(cursor, "type")
        val _cursorIndexOfRequired: Int = getColumnIndexOrThrow(cursor, "required")
        val _cursorIndexOfCompleted: Int = getColumnIndexOrThrow(cursor, "completed")
        // Playthrough is rebuilt from three flat columns: it stays null only when type, required
        // and completed are all NULL, and any single non-NULL value among them creates the object.
        val _tmpPlaythrough: OfferPlaythrough?
        if (!(cursor.isNull(_cursorIndexOfType) && cursor.isNull(_cursorIndexOfRequired) && cursor.isNull(_cursorIndexOfCompleted))) {
            // Whenever OfferPlaythroughTypes.fromId returns null here, the !! throws a
            // NullPointerException; a NULL required or completed value becomes BigDecimal.ZERO
            // instead.
            _tmpPlaythrough = OfferPlaythrough(
                OfferPlaythroughTypes.fromId(cursor.getString(_cursorIndexOfType))!!,
                BigDecimalConverter.fromString(if (cursor.isNull(_cursorIndexOfRequired)) null else cursor.getString(_cursorIndexOfRequired)) ?: BigDecimal.ZERO,
                BigDecimalConverter.fromString(if (cursor.isNull(_cursorIndexOfCompleted)) null else cursor.getString(_cursorIndexOfCompleted)) ?: BigDecimal.ZERO
            )
        } else {
            _tmpPlaythrough = null
        }
        // Dates are read as longs and passed to Date(long), so those columns hold milliseconds
        // since the epoch, and any non-zero int reads as true. amount and amountAwarded fall back
        // to BigDecimal.ZERO when NULL, while minAmount keeps null.
        return Offer(
            offerId = cursor.getLong(_cursorIndexOfOfferId),
            offerCode = cursor.getString(_cursorIndexOfOfferCode),
            uuid = if (cursor.isNull(_cursorIndexOfUuid)) null else cursor.getString(_cursorIndexOfUuid),
            name = cursor.getString(_cursorIndexOfName),
            description = cursor.getString(_cursorIndexOfDescription),
            howToWin = if (cursor.isNull(_cursorIndexOfHowToWin)) null else cursor.getString(_cursorIndexOfHowToWin),
            imagePath = cursor.getString(_cursorIndexOfImagePath),
            status = OfferStatus.fromString(cursor.getString(_cursorIndexOfStatus)),
            startDate = if (cursor.isNull(_cursorIndexOfStartDate)) null else Date(cursor.getLong(_cursorIndexOfStartDate)),
            expirationDate = if (cursor.isNull(_cursorIndexOfExpirationDate)) null else Date(cursor.getLong(_cursorIndexOfExpirationDate)),
            endedDate = if (cursor.isNull(_cursorIndexOfEndedDate)) null else Date(cursor.getLong(_cursorIndexOfEndedDate)),
            completedDate = if (cursor.isNull(_cursorIndexOfCompletedDate)) null else Date(cursor.getLong(_cursorIndexOfCompletedDate)),
            amount = BigDecimalConverter.fromString(if (cursor.isNull(_cursorIndexOfAmount)) null else cursor.getString(_cursorIndexOfAmount)) ?: BigDecimal.ZERO,
            amountAwarded = BigDecimalConverter.fromString(if (cursor.isNull(_cursorIndexOfAmountAwarded)) null else cursor.getString(_cursorIndexOfAmountAwarded)) ?: BigDecimal.ZERO,
            requiresDeposit = cursor.getInt(_cursorIndexOfRequiresDeposit) != 0,
            requiresRegistration = cursor.getInt(_cursorIndexOfRequiresRegistration) != 0,
            sortOrder = cursor.getInt(_cursorIndexOfSortOrder),
            assignmentStatus = cursor.getString(_cursorIndexOfAssignmentStatus),
            offerType = OfferTemplates.fromId(cursor.getString(_cursorIndexOfOfferType)),
            minAmount = BigDecimalConverter.fromString(if (cursor.isNull(_cursorIndexOfMinAmount)) null else cursor.getString(_cursorIndexOfMinAmount)),
            playthrough = _tmpPlaythrough,
            fundingIds = IntListConverter.fromSemicolonString(cursor.getString(_cursorIndexOfFundingIds))
        )
    }

    /**
     * Maps one OfferClaim row the same way: NULL dates stay null, NULL money columns become
     * BigDecimal.ZERO, and offerClaimId is read as an Int.
     */
    private fun __entityCursorConverter_OfferClaim(cursor: Cursor): OfferClaim {
        val _cursorIndexOfOfferId: Int = getColumnIndexOrThrow(cursor, "offerId")
        val _cursorIndexOfEndedDate: Int = getColumnIndexOrThrow(cursor, "endedDate")
        val _cursorIndexOfCompletedDate: Int = getColumnIndexOrThrow(cursor, "completedDate")
        val _cursorIndexOfAmountAwarded: Int = getColumnIndexOrThrow(cursor, "amountAwarded")
        val _cursorIndexOfAmount: Int = getColumnIndexOrThrow(cursor, "amount")
        val _cursorIndexOfAssignmentStatus: Int = getColumnIndexOrThrow(cursor, "assignmentStatus")
        val _cursorIndexOfOfferClaimId: Int = getColumnIndexOrThrow(cursor, "offerClaimId")
        return OfferClaim(
            offerId = cursor.getLong(_cursorIndexOfOfferId),
            endedDate = if (cursor.isNull(_cursorIndexOfEndedDate)) null else Date(cursor.getLong(_cursorIndexOfEndedDate)),
            completedDate = if (cursor.isNull(_cursorIndexOfCompletedDate)) null else Date(cursor.getLong(_cursorIndexOfCompletedDate)),
            amountAwarded = BigDecimalConverter.fromString(if (cursor.isNull(_cursorIndexOfAmountAwarded)) null else cursor.getString(_cursorIndexOfAmountAwarded)) ?: BigDecimal.ZERO,
            amount = BigDecimalConverter.fromString(if (cursor.isNull(_cursorIndexOfAmount)) null else cursor.getString(_cursorIndexOfAmount)) ?: BigDecimal.ZERO,
            assignmentStatus = cursor.getString(_cursorIndexOfAssignmentStatus),
            offerClaimId = cursor.getInt(_cursorIndexOfOfferClaimId)
        )
    }

    /**
     * Reports no extra type converters for this DAO; the converters used above are called
     * directly.
     */
    public companion object {
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
