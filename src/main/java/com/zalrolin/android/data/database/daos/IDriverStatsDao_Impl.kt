/*
 * Implements IDriverStatsDao for StatRow.HarnessDriverStats rows. Inserts go through an insertion
 * adapter, removals and row changes go through two keyed adapters, and the one read is a Flow over
 * the DriverStatRow table. Writes come in blocking and suspend pairs that share the begin, work,
 * mark successful, end pattern, so a thrown exception rolls the call back. The read binds its five
 * filters once; the bound query object is reused by every re-run of the Flow and is given back
 * only when the callable itself is reclaimed.
 */
package com.zalrolin.android.data.database.daos

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.data.converters.BigDecimalConverter
import com.zalrolin.android.data.models.races.dalteria.StatType
import dalteria.StatRow
import java.math.BigDecimal
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class IDriverStatsDao_Impl(
    __db: RoomDatabase,
) : IDriverStatsDao() {
    private val __db: RoomDatabase

    /**
     * Used only by getRowId, getRowIds, insertItemForId and insertAllForIds.
     */
    private val __insertionAdapterOfHarnessDriverStats: EntityInsertionAdapter<StatRow.HarnessDriverStats>

    /**
     * Used only by updateItem.
     */
    private val __deletionAdapterOfHarnessDriverStats: EntityDeletionOrUpdateAdapter<StatRow.HarnessDriverStats>

    /**
     * Shared by insertItem, insertAllItems, insertRow and insertRows.
     */
    private val __updateAdapterOfHarnessDriverStats: EntityDeletionOrUpdateAdapter<StatRow.HarnessDriverStats>

    init {
        this.__db = __db
        this.__insertionAdapterOfHarnessDriverStats = DriverStatsInsertAdapter(__db)
        this.__deletionAdapterOfHarnessDriverStats = DriverStatsDeleteAdapter(__db)
        this.__updateAdapterOfHarnessDriverStats = DriverStatsUpdateAdapter(__db)
    }

    /**
     * Inserts one row in its own transaction on the caller's thread and returns its SQLite row id;
     * an exception rolls the insert back.
     */
    public override fun getRowId(obj: StatRow.HarnessDriverStats): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfHarnessDriverStats.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Uses one transaction for the whole list. The result holds one row id per entry in input
     * order, nothing is kept if any entry fails, and an empty list gives an empty result.
     */
    public override fun getRowIds(obj: List<StatRow.HarnessDriverStats>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfHarnessDriverStats.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Same insert as getRowId, moved onto Room's transaction executor so the suspended caller's
     * thread stays free.
     */
    public override suspend fun insertItemForId(obj: StatRow.HarnessDriverStats): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfHarnessDriverStats.insertAndReturnId(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Same as getRowIds, run on Room's transaction executor.
     */
    public override suspend fun insertAllForIds(obj: List<StatRow.HarnessDriverStats>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> = __insertionAdapterOfHarnessDriverStats.insertAndReturnIdsList(obj)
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
    public override suspend fun updateItem(obj: StatRow.HarnessDriverStats): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // The count of removed rows from handle is dropped, so the caller cannot tell
                // whether any row matched.
                __deletionAdapterOfHarnessDriverStats.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE adapter: a row not stored yet is left out.
     */
    public override suspend fun insertItem(obj: StatRow.HarnessDriverStats): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfHarnessDriverStats.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Updates all entries in a single transaction, so a failure partway through undoes the earlier
     * updates too.
     */
    public override suspend fun insertAllItems(obj: List<StatRow.HarnessDriverStats>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfHarnessDriverStats.handleMultiple(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking form of insertItem; the assertion before it throws when reached inside a suspending
     * transaction.
     */
    public override fun insertRow(obj: StatRow.HarnessDriverStats) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfHarnessDriverStats.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking form of insertAllItems.
     */
    public override fun insertRows(obj: List<StatRow.HarnessDriverStats>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfHarnessDriverStats.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns a cold Flow: nothing runs until collection. The query then runs at once and again
     * after each write that invalidates DriverStatRow, emitting a new list each time. Every
     * emission uses the filters bound here, so changing a filter means calling this again for a
     * new Flow.
     */
    public override fun observeDriverStatsByType(driverName: String, brisCode: String, raceNumber: Int, programNumber: String, type: StatType): Flow<List<StatRow.HarnessDriverStats>> {
        val _sql: String = "SELECT * FROM DriverStatRow WHERE driverName = ? AND brisCode = ? AND raceNumber = ? AND programNumber = ? AND type = ?"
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
        // type is bound as the string StatType.toDbValue gives, the same form the converter turns
        // back with fromDbValue.
        _statement.bindString(_argIndex, StatType.toDbValue(type))
        // The table array decides which writes re-run the query; false keeps each run outside a
        // transaction.
        return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("DriverStatRow"), object : Callable<List<StatRow.HarnessDriverStats>> {
            public override fun call(): List<StatRow.HarnessDriverStats> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Sized to the row count up front; with no match the list is empty, never
                    // null.
                    val _result: MutableList<StatRow.HarnessDriverStats> = ArrayList<StatRow.HarnessDriverStats>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        _result.add(__entityCursorConverter_StatRowHarnessDriverStats(_cursor))
                    }
                    return _result
                } finally {
                    // Only the cursor is closed per run; releasing the query here would leave
                    // later emissions without it.
                    _cursor.close()
                }
            }

            // Gives the query object back once the callable is reclaimed, the first point at which
            // no further emission can need it.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Maps the current row to HarnessDriverStats by column name; a missing column throws
     * IllegalArgumentException. wins, places, shows, earnings and sortOrder turn a NULL column
     * into null, while the other plain fields are read with no isNull check. roi passes null for a
     * NULL column to BigDecimalConverter.fromString and falls back to BigDecimal.ZERO whenever
     * that returns null, so roi is never null.
     */
    private fun __entityCursorConverter_StatRowHarnessDriverStats(cursor: Cursor): StatRow.HarnessDriverStats {
        val _cursorIndexOfDriverName: Int = getColumnIndexOrThrow(cursor, "driverName")
        val _cursorIndexOfJockeyId: Int = getColumnIndexOrThrow(cursor, "jockeyId")
        val _cursorIndexOfTrainerId: Int = getColumnIndexOrThrow(cursor, "trainerId")
        val _cursorIndexOfSireDamId: Int = getColumnIndexOrThrow(cursor, "sireDamId")
        val _cursorIndexOfBrisCode: Int = getColumnIndexOrThrow(cursor, "brisCode")
        val _cursorIndexOfRaceNumber: Int = getColumnIndexOrThrow(cursor, "raceNumber")
        val _cursorIndexOfProgramNumber: Int = getColumnIndexOrThrow(cursor, "programNumber")
        val _cursorIndexOfType: Int = getColumnIndexOrThrow(cursor, "type")
        val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(cursor, "category")
        val _cursorIndexOfStarts: Int = getColumnIndexOrThrow(cursor, "starts")
        val _cursorIndexOfWinPercent: Int = getColumnIndexOrThrow(cursor, "winPercent")
        val _cursorIndexOfRoi: Int = getColumnIndexOrThrow(cursor, "roi")
        val _cursorIndexOfWins: Int = getColumnIndexOrThrow(cursor, "wins")
        val _cursorIndexOfPlaces: Int = getColumnIndexOrThrow(cursor, "places")
        val _cursorIndexOfShows: Int = getColumnIndexOrThrow(cursor, "shows")
        val _cursorIndexOfEarnings: Int = getColumnIndexOrThrow(cursor, "earnings")
        val _cursorIndexOfSortOrder: Int = getColumnIndexOrThrow(cursor, "sortOrder")
        return StatRow.HarnessDriverStats(
            driverName = cursor.getString(_cursorIndexOfDriverName),
            jockeyId = cursor.getLong(_cursorIndexOfJockeyId),
            trainerId = cursor.getLong(_cursorIndexOfTrainerId),
            sireDamId = cursor.getLong(_cursorIndexOfSireDamId),
            brisCode = cursor.getString(_cursorIndexOfBrisCode),
            raceNumber = cursor.getInt(_cursorIndexOfRaceNumber),
            programNumber = cursor.getString(_cursorIndexOfProgramNumber),
            type = StatType.fromDbValue(cursor.getString(_cursorIndexOfType)),
            category = cursor.getString(_cursorIndexOfCategory),
            starts = cursor.getInt(_cursorIndexOfStarts),
            winPercent = cursor.getString(_cursorIndexOfWinPercent),
            roi = BigDecimalConverter.fromString(if (cursor.isNull(_cursorIndexOfRoi)) null else cursor.getString(_cursorIndexOfRoi)) ?: BigDecimal.ZERO,
            wins = if (cursor.isNull(_cursorIndexOfWins)) null else cursor.getInt(_cursorIndexOfWins),
            places = if (cursor.isNull(_cursorIndexOfPlaces)) null else cursor.getInt(_cursorIndexOfPlaces),
            shows = if (cursor.isNull(_cursorIndexOfShows)) null else cursor.getInt(_cursorIndexOfShows),
            earnings = if (cursor.isNull(_cursorIndexOfEarnings)) null else cursor.getString(_cursorIndexOfEarnings),
            sortOrder = if (cursor.isNull(_cursorIndexOfSortOrder)) null else cursor.getInt(_cursorIndexOfSortOrder)
        )
    }

    /**
     * Empty because BigDecimalConverter and the StatType conversions are called directly rather
     * than through converter instances Room would supply.
     */
    public companion object {
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
