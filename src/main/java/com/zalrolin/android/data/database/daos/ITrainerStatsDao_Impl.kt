/*
 * Implements the trainer-stat DAO on a RoomDatabase with the same write shape as the trainer-entry
 * DAO. An insertion adapter serves the id-returning inserts, one entity adapter serves updateItem,
 * and another serves insertItem, insertAllItems, insertRow and insertRows, each inside its own
 * transaction. Reads differ: getTrainerStats returns a Flow that reruns its query whenever the
 * TrainerStatRow table changes. Each cursor row is mapped with StatType and BigDecimal
 * conversions, plus null checks on the optional columns.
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
public class ITrainerStatsDao_Impl(
    __db: RoomDatabase,
) : TrainerStatDao() {
    /**
     * Database used for every transaction and query; it also supplies the table-change events that
     * drive the Flow.
     */
    private val __db: RoomDatabase

    /**
     * Backs getRowId, getRowIds, insertItemForId and insertAllForIds, the only writes here that
     * return row ids.
     */
    private val __insertionAdapterOfTrainerStats: EntityInsertionAdapter<StatRow.TrainerStats>

    /**
     * Used only by updateItem.
     */
    private val __deletionAdapterOfTrainerStats: EntityDeletionOrUpdateAdapter<StatRow.TrainerStats>

    /**
     * Shared by insertItem, insertAllItems, insertRow and insertRows.
     */
    private val __updateAdapterOfTrainerStats: EntityDeletionOrUpdateAdapter<StatRow.TrainerStats>

    init {
        this.__db = __db
        this.__insertionAdapterOfTrainerStats = TrainerStatInsertAdapter(__db)
        this.__deletionAdapterOfTrainerStats = TrainerStatDeleteAdapter(__db)
        this.__updateAdapterOfTrainerStats = TrainerStatUpdateAdapter(__db)
    }

    public override fun getRowId(obj: StatRow.TrainerStats): Long {
        // Throws when called from inside a suspending transaction, because this blocking call
        // would not join it.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfTrainerStats.insertAndReturnId(obj)
            // Reached only if the insert did not throw, so endTransaction commits; otherwise the
            // insert is rolled back.
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * One id per entity in input order, with all inserts done in a single transaction.
     */
    public override fun getRowIds(obj: List<StatRow.TrainerStats>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfTrainerStats.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * The true flag makes Room run the callable on its transaction executor; the inner begin/end
     * then nests within that transaction.
     */
    public override suspend fun insertItemForId(obj: StatRow.TrainerStats): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfTrainerStats.insertAndReturnId(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Suspend form of getRowIds, returning ids in input order.
     */
    public override suspend fun insertAllForIds(obj: List<StatRow.TrainerStats>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> = __insertionAdapterOfTrainerStats.insertAndReturnIdsList(obj)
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
    public override suspend fun updateItem(obj: StatRow.TrainerStats): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        // Runs on the transaction executor and returns once the adapter call commits or rolls
        // back.
        public override fun call() {
            __db.beginTransaction()
            try {
                __deletionAdapterOfTrainerStats.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE adapter: a row not stored yet is left out.
     */
    public override suspend fun insertItem(obj: StatRow.TrainerStats): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfTrainerStats.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Hands the whole list to handleMultiple in one transaction, so a failure on any entity undoes
     * the changes for all of them.
     */
    public override suspend fun insertAllItems(obj: List<StatRow.TrainerStats>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfTrainerStats.handleMultiple(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking counterpart of insertItem with the same adapter.
     */
    public override fun insertRow(obj: StatRow.TrainerStats) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfTrainerStats.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking counterpart of insertAllItems; an empty list commits a transaction with no changes.
     */
    public override fun insertRows(obj: List<StatRow.TrainerStats>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfTrainerStats.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Builds a Flow of every row matching the four keys and the stat type; the query does not run
     * until the Flow is collected. A match with no rows emits an empty list, never null.
     */
    public override fun getTrainerStats(trainerId: Long, brisCode: String, raceNumber: Int, programNumber: String, type: StatType): Flow<List<StatRow.TrainerStats>> {
        val _sql: String = "SELECT * FROM TrainerStatRow WHERE trainerId = ? AND brisCode = ? AND raceNumber = ? AND programNumber = ? AND type = ?"
        // Pooled query with five arguments; unlike a one-shot read, it is not released after each
        // run, because the Flow reruns it with the same bound values.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 5)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, trainerId)
        _argIndex = 2
        _statement.bindString(_argIndex, brisCode)
        _argIndex = 3
        // Widened to Long because SQLite binds integers as 64-bit values.
        _statement.bindLong(_argIndex, raceNumber.toLong())
        _argIndex = 4
        _statement.bindString(_argIndex, programNumber)
        _argIndex = 5
        // The enum is bound as text through StatType.toDbValue, the counterpart of the fromDbValue
        // call that the row mapper uses when reading.
        _statement.bindString(_argIndex, StatType.toDbValue(type))
        // Observes TrainerStatRow, so any committed write to that table, including the writes
        // above, reruns call() and emits a fresh list.
        return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("TrainerStatRow"), object : Callable<List<StatRow.TrainerStats>> {
            public override fun call(): List<StatRow.TrainerStats> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Sized from the row count so the list never has to grow while it fills.
                    val _result: MutableList<StatRow.TrainerStats> = ArrayList<StatRow.TrainerStats>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        _result.add(__entityCursorConverter_StatRowTrainerStats(_cursor))
                    }
                    return _result
                } finally {
                    // Only the cursor is closed per run; the statement stays bound for the next
                    // rerun.
                    _cursor.close()
                }
            }

            // Releases the statement only when this callable is garbage-collected, since call()
            // may run many times over the Flow's life.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Maps one cursor row by column name, so a missing column throws rather than misreading data.
     */
    private fun __entityCursorConverter_StatRowTrainerStats(cursor: Cursor): StatRow.TrainerStats {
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
        // Optional columns are checked with isNull first, so a stored NULL stays null instead of
        // being read as a number. For roi, if the converter yields null, the field falls back to
        // BigDecimal.ZERO.
        return StatRow.TrainerStats(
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

    public companion object {
        /**
         * Reports that no type converters need registering; BigDecimalConverter and StatType are
         * called directly by the mapper instead.
         */
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
