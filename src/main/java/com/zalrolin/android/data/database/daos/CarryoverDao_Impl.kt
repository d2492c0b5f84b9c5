/*
 * Implements CarryoverDao on a RoomDatabase by pairing each write with one of three statement
 * adapters, all built once in init on the same database. Every write wraps its adapter call in
 * beginTransaction, setTransactionSuccessful and endTransaction, so a throw before the success
 * mark rolls the work back in the finally block. The blocking methods first call
 * assertNotSuspendingTransaction and run on the caller's thread. The suspending methods hand an
 * equivalent Callable to CoroutinesRoom.execute with the in-transaction flag set. The bulk delete
 * is handed to CarryoverDeleteNotInCallable, which reaches back into this class for the database.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import com.zalrolin.android.data.models.races.Carryover
import java.util.concurrent.Callable

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class CarryoverDao_Impl(
    __db: RoomDatabase,
) : CarryoverDao() {
    /**
     * Internal rather than private because CarryoverDeleteNotInCallable compiles and runs its
     * statement on this database.
     */
    internal val __db: RoomDatabase

    /**
     * Runs INSERT OR IGNORE, so an entity that hits a constraint, such as an id already present,
     * is skipped instead of raising an error.
     */
    private val __insertAdapterOfCarryover: EntityInsertionAdapter<Carryover>

    /**
     * Matches rows by id alone, so the other fields of the entity passed in play no part in what
     * gets deleted.
     */
    private val __deleteAdapterOfCarryover: EntityDeletionOrUpdateAdapter<Carryover>

    /**
     * Rewrites all six columns of the row whose id equals the entity's id.
     */
    private val __updateAdapterOfCarryover: EntityDeletionOrUpdateAdapter<Carryover>

    /**
     * __db is assigned before the adapters are built, and all three adapters are tied to that same
     * database.
     */
    init {
        this.__db = __db
        this.__insertAdapterOfCarryover = CarryoverInsertAdapter(__db)
        this.__deleteAdapterOfCarryover = CarryoverDeleteAdapter(__db)
        this.__updateAdapterOfCarryover = CarryoverUpdateAdapter(__db)
    }

    /**
     * insertAndReturnId returns the new row id, or -1 when OR IGNORE skipped the row. For example,
     * inserting a Carryover whose id is already stored returns -1 and leaves the stored row
     * unchanged.
     */
    public override fun getRowId(obj: Carryover): Long {
        // Blocking calls are refused while a coroutine-driven transaction is open, because this
        // thread may not hold that transaction's connection.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertAdapterOfCarryover.insertAndReturnId(obj)
            // The commit happens only if the insert returned. If it threw, the finally block ends
            // the transaction without the success mark, and nothing is kept.
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns one id per input item in the same order. For [a, b, c] where b's id already exists,
     * the result is [idA, -1, idC]. An empty list still opens and commits a transaction and
     * returns an empty list.
     */
    public override fun getRowIds(obj: List<Carryover>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertAdapterOfCarryover.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Suspending counterpart of getRowIds, with the same per-item ids and -1 for skipped rows.
     */
    public override suspend fun insertAllForIds(items: List<Carryover>): List<Long> =
        CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
            public override fun call(): List<Long> {
                // No assertNotSuspendingTransaction here: the callable already runs inside the
                // transaction that CoroutinesRoom.execute opens, and this begin/end pair nests
                // within it.
                __db.beginTransaction()
                try {
                    val _result: List<Long> = __insertAdapterOfCarryover.insertAndReturnIdsList(items)
                    __db.setTransactionSuccessful()
                    return _result
                } finally {
                    __db.endTransaction()
                }
            }
        })

    /**
     * Suspending counterpart of getRowId. It returns the new row id, or -1 when the insert was
     * ignored.
     */
    public override suspend fun insertItemForId(item: Carryover): Long =
        CoroutinesRoom.execute(__db, true, object : Callable<Long> {
            public override fun call(): Long {
                __db.beginTransaction()
                try {
                    val _result: Long = __insertAdapterOfCarryover.insertAndReturnId(item)
                    __db.setTransactionSuccessful()
                    return _result
                } finally {
                    __db.endTransaction()
                }
            }
        })

    public override suspend fun updateItem(item: Carryover) {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __deleteAdapterOfCarryover.handle(item)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun insertItem(item: Carryover) {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __updateAdapterOfCarryover.handle(item)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun insertAllItems(items: List<Carryover>) {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __updateAdapterOfCarryover.handleMultiple(items)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override fun insertRow(obj: Carryover) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfCarryover.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override fun insertRows(obj: List<Carryover>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfCarryover.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Wraps the inherited insertAllIfAbsent in one transaction, so whatever it writes commits or
     * rolls back as a single unit. It skips the suspending-transaction assertion that the other
     * blocking methods make.
     */
    public override fun insertAllIfAbsent(objList: List<Carryover>) {
        __db.beginTransaction()
        try {
            super.insertAllIfAbsent(objList)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Builds a new callable for each call around the ids and this DAO, and CoroutinesRoom.execute
     * runs it with the transaction flag set.
     */
    public override suspend fun deleteByIds(ids: List<String>) {
        CoroutinesRoom.execute(__db, true, CarryoverDeleteNotInCallable(ids, this))
    }

    public companion object {
        /**
         * Empty because the adapters call BigDecimalConverter directly as an object, so the
         * database has no converter instances to supply.
         */
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
