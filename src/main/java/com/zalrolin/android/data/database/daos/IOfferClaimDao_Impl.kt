/*
 * Backs the offer-claim DAO with a RoomDatabase; three entity adapters and a pooled DELETE
 * statement are built once in init and shared by every call. Each write runs in its own
 * transaction, marked successful only after the work returns, so an exception rolls it back.
 * Blocking methods assert that they are not inside a suspending transaction, and suspend methods
 * pass the same work to CoroutinesRoom.execute as a transactional write.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.offers.OfferClaim
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class IOfferClaimDao_Impl(
    __db: RoomDatabase,
) : IOfferClaimDao() {
    private val __db: RoomDatabase

    /**
     * Runs INSERT and returns row ids for the four id-returning methods.
     */
    private val __insertionAdapterOfOfferClaim: EntityInsertionAdapter<OfferClaim>

    /**
     * Deletes by primary key; only updateItem calls it.
     */
    private val __deletionAdapterOfOfferClaim: EntityDeletionOrUpdateAdapter<OfferClaim>

    /**
     * Runs UPDATE keyed by primary key for insertItem, insertAllItems, insertRow and insertRows.
     */
    private val __updateAdapterOfOfferClaim: EntityDeletionOrUpdateAdapter<OfferClaim>

    /**
     * Pooled table-wide DELETE; clearAll pairs each acquire with a release.
     */
    private val __preparedStmtOfClearAll: SharedSQLiteStatement

    init {
        this.__db = __db
        this.__insertionAdapterOfOfferClaim = OfferClaimInsertAdapter(__db)
        this.__deletionAdapterOfOfferClaim = OfferClaimDeleteAdapter(__db)
        this.__updateAdapterOfOfferClaim = OfferClaimUpdateAdapter(__db)
        this.__preparedStmtOfClearAll = OfferClaimClearStatement(__db)
    }

    /**
     * Returns the new row id; the assert rejects calls made from a coroutine that is running a
     * suspending transaction.
     */
    public override fun getRowId(obj: OfferClaim): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfOfferClaim.insertAndReturnId(obj)
            // Without this mark, endTransaction rolls the insert back.
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns one id per element in list order; an empty list gives an empty result.
     */
    public override fun getRowIds(obj: List<OfferClaim>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfOfferClaim.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Suspending form of getRowId, run as a transactional write.
     */
    public override suspend fun insertItemForId(obj: OfferClaim): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfOfferClaim.insertAndReturnId(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Suspending form of getRowIds; the list commits together or not at all.
     */
    public override suspend fun insertAllForIds(obj: List<OfferClaim>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> = __insertionAdapterOfOfferClaim.insertAndReturnIdsList(obj)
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
    public override suspend fun updateItem(obj: OfferClaim): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // The affected-row count is dropped, so an entity with no stored row passes
                // silently.
                __deletionAdapterOfOfferClaim.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE adapter: a row not stored yet is left out.
     */
    public override suspend fun insertItem(obj: OfferClaim): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfOfferClaim.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Updates the whole list in one transaction; a single failure undoes all of it.
     */
    public override suspend fun insertAllItems(obj: List<OfferClaim>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfOfferClaim.handleMultiple(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking counterpart of insertItem.
     */
    public override fun insertRow(obj: OfferClaim) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfOfferClaim.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking counterpart of insertAllItems.
     */
    public override fun insertRows(obj: List<OfferClaim>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfOfferClaim.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Acquires the shared statement, runs it inside a transaction, and releases it in the outer
     * finally even when the delete throws. The statement has no placeholders, so nothing is bound.
     */
    public override suspend fun clearAll(): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            val _stmt: SupportSQLiteStatement = __preparedStmtOfClearAll.acquire()
            var _argIndex: Int = 1
            try {
                __db.beginTransaction()
                try {
                    // The deleted-row count is discarded, so running this on an empty table is a
                    // no-op.
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfClearAll.release(_stmt)
            }
        }
    })

    public companion object {
        // Returns an empty list because no type converters are declared here for Room to supply.
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
