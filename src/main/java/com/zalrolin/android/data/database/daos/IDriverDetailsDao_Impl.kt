/*
 * Implements IDriverDetailsDao over a RoomDatabase for DalteriaEntry.DriverEntry rows. Inserts go
 * through an insertion adapter, row changes and removals go through two keyed adapters, and a
 * date-wide delete uses one shared statement. The single read is a raw query mapped by a cursor
 * converter. Blocking methods run on the caller's thread and first assert they are not inside a
 * suspending transaction; suspend methods hand the same block to CoroutinesRoom.execute. Every
 * write is begin, work, mark successful, end, so an exception rolls back the whole call, including
 * a whole list.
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
public class IDriverDetailsDao_Impl(
    __db: RoomDatabase,
) : IDriverDetailsDao() {
    private val __db: RoomDatabase

    /**
     * Used only by the methods that return SQLite row ids: getRowId, getRowIds, insertItemForId
     * and insertAllForIds.
     */
    private val __insertionAdapterOfDriverEntry: EntityInsertionAdapter<DalteriaEntry.DriverEntry>

    /**
     * Used only by updateItem.
     */
    private val __deletionAdapterOfDriverEntry: EntityDeletionOrUpdateAdapter<DalteriaEntry.DriverEntry>

    /**
     * Shared by insertItem, insertAllItems, insertRow and insertRows, the four methods that change
     * stored rows.
     */
    private val __updateAdapterOfDriverEntry: EntityDeletionOrUpdateAdapter<DalteriaEntry.DriverEntry>

    /**
     * Used only by deleteDriverStatsForDate; this one compiled statement must be released after
     * each use before another call can acquire it.
     */
    private val __preparedStmtOfDeleteByRaceDate: SharedSQLiteStatement

    /**
     * Each collaborator is created once per DAO and reused by every call, so individual operations
     * do not rebuild them.
     */
    init {
        this.__db = __db
        this.__insertionAdapterOfDriverEntry = DriverDetailsInsertAdapter(__db)
        this.__deletionAdapterOfDriverEntry = DriverDetailsDeleteAdapter(__db)
        this.__updateAdapterOfDriverEntry = DriverDetailsUpdateAdapter(__db)
        this.__preparedStmtOfDeleteByRaceDate = DriverDetailsDeleteByDateStatement(__db)
    }

    /**
     * Inserts obj and returns the SQLite row id of the new row. If the adapter throws,
     * endTransaction runs without the success mark, so the insert is rolled back and the exception
     * reaches the caller.
     */
    public override fun getRowId(obj: DalteriaEntry.DriverEntry): Long {
        // Throws when reached from inside a suspending transaction, which this blocking call
        // cannot take part in.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfDriverEntry.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Inserts the list in one transaction and returns one row id per entry in list order; for
     * example, three entries give three ids, and an empty list gives an empty list. One failing
     * entry rolls back the entries already inserted.
     */
    public override fun getRowIds(obj: List<DalteriaEntry.DriverEntry>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfDriverEntry.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Suspending form of getRowId: true makes CoroutinesRoom.execute run the callable as a
     * transaction on Room's executor, so the caller's thread is not blocked while it waits for the
     * id.
     */
    public override suspend fun insertItemForId(obj: DalteriaEntry.DriverEntry): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfDriverEntry.insertAndReturnId(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Suspending form of getRowIds, with the same one-id-per-entry, all-or-nothing result.
     */
    public override suspend fun insertAllForIds(obj: List<DalteriaEntry.DriverEntry>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> = __insertionAdapterOfDriverEntry.insertAndReturnIdsList(obj)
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
    public override suspend fun updateItem(obj: DalteriaEntry.DriverEntry): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // handle returns the number of rows removed, but the count is dropped, so a key
                // with no stored row passes silently.
                __deletionAdapterOfDriverEntry.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE adapter: a row not stored yet is left out.
     */
    public override suspend fun insertItem(obj: DalteriaEntry.DriverEntry): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfDriverEntry.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Updates every entry in one transaction, so one throwing entry undoes the updates already
     * made.
     */
    public override suspend fun insertAllItems(obj: List<DalteriaEntry.DriverEntry>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfDriverEntry.handleMultiple(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking counterpart of insertItem, run in its own transaction on the caller's thread.
     */
    public override fun insertRow(obj: DalteriaEntry.DriverEntry) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfDriverEntry.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking counterpart of insertAllItems, with the same all-or-nothing transaction.
     */
    public override fun insertRows(obj: List<DalteriaEntry.DriverEntry>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfDriverEntry.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns the entry matching all five keys, or null when none does; if several rows match,
     * only the first one the cursor yields is returned. Arguments bind by position in placeholder
     * order, and raceNumber is widened, so 7 binds as 7L.
     */
    public override suspend fun getDriverStats(driverName: String, brisCode: String, raceNumber: Int, programNumber: String, raceDate: String): DalteriaEntry.DriverEntry? {
        val _sql: String = "SELECT * FROM Driver WHERE name = ? AND brisCode = ? AND raceNumber = ? AND programNumber = ? AND raceDate = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 5)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, driverName)
        _argIndex = 2
        _statement.bindString(_argIndex, brisCode)
        _argIndex = 3
        _statement.bindLong(_argIndex, raceNumber.toLong())
        _argIndex = 4
        _statement.bindString(_argIndex, programNumber)
        _argIndex = 5
        _statement.bindString(_argIndex, raceDate)
        // Cancelling the calling coroutine aborts the running query through this signal; false
        // keeps this read outside a transaction.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<DalteriaEntry.DriverEntry?> {
            public override fun call(): DalteriaEntry.DriverEntry? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: DalteriaEntry.DriverEntry?
                    if (_cursor.moveToFirst()) {
                        _result = __entityCursorConverter_DalteriaEntryDriverEntry(_cursor)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                    // The pooled query object goes back after a single run, so each call acquires
                    // and binds a fresh one.
                    _statement.release()
                }
            }
        })
    }

    /**
     * Runs the shared delete statement inside one transaction, with raceDate as its only argument.
     * The outer finally hands the statement back even when the delete throws, and the affected-row
     * count is not returned.
     */
    public override suspend fun deleteDriverStatsForDate(raceDate: String): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByRaceDate.acquire()
            var _argIndex: Int = 1
            _stmt.bindString(_argIndex, raceDate)
            try {
                __db.beginTransaction()
                try {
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
     * Builds a DriverEntry from the cursor's current row. Column positions are found by name, so a
     * missing column throws IllegalArgumentException instead of reading the wrong field. Every
     * column is read with no isNull check.
     */
    private fun __entityCursorConverter_DalteriaEntryDriverEntry(cursor: Cursor): DalteriaEntry.DriverEntry {
        val _cursorIndexOfPersonId: Int = getColumnIndexOrThrow(cursor, "personId")
        val _cursorIndexOfBrisCode: Int = getColumnIndexOrThrow(cursor, "brisCode")
        val _cursorIndexOfRaceNumber: Int = getColumnIndexOrThrow(cursor, "raceNumber")
        val _cursorIndexOfProgramNumber: Int = getColumnIndexOrThrow(cursor, "programNumber")
        val _cursorIndexOfName: Int = getColumnIndexOrThrow(cursor, "name")
        val _cursorIndexOfStatsDuration: Int = getColumnIndexOrThrow(cursor, "statsDuration")
        val _cursorIndexOfRaceDate: Int = getColumnIndexOrThrow(cursor, "raceDate")
        return DalteriaEntry.DriverEntry(
            personId = cursor.getLong(_cursorIndexOfPersonId),
            brisCode = cursor.getString(_cursorIndexOfBrisCode),
            raceNumber = cursor.getInt(_cursorIndexOfRaceNumber),
            programNumber = cursor.getString(_cursorIndexOfProgramNumber),
            name = cursor.getString(_cursorIndexOfName),
            statsDuration = cursor.getString(_cursorIndexOfStatsDuration),
            raceDate = cursor.getString(_cursorIndexOfRaceDate)
        )
    }

    /**
     * Room reads this list to supply type converter instances; it is empty because no converter is
     * needed here.
     */
    public companion object {
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
