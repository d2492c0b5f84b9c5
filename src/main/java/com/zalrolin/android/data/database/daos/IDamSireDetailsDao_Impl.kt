/*
 * Implements the horse profile store over one RoomDatabase, pairing each abstract write with an
 * insertion, deletion or update adapter and each query with a cursor mapper. The adapters and the
 * shared delete statement are built once in init and reused by every call. Blocking methods run on
 * the caller's thread after checking they are not inside a suspending transaction, while suspend
 * methods pass a Callable to CoroutinesRoom.execute. Every write commits only when
 * setTransactionSuccessful is reached, so an exception from an adapter leaves endTransaction to
 * roll the change back.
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
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import dalteria.HorseProfile
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class IDamSireDetailsDao_Impl(
    __db: RoomDatabase,
) : IDamSireDetailsDao() {
    /**
     * The database that owns every transaction, pooled query and prepared statement used below.
     */
    private val __db: RoomDatabase

    /**
     * Builds INSERT rows and reports their row ids; used only by getRowId, getRowIds,
     * insertItemForId and insertAllForIds.
     */
    private val __insertionAdapterOfHorseProfile: EntityInsertionAdapter<HorseProfile>

    /**
     * Its only caller is updateItem.
     */
    private val __deletionAdapterOfHorseProfile: EntityDeletionOrUpdateAdapter<HorseProfile>

    /**
     * Shared by insertItem, insertAllItems, insertRow and insertRows.
     */
    private val __updateAdapterOfHorseProfile: EntityDeletionOrUpdateAdapter<HorseProfile>

    /**
     * One compiled DELETE shared across calls; each use must acquire it, bind the date and release
     * it again.
     */
    private val __preparedStmtOfDeleteByRaceDate: SharedSQLiteStatement

    init {
        this.__db = __db
        this.__insertionAdapterOfHorseProfile = DamSireDetailsInsertAdapter(__db)
        this.__deletionAdapterOfHorseProfile = DamSireDetailsDeleteAdapter(__db)
        this.__updateAdapterOfHorseProfile = DamSireDetailsUpdateAdapter(__db)
        this.__preparedStmtOfDeleteByRaceDate = DamSireDetailsDeleteByDateStatement(__db)
    }

    /**
     * Blocking single insert in its own transaction, returning the row id the adapter reports.
     */
    public override fun getRowId(obj: HorseProfile): Long {
        // Throws when this thread holds a suspending transaction, keeping blocking access out of a
        // coroutine's transaction.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfHorseProfile.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Inserts the list in one transaction, returning one id per entity in input order; an empty
     * list yields an empty result.
     */
    public override fun getRowIds(obj: List<HorseProfile>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfHorseProfile.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Suspending form of getRowId; passing true tells CoroutinesRoom the Callable writes and must
     * run in a transaction context.
     */
    public override suspend fun insertItemForId(obj: HorseProfile): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfHorseProfile.insertAndReturnId(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Suspending list insert; if any entity fails, none of the list stays inserted.
     */
    public override suspend fun insertAllForIds(obj: List<HorseProfile>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> = __insertionAdapterOfHorseProfile.insertAndReturnIdsList(obj)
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
    public override suspend fun updateItem(obj: HorseProfile): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __deletionAdapterOfHorseProfile.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE adapter: a row not stored yet is left out.
     */
    public override suspend fun insertItem(obj: HorseProfile): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfHorseProfile.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the update adapter over the whole list in one transaction, so an exception part-way
     * leaves every row as it was.
     */
    public override suspend fun insertAllItems(obj: List<HorseProfile>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfHorseProfile.handleMultiple(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking counterpart of insertItem on the caller's thread, using the same update adapter.
     */
    public override fun insertRow(obj: HorseProfile) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfHorseProfile.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking counterpart of insertAllItems: either all listed entities are applied or none are.
     */
    public override fun insertRows(obj: List<HorseProfile>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfHorseProfile.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Binds id, type and date into a pooled query and runs it as a cancellable read, yielding the
     * first matching profile.
     */
    public override suspend fun getSireDamDalteria(sireDamId: Long, dalteriaType: DalteriaType, raceDate: String): HorseProfile? {
        val _sql: String = "SELECT * FROM DamSireDetails WHERE sireDamId = ? AND dalteriaType = ? AND raceDate = ?"
        // The pool entry is sized for three arguments and released in the finally block below,
        // after the cursor is closed.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, sireDamId)
        _argIndex = 2
        // The type is stored as the text from DalteriaType.toString and read back with
        // DalteriaType.fromString, so the two must stay inverse or lookups stop matching.
        _statement.bindString(_argIndex, DalteriaType.toString(dalteriaType))
        _argIndex = 3
        _statement.bindString(_argIndex, raceDate)
        // Cancelling the calling coroutine cancels this signal and so interrupts the query.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // The false flag marks a read, so no transaction is opened around the query.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<HorseProfile?> {
            public override fun call(): HorseProfile? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: HorseProfile?
                    if (_cursor.moveToFirst()) {
                        _result = __entityCursorConverter_HorseProfile(_cursor)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // Both run even if mapping throws, so neither the cursor nor the pooled query
                    // leaks.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Removes every row for one race date via the shared statement inside a write transaction.
     */
    public override suspend fun deleteSireDamDalteriaForDate(raceDate: String): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            // The statement is acquired and bound before the transaction opens; the outer finally
            // returns it to the shared slot even when the delete throws.
            val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByRaceDate.acquire()
            var _argIndex: Int = 1
            _stmt.bindString(_argIndex, raceDate)
            try {
                __db.beginTransaction()
                try {
                    // The affected-row count is discarded, so a date with no rows completes
                    // without error.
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
     * Maps the cursor's current row; each index lookup throws if the result lacks that column, so
     * the query must return all fourteen named columns.
     */
    private fun __entityCursorConverter_HorseProfile(cursor: Cursor): HorseProfile {
        val _cursorIndexOfSireDamId: Int = getColumnIndexOrThrow(cursor, "sireDamId")
        val _cursorIndexOfDalteriaType: Int = getColumnIndexOrThrow(cursor, "dalteriaType")
        val _cursorIndexOfRaceDate: Int = getColumnIndexOrThrow(cursor, "raceDate")
        val _cursorIndexOfHorseName: Int = getColumnIndexOrThrow(cursor, "horseName")
        val _cursorIndexOfSireName: Int = getColumnIndexOrThrow(cursor, "sireName")
        val _cursorIndexOfDamName: Int = getColumnIndexOrThrow(cursor, "damName")
        val _cursorIndexOfDamSireName: Int = getColumnIndexOrThrow(cursor, "damSireName")
        val _cursorIndexOfColor: Int = getColumnIndexOrThrow(cursor, "color")
        val _cursorIndexOfSexDescription: Int = getColumnIndexOrThrow(cursor, "sexDescription")
        val _cursorIndexOfFoaling: Int = getColumnIndexOrThrow(cursor, "foaling")
        val _cursorIndexOfBreeder: Int = getColumnIndexOrThrow(cursor, "breeder")
        val _cursorIndexOfWhereBred: Int = getColumnIndexOrThrow(cursor, "whereBred")
        val _cursorIndexOfRacePerformance: Int = getColumnIndexOrThrow(cursor, "racePerformance")
        val _cursorIndexOfFirstStart: Int = getColumnIndexOrThrow(cursor, "firstStart")
        // Only damName, damSireName, racePerformance and firstStart are checked with isNull and
        // may come back null; the other fields are read directly.
        return HorseProfile(
            sireDamId = cursor.getLong(_cursorIndexOfSireDamId),
            dalteriaType = DalteriaType.fromString(cursor.getString(_cursorIndexOfDalteriaType)),
            raceDate = cursor.getString(_cursorIndexOfRaceDate),
            horseName = cursor.getString(_cursorIndexOfHorseName),
            sireName = cursor.getString(_cursorIndexOfSireName),
            damName = if (cursor.isNull(_cursorIndexOfDamName)) null else cursor.getString(_cursorIndexOfDamName),
            damSireName = if (cursor.isNull(_cursorIndexOfDamSireName)) null else cursor.getString(_cursorIndexOfDamSireName),
            color = cursor.getString(_cursorIndexOfColor),
            sexDescription = cursor.getString(_cursorIndexOfSexDescription),
            foaling = cursor.getString(_cursorIndexOfFoaling),
            breeder = cursor.getString(_cursorIndexOfBreeder),
            whereBred = cursor.getString(_cursorIndexOfWhereBred),
            racePerformance = if (cursor.isNull(_cursorIndexOfRacePerformance)) null else cursor.getString(_cursorIndexOfRacePerformance),
            firstStart = if (cursor.isNull(_cursorIndexOfFirstStart)) null else cursor.getString(_cursorIndexOfFirstStart)
        )
    }

    /**
     * Lists no type converters, since DalteriaType is converted by the explicit toString and
     * fromString calls instead.
     */
    public companion object {
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
