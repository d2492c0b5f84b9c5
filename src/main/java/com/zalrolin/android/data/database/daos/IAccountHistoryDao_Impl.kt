/*
 * Stores and reads AccountTransaction rows in a Room database on behalf of AccountTransactionDao.
 * Writes go through insertion, deletion and update adapters and three shared delete statements,
 * all built once in the constructor, and each call runs in its own transaction so a failure rolls
 * the whole call back. Reads come back in three forms. Flows re-run their query whenever the
 * AccountTransaction table changes. PagingSources load LIMIT/OFFSET windows and invalidate
 * themselves on the same table changes. Every read path turns rows into objects through the one
 * private cursor converter. Blocking methods must run outside a suspending Room transaction, while
 * the suspend methods move their work onto Room's executors themselves.
 */
package com.zalrolin.android.data.database.daos

import android.database.Cursor
import android.os.CancellationSignal
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.converters.BetTypeConverter
import app.data.converters.BigDecimalConverter
import app.data.converters.TrackTypeConverter
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.data.models.AccountTransactionWagerTypes
import java.math.BigDecimal
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Bound to a single RoomDatabase for its whole life, so every adapter, shared statement, Flow and
 * paging source in this class uses that database's transactions and invalidation tracker.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class IAccountHistoryDao_Impl(
    __db: RoomDatabase,
) : AccountTransactionDao() {
    private val __db: RoomDatabase

    /**
     * Builds the INSERT for an entity. Its insertAndReturnId gives the new rowid, which getRowId,
     * getRowIds, insertItemForId and insertAllForIds pass back to callers.
     */
    private val __insertionAdapterOfAccountTransaction: EntityInsertionAdapter<AccountTransaction>

    /**
     * Deletes by primary key; only updateItem reaches it.
     */
    private val __deletionAdapterOfAccountTransaction: EntityDeletionOrUpdateAdapter<AccountTransaction>

    /**
     * Updates by primary key. insertItem, insertAllItems, insertRow and insertRows all route
     * through this adapter, so none of them adds a new row.
     */
    private val __updateAdapterOfAccountTransaction: EntityDeletionOrUpdateAdapter<AccountTransaction>

    /**
     * Each shared statement is compiled once and reused; every use pairs acquire with release in a
     * finally block so the next caller can take it again.
     */
    private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

    private val __preparedStmtOfDeleteBeforeDate: SharedSQLiteStatement

    private val __preparedStmtOfDeleteTodaysWagers: SharedSQLiteStatement

    init {
        this.__db = __db
        // The insertion and update adapters are also given this DAO instance, while the deletion
        // adapter and the three statements receive only the database.
        this.__insertionAdapterOfAccountTransaction = AccountTransactionInsertAdapter(__db, this)
        this.__deletionAdapterOfAccountTransaction = AccountTransactionDeleteAdapter(__db)
        this.__updateAdapterOfAccountTransaction = AccountTransactionUpdateAdapter(__db, this)
        this.__preparedStmtOfDeleteAll = DeleteAllAccountTransactionsStatement(__db)
        this.__preparedStmtOfDeleteBeforeDate = DeleteAccountTransactionsBeforeDateStatement(__db)
        this.__preparedStmtOfDeleteTodaysWagers = DeleteTodaysWagerTransactionsStatement(__db)
    }

    /**
     * Inserts obj in its own transaction on the calling thread and returns the rowid that the
     * insertion adapter reports.
     */
    public override fun getRowId(obj: AccountTransaction): Long {
        // Throws if called from inside a suspending Room transaction, because this blocking call
        // on the current thread could not join that coroutine's transaction.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfAccountTransaction.insertAndReturnId(obj)
            // If the insert throws, this line is skipped, so endTransaction in the finally block
            // rolls back instead of committing; the result is returned only after the commit.
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Inserts every entity in one transaction and returns one rowid per entity in list order. A
     * throw on any element rolls back the whole batch.
     */
    public override fun getRowIds(obj: List<AccountTransaction>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfAccountTransaction.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Suspending form of getRowId. CoroutinesRoom.execute with inTransaction = true runs the
     * callable on Room's transaction executor, so the caller's thread is not blocked, and then the
     * same begin, insert and commit sequence runs.
     */
    public override suspend fun insertItemForId(obj: AccountTransaction): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfAccountTransaction.insertAndReturnId(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Suspending batch insert on the transaction executor, with ids in list order and
     * all-or-nothing rollback as in getRowIds.
     */
    public override suspend fun insertAllForIds(obj: List<AccountTransaction>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> = __insertionAdapterOfAccountTransaction.insertAndReturnIdsList(obj)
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
    public override suspend fun updateItem(obj: AccountTransaction): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // handle returns the count of removed rows, which is discarded here, so an entity
                // whose key matches no row deletes nothing and raises no error.
                __deletionAdapterOfAccountTransaction.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE adapter: a row not stored yet is left out.
     */
    public override suspend fun insertItem(obj: AccountTransaction): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // Matches the row by obj's primary key and overwrites its stored columns with
                // obj's values.
                __updateAdapterOfAccountTransaction.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Updates every entity in the list inside one transaction, so if any update throws, none is
     * kept. Entities with no stored row are skipped, as in insertItem.
     */
    public override suspend fun insertAllItems(obj: List<AccountTransaction>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfAccountTransaction.handleMultiple(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking form of insertItem. It updates the stored row with obj's primary key on the calling
     * thread and never inserts.
     */
    public override fun insertRow(obj: AccountTransaction) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfAccountTransaction.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking form of insertAllItems, with the same single transaction around handleMultiple.
     */
    public override fun insertRows(obj: List<AccountTransaction>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfAccountTransaction.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Emits at most one transaction: the one with the largest transactionDate among rows whose
     * frozenWager is 1, or null when no row matches. The Flow re-queries and emits again on every
     * change to the AccountTransaction table.
     */
    public override fun getLatestTransaction(): Flow<AccountTransaction?> {
        val _sql: String = "SELECT * FROM AccountTransaction WHERE frozenWager = 1 ORDER BY transactionDate DESC LIMIT 1"
        // Acquired once per Flow and reused on every re-run of the query, which is why it is
        // released in finalize rather than after each run.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        var _argIndex: Int = 1
        return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("AccountTransaction"), object : Callable<AccountTransaction?> {
            public override fun call(): AccountTransaction? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: AccountTransaction?
                    if (_cursor.moveToFirst()) {
                        _result = __entityCursorConverter_AccountTransaction(_cursor)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // Closing in finally frees the cursor even when converting the row throws, for
                    // example on an unknown wagerType text.
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits every transaction, newest transactionDate first, and re-queries on each
     * AccountTransaction invalidation. An empty table yields an empty list, never null.
     */
    public override fun getAllTransactions(): Flow<List<AccountTransaction>> {
        val _sql: String = "SELECT * FROM AccountTransaction ORDER BY transactionDate DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        var _argIndex: Int = 1
        return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("AccountTransaction"), object : Callable<List<AccountTransaction>> {
            public override fun call(): List<AccountTransaction> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Pre-sized from the cursor's row count, so a count of 0 simply gives an empty
                    // list.
                    val _result: MutableList<AccountTransaction> = ArrayList<AccountTransaction>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        _result.add(__entityCursorConverter_AccountTransaction(_cursor))
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Runs the same query with the same re-query behaviour as getAllTransactions. Each call builds
     * an independent Flow holding its own statement.
     */
    public override fun getAllTransactionsFlow(): Flow<List<AccountTransaction>> {
        val _sql: String = "SELECT * FROM AccountTransaction ORDER BY transactionDate DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        var _argIndex: Int = 1
        return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("AccountTransaction"), object : Callable<List<AccountTransaction>> {
            public override fun call(): List<AccountTransaction> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: MutableList<AccountTransaction> = ArrayList<AccountTransaction>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        _result.add(__entityCursorConverter_AccountTransaction(_cursor))
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Runs the shared delete-all statement inside a transaction. The outer finally hands the
     * statement back even when beginTransaction or the delete throws.
     */
    public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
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
     * Binds olderThanTimestamp to the shared statement's first placeholder and runs it in a
     * transaction. Which rows that value removes is decided by the statement's own SQL.
     */
    public override suspend fun deleteOlderThan(olderThanTimestamp: Long): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteBeforeDate.acquire()
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, olderThanTimestamp)
            try {
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfDeleteBeforeDate.release(_stmt)
            }
        }
    })

    /**
     * Runs the argument-free statement held in __preparedStmtOfDeleteTodaysWagers, with the same
     * acquire, transaction and release order as deleteAll.
     */
    public override suspend fun clearPending(): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteTodaysWagers.acquire()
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
                __preparedStmtOfDeleteTodaysWagers.release(_stmt)
            }
        }
    })

    /**
     * Pages through rows whose transactionDate lies between the two timestamps, both ends
     * inclusive, newest first. A start later than the end matches no rows.
     */
    public override fun getTransactionsPagedBetween(startTimestamp: Long, endTimestamp: Long): PagingSource<Int, AccountTransaction> =
        LimitOffsetSource("SELECT * FROM AccountTransaction WHERE transactionDate >= ? AND transactionDate <= ? ORDER BY transactionDate DESC",
            longArrayOf(startTimestamp, endTimestamp))

    /**
     * Pages through every row with transactionDate up to and including endTimestamp, with no lower
     * bound, newest first.
     */
    public override fun getTransactionsPagedUntil(endTimestamp: Long): PagingSource<Int, AccountTransaction> =
        LimitOffsetSource("SELECT * FROM AccountTransaction WHERE transactionDate <= ? ORDER BY transactionDate DESC",
            longArrayOf(endTimestamp))

    /**
     * Pages through the query with LIMIT and OFFSET; the source invalidates itself when the
     * AccountTransaction table changes, so the pager loads a fresh one.
     */
    private inner class LimitOffsetSource(
        private val sql: String,
        private val args: LongArray,
    ) : PagingSource<Int, AccountTransaction>() {
        // Any write to AccountTransaction invalidates this source. The pager then drops it and
        // asks for a new one, which restarts loading from getRefreshKey.
        private val observer = object : InvalidationTracker.Observer(arrayOf("AccountTransaction")) {
            public override fun onInvalidated(tables: Set<String>) {
                invalidate()
            }
        }

        init {
            // The tracker holds the observer only weakly. The observer field keeps it alive as
            // long as this source is reachable; after that it is no longer notified.
            __db.invalidationTracker.addWeakObserver(observer)
        }

        // Centres the reload on the last viewed position. An anchor of 50 with initialLoadSize 60
        // gives key 50 - 30 = 20, and an anchor of 10 gives max(0, 10 - 30) = 0. No anchor yields
        // null, which load treats as offset 0.
        public override fun getRefreshKey(state: PagingState<Int, AccountTransaction>): Int? =
            state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

        public override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AccountTransaction> {
            // Keys are row offsets, not page numbers; the first load arrives with a null key and
            // starts at row 0.
            val _offset: Int = params.key ?: 0
            val _limit: Int = params.loadSize
            // Wrapping sql as a subquery lets one load path serve both filters. The between query
            // needs 2 + 2 = 4 bound arguments, and the until query needs 1 + 2 = 3.
            val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM ( $sql ) LIMIT ? OFFSET ?", args.size + 2)
            var _argIndex: Int = 1
            // Binds the filter values first, in placeholder order, which leaves _argIndex on the
            // first slot after them.
            for (_item: Long in args) {
                _statement.bindLong(_argIndex, _item)
                _argIndex++
            }
            // With two filter values, LIMIT lands at index 3 and OFFSET at index 4; with one
            // value, at 2 and 3.
            _statement.bindLong(_argIndex, _limit.toLong())
            _statement.bindLong(_argIndex + 1, _offset.toLong())
            // Runs on Room's query executor without a transaction. The cancellation signal lets a
            // cancelled load stop the running query.
            val _rows: List<AccountTransaction> = CoroutinesRoom.execute(__db, false, createCancellationSignal(),
                object : Callable<List<AccountTransaction>> {
                public override fun call(): List<AccountTransaction> {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<AccountTransaction> = ArrayList<AccountTransaction>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_AccountTransaction(_cursor))
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        // Each load acquires its own statement and runs it once, so it is released
                        // here, unlike in the Flow queries.
                        _statement.release()
                    }
                }
            })
            // Worked with a limit of 30: a load at offset 0 that returns 30 rows gives prevKey
            // null and nextKey 30. At offset 20, prevKey is max(0, 20 - 30) = 0. Any page shorter
            // than 30 rows ends the list with nextKey null.
            return LoadResult.Page(
                data = _rows,
                prevKey = if (_offset == 0) null else maxOf(0, _offset - _limit),
                nextKey = if (_rows.size < _limit) null else _offset + _rows.size
            )
        }
    }

    /**
     * Produces the text stored in the wagerType column. Code outside the class reaches it through
     * toWagerTypeText.
     */
    private fun __AccountTransactionWagerTypes_enumToString(_value: AccountTransactionWagerTypes): String = when (_value) {
        AccountTransactionWagerTypes.REGULAR -> "REGULAR"
        AccountTransactionWagerTypes.TOURNAMENT -> "TOURNAMENT"
    }

    /**
     * Reverses enumToString exactly. Any other text, including a different letter case, throws
     * IllegalArgumentException, which fails the whole read that met that row.
     */
    private fun __AccountTransactionWagerTypes_stringToEnum(_value: String): AccountTransactionWagerTypes = when (_value) {
        "REGULAR" -> AccountTransactionWagerTypes.REGULAR
        "TOURNAMENT" -> AccountTransactionWagerTypes.TOURNAMENT
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    /**
     * Looks up every column index by name and throws IllegalArgumentException if the cursor lacks
     * one, so it serves any SELECT * over this table, including the LIMIT/OFFSET wrapper.
     */
    private fun __entityCursorConverter_AccountTransaction(cursor: Cursor): AccountTransaction {
        val _cursorIndexOfTransactionId: Int = getColumnIndexOrThrow(cursor, "transactionId")
        val _cursorIndexOfTransactionType: Int = getColumnIndexOrThrow(cursor, "transactionType")
        val _cursorIndexOfServerTransactionType: Int = getColumnIndexOrThrow(cursor, "serverTransactionType")
        val _cursorIndexOfServerTransactionId: Int = getColumnIndexOrThrow(cursor, "serverTransactionId")
        val _cursorIndexOfAtabCode: Int = getColumnIndexOrThrow(cursor, "atabCode")
        val _cursorIndexOfRaceNumber: Int = getColumnIndexOrThrow(cursor, "raceNumber")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(cursor, "title")
        val _cursorIndexOfSubTitle: Int = getColumnIndexOrThrow(cursor, "subTitle")
        val _cursorIndexOfAmount: Int = getColumnIndexOrThrow(cursor, "amount")
        val _cursorIndexOfWagerAmount: Int = getColumnIndexOrThrow(cursor, "wagerAmount")
        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(cursor, "status")
        val _cursorIndexOfPending: Int = getColumnIndexOrThrow(cursor, "pending")
        val _cursorIndexOfIsTodaysTransactions: Int = getColumnIndexOrThrow(cursor, "isTodaysTransactions")
        val _cursorIndexOfTransactionDate: Int = getColumnIndexOrThrow(cursor, "transactionDate")
        val _cursorIndexOfEventDate: Int = getColumnIndexOrThrow(cursor, "eventDate")
        val _cursorIndexOfDateFetched: Int = getColumnIndexOrThrow(cursor, "dateFetched")
        val _cursorIndexOfRunners: Int = getColumnIndexOrThrow(cursor, "runners")
        val _cursorIndexOfDisplayRunners: Int = getColumnIndexOrThrow(cursor, "displayRunners")
        val _cursorIndexOfBetType: Int = getColumnIndexOrThrow(cursor, "betType")
        val _cursorIndexOfBrisCode: Int = getColumnIndexOrThrow(cursor, "brisCode")
        val _cursorIndexOfTrackType: Int = getColumnIndexOrThrow(cursor, "trackType")
        val _cursorIndexOfTrackName: Int = getColumnIndexOrThrow(cursor, "trackName")
        val _cursorIndexOfWagerTotal: Int = getColumnIndexOrThrow(cursor, "wagerTotal")
        val _cursorIndexOfRefundAmount: Int = getColumnIndexOrThrow(cursor, "refundAmount")
        val _cursorIndexOfPayout: Int = getColumnIndexOrThrow(cursor, "payout")
        val _cursorIndexOfFrozenWager: Int = getColumnIndexOrThrow(cursor, "frozenWager")
        val _cursorIndexOfNextPage: Int = getColumnIndexOrThrow(cursor, "nextPage")
        val _cursorIndexOfFutureWager: Int = getColumnIndexOrThrow(cursor, "futureWager")
        val _cursorIndexOfPayoutTrackBrisCode: Int = getColumnIndexOrThrow(cursor, "payoutTrackBrisCode")
        val _cursorIndexOfPayoutRaceDate: Int = getColumnIndexOrThrow(cursor, "payoutRaceDate")
        val _cursorIndexOfPayoutRaceNumber: Int = getColumnIndexOrThrow(cursor, "payoutRaceNumber")
        val _cursorIndexOfPayoutTrackAtabCode: Int = getColumnIndexOrThrow(cursor, "payoutTrackAtabCode")
        val _cursorIndexOfCancelAllowed: Int = getColumnIndexOrThrow(cursor, "cancelAllowed")
        val _cursorIndexOfIsMelvoTec: Int = getColumnIndexOrThrow(cursor, "isMelvoTec")
        val _cursorIndexOfMelvoTecId: Int = getColumnIndexOrThrow(cursor, "melvoTecId")
        val _cursorIndexOfIsCaptain: Int = getColumnIndexOrThrow(cursor, "isCaptain")
        val _cursorIndexOfParticipantCost: Int = getColumnIndexOrThrow(cursor, "participantCost")
        val _cursorIndexOfPricePerShare: Int = getColumnIndexOrThrow(cursor, "pricePerShare")
        val _cursorIndexOfMelvoTecCost: Int = getColumnIndexOrThrow(cursor, "melvoTecCost")
        val _cursorIndexOfParticipantShares: Int = getColumnIndexOrThrow(cursor, "participantShares")
        val _cursorIndexOfMelvoTecNumberOfShares: Int = getColumnIndexOrThrow(cursor, "melvoTecNumberOfShares")
        val _cursorIndexOfWagerType: Int = getColumnIndexOrThrow(cursor, "wagerType")
        val _cursorIndexOfTournamentName: Int = getColumnIndexOrThrow(cursor, "tournamentName")
        val _cursorIndexOfTournamentEntryOrder: Int = getColumnIndexOrThrow(cursor, "tournamentEntryOrder")
        // Nullable columns are checked with isNull before they are read. Money columns are read as
        // text through BigDecimalConverter and fall back to BigDecimal.ZERO when it yields null,
        // except wagerAmount, which stays null. Integer flags become true for any non-zero value,
        // and cancelAllowed keeps NULL as a third state.
        return AccountTransaction(
            transactionId = cursor.getString(_cursorIndexOfTransactionId),
            transactionType = cursor.getString(_cursorIndexOfTransactionType),
            serverTransactionType = cursor.getString(_cursorIndexOfServerTransactionType),
            serverTransactionId = cursor.getString(_cursorIndexOfServerTransactionId),
            atabCode = if (cursor.isNull(_cursorIndexOfAtabCode)) null else cursor.getString(_cursorIndexOfAtabCode),
            raceNumber = if (cursor.isNull(_cursorIndexOfRaceNumber)) null else cursor.getInt(_cursorIndexOfRaceNumber),
            title = cursor.getString(_cursorIndexOfTitle),
            subTitle = cursor.getString(_cursorIndexOfSubTitle),
            amount = BigDecimalConverter.fromString(if (cursor.isNull(_cursorIndexOfAmount)) null else cursor.getString(_cursorIndexOfAmount)) ?: BigDecimal.ZERO,
            wagerAmount = BigDecimalConverter.fromString(if (cursor.isNull(_cursorIndexOfWagerAmount)) null else cursor.getString(_cursorIndexOfWagerAmount)),
            status = cursor.getString(_cursorIndexOfStatus),
            pending = cursor.getInt(_cursorIndexOfPending) != 0,
            isTodaysTransactions = cursor.getInt(_cursorIndexOfIsTodaysTransactions) != 0,
            transactionDate = cursor.getLong(_cursorIndexOfTransactionDate),
            eventDate = cursor.getString(_cursorIndexOfEventDate),
            dateFetched = cursor.getLong(_cursorIndexOfDateFetched),
            runners = if (cursor.isNull(_cursorIndexOfRunners)) null else cursor.getString(_cursorIndexOfRunners),
            displayRunners = if (cursor.isNull(_cursorIndexOfDisplayRunners)) null else cursor.getString(_cursorIndexOfDisplayRunners),
            betType = BetTypeConverter.fromBetCode(if (cursor.isNull(_cursorIndexOfBetType)) null else cursor.getString(_cursorIndexOfBetType)),
            brisCode = cursor.getString(_cursorIndexOfBrisCode),
            trackType = TrackTypeConverter.fromInt(cursor.getInt(_cursorIndexOfTrackType)),
            trackName = cursor.getString(_cursorIndexOfTrackName),
            wagerTotal = BigDecimalConverter.fromString(if (cursor.isNull(_cursorIndexOfWagerTotal)) null else cursor.getString(_cursorIndexOfWagerTotal)) ?: BigDecimal.ZERO,
            refundAmount = BigDecimalConverter.fromString(if (cursor.isNull(_cursorIndexOfRefundAmount)) null else cursor.getString(_cursorIndexOfRefundAmount)) ?: BigDecimal.ZERO,
            payout = BigDecimalConverter.fromString(if (cursor.isNull(_cursorIndexOfPayout)) null else cursor.getString(_cursorIndexOfPayout)) ?: BigDecimal.ZERO,
            frozenWager = cursor.getInt(_cursorIndexOfFrozenWager) != 0,
            nextPage = if (cursor.isNull(_cursorIndexOfNextPage)) null else cursor.getInt(_cursorIndexOfNextPage),
            futureWager = cursor.getInt(_cursorIndexOfFutureWager) != 0,
            payoutTrackBrisCode = if (cursor.isNull(_cursorIndexOfPayoutTrackBrisCode)) null else cursor.getString(_cursorIndexOfPayoutTrackBrisCode),
            payoutRaceDate = if (cursor.isNull(_cursorIndexOfPayoutRaceDate)) null else cursor.getString(_cursorIndexOfPayoutRaceDate),
            payoutRaceNumber = if (cursor.isNull(_cursorIndexOfPayoutRaceNumber)) null else cursor.getInt(_cursorIndexOfPayoutRaceNumber),
            payoutTrackAtabCode = if (cursor.isNull(_cursorIndexOfPayoutTrackAtabCode)) null else cursor.getString(_cursorIndexOfPayoutTrackAtabCode),
            cancelAllowed = if (cursor.isNull(_cursorIndexOfCancelAllowed)) null else cursor.getInt(_cursorIndexOfCancelAllowed) != 0,
            isMelvoTec = cursor.getInt(_cursorIndexOfIsMelvoTec) != 0,
            melvoTecId = cursor.getString(_cursorIndexOfMelvoTecId),
            isCaptain = cursor.getInt(_cursorIndexOfIsCaptain) != 0,
            participantCost = BigDecimalConverter.fromString(if (cursor.isNull(_cursorIndexOfParticipantCost)) null else cursor.getString(_cursorIndexOfParticipantCost)) ?: BigDecimal.ZERO,
            pricePerShare = BigDecimalConverter.fromString(if (cursor.isNull(_cursorIndexOfPricePerShare)) null else cursor.getString(_cursorIndexOfPricePerShare)) ?: BigDecimal.ZERO,
            melvoTecCost = BigDecimalConverter.fromString(if (cursor.isNull(_cursorIndexOfMelvoTecCost)) null else cursor.getString(_cursorIndexOfMelvoTecCost)) ?: BigDecimal.ZERO,
            participantShares = cursor.getString(_cursorIndexOfParticipantShares),
            melvoTecNumberOfShares = cursor.getString(_cursorIndexOfMelvoTecNumberOfShares),
            wagerType = if (cursor.isNull(_cursorIndexOfWagerType)) null else __AccountTransactionWagerTypes_stringToEnum(cursor.getString(_cursorIndexOfWagerType)),
            tournamentName = if (cursor.isNull(_cursorIndexOfTournamentName)) null else cursor.getString(_cursorIndexOfTournamentName),
            tournamentEntryOrder = if (cursor.isNull(_cursorIndexOfTournamentEntryOrder)) null else cursor.getInt(_cursorIndexOfTournamentEntryOrder)
        )
    }

    /**
     * The empty list means none of this DAO's conversions needs a converter instance supplied
     * through the database builder.
     */
    public companion object {
        public fun getRequiredConverters(): List<Class<*>> = emptyList()

        /**
         * Gives code outside this class the stored wagerType text by calling the private enum
         * converter on the given DAO instance.
         */
        public fun toWagerTypeText(dao: IAccountHistoryDao_Impl, value: AccountTransactionWagerTypes): String =
            dao.__AccountTransactionWagerTypes_enumToString(value)
    }
}
