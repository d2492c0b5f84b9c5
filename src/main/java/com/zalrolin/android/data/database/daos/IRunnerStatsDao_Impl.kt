/*
 * Stores and reads RunnerStats rows through Room. The constructor builds an insertion adapter, a
 * deletion adapter, an update adapter and a shared delete-by-date statement, all from the one
 * RoomDatabase passed in. Every write wraps a single adapter or statement call in its own
 * transaction. Blocking methods run on the caller's thread; suspend methods hand the same steps to
 * CoroutinesRoom.execute. findByRaceDate binds five key values and turns the first matching row
 * into a RunnerStats through the column-name converter at the end.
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
import dalteria.RunnerStats
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class IRunnerStatsDao_Impl(
    __db: RoomDatabase,
) : IRunnerStatsDao() {
    /**
     * Held so each method opens and ends its transactions on the same database that its adapters
     * and statement write to.
     */
    private val __db: RoomDatabase

    /**
     * Backs getRowId, getRowIds, insertItemForId and insertAllForIds, which are the only methods
     * here that return SQLite row ids.
     */
    private val __insertionAdapterOfRunnerStats: EntityInsertionAdapter<RunnerStats>

    /**
     * Only updateItem uses this adapter, so that method removes rows rather than changing them.
     */
    private val __deletionAdapterOfRunnerStats: EntityDeletionOrUpdateAdapter<RunnerStats>

    /**
     * Backs insertItem, insertAllItems, insertRow and insertRows. Despite their names, none of
     * these goes through the insertion adapter.
     */
    private val __updateAdapterOfRunnerStats: EntityDeletionOrUpdateAdapter<RunnerStats>

    /**
     * One compiled statement reused by every deleteRaceByDate call. Each acquire must be paired
     * with a release so the statement can be handed out again.
     */
    private val __preparedStmtOfDeleteByRaceDate: SharedSQLiteStatement

    /**
     * The adapters and the statement are created once here and reused by every call, so no method
     * needs to build them.
     */
    init {
        this.__db = __db
        this.__insertionAdapterOfRunnerStats = RunnerStatsInsertAdapter(__db)
        this.__deletionAdapterOfRunnerStats = RunnerStatsDeleteAdapter(__db)
        this.__updateAdapterOfRunnerStats = RunnerStatsUpdateAdapter(__db)
        this.__preparedStmtOfDeleteByRaceDate = RunnerStatsDeleteByDateStatement(__db)
    }

    /**
     * Inserts obj and returns its row id. If insertAndReturnId throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back, so nothing is kept. The assert checks that no
     * suspending transaction is in progress before this blocking call opens its own.
     */
    public override fun getRowId(obj: RunnerStats): Long {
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
     * Inserts every entry in one transaction and returns their row ids in input order. If any
     * insert throws, none of the rows are kept. An empty list gives back an empty list.
     */
    public override fun getRowIds(obj: List<RunnerStats>): List<Long> {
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
     * Suspending form of getRowId. The true flag makes CoroutinesRoom.execute run the callable on
     * Room's transaction executor, and the callable still begins and ends its own transaction
     * around the insert.
     */
    public override suspend fun insertItemForId(obj: RunnerStats): Long = CoroutinesRoom.execute(__db, true,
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
     * List form of insertItemForId: all rows commit together or not at all, and the ids come back
     * in the same order as obj.
     */
    public override suspend fun insertAllForIds(obj: List<RunnerStats>): List<Long> = CoroutinesRoom.execute(__db, true,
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
    public override suspend fun updateItem(obj: RunnerStats): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // handle returns the number of rows removed, and that count is dropped here. A key
                // with no stored row removes nothing and does not fail.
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
    public override suspend fun insertItem(obj: RunnerStats): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // The changed-row count from handle is discarded, so the caller cannot tell
                // whether obj matched a stored row.
                __updateAdapterOfRunnerStats.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the update adapter over every entry inside one transaction. Entries with no stored row
     * change nothing, and an exception on any entry undoes the changes already made to earlier
     * ones.
     */
    public override suspend fun insertAllItems(obj: List<RunnerStats>): Unit = CoroutinesRoom.execute(__db, true,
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
     * Blocking counterpart of insertItem: the same update adapter call in its own transaction, run
     * on the caller's thread.
     */
    public override fun insertRow(obj: RunnerStats) {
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
     * Blocking counterpart of insertAllItems, with the same all-or-nothing transaction over the
     * whole list.
     */
    public override fun insertRows(obj: List<RunnerStats>) {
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
     * Returns the first row whose horseId, brisCode, raceNumber, programNumber and raceDate all
     * equal the arguments, or null when none does. The arguments are bound before execute, so the
     * callable only runs the query. The false flag keeps this read off the transaction executor.
     * The cancellation signal lets a cancelled coroutine abort the query.
     */
    public override suspend fun findByRaceDate(horseId: Long, brisCode: String, raceNumber: Int, programNumber: String, raceDate: String): RunnerStats? {
        val _sql: String = "SELECT * FROM RunnerStats WHERE horseId = ? AND brisCode = ? AND raceNumber = ? AND programNumber = ? AND raceDate = ?"
        // The 5 is the placeholder count and must match the five question marks in _sql. The
        // object comes from a pool and is returned by release in the callable.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 5)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, horseId)
        _argIndex = 2
        _statement.bindString(_argIndex, brisCode)
        _argIndex = 3
        // raceNumber is widened because bindLong is the only integer binding. For example, race 3
        // is bound as 3L.
        _statement.bindLong(_argIndex, raceNumber.toLong())
        _argIndex = 4
        _statement.bindString(_argIndex, programNumber)
        _argIndex = 5
        _statement.bindString(_argIndex, raceDate)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // The callable is not run until execute dispatches it, so _statement stays bound between
        // the steps above and the query.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<RunnerStats?> {
            public override fun call(): RunnerStats? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: RunnerStats?
                    if (_cursor.moveToFirst()) {
                        _result = __entityCursorConverter_RunnerStats(_cursor)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // Closing the cursor and releasing the pooled query in finally means both
                    // happen even when the converter throws. The query must not be used after
                    // release.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Binds raceDate as the shared statement's only argument and runs it in one transaction. The
     * outer finally returns the statement even when executeUpdateDelete or the commit throws.
     */
    public override suspend fun deleteByRaceDate(raceDate: String): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByRaceDate.acquire()
            var _argIndex: Int = 1
            _stmt.bindString(_argIndex, raceDate)
            try {
                __db.beginTransaction()
                try {
                    // The affected-row count is ignored, so a raceDate with no rows completes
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
     * Maps the current cursor row to RunnerStats by column name, so the order of columns in SELECT
     * * does not matter. A missing column makes getColumnIndexOrThrow throw. Only damId, dsName,
     * sireId, wherebred, dateBorn, bestTime and kennel are checked with isNull and may become
     * null; the other columns are read as stored.
     */
    private fun __entityCursorConverter_RunnerStats(cursor: Cursor): RunnerStats {
        val _cursorIndexOfHorseId: Int = getColumnIndexOrThrow(cursor, "horseId")
        val _cursorIndexOfBrisCode: Int = getColumnIndexOrThrow(cursor, "brisCode")
        val _cursorIndexOfRaceNumber: Int = getColumnIndexOrThrow(cursor, "raceNumber")
        val _cursorIndexOfProgramNumber: Int = getColumnIndexOrThrow(cursor, "programNumber")
        val _cursorIndexOfRaceDate: Int = getColumnIndexOrThrow(cursor, "raceDate")
        val _cursorIndexOfName: Int = getColumnIndexOrThrow(cursor, "name")
        val _cursorIndexOfAge: Int = getColumnIndexOrThrow(cursor, "age")
        val _cursorIndexOfColor: Int = getColumnIndexOrThrow(cursor, "color")
        val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(cursor, "country")
        val _cursorIndexOfDamId: Int = getColumnIndexOrThrow(cursor, "damId")
        val _cursorIndexOfDamName: Int = getColumnIndexOrThrow(cursor, "damName")
        val _cursorIndexOfDsName: Int = getColumnIndexOrThrow(cursor, "dsName")
        val _cursorIndexOfSex: Int = getColumnIndexOrThrow(cursor, "sex")
        val _cursorIndexOfSire: Int = getColumnIndexOrThrow(cursor, "sire")
        val _cursorIndexOfSireId: Int = getColumnIndexOrThrow(cursor, "sireId")
        val _cursorIndexOfOwnerName: Int = getColumnIndexOrThrow(cursor, "ownerName")
        val _cursorIndexOfTrainerName: Int = getColumnIndexOrThrow(cursor, "trainerName")
        val _cursorIndexOfBreederName: Int = getColumnIndexOrThrow(cursor, "breederName")
        val _cursorIndexOfWherebred: Int = getColumnIndexOrThrow(cursor, "wherebred")
        val _cursorIndexOfDateBorn: Int = getColumnIndexOrThrow(cursor, "dateBorn")
        val _cursorIndexOfBestTime: Int = getColumnIndexOrThrow(cursor, "bestTime")
        val _cursorIndexOfKennel: Int = getColumnIndexOrThrow(cursor, "kennel")
        return RunnerStats(
            horseId = cursor.getLong(_cursorIndexOfHorseId),
            brisCode = cursor.getString(_cursorIndexOfBrisCode),
            raceNumber = cursor.getInt(_cursorIndexOfRaceNumber),
            programNumber = cursor.getString(_cursorIndexOfProgramNumber),
            raceDate = cursor.getString(_cursorIndexOfRaceDate),
            name = cursor.getString(_cursorIndexOfName),
            age = cursor.getInt(_cursorIndexOfAge),
            color = cursor.getString(_cursorIndexOfColor),
            country = cursor.getString(_cursorIndexOfCountry),
            damId = if (cursor.isNull(_cursorIndexOfDamId)) null else cursor.getLong(_cursorIndexOfDamId),
            damName = cursor.getString(_cursorIndexOfDamName),
            dsName = if (cursor.isNull(_cursorIndexOfDsName)) null else cursor.getString(_cursorIndexOfDsName),
            sex = cursor.getString(_cursorIndexOfSex),
            sire = cursor.getString(_cursorIndexOfSire),
            sireId = if (cursor.isNull(_cursorIndexOfSireId)) null else cursor.getLong(_cursorIndexOfSireId),
            ownerName = cursor.getString(_cursorIndexOfOwnerName),
            trainerName = cursor.getString(_cursorIndexOfTrainerName),
            breederName = cursor.getString(_cursorIndexOfBreederName),
            wherebred = if (cursor.isNull(_cursorIndexOfWherebred)) null else cursor.getString(_cursorIndexOfWherebred),
            dateBorn = if (cursor.isNull(_cursorIndexOfDateBorn)) null else cursor.getString(_cursorIndexOfDateBorn),
            bestTime = if (cursor.isNull(_cursorIndexOfBestTime)) null else cursor.getString(_cursorIndexOfBestTime),
            kennel = if (cursor.isNull(_cursorIndexOfKennel)) null else cursor.getString(_cursorIndexOfKennel)
        )
    }

    /**
     * Room asks for the type converters a DAO needs. This list is empty because every RunnerStats
     * column is a plain Long, Int or String.
     */
    public companion object {
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
