/*
 * Stores and reads Workout rows for a Room database through three entity adapters built once per
 * DAO instance: one inserts and returns row ids, one deletes and one updates. The blocking methods
 * first check that no suspending transaction is active. They then wrap the adapter call in
 * beginTransaction, setTransactionSuccessful and endTransaction, so a failure rolls back
 * everything the call wrote. The suspend methods give the same steps to CoroutinesRoom.execute
 * with the transaction flag set. The one read binds four filter values into a pooled
 * RoomSQLiteQuery and maps each cursor row to a Workout by column name.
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
import dalteria.Workout
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class IWorkoutDao_Impl(
    __db: RoomDatabase,
) : WorkoutDao() {
    private val __db: RoomDatabase

    private val __insertionAdapterOfWorkout: EntityInsertionAdapter<Workout>

    private val __deletionAdapterOfWorkout: EntityDeletionOrUpdateAdapter<Workout>

    private val __updateAdapterOfWorkout: EntityDeletionOrUpdateAdapter<Workout>

    /**
     * All three adapters are tied to the same database as the DAO. Each keeps its own compiled
     * statement, so building them once here means no SQL is compiled again on each call.
     */
    init {
        this.__db = __db
        this.__insertionAdapterOfWorkout = WorkoutInsertAdapter(__db)
        this.__deletionAdapterOfWorkout = WorkoutDeleteAdapter(__db)
        this.__updateAdapterOfWorkout = WorkoutUpdateAdapter(__db)
    }

    /**
     * Blocking insert of one Workout that returns what insertAndReturnId reports for it. If the
     * adapter throws, setTransactionSuccessful is skipped, so endTransaction rolls the insert back
     * before the exception reaches the caller.
     */
    public override fun getRowId(obj: Workout): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfWorkout.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking bulk insert in one transaction. The ids follow the input order, so result[i]
     * belongs to obj[i]. An empty list writes nothing and returns an empty list.
     */
    public override fun getRowIds(obj: List<Workout>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfWorkout.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Passing true makes CoroutinesRoom.execute run the Callable inside a transaction on Room's
     * transaction executor. The explicit beginTransaction below nests within that transaction
     * instead of starting a separate one, which is why no assertNotSuspendingTransaction is needed
     * here.
     */
    public override suspend fun insertItemForId(obj: Workout): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfWorkout.insertAndReturnId(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    public override suspend fun insertAllForIds(obj: List<Workout>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> = __insertionAdapterOfWorkout.insertAndReturnIdsList(obj)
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
    public override suspend fun updateItem(obj: Workout): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __deletionAdapterOfWorkout.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE adapter: a row not stored yet is left out.
     */
    public override suspend fun insertItem(obj: Workout): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfWorkout.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Updates each Workout in list order inside one transaction. Entries with no stored row change
     * nothing. When two entries share a key, the values of the later one are what remains.
     */
    public override suspend fun insertAllItems(obj: List<Workout>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfWorkout.handleMultiple(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking form of insertItem: the same UPDATE adapter call, guarded by
     * assertNotSuspendingTransaction so that it fails fast when called from inside a suspending
     * transaction.
     */
    public override fun insertRow(obj: Workout) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfWorkout.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override fun insertRows(obj: List<Workout>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfWorkout.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * A row is returned only when all four columns equal the arguments. No match gives an empty
     * list, never null.
     */
    public override suspend fun getWorkouts(horseId: Long, brisCode: String, raceNumber: Int, programNumber: String): List<Workout> {
        val _sql: String = "SELECT * FROM Workout WHERE horseId = ? AND brisCode = ? AND raceNumber = ? AND programNumber = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 4)
        var _argIndex: Int = 1
        // Bind positions 1 to 4 follow the placeholder order in _sql. raceNumber is widened to
        // Long because integers are bound as longs.
        _statement.bindLong(_argIndex, horseId)
        _argIndex = 2
        _statement.bindString(_argIndex, brisCode)
        _argIndex = 3
        _statement.bindLong(_argIndex, raceNumber.toLong())
        _argIndex = 4
        _statement.bindString(_argIndex, programNumber)
        // Lets cancelling the calling coroutine interrupt the query. The false passed below means
        // the read runs outside a transaction.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<Workout>> {
            public override fun call(): List<Workout> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: MutableList<Workout> = ArrayList<Workout>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        _result.add(__entityCursorConverter_Workout(_cursor))
                    }
                    return _result
                } finally {
                    // The pooled query is used once and released after this single read, so call()
                    // must not run a second time.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Called once per row from getWorkouts, so every column index is looked up by name again for
     * each row. A renamed or missing column throws here rather than reading the wrong field.
     */
    private fun __entityCursorConverter_Workout(cursor: Cursor): Workout {
        val _cursorIndexOfHorseId: Int = getColumnIndexOrThrow(cursor, "horseId")
        val _cursorIndexOfBrisCode: Int = getColumnIndexOrThrow(cursor, "brisCode")
        val _cursorIndexOfWorkoutTrack: Int = getColumnIndexOrThrow(cursor, "workoutTrack")
        val _cursorIndexOfRaceNumber: Int = getColumnIndexOrThrow(cursor, "raceNumber")
        val _cursorIndexOfProgramNumber: Int = getColumnIndexOrThrow(cursor, "programNumber")
        val _cursorIndexOfTime: Int = getColumnIndexOrThrow(cursor, "time")
        val _cursorIndexOfDate: Int = getColumnIndexOrThrow(cursor, "date")
        val _cursorIndexOfRank: Int = getColumnIndexOrThrow(cursor, "rank")
        val _cursorIndexOfSurface: Int = getColumnIndexOrThrow(cursor, "surface")
        val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(cursor, "distance")
        val _cursorIndexOfTrackCondition: Int = getColumnIndexOrThrow(cursor, "trackCondition")
        return Workout(
            horseId = cursor.getLong(_cursorIndexOfHorseId),
            brisCode = cursor.getString(_cursorIndexOfBrisCode),
            workoutTrack = cursor.getString(_cursorIndexOfWorkoutTrack),
            raceNumber = cursor.getInt(_cursorIndexOfRaceNumber),
            programNumber = cursor.getString(_cursorIndexOfProgramNumber),
            time = cursor.getString(_cursorIndexOfTime),
            date = cursor.getLong(_cursorIndexOfDate),
            rank = cursor.getString(_cursorIndexOfRank),
            surface = cursor.getString(_cursorIndexOfSurface),
            distance = cursor.getString(_cursorIndexOfDistance),
            trackCondition = cursor.getString(_cursorIndexOfTrackCondition)
        )
    }

    public companion object {
        /**
         * Empty because mapping a Workout uses no type converter classes.
         */
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
