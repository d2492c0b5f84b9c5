/*
 * Stores and reads SireDamStat rows, kept in the OffspringSummaryItem table, through Room. The
 * constructor builds one insertion adapter and two delete-or-update adapters on the shared
 * RoomDatabase. Every write wraps a single adapter call between beginTransaction and
 * endTransaction, and marks success only after the call returns, so a thrown write is rolled back.
 * Blocking variants first check that no suspending transaction is active, while suspend variants
 * hand the same work to CoroutinesRoom.execute. The one read binds a sire-dam id and a
 * DalteriaType and rebuilds each row through the cursor converter at the end.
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
import dalteria.SireDamStat
import java.util.concurrent.Callable

/**
 * All three adapters are created once in init and reused for every call, so an instance of this
 * class is tied to exactly one RoomDatabase.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class IOffspringSummaryDao_Impl(
    __db: RoomDatabase,
) : SireDamDalteriaDao() {
    private val __db: RoomDatabase

    private val __insertionAdapterOfSireDamStat: EntityInsertionAdapter<SireDamStat>

    private val __deletionAdapterOfSireDamStat: EntityDeletionOrUpdateAdapter<SireDamStat>

    private val __updateAdapterOfSireDamStat: EntityDeletionOrUpdateAdapter<SireDamStat>

    init {
        this.__db = __db
        this.__insertionAdapterOfSireDamStat = OffspringSummaryInsertAdapter(__db)
        this.__deletionAdapterOfSireDamStat = OffspringSummaryDeleteAdapter(__db)
        this.__updateAdapterOfSireDamStat = OffspringSummaryUpdateAdapter(__db)
    }

    /**
     * Returns the id that the insertion adapter reports for the new row; if the insert throws,
     * setTransactionSuccessful is never reached and endTransaction rolls the work back.
     */
    public override fun getRowId(obj: SireDamStat): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfSireDamStat.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * One transaction covers the whole list, so either every element is written or none is; the
     * ids come back in input order, one per element, and an empty list yields an empty list.
     */
    public override fun getRowIds(obj: List<SireDamStat>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfSireDamStat.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Suspending twin of getRowId: instead of the assertNotSuspendingTransaction check, the
     * callable goes to CoroutinesRoom.execute, which runs it directly if a transaction is already
     * open on the current thread and otherwise on Room's transaction dispatcher.
     */
    public override suspend fun insertItemForId(obj: SireDamStat): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfSireDamStat.insertAndReturnId(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    public override suspend fun insertAllForIds(obj: List<SireDamStat>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> = __insertionAdapterOfSireDamStat.insertAndReturnIdsList(obj)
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
    public override suspend fun updateItem(obj: SireDamStat): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // handle returns the count of deleted rows, which is dropped here; an entity whose
                // key matches no stored row deletes nothing and raises no error.
                __deletionAdapterOfSireDamStat.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE adapter: a row not stored yet is left out.
     */
    public override suspend fun insertItem(obj: SireDamStat): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfSireDamStat.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * handleMultiple updates the elements one after another inside this single transaction, so an
     * exception on a later element also undoes the earlier updates.
     */
    public override suspend fun insertAllItems(obj: List<SireDamStat>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfSireDamStat.handleMultiple(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking counterpart of insertItem, running the same UPDATE adapter on the calling thread
     * after the suspending-transaction check.
     */
    public override fun insertRow(obj: SireDamStat) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfSireDamStat.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override fun insertRows(obj: List<SireDamStat>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfSireDamStat.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Both filters must match. The enum is bound as the text DalteriaType.toString gives, so a row
     * is found only when its dalteriaType column holds that same text, which the converter turns
     * back with DalteriaType.fromString.
     */
    public override suspend fun findSireDamStats(sireDamId: Long, dalteriaType: DalteriaType): List<SireDamStat> {
        val _sql: String = "SELECT * FROM OffspringSummaryItem WHERE sireDamId = ? AND dalteriaType = ?"
        // The query is taken from Room's shared pool, sized for two arguments, and is released in
        // the finally block of call once the cursor has been read.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, sireDamId)
        _argIndex = 2
        _statement.bindString(_argIndex, DalteriaType.toString(dalteriaType))
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<SireDamStat>> {
            public override fun call(): List<SireDamStat> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // getCount presizes the list; with no matching rows the loop body never runs
                    // and an empty list is returned.
                    val _result: MutableList<SireDamStat> = ArrayList<SireDamStat>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        _result.add(__entityCursorConverter_SireDamStat(_cursor))
                    }
                    return _result
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Columns are located by name, so the column order produced by SELECT * does not matter, but a
     * renamed or missing column makes getColumnIndexOrThrow throw IllegalArgumentException and
     * fails the whole query.
     */
    private fun __entityCursorConverter_SireDamStat(cursor: Cursor): SireDamStat {
        val _cursorIndexOfSireDamId: Int = getColumnIndexOrThrow(cursor, "sireDamId")
        val _cursorIndexOfDalteriaType: Int = getColumnIndexOrThrow(cursor, "dalteriaType")
        val _cursorIndexOfName: Int = getColumnIndexOrThrow(cursor, "name")
        val _cursorIndexOfValue: Int = getColumnIndexOrThrow(cursor, "value")
        val _cursorIndexOfSortOrder: Int = getColumnIndexOrThrow(cursor, "sortOrder")
        return SireDamStat(
            sireDamId = cursor.getLong(_cursorIndexOfSireDamId),
            dalteriaType = DalteriaType.fromString(cursor.getString(_cursorIndexOfDalteriaType)),
            name = cursor.getString(_cursorIndexOfName),
            value = cursor.getString(_cursorIndexOfValue),
            sortOrder = cursor.getInt(_cursorIndexOfSortOrder)
        )
    }

    public companion object {
        /**
         * Returns an empty list, so Room is asked to supply no type-converter classes for this
         * DAO.
         */
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
