/*
 * Stores and reads HandicapEntry.RunnerStats rows, which its query takes from the Start table,
 * through Room. Three adapters built in the constructor perform every write, each wrapped in one
 * transaction. Blocking methods run on the caller's thread; suspend methods are routed through
 * CoroutinesRoom.execute. findDalteriaStats binds five key values, turning the DalteriaType into
 * text, and the cursor converter reverses that conversion for each returned row.
 */
package com.zalrolin.android.data.database.daos

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import dalteria.HandicapEntry
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class IStartDao_Impl(
    __db: RoomDatabase,
) : DalteriaStatDao() {
    /**
     * The database on which every transaction here begins and ends, and on which findDalteriaStats
     * runs its query.
     */
    private val __db: RoomDatabase

    /**
     * Used by getRowId, getRowIds, insertItemForId and insertAllForIds, the only methods here that
     * add rows and return their row ids.
     */
    private val __insertionAdapterOfRunnerStats: EntityInsertionAdapter<HandicapEntry.RunnerStats>

    /**
     * Used only by updateItem, which therefore removes the matching row.
     */
    private val __deletionAdapterOfRunnerStats: EntityDeletionOrUpdateAdapter<HandicapEntry.RunnerStats>

    /**
     * Used by insertItem, insertAllItems, insertRow and insertRows. None of them adds a row
     * through the insertion adapter.
     */
    private val __updateAdapterOfRunnerStats: EntityDeletionOrUpdateAdapter<HandicapEntry.RunnerStats>

    /**
     * All three adapters are created once from the same database and reused by every call.
     */
    init {
        this.__db = __db
        this.__insertionAdapterOfRunnerStats = StartInsertAdapter(__db)
        this.__deletionAdapterOfRunnerStats = StartDeleteAdapter(__db)
        this.__updateAdapterOfRunnerStats = StartUpdateAdapter(__db)
    }

    /**
     * Inserts obj and returns its row id. A throwing insert skips setTransactionSuccessful, so
     * endTransaction rolls the insert back. The assert checks that no suspending transaction is
     * open around this blocking call.
     */
    public override fun getRowId(obj: HandicapEntry.RunnerStats): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfRunnerStats.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Inserts the whole list in one transaction and returns the row ids in input order. If one
     * insert fails, no row is kept.
     */
    public override fun getRowIds(obj: List<HandicapEntry.RunnerStats>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfRunnerStats.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Suspending version of getRowId. The true flag sends the callable to Room's transaction
     * executor, where it still opens its own transaction.
     */
    public override suspend fun insertItemForId(obj: HandicapEntry.RunnerStats): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfRunnerStats.insertAndReturnId(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Suspending version of getRowIds, with the same all-or-nothing commit and ids in input order.
     */
    public override suspend fun insertAllForIds(obj: List<HandicapEntry.RunnerStats>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> = __insertionAdapterOfRunnerStats.insertAndReturnIdsList(obj)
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
    public override suspend fun updateItem(obj: HandicapEntry.RunnerStats): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // The count of removed rows returned by handle is dropped, so a missing row passes
                // silently.
                __deletionAdapterOfRunnerStats.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE adapter: a row not stored yet is left out.
     */
    public override suspend fun insertItem(obj: HandicapEntry.RunnerStats): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // The changed-row count is discarded, so the caller cannot see whether a stored
                // row matched obj.
                __updateAdapterOfRunnerStats.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Applies the update adapter to each entry inside one transaction. An exception on any entry
     * discards the changes made to the earlier ones.
     */
    public override suspend fun insertAllItems(obj: List<HandicapEntry.RunnerStats>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfRunnerStats.handleMultiple(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking counterpart of insertItem, run in its own transaction on the caller's thread.
     */
    public override fun insertRow(obj: HandicapEntry.RunnerStats) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfRunnerStats.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking counterpart of insertAllItems. The whole list commits together or not at all.
     */
    public override fun insertRows(obj: List<HandicapEntry.RunnerStats>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfRunnerStats.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns every Start row whose five columns match the arguments, in the order the cursor
     * yields them, or an empty list when none match. dalteriaType is stored as the text produced
     * by DalteriaType.toString, and the converter reads it back with fromString. The two must stay
     * inverses, or stored rows stop matching or fail to convert.
     */
    public override suspend fun findDalteriaStats(horseId: Long, brisCode: String, raceNumber: Int, programNumber: String, dalteriaType: DalteriaType): List<HandicapEntry.RunnerStats> {
        val _sql: String = "SELECT * FROM Start WHERE horseId = ? AND brisCode = ? AND raceNumber = ? AND programNumber = ? AND dalteriaType = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 5)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, horseId)
        _argIndex = 2
        _statement.bindString(_argIndex, brisCode)
        _argIndex = 3
        _statement.bindLong(_argIndex, raceNumber.toLong())
        _argIndex = 4
        _statement.bindString(_argIndex, programNumber)
        _argIndex = 5
        // The enum is bound as text, not as a number, so the same value must have been written in
        // this form for the WHERE clause to match.
        _statement.bindString(_argIndex, DalteriaType.toString(dalteriaType))
        // The signal ties the query to the calling coroutine, so cancelling the coroutine can
        // abort the read.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<HandicapEntry.RunnerStats>> {
            public override fun call(): List<HandicapEntry.RunnerStats> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // The list is pre-sized to the cursor's row count. For example, three matching
                    // rows give a capacity of 3 and a list of three entries.
                    val _result: MutableList<HandicapEntry.RunnerStats> = ArrayList<HandicapEntry.RunnerStats>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        _result.add(__entityCursorConverter_HandicapEntryRunnerStats(_cursor))
                    }
                    return _result
                } finally {
                    // The pooled statement is released inside the callable because it is used for
                    // exactly one query.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Reads columns by name, so SELECT * order does not matter, and throws if one is missing.
     * earnings, earningsShort and fourth may be null; the other columns are read directly, and
     * dalteriaType goes back through DalteriaType.fromString.
     */
    private fun __entityCursorConverter_HandicapEntryRunnerStats(cursor: Cursor): HandicapEntry.RunnerStats {
        val _cursorIndexOfHorseId: Int = getColumnIndexOrThrow(cursor, "horseId")
        val _cursorIndexOfBrisCode: Int = getColumnIndexOrThrow(cursor, "brisCode")
        val _cursorIndexOfRaceNumber: Int = getColumnIndexOrThrow(cursor, "raceNumber")
        val _cursorIndexOfProgramNumber: Int = getColumnIndexOrThrow(cursor, "programNumber")
        val _cursorIndexOfDalteriaType: Int = getColumnIndexOrThrow(cursor, "dalteriaType")
        val _cursorIndexOfName: Int = getColumnIndexOrThrow(cursor, "name")
        val _cursorIndexOfCount: Int = getColumnIndexOrThrow(cursor, "count")
        val _cursorIndexOfWin: Int = getColumnIndexOrThrow(cursor, "win")
        val _cursorIndexOfPlace: Int = getColumnIndexOrThrow(cursor, "place")
        val _cursorIndexOfShow: Int = getColumnIndexOrThrow(cursor, "show")
        val _cursorIndexOfEarnings: Int = getColumnIndexOrThrow(cursor, "earnings")
        val _cursorIndexOfEarningsShort: Int = getColumnIndexOrThrow(cursor, "earningsShort")
        val _cursorIndexOfFourth: Int = getColumnIndexOrThrow(cursor, "fourth")
        return HandicapEntry.RunnerStats(
            horseId = cursor.getLong(_cursorIndexOfHorseId),
            brisCode = cursor.getString(_cursorIndexOfBrisCode),
            raceNumber = cursor.getInt(_cursorIndexOfRaceNumber),
            programNumber = cursor.getString(_cursorIndexOfProgramNumber),
            dalteriaType = DalteriaType.fromString(cursor.getString(_cursorIndexOfDalteriaType)),
            name = cursor.getString(_cursorIndexOfName),
            count = cursor.getInt(_cursorIndexOfCount),
            win = cursor.getInt(_cursorIndexOfWin),
            place = cursor.getInt(_cursorIndexOfPlace),
            show = cursor.getInt(_cursorIndexOfShow),
            earnings = if (cursor.isNull(_cursorIndexOfEarnings)) null else cursor.getString(_cursorIndexOfEarnings),
            earningsShort = if (cursor.isNull(_cursorIndexOfEarningsShort)) null else cursor.getString(_cursorIndexOfEarningsShort),
            fourth = if (cursor.isNull(_cursorIndexOfFourth)) null else cursor.getInt(_cursorIndexOfFourth)
        )
    }

    /**
     * Returns no converter classes; the DalteriaType conversion is done by direct calls on
     * DalteriaType.
     */
    public companion object {
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
