/*
 * Implements the trainer-entry DAO on a RoomDatabase by delegating writes to four helpers built
 * once in the constructor: an insertion adapter, two entity adapters and a shared statement for
 * the date delete. Every write opens a transaction, runs one helper, marks success and ends the
 * transaction in a finally block, so a thrown exception rolls the write back. Blocking variants
 * first assert they are not inside a suspending transaction, while suspend variants hand the same
 * work to CoroutinesRoom.execute. The lookup binds five keys, maps at most one cursor row and then
 * returns its pooled query.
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
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.DalteriaEntry
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class ITrainerDetailsDao_Impl(
    __db: RoomDatabase,
) : ITrainerDetailsDao() {
    /**
     * Shared with every helper built in init; all transactions and queries below go through it.
     */
    private val __db: RoomDatabase

    /**
     * Backs getRowId, getRowIds, insertItemForId and insertAllForIds, the only writes that return
     * row ids.
     */
    private val __insertionAdapterOfTrainerEntry: EntityInsertionAdapter<DalteriaEntry.TrainerEntry>

    /**
     * Used only by updateItem.
     */
    private val __deletionAdapterOfTrainerEntry: EntityDeletionOrUpdateAdapter<DalteriaEntry.TrainerEntry>

    /**
     * Used by insertItem, insertAllItems, insertRow and insertRows.
     */
    private val __updateAdapterOfTrainerEntry: EntityDeletionOrUpdateAdapter<DalteriaEntry.TrainerEntry>

    /**
     * Reusable statement for deleteByRaceDate; each acquire must be paired with a release so the
     * statement can be handed out again.
     */
    private val __preparedStmtOfDeleteByRaceDate: SharedSQLiteStatement

    init {
        this.__db = __db
        this.__insertionAdapterOfTrainerEntry = TrainerInsertAdapter(__db)
        this.__deletionAdapterOfTrainerEntry = TrainerDeleteAdapter(__db)
        this.__updateAdapterOfTrainerEntry = TrainerUpdateAdapter(__db)
        this.__preparedStmtOfDeleteByRaceDate = TrainerDeleteByDateStatement(__db)
    }

    public override fun getRowId(obj: DalteriaEntry.TrainerEntry): Long {
        // Throws if the caller is inside a suspending transaction, since this blocking call would
        // not join that transaction.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfTrainerEntry.insertAndReturnId(obj)
            // Reached only if the insert returned; if it threw, endTransaction runs without this
            // flag and the insert is rolled back.
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns one id per entity in list order, and all inserts share one transaction, so a failure
     * keeps none of them.
     */
    public override fun getRowIds(obj: List<DalteriaEntry.TrainerEntry>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfTrainerEntry.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Suspend form of getRowId; the true flag makes Room run the callable on its transaction
     * executor, and the begin/end inside nests within that transaction.
     */
    public override suspend fun insertItemForId(obj: DalteriaEntry.TrainerEntry): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfTrainerEntry.insertAndReturnId(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Suspend form of getRowIds; the returned ids follow the order of the input list.
     */
    public override suspend fun insertAllForIds(obj: List<DalteriaEntry.TrainerEntry>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> = __insertionAdapterOfTrainerEntry.insertAndReturnIdsList(obj)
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
    public override suspend fun updateItem(obj: DalteriaEntry.TrainerEntry): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        // Runs on Room's transaction executor because execute was given true, and returns once the
        // adapter call has committed.
        public override fun call() {
            __db.beginTransaction()
            try {
                __deletionAdapterOfTrainerEntry.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE adapter: a row not stored yet is left out.
     */
    public override suspend fun insertItem(obj: DalteriaEntry.TrainerEntry): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfTrainerEntry.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Passes the whole list to handleMultiple inside one transaction, so if any entity fails, the
     * changes made for the earlier ones are rolled back too.
     */
    public override suspend fun insertAllItems(obj: List<DalteriaEntry.TrainerEntry>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfTrainerEntry.handleMultiple(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking counterpart of insertItem, with the same adapter and the same transaction pattern.
     */
    public override fun insertRow(obj: DalteriaEntry.TrainerEntry) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfTrainerEntry.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking counterpart of insertAllItems; an empty list opens and commits a transaction that
     * changes nothing.
     */
    public override fun insertRows(obj: List<DalteriaEntry.TrainerEntry>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfTrainerEntry.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Matches trainerId against the personId column together with the other four keys. Returns
     * null when no row matches, and only the first row when several do.
     */
    public override suspend fun getTrainerDetails(trainerId: Long, brisCode: String, raceNumber: Int, programNumber: String, raceDate: String): DalteriaEntry.TrainerEntry? {
        val _sql: String = "SELECT * FROM Trainer WHERE personId = ? AND brisCode = ? AND raceNumber = ? AND programNumber = ? AND raceDate = ?"
        // Takes a pooled query sized for five arguments; the finally block below must release it
        // so the pool can reuse it.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 5)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, trainerId)
        _argIndex = 2
        _statement.bindString(_argIndex, brisCode)
        _argIndex = 3
        // Widened to Long because SQLite binds integers as 64-bit values, so race 7 is bound as
        // 7L.
        _statement.bindLong(_argIndex, raceNumber.toLong())
        _argIndex = 4
        _statement.bindString(_argIndex, programNumber)
        _argIndex = 5
        _statement.bindString(_argIndex, raceDate)
        // Lets cancelling the calling coroutine also cancel the running query.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<DalteriaEntry.TrainerEntry?> {
            public override fun call(): DalteriaEntry.TrainerEntry? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: DalteriaEntry.TrainerEntry?
                    if (_cursor.moveToFirst()) {
                        _result = __entityCursorConverter_DalteriaEntryTrainerEntry(_cursor)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // Both steps run even if mapping throws. The cursor is closed and the query
                    // goes back to the pool, so the statement must not be touched after this call.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Runs the shared statement with raceDate bound as its only argument, inside one transaction
     * on Room's transaction executor.
     */
    public override suspend fun deleteByRaceDate(raceDate: String): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            // Hands out the shared statement; the outer finally returns it even when the update or
            // the transaction throws.
            val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByRaceDate.acquire()
            var _argIndex: Int = 1
            _stmt.bindString(_argIndex, raceDate)
            try {
                __db.beginTransaction()
                try {
                    // The count of affected rows that this returns is discarded.
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfDeleteByRaceDate.release(_stmt)
            }
        }
    })

    /**
     * Maps the current cursor row to a TrainerEntry by looking up columns by name, so the column
     * order of SELECT * does not matter. A missing column makes the lookup throw, and the indexes
     * are found again on every call.
     */
    private fun __entityCursorConverter_DalteriaEntryTrainerEntry(cursor: Cursor): DalteriaEntry.TrainerEntry {
        val _cursorIndexOfPersonId: Int = getColumnIndexOrThrow(cursor, "personId")
        val _cursorIndexOfBrisCode: Int = getColumnIndexOrThrow(cursor, "brisCode")
        val _cursorIndexOfRaceNumber: Int = getColumnIndexOrThrow(cursor, "raceNumber")
        val _cursorIndexOfProgramNumber: Int = getColumnIndexOrThrow(cursor, "programNumber")
        val _cursorIndexOfName: Int = getColumnIndexOrThrow(cursor, "name")
        val _cursorIndexOfStatsDuration: Int = getColumnIndexOrThrow(cursor, "statsDuration")
        val _cursorIndexOfRaceDate: Int = getColumnIndexOrThrow(cursor, "raceDate")
        return DalteriaEntry.TrainerEntry(
            personId = cursor.getLong(_cursorIndexOfPersonId),
            brisCode = cursor.getString(_cursorIndexOfBrisCode),
            raceNumber = cursor.getInt(_cursorIndexOfRaceNumber),
            programNumber = cursor.getString(_cursorIndexOfProgramNumber),
            name = cursor.getString(_cursorIndexOfName),
            statsDuration = cursor.getString(_cursorIndexOfStatsDuration),
            raceDate = cursor.getString(_cursorIndexOfRaceDate)
        )
    }

    public companion object {
        /**
         * Reports that this DAO needs no registered type converters, since every column maps to a
         * plain Long, Int or String.
         */
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
