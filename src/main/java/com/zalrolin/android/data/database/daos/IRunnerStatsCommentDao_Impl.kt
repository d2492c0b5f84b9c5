/*
 * Implements the runner-comment DAO on a Room database. Every write goes to one of three entity
 * adapters, and reads use a SQL query whose arguments are bound by hand. Each write opens its own
 * transaction, marks it successful only after the adapter returns, and ends it in a finally block,
 * so an adapter error rolls the write back. Blocking methods first check that they are not inside
 * a suspending transaction. Suspend methods pass the same work to CoroutinesRoom.execute. The read
 * binds the four runner keys, walks the cursor and maps each row through the private converter.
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
import dalteria.RunnerStatsComment
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class IRunnerStatsCommentDao_Impl(
    __db: RoomDatabase,
) : IRunnerStatsCommentDao() {
    /**
     * Shared by every method, and each adapter is built from this same instance in init.
     */
    private val __db: RoomDatabase

    /**
     * Backs the id-returning methods: getRowId, getRowIds, insertItemForId and insertAllForIds.
     */
    private val __insertionAdapterOfRunnerStatsComment: EntityInsertionAdapter<RunnerStatsComment>

    /**
     * Used only by updateItem in this class.
     */
    private val __deletionAdapterOfRunnerStatsComment: EntityDeletionOrUpdateAdapter<RunnerStatsComment>

    /**
     * Backs insertItem, insertAllItems, insertRow and insertRows, in both suspend and blocking
     * forms.
     */
    private val __updateAdapterOfRunnerStatsComment: EntityDeletionOrUpdateAdapter<RunnerStatsComment>

    /**
     * The adapters receive the constructor's database, the same instance stored in __db, so the
     * writes and the query run against one database.
     */
    init {
        this.__db = __db
        this.__insertionAdapterOfRunnerStatsComment = IRunnerStatsCommentInsertAdapter(__db)
        this.__deletionAdapterOfRunnerStatsComment = IRunnerStatsCommentDeleteAdapter(__db)
        this.__updateAdapterOfRunnerStatsComment = IRunnerStatsCommentUpdateAdapter(__db)
    }

    public override fun getRowId(obj: RunnerStatsComment): Long {
        // Fails fast when this blocking call runs on a thread that holds a suspending transaction,
        // because the call would otherwise run outside that transaction's coroutine context.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfRunnerStatsComment.insertAndReturnId(obj)
            // Skipped if insertAndReturnId throws, so endTransaction in the finally block rolls
            // the insert back instead of committing it.
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    public override fun getRowIds(obj: List<RunnerStatsComment>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // Returns one row id per entity, in input order. An empty list gives an empty result.
            val _result: List<Long> = __insertionAdapterOfRunnerStatsComment.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * With the true flag, CoroutinesRoom.execute runs the Callable inside a transaction. The
     * explicit begin and end nest inside it, so the insert is committed only when the outer
     * transaction is.
     */
    public override suspend fun insertItemForId(obj: RunnerStatsComment): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfRunnerStatsComment.insertAndReturnId(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    public override suspend fun insertAllForIds(obj: List<RunnerStatsComment>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> = __insertionAdapterOfRunnerStatsComment.insertAndReturnIdsList(obj)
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
    public override suspend fun updateItem(obj: RunnerStatsComment): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // handle's affected-row count is dropped, so a call that matches no row completes
                // normally instead of failing.
                __deletionAdapterOfRunnerStatsComment.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE adapter: a row not stored yet is left out.
     */
    public override suspend fun insertItem(obj: RunnerStatsComment): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfRunnerStatsComment.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    public override suspend fun insertAllItems(obj: List<RunnerStatsComment>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // handleMultiple applies the update once per entity inside this single
                // transaction, so one failure undoes every earlier update in the list.
                __updateAdapterOfRunnerStatsComment.handleMultiple(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking counterpart of insertItem, with the same update-adapter behaviour.
     */
    public override fun insertRow(obj: RunnerStatsComment) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfRunnerStatsComment.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override fun insertRows(obj: List<RunnerStatsComment>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfRunnerStatsComment.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override suspend fun findHorseEntries(horseId: Long, brisCode: String, raceNumber: Int, programNumber: String): List<RunnerStatsComment> {
        // All four keys must match exactly. For horseId 7, brisCode "ABC", raceNumber 3 and
        // programNumber "1A", only rows that carry all four values are returned.
        val _sql: String = "SELECT * FROM RunnerStatsComment WHERE horseId = ? AND brisCode = ? AND raceNumber = ? AND programNumber = ?"
        // Takes a pooled statement sized for four arguments. It is released in the finally block
        // below, and each call acquires a fresh one.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 4)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, horseId)
        _argIndex = 2
        _statement.bindString(_argIndex, brisCode)
        _argIndex = 3
        // SQLite binds integers as 64-bit values, so raceNumber is widened to Long.
        _statement.bindLong(_argIndex, raceNumber.toLong())
        _argIndex = 4
        _statement.bindString(_argIndex, programNumber)
        // Cancelling the calling coroutine can then cancel the running query.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // false: a plain read needs no transaction wrapper.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<RunnerStatsComment>> {
            public override fun call(): List<RunnerStatsComment> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Capacity is preset to the row count. When no rows match, the result is an
                    // empty list, never null.
                    val _result: MutableList<RunnerStatsComment> = ArrayList<RunnerStatsComment>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        _result.add(__entityCursorConverter_RunnerStatsComment(_cursor))
                    }
                    return _result
                } finally {
                    // Both run even if mapping throws, so neither the cursor nor the pooled
                    // statement is left open.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Maps the cursor's current row into a RunnerStatsComment by reading thirteen columns by name.
     * It is called once per row, so the index lookups repeat for every row.
     */
    private fun __entityCursorConverter_RunnerStatsComment(cursor: Cursor): RunnerStatsComment {
        // Throws if the result set lacks a named column, so a renamed column fails here instead of
        // being read from the wrong index.
        val _cursorIndexOfHorseId: Int = getColumnIndexOrThrow(cursor, "horseId")
        val _cursorIndexOfBrisCode: Int = getColumnIndexOrThrow(cursor, "brisCode")
        val _cursorIndexOfRaceNumber: Int = getColumnIndexOrThrow(cursor, "raceNumber")
        val _cursorIndexOfProgramNumber: Int = getColumnIndexOrThrow(cursor, "programNumber")
        val _cursorIndexOfPpBrisCode: Int = getColumnIndexOrThrow(cursor, "ppBrisCode")
        val _cursorIndexOfDate: Int = getColumnIndexOrThrow(cursor, "date")
        val _cursorIndexOfPpTrack: Int = getColumnIndexOrThrow(cursor, "ppTrack")
        val _cursorIndexOfOffPosition: Int = getColumnIndexOrThrow(cursor, "offPosition")
        val _cursorIndexOfEightPosition: Int = getColumnIndexOrThrow(cursor, "eightPosition")
        val _cursorIndexOfStretchPosition: Int = getColumnIndexOrThrow(cursor, "stretchPosition")
        val _cursorIndexOfFinish: Int = getColumnIndexOrThrow(cursor, "finish")
        val _cursorIndexOfMargin: Int = getColumnIndexOrThrow(cursor, "margin")
        val _cursorIndexOfComments: Int = getColumnIndexOrThrow(cursor, "comments")
        return RunnerStatsComment(
            horseId = cursor.getLong(_cursorIndexOfHorseId),
            brisCode = cursor.getString(_cursorIndexOfBrisCode),
            raceNumber = cursor.getInt(_cursorIndexOfRaceNumber),
            programNumber = cursor.getString(_cursorIndexOfProgramNumber),
            ppBrisCode = cursor.getString(_cursorIndexOfPpBrisCode),
            date = cursor.getLong(_cursorIndexOfDate),
            ppTrack = cursor.getString(_cursorIndexOfPpTrack),
            offPosition = cursor.getInt(_cursorIndexOfOffPosition),
            eightPosition = cursor.getInt(_cursorIndexOfEightPosition),
            stretchPosition = cursor.getInt(_cursorIndexOfStretchPosition),
            finish = cursor.getString(_cursorIndexOfFinish),
            margin = cursor.getString(_cursorIndexOfMargin),
            comments = cursor.getString(_cursorIndexOfComments)
        )
    }

    public companion object {
        /**
         * Empty because every column is read with a plain cursor getter, so this DAO needs no type
         * converters.
         */
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
