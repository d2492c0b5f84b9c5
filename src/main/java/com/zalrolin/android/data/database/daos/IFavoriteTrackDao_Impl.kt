/*
 * Implements IFavoriteTrackDao for FavoriteTrack rows through an insertion adapter, two keyed
 * adapters, a shared clear-table statement and one observed query. Blocking and suspend write
 * pairs share the begin, work, mark successful, end pattern, so any exception undoes the call. The
 * query binds brisCode and the integer form of trackType once, then re-runs on every change to the
 * FavoriteTrack table. trackType crosses the database boundary as an Int through
 * TrackTypeConverter in both directions.
 */
package com.zalrolin.android.data.database.daos

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.converters.TrackTypeConverter
import app.torrolia.FavoriteTrack
import com.zalrolin.android.data.enums.TrackType
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class IFavoriteTrackDao_Impl(
    __db: RoomDatabase,
) : IFavoriteTrackDao() {
    private val __db: RoomDatabase

    /**
     * Used only by getRowId, getRowIds, insertItemForId and insertAllForIds.
     */
    private val __insertionAdapterOfFavoriteTrack: EntityInsertionAdapter<FavoriteTrack>

    /**
     * Used only by updateItem.
     */
    private val __deletionAdapterOfFavoriteTrack: EntityDeletionOrUpdateAdapter<FavoriteTrack>

    /**
     * Shared by insertItem, insertAllItems, insertRow and insertRows.
     */
    private val __updateAdapterOfFavoriteTrack: EntityDeletionOrUpdateAdapter<FavoriteTrack>

    /**
     * Used only by deleteAllSuspend; it is released after each use so the next call can acquire
     * it.
     */
    private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

    init {
        this.__db = __db
        this.__insertionAdapterOfFavoriteTrack = FavoriteTrackInsertAdapter(__db)
        this.__deletionAdapterOfFavoriteTrack = FavoriteTrackDeleteAdapter(__db)
        this.__updateAdapterOfFavoriteTrack = FavoriteTrackUpdateAdapter(__db)
        this.__preparedStmtOfDeleteAll = FavoriteTrackClearStatement(__db)
    }

    /**
     * Inserts one favorite in its own transaction on the caller's thread and returns its SQLite
     * row id; an exception rolls it back.
     */
    public override fun getRowId(obj: FavoriteTrack): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfFavoriteTrack.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Inserts all entries in one transaction and returns one row id each, in input order; if any
     * entry fails, none are kept.
     */
    public override fun getRowIds(obj: List<FavoriteTrack>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfFavoriteTrack.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Suspending form of getRowId, run on Room's transaction executor.
     */
    public override suspend fun insertItemForId(obj: FavoriteTrack): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfFavoriteTrack.insertAndReturnId(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Suspending form of getRowIds.
     */
    public override suspend fun insertAllForIds(obj: List<FavoriteTrack>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> = __insertionAdapterOfFavoriteTrack.insertAndReturnIdsList(obj)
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
    public override suspend fun updateItem(obj: FavoriteTrack): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // The removed-row count that handle returns is dropped here.
                __deletionAdapterOfFavoriteTrack.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE adapter: a row not stored yet is left out.
     */
    public override suspend fun insertItem(obj: FavoriteTrack): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfFavoriteTrack.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs all updates in one transaction, so a failure undoes the earlier ones.
     */
    public override suspend fun insertAllItems(obj: List<FavoriteTrack>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfFavoriteTrack.handleMultiple(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking form of insertItem, guarded against use inside a suspending transaction.
     */
    public override fun insertRow(obj: FavoriteTrack) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfFavoriteTrack.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking form of insertAllItems.
     */
    public override fun insertRows(obj: List<FavoriteTrack>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfFavoriteTrack.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Emits the favorite matching both keys, or null; when several rows match, only the first
     * cursor row is used. trackType binds as TrackTypeConverter.toInt widened to a long, so the
     * query compares integers rather than enum names. Nothing runs until collection; after that,
     * each FavoriteTrack write re-runs the query and emits again, even when the match is
     * unchanged.
     */
    public override fun observeByBrisCodeAndTrackType(brisCode: String, trackType: TrackType): Flow<FavoriteTrack?> {
        val _sql: String = "SELECT * FROM FavoriteTrack WHERE brisCode = ? AND trackType = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, brisCode)
        _argIndex = 2
        _statement.bindLong(_argIndex, TrackTypeConverter.toInt(trackType).toLong())
        return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("FavoriteTrack"), object : Callable<FavoriteTrack?> {
            public override fun call(): FavoriteTrack? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: FavoriteTrack?
                    if (_cursor.moveToFirst()) {
                        _result = __entityCursorConverter_FavoriteTrack(_cursor)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // Only the cursor closes per run; the bound query stays for later emissions.
                    _cursor.close()
                }
            }

            // Releases the query once the callable is reclaimed and no emission can need it.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Clears the table with the shared statement, which takes no arguments, inside one
     * transaction. The outer finally returns the statement even if the delete throws.
     */
    public override suspend fun deleteAllSuspend(): Unit = CoroutinesRoom.execute(__db, true,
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
     * Rebuilds a FavoriteTrack from two columns found by name. trackType goes back through
     * TrackTypeConverter.fromInt, the reading side of the toInt used when binding the query.
     */
    private fun __entityCursorConverter_FavoriteTrack(cursor: Cursor): FavoriteTrack {
        val _cursorIndexOfBrisCode: Int = getColumnIndexOrThrow(cursor, "brisCode")
        val _cursorIndexOfTrackType: Int = getColumnIndexOrThrow(cursor, "trackType")
        return FavoriteTrack(
            brisCode = cursor.getString(_cursorIndexOfBrisCode),
            trackType = TrackTypeConverter.fromInt(cursor.getInt(_cursorIndexOfTrackType))
        )
    }

    /**
     * Empty because TrackTypeConverter is called directly.
     */
    public companion object {
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
