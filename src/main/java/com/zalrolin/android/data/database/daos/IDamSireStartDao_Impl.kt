/*
 * Stores sire and dam statistics rows of type HandicapEntry.SireDamStats and reads back every row
 * for a horse id and type. Writes go through three adapters built once in init: insertion returns
 * row ids, while the deletion and update adapters only apply changes. Each write runs in its own
 * transaction that commits only after the adapter returns, and the suspend forms hand that work to
 * CoroutinesRoom.execute. The read binds its arguments into a pooled query, walks the whole cursor
 * and converts each row through one private mapper.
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
public class IDamSireStartDao_Impl(
    __db: RoomDatabase,
) : SireDamRankingsDao() {
    /**
     * Owns every transaction and pooled query made by this store.
     */
    private val __db: RoomDatabase

    /**
     * Used by the four id-returning insert methods only.
     */
    private val __insertionAdapterOfSireDamStats: EntityInsertionAdapter<HandicapEntry.SireDamStats>

    /**
     * Its only caller is updateItem.
     */
    private val __deletionAdapterOfSireDamStats: EntityDeletionOrUpdateAdapter<HandicapEntry.SireDamStats>

    /**
     * Shared by insertItem, insertAllItems, insertRow and insertRows.
     */
    private val __updateAdapterOfSireDamStats: EntityDeletionOrUpdateAdapter<HandicapEntry.SireDamStats>

    init {
        this.__db = __db
        this.__insertionAdapterOfSireDamStats = DamSireStartInsertAdapter(__db)
        this.__deletionAdapterOfSireDamStats = DamSireStartDeleteAdapter(__db)
        this.__updateAdapterOfSireDamStats = DamSireStartUpdateAdapter(__db)
    }

    /**
     * Blocking insert of one row in its own transaction, returning the adapter's row id.
     */
    public override fun getRowId(obj: HandicapEntry.SireDamStats): Long {
        // Throws if this thread holds a suspending transaction, so blocking calls stay out of
        // coroutine transactions.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfSireDamStats.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Inserts the list atomically and returns ids in input order, one per entity.
     */
    public override fun getRowIds(obj: List<HandicapEntry.SireDamStats>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfSireDamStats.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Suspending single insert; the true flag makes CoroutinesRoom treat the Callable as a write
     * in a transaction context.
     */
    public override suspend fun insertItemForId(obj: HandicapEntry.SireDamStats): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfSireDamStats.insertAndReturnId(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Suspending list insert; a failure on any entity rolls back the whole list.
     */
    public override suspend fun insertAllForIds(obj: List<HandicapEntry.SireDamStats>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> = __insertionAdapterOfSireDamStats.insertAndReturnIdsList(obj)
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
    public override suspend fun updateItem(obj: HandicapEntry.SireDamStats): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __deletionAdapterOfSireDamStats.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE adapter: a row not stored yet is left out.
     */
    public override suspend fun insertItem(obj: HandicapEntry.SireDamStats): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfSireDamStats.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Updates the whole list in one transaction, so an exception part-way leaves all rows
     * unchanged.
     */
    public override suspend fun insertAllItems(obj: List<HandicapEntry.SireDamStats>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfSireDamStats.handleMultiple(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking counterpart of insertItem, run on the caller's thread.
     */
    public override fun insertRow(obj: HandicapEntry.SireDamStats) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfSireDamStats.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking counterpart of insertAllItems: either all listed entities are applied or none are.
     */
    public override fun insertRows(obj: List<HandicapEntry.SireDamStats>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfSireDamStats.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns every row matching the horse id and type, in cursor order; no match gives an empty
     * list, never null.
     */
    public override suspend fun getSireDamRankings(sireDamId: Long, dalteriaType: DalteriaType): List<HandicapEntry.SireDamStats> {
        val _sql: String = "SELECT * FROM DamSireStart WHERE horseId = ? AND dalteriaType = ?"
        // Pooled query sized for two arguments; it is released in the finally block after the
        // cursor closes.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, sireDamId)
        _argIndex = 2
        // Bound as DalteriaType.toString text and decoded by DalteriaType.fromString in the
        // mapper, so the two must stay inverse.
        _statement.bindString(_argIndex, DalteriaType.toString(dalteriaType))
        // Cancelling the calling coroutine cancels this signal and interrupts the query.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // The false flag marks a read, so no transaction is opened.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<HandicapEntry.SireDamStats>> {
            public override fun call(): List<HandicapEntry.SireDamStats> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Presized to the cursor's row count so the list does not grow while filling.
                    val _result: MutableList<HandicapEntry.SireDamStats> = ArrayList<HandicapEntry.SireDamStats>(_cursor.getCount())
                    // The cursor starts before the first row, so every row, including the first,
                    // is converted.
                    while (_cursor.moveToNext()) {
                        _result.add(__entityCursorConverter_HandicapEntrySireDamStats(_cursor))
                    }
                    return _result
                } finally {
                    // Runs even when mapping throws, freeing both the cursor and the pooled query.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Maps the current row; each column lookup throws if that name is absent, so the query must
     * return all thirteen columns.
     */
    private fun __entityCursorConverter_HandicapEntrySireDamStats(cursor: Cursor): HandicapEntry.SireDamStats {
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
        // Only earnings, earningsShort and fourth are null-checked and may be null; the remaining
        // columns, including the count, win, place and show tallies, are read directly.
        return HandicapEntry.SireDamStats(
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
     * Lists no type converters; DalteriaType goes through explicit toString and fromString calls.
     */
    public companion object {
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
