/*
 * Reads, writes and sorts Runner rows, mostly one race at a time. Inserts, updates and deletes go
 * through Room adapters, a shared prepared statement rewrites one runner's angle columns, and a
 * DELETE built at call time prunes a race's runners by post position. Every read, whether a
 * one-shot suspend query or a Flow from CoroutinesRoom.createFlow, opens its own transaction and
 * turns each row into a Runner through one converter. That converter rebuilds the Stats, OddsTrend
 * and RunnerAngles parts from flat columns. The order-by methods share one SQL pattern in which a
 * bound flag selects the ascending or the descending CASE term.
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
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.converters.StringListConverter
import app.data.converters.WrapperConverter
import app.torrolia.Dam
import app.torrolia.Jockey
import app.torrolia.OddsTrend
import app.torrolia.Runner
import app.torrolia.RunnerAngles
import app.torrolia.Sire
import app.torrolia.Trainer
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import torrolia.Stats

/**
 * Owns one adapter per write kind plus a shared prepared statement, all bound to the database
 * passed in; none of them are replaced after init.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class IRunnerDao_Impl(
    __db: RoomDatabase,
) : IRunnerDao() {
    private val __db: RoomDatabase

    private val __insertionAdapterOfRunner: EntityInsertionAdapter<Runner>

    private val __deletionAdapterOfRunner: EntityDeletionOrUpdateAdapter<Runner>

    private val __updateAdapterOfRunner: EntityDeletionOrUpdateAdapter<Runner>

    /**
     * Compiled once and shared between calls; each saveRunnerAngles call acquires it and must
     * release it, otherwise later calls fall back to compiling a fresh statement of their own.
     */
    private val __preparedStmtOfSaveRunnerAngles: SharedSQLiteStatement

    init {
        this.__db = __db
        this.__insertionAdapterOfRunner = RunnerInsertAdapter(__db)
        this.__deletionAdapterOfRunner = RunnerDeleteAdapter(__db)
        this.__updateAdapterOfRunner = RunnerUpdateAdapter(__db)
        this.__preparedStmtOfSaveRunnerAngles = RunnerAnglesUpdateStatement(__db)
    }

    /**
     * Like every write here, this opens its own transaction; when the same thread already holds a
     * transaction it nests, and its work commits or rolls back together with the outer one.
     */
    public override fun getRowId(obj: Runner): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfRunner.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Writes the whole list in one transaction and returns one row id per element in input order;
     * an exception on any element rolls back all of them.
     */
    public override fun getRowIds(obj: List<Runner>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfRunner.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Runs the same insert through CoroutinesRoom.execute, which uses Room's transaction
     * dispatcher, or the current thread directly if a transaction is already open there.
     */
    public override suspend fun insertItemForId(obj: Runner): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfRunner.insertAndReturnId(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Batch form of insertItemForId; the returned ids follow input order, one per runner, and the
     * list is written all or nothing.
     */
    public override suspend fun insertAllForIds(obj: List<Runner>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> = __insertionAdapterOfRunner.insertAndReturnIdsList(obj)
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
    public override suspend fun updateItem(obj: Runner): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // Deletion matches on the entity's primary key; a runner that is not stored
                // changes nothing and raises no error.
                __deletionAdapterOfRunner.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE adapter: a row not stored yet is left out.
     */
    public override suspend fun insertItem(obj: Runner): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfRunner.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Updates the list one element at a time inside one transaction, so a failure on any element
     * undoes the updates made before it.
     */
    public override suspend fun insertAllItems(obj: List<Runner>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfRunner.handleMultiple(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking form of insertItem: it asserts that no suspending transaction is active, then runs
     * the update adapter on the calling thread.
     */
    public override fun insertRow(obj: Runner) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfRunner.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking batch update; one transaction covers the list, so a failure midway undoes the
     * earlier updates as well.
     */
    public override fun insertRows(obj: List<Runner>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfRunner.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Emits every runner of the race in no defined order and runs the query again on each
     * invalidation of the Runner table.
     */
    public override fun observeRunners(raceKey: String): Flow<List<Runner>> {
        // RaceKey here and raceKey elsewhere name the same column, since SQLite column names are
        // case-insensitive.
        val _sql: String = "SELECT * FROM Runner WHERE RaceKey = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindString(1, raceKey)
        // inTransaction true plus the explicit transaction in call make each run read the table
        // inside one transaction, so one emitted list never mixes rows from before and after a
        // concurrent write.
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Runner"), object : Callable<List<Runner>> {
            public override fun call(): List<Runner> {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<Runner> = ArrayList<Runner>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_Runner(_cursor))
                        }
                        // Marking this read-only transaction successful only makes endTransaction
                        // commit instead of roll back; nothing is written.
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            // The pooled query is reused for every re-run of this Flow, so it is released only
            // when the Callable is finalized, never after a single read.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * liveOddsFavorite is tested as a boolean, so any non-zero value matches, and LIMIT 1 keeps at
     * most one row: the list is either empty or holds one runner. With several flagged runners and
     * no ORDER BY, which one comes back is not fixed.
     */
    public override fun observeRunnerFavorites(raceKey: String): Flow<List<Runner>> {
        // IS (?) behaves like = here because the bound key is a non-null String.
        val _sql: String = "SELECT * FROM Runner WHERE raceKey is (?) AND liveOddsFavorite LIMIT 1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindString(1, raceKey)
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Runner"), object : Callable<List<Runner>> {
            public override fun call(): List<Runner> {
                __db.beginTransaction()
                try {
                    // The third argument, false, keeps the cursor as returned instead of copying
                    // it, which is fine because it is fully read and closed inside the open
                    // transaction.
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<Runner> = ArrayList<Runner>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_Runner(_cursor))
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * A runner qualifies through either anglesTopPick being non-zero or having any expertPickRank.
     * The highest profitLineOddsRank comes first: ranks 1, 4 and 2 are emitted as 4, 2, 1.
     * Although the type is nullable, call always returns a list, empty when nothing matches.
     */
    public override fun observeTopRunners(raceKey: String): Flow<List<Runner>?> {
        val _sql: String = "SELECT * FROM Runner WHERE raceKey is (?) AND (anglesTopPick OR expertPickRank IS NOT NULL) ORDER BY profitLineOddsRank DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindString(1, raceKey)
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Runner"), object : Callable<List<Runner>?> {
            public override fun call(): List<Runner>? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<Runner> = ArrayList<Runner>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_Runner(_cursor))
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * There is no ORDER BY, so rows arrive in whatever order SQLite scans them; any ordering by
     * expertPickRank has to happen after the Flow emits.
     */
    public override fun observeRunnerPicks(raceKey: String): Flow<List<Runner>?> {
        val _sql: String = "SELECT * FROM Runner WHERE raceKey is (?) AND expertPickRank IS NOT NULL"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindString(1, raceKey)
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Runner"), object : Callable<List<Runner>?> {
            public override fun call(): List<Runner>? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<Runner> = ArrayList<Runner>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_Runner(_cursor))
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * One-shot read: the pooled query is released in also once execute has returned, because it is
     * never re-run, unlike the Flow queries above that release in finalize.
     */
    public override suspend fun getRunnerByPostPosition(raceKey: String, postPosition: Int): Runner? {
        val _sql: String = "SELECT * FROM Runner WHERE RaceKey is (?) AND PostPosition = ? LIMIT 1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        _statement.bindString(1, raceKey)
        _statement.bindLong(2, postPosition.toLong())
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // Runs on Room's transaction dispatcher and opens its own transaction, so this single-row
        // read follows the same transactional pattern as the Flow queries.
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, object : Callable<Runner?> {
            public override fun call(): Runner? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: Runner?
                        if (_cursor.moveToFirst()) {
                            _result = __entityCursorConverter_Runner(_cursor)
                        } else {
                            _result = null
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }
        }).also { _statement.release() }
    }

    /**
     * Returns the race's runners by ascending post position, e.g. rows stored as 3, 1, 2 come back
     * as 1, 2, 3; an unknown race key gives an empty list.
     */
    public override suspend fun getRunnersForRace(raceKey: String): List<Runner> {
        val _sql: String = "SELECT * FROM Runner WHERE RaceKey is (?) ORDER BY PostPosition"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindString(1, raceKey)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, object : Callable<List<Runner>> {
            public override fun call(): List<Runner> {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<Runner> = ArrayList<Runner>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_Runner(_cursor))
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }
        }).also { _statement.release() }
    }

    /**
     * Writes the angle values for one runner through the shared prepared statement in a single
     * transaction. Parameters are bound by position, not by name, so changing the order of the
     * bindings below without changing RunnerAnglesUpdateStatement, or the reverse, writes values
     * into the wrong columns.
     */
    public override suspend fun saveRunnerAngles(
        postPosition: Int,
        raceKey: String,
        topThreeRank: Int,
        topClassRank: Int,
        topSpeedRank: Int,
        topPaceRank: Int,
        anglesHotJockeyTrainer: Boolean,
        anglesExitKey: Boolean,
        anglesBestBet: Boolean,
        anglesTopPick: Boolean,
        anglesHotJockey: Boolean,
        anglesHotTrainer: Boolean,
        anglesClocker: Boolean,
        anglesTrainerAngle: Boolean,
        anglesBestDistance: Boolean,
        anglesHorseForCourse: Boolean,
        anglesCount: Int,
    ): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            // acquire hands out the shared compiled statement if it is free, or a new one if
            // another call is using it; it goes back in the outer finally below.
            val _stmt: SupportSQLiteStatement = __preparedStmtOfSaveRunnerAngles.acquire()
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, topThreeRank.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, topClassRank.toLong())
            _argIndex = 3
            _stmt.bindLong(_argIndex, topSpeedRank.toLong())
            _argIndex = 4
            _stmt.bindLong(_argIndex, topPaceRank.toLong())
            _argIndex = 5
            // Booleans are bound as 1 or 0, the same encoding the converter reads back with getInt
            // != 0; for example anglesExitKey true is stored as 1 and read again as true.
            _stmt.bindLong(_argIndex, if (anglesHotJockeyTrainer) 1L else 0L)
            _argIndex = 6
            _stmt.bindLong(_argIndex, if (anglesExitKey) 1L else 0L)
            _argIndex = 7
            _stmt.bindLong(_argIndex, if (anglesBestBet) 1L else 0L)
            _argIndex = 8
            _stmt.bindLong(_argIndex, if (anglesTopPick) 1L else 0L)
            _argIndex = 9
            _stmt.bindLong(_argIndex, if (anglesHotJockey) 1L else 0L)
            _argIndex = 10
            _stmt.bindLong(_argIndex, if (anglesHotTrainer) 1L else 0L)
            _argIndex = 11
            _stmt.bindLong(_argIndex, if (anglesClocker) 1L else 0L)
            _argIndex = 12
            _stmt.bindLong(_argIndex, if (anglesTrainerAngle) 1L else 0L)
            _argIndex = 13
            _stmt.bindLong(_argIndex, if (anglesBestDistance) 1L else 0L)
            _argIndex = 14
            _stmt.bindLong(_argIndex, if (anglesHorseForCourse) 1L else 0L)
            _argIndex = 15
            _stmt.bindLong(_argIndex, anglesCount.toLong())
            _argIndex = 16
            // Post position and race key take the last two slots, 16 and 17, after the fifteen
            // angle values.
            _stmt.bindLong(_argIndex, postPosition.toLong())
            _argIndex = 17
            _stmt.bindString(_argIndex, raceKey)
            // The outer try releases the statement even when executing the update or ending the
            // transaction throws, so the shared statement does not stay marked as in use.
            try {
                __db.beginTransaction()
                try {
                    // The count of changed rows is discarded, so a call that matches no runner
                    // returns normally.
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfSaveRunnerAngles.release(_stmt)
            }
        }
    })

    /**
     * Deletes the race's runners whose PostPosition is not in the given list; the values are
     * compared with PostPosition, so for race R the list [1, 4] removes positions 2 and 3 and
     * keeps 1 and 4. An empty list produces NOT IN (), which SQLite treats as true for every row,
     * so every runner of the race is deleted.
     */
    public override fun deleteRunnersByIds(raceKey: String, runnerIDs: List<Long>) {
        __db.assertNotSuspendingTransaction()
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM Runner WHERE RaceKey = ? AND PostPosition NOT IN (")
        val _inputSize: Int = runnerIDs.size
        // appendPlaceholders writes one ? per element joined by commas, so two elements give "?,?"
        // and the SQL becomes DELETE FROM Runner WHERE RaceKey = ? AND PostPosition NOT IN (?,?).
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // Compiled fresh on each call because the placeholder count changes with the list size;
        // the race key plus every element must fit within SQLite's host-parameter limit for
        // compilation to succeed.
        val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
        var _argIndex: Int = 1
        _stmt.bindString(_argIndex, raceKey)
        _argIndex = 2
        // Slot 1 holds the race key, so elements start at slot 2: for [1, 4], 1 goes to slot 2 and
        // 4 to slot 3.
        for (_item: Long in runnerIDs) {
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        // Binding happens before the transaction opens; only the execution runs inside it, and a
        // throw there rolls the delete back.
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Orders by PostPosition. The flag is bound to both CASE placeholders: with isAscending true
     * the first CASE yields PostPosition and sorts ascending while the second yields NULL for
     * every row and adds nothing; with false the roles swap. Positions 2, 1, 3 thus come out as 1,
     * 2, 3 or as 3, 2, 1.
     */
    protected override fun orderRunnersByProgramNumber(raceKey: String, isAscending: Boolean): Flow<List<Runner>?> {
        val _sql: String = "SELECT * FROM Runner WHERE RaceKey IS (?) ORDER BY CASE WHEN ? = 1 THEN PostPosition END ASC, CASE WHEN ? = 0 THEN PostPosition END DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        _statement.bindString(1, raceKey)
        _statement.bindLong(2, if (isAscending) 1L else 0L)
        // Both placeholders must get the same 1 or 0 so that exactly one CASE term is non-null;
        // different values would make both terms active or both NULL.
        _statement.bindLong(3, if (isAscending) 1L else 0L)
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Runner"), object : Callable<List<Runner>?> {
            public override fun call(): List<Runner>? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<Runner> = ArrayList<Runner>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_Runner(_cursor))
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Orders by oddsRank with the same flag pattern; ascending puts rank 1 first, so ranks 3, 1, 2
     * become 1, 2, 3, and descending gives 3, 2, 1. Runners with equal oddsRank have no defined
     * order among themselves.
     */
    protected override fun orderRunnersByOdds(raceKey: String, isAscending: Boolean): Flow<List<Runner>?> {
        val _sql: String = "SELECT * FROM Runner WHERE RaceKey IS (?) ORDER BY CASE WHEN ? = 1 THEN oddsRank END ASC, CASE WHEN ? = 0 THEN oddsRank END DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        _statement.bindString(1, raceKey)
        _statement.bindLong(2, if (isAscending) 1L else 0L)
        _statement.bindLong(3, if (isAscending) 1L else 0L)
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Runner"), object : Callable<List<Runner>?> {
            public override fun call(): List<Runner>? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<Runner> = ArrayList<Runner>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_Runner(_cursor))
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Orders by AverageSpeed, a nullable Stats column. SQLite sorts NULL below every value, so
     * runners without an average speed come first when ascending and last when descending: 90,
     * NULL, 85 gives NULL, 85, 90 or 90, 85, NULL.
     */
    protected override fun orderRunnersBySpeedAverage(raceKey: String, isAscending: Boolean): Flow<List<Runner>?> {
        val _sql: String = "SELECT * FROM Runner WHERE RaceKey IS (?) ORDER BY CASE WHEN ? = 1 THEN AverageSpeed END ASC, CASE WHEN ? = 0 THEN AverageSpeed END DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        _statement.bindString(1, raceKey)
        _statement.bindLong(2, if (isAscending) 1L else 0L)
        _statement.bindLong(3, if (isAscending) 1L else 0L)
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Runner"), object : Callable<List<Runner>?> {
            public override fun call(): List<Runner>? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<Runner> = ArrayList<Runner>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_Runner(_cursor))
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Same pattern on averageDistance; under the NULL rule, runners lacking the value lead an
     * ascending list and trail a descending one.
     */
    protected override fun orderRunnersBySpeedDistance(raceKey: String, isAscending: Boolean): Flow<List<Runner>?> {
        val _sql: String = "SELECT * FROM Runner WHERE RaceKey IS (?) ORDER BY CASE WHEN ? = 1 THEN averageDistance END ASC, CASE WHEN ? = 0 THEN averageDistance END DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        _statement.bindString(1, raceKey)
        _statement.bindLong(2, if (isAscending) 1L else 0L)
        _statement.bindLong(3, if (isAscending) 1L else 0L)
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Runner"), object : Callable<List<Runner>?> {
            public override fun call(): List<Runner>? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<Runner> = ArrayList<Runner>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_Runner(_cursor))
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Orders by BestSpeed; with isAscending false, best speeds 95, 102 and 88 are emitted as 102,
     * 95, 88, and a runner with a NULL best speed follows 88.
     */
    protected override fun orderRunnersBySpeedBest(raceKey: String, isAscending: Boolean): Flow<List<Runner>?> {
        val _sql: String = "SELECT * FROM Runner WHERE RaceKey IS (?) ORDER BY CASE WHEN ? = 1 THEN BestSpeed END ASC, CASE WHEN ? = 0 THEN BestSpeed END DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        _statement.bindString(1, raceKey)
        _statement.bindLong(2, if (isAscending) 1L else 0L)
        _statement.bindLong(3, if (isAscending) 1L else 0L)
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Runner"), object : Callable<List<Runner>?> {
            public override fun call(): List<Runner>? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<Runner> = ArrayList<Runner>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_Runner(_cursor))
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Orders by primePower, a Float in Stats; values compare numerically, so 131.5 sorts above
     * 131.2 in the descending list, and NULLs follow the same placement as the other nullable
     * columns.
     */
    protected override fun orderRunnersByClassPp(raceKey: String, isAscending: Boolean): Flow<List<Runner>?> {
        val _sql: String = "SELECT * FROM Runner WHERE RaceKey is (?) ORDER BY CASE WHEN ? = 1 THEN primePower END ASC, CASE WHEN ? = 0 THEN primePower END DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        _statement.bindString(1, raceKey)
        _statement.bindLong(2, if (isAscending) 1L else 0L)
        _statement.bindLong(3, if (isAscending) 1L else 0L)
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Runner"), object : Callable<List<Runner>?> {
            public override fun call(): List<Runner>? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<Runner> = ArrayList<Runner>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_Runner(_cursor))
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Orders by lastClass, another Float column of Stats; a runner with no last class appears
     * first when ascending and last when descending.
     */
    protected override fun orderRunnersByClassLast(raceKey: String, isAscending: Boolean): Flow<List<Runner>?> {
        val _sql: String = "SELECT * FROM Runner WHERE RaceKey IS (?) ORDER BY CASE WHEN ? = 1 THEN lastClass END ASC, CASE WHEN ? = 0 THEN lastClass END DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        _statement.bindString(1, raceKey)
        _statement.bindLong(2, if (isAscending) 1L else 0L)
        _statement.bindLong(3, if (isAscending) 1L else 0L)
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Runner"), object : Callable<List<Runner>?> {
            public override fun call(): List<Runner>? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<Runner> = ArrayList<Runner>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_Runner(_cursor))
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Orders by AverageClass; because one flag feeds both placeholders, the ascending and
     * descending terms can never both apply in the same run.
     */
    protected override fun orderRunnersByClassAverage(raceKey: String, isAscending: Boolean): Flow<List<Runner>?> {
        val _sql: String = "SELECT * FROM Runner WHERE RaceKey IS (?) ORDER BY CASE WHEN ? = 1 THEN AverageClass END ASC, CASE WHEN ? = 0 THEN AverageClass END DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        _statement.bindString(1, raceKey)
        _statement.bindLong(2, if (isAscending) 1L else 0L)
        _statement.bindLong(3, if (isAscending) 1L else 0L)
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Runner"), object : Callable<List<Runner>?> {
            public override fun call(): List<Runner>? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<Runner> = ArrayList<Runner>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_Runner(_cursor))
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Orders by earlyPace; with isAscending true, early paces 84.0, 91.5 and 88.2 are emitted as
     * 84.0, 88.2, 91.5.
     */
    protected override fun orderRunnersByPaceE1(raceKey: String, isAscending: Boolean): Flow<List<Runner>?> {
        val _sql: String = "SELECT * FROM Runner WHERE RaceKey IS (?) ORDER BY CASE WHEN ? = 1 THEN earlyPace END ASC, CASE WHEN ? = 0 THEN earlyPace END DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        _statement.bindString(1, raceKey)
        _statement.bindLong(2, if (isAscending) 1L else 0L)
        _statement.bindLong(3, if (isAscending) 1L else 0L)
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Runner"), object : Callable<List<Runner>?> {
            public override fun call(): List<Runner>? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<Runner> = ArrayList<Runner>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_Runner(_cursor))
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Orders by midPace with the same flag handling; tied values, including several NULLs, leave
     * the order among those runners undefined.
     */
    protected override fun orderRunnersByPaceE2(raceKey: String, isAscending: Boolean): Flow<List<Runner>?> {
        val _sql: String = "SELECT * FROM Runner WHERE RaceKey IS (?) ORDER BY CASE WHEN ? = 1 THEN midPace END ASC, CASE WHEN ? = 0 THEN midPace END DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        _statement.bindString(1, raceKey)
        _statement.bindLong(2, if (isAscending) 1L else 0L)
        _statement.bindLong(3, if (isAscending) 1L else 0L)
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Runner"), object : Callable<List<Runner>?> {
            public override fun call(): List<Runner>? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<Runner> = ArrayList<Runner>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_Runner(_cursor))
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Orders by LatePace; the Flow re-runs on any Runner change, so a new latePace written for one
     * runner re-sorts the next emitted list.
     */
    protected override fun orderRunnersByPaceLate(raceKey: String, isAscending: Boolean): Flow<List<Runner>?> {
        val _sql: String = "SELECT * FROM Runner WHERE RaceKey is (?) ORDER BY CASE WHEN ? = 1 THEN LatePace END ASC, CASE WHEN ? = 0 THEN LatePace END DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        _statement.bindString(1, raceKey)
        _statement.bindLong(2, if (isAscending) 1L else 0L)
        _statement.bindLong(3, if (isAscending) 1L else 0L)
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Runner"), object : Callable<List<Runner>?> {
            public override fun call(): List<Runner>? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<Runner> = ArrayList<Runner>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_Runner(_cursor))
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Orders by runStyleSortOrder, an Int column of Stats, not by the priorRunStyle text, so style
     * ordering follows the stored numbers.
     */
    protected override fun orderRunnersByRunStyle(raceKey: String, isAscending: Boolean): Flow<List<Runner>?> {
        val _sql: String = "SELECT * FROM Runner WHERE RaceKey is (?) ORDER BY CASE WHEN ? = 1 THEN runStyleSortOrder END ASC, CASE WHEN ? = 0 THEN runStyleSortOrder END DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        _statement.bindString(1, raceKey)
        _statement.bindLong(2, if (isAscending) 1L else 0L)
        _statement.bindLong(3, if (isAscending) 1L else 0L)
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Runner"), object : Callable<List<Runner>?> {
            public override fun call(): List<Runner>? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<Runner> = ArrayList<Runner>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_Runner(_cursor))
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Orders by AnglesCount, the value saveRunnerAngles writes in slot 15; a runner saved with 3
     * sorts after one with 1 when ascending, and a runner whose count is NULL sorts first
     * ascending.
     */
    protected override fun orderRunnersByAngles(raceKey: String, isAscending: Boolean): Flow<List<Runner>?> {
        val _sql: String = "SELECT * FROM Runner WHERE RaceKey is (?) ORDER BY CASE WHEN ? = 1 THEN AnglesCount END ASC, CASE WHEN ? = 0 THEN AnglesCount END DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        _statement.bindString(1, raceKey)
        _statement.bindLong(2, if (isAscending) 1L else 0L)
        _statement.bindLong(3, if (isAscending) 1L else 0L)
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Runner"), object : Callable<List<Runner>?> {
            public override fun call(): List<Runner>? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<Runner> = ArrayList<Runner>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_Runner(_cursor))
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Orders by profitLineOddsRank; descending gives the same ordering as observeTopRunners, but
     * over every runner of the race instead of only the picked ones.
     */
    protected override fun orderRunnersByProfitLine(raceKey: String, isAscending: Boolean): Flow<List<Runner>?> {
        val _sql: String = "SELECT * FROM Runner WHERE RaceKey is (?) ORDER BY CASE WHEN ? = 1 THEN profitLineOddsRank END ASC, CASE WHEN ? = 0 THEN profitLineOddsRank END DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        _statement.bindString(1, raceKey)
        _statement.bindLong(2, if (isAscending) 1L else 0L)
        _statement.bindLong(3, if (isAscending) 1L else 0L)
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Runner"), object : Callable<List<Runner>?> {
            public override fun call(): List<Runner>? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        val _result: MutableList<Runner> = ArrayList<Runner>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__entityCursorConverter_Runner(_cursor))
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            // As with every Flow here, the query is released in finalize because each invalidation
            // of Runner re-runs the same bound statement.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Turns one Runner row into a Runner. Columns are found by name, so a column missing from the
     * result set makes getColumnIndexOrThrow throw IllegalArgumentException and fails the whole
     * query; the trainer_, sire_, dam_ and jockey_ prefixed columns feed the nested objects built
     * at the end.
     */
    private fun __entityCursorConverter_Runner(cursor: Cursor): Runner {
        val _cursorIndexOfRunnerId: Int = getColumnIndexOrThrow(cursor, "runnerId")
        val _cursorIndexOfRaceKey: Int = getColumnIndexOrThrow(cursor, "raceKey")
        val _cursorIndexOfPostPosition: Int = getColumnIndexOrThrow(cursor, "postPosition")
        val _cursorIndexOfProgramNumber: Int = getColumnIndexOrThrow(cursor, "programNumber")
        val _cursorIndexOfSortableProgramNumber: Int = getColumnIndexOrThrow(cursor, "sortableProgramNumber")
        val _cursorIndexOfBettingInterest: Int = getColumnIndexOrThrow(cursor, "bettingInterest")
        val _cursorIndexOfMorningLineOdds: Int = getColumnIndexOrThrow(cursor, "morningLineOdds")
        val _cursorIndexOfYob: Int = getColumnIndexOrThrow(cursor, "yob")
        val _cursorIndexOfWhelpDate: Int = getColumnIndexOrThrow(cursor, "whelpDate")
        val _cursorIndexOfColor: Int = getColumnIndexOrThrow(cursor, "color")
        val _cursorIndexOfColorDescription: Int = getColumnIndexOrThrow(cursor, "colorDescription")
        val _cursorIndexOfSex: Int = getColumnIndexOrThrow(cursor, "sex")
        val _cursorIndexOfWhereBred: Int = getColumnIndexOrThrow(cursor, "whereBred")
        val _cursorIndexOfEquipment: Int = getColumnIndexOrThrow(cursor, "equipment")
        val _cursorIndexOfMedication: Int = getColumnIndexOrThrow(cursor, "medication")
        val _cursorIndexOfFormattedMedication: Int = getColumnIndexOrThrow(cursor, "formattedMedication")
        val _cursorIndexOfIsCoupled: Int = getColumnIndexOrThrow(cursor, "isCoupled")
        val _cursorIndexOfIsField: Int = getColumnIndexOrThrow(cursor, "isField")
        val _cursorIndexOfHorseId: Int = getColumnIndexOrThrow(cursor, "horseId")
        val _cursorIndexOfName: Int = getColumnIndexOrThrow(cursor, "name")
        val _cursorIndexOfIsJockeyChange: Int = getColumnIndexOrThrow(cursor, "isJockeyChange")
        val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(cursor, "weight")
        val _cursorIndexOfOverweightAmount: Int = getColumnIndexOrThrow(cursor, "overweightAmount")
        val _cursorIndexOfIsWeightChange: Int = getColumnIndexOrThrow(cursor, "isWeightChange")
        val _cursorIndexOfIsWeightCorrection: Int = getColumnIndexOrThrow(cursor, "isWeightCorrection")
        val _cursorIndexOfLiveOdds: Int = getColumnIndexOrThrow(cursor, "liveOdds")
        val _cursorIndexOfProfitLineOddsRank: Int = getColumnIndexOrThrow(cursor, "profitLineOddsRank")
        val _cursorIndexOfProfitlineOdds: Int = getColumnIndexOrThrow(cursor, "profitlineOdds")
        val _cursorIndexOfOddsRank: Int = getColumnIndexOrThrow(cursor, "oddsRank")
        val _cursorIndexOfScratched: Int = getColumnIndexOrThrow(cursor, "scratched")
        val _cursorIndexOfLiveOddsFavorite: Int = getColumnIndexOrThrow(cursor, "liveOddsFavorite")
        val _cursorIndexOfMorningLineFavorite: Int = getColumnIndexOrThrow(cursor, "morningLineFavorite")
        val _cursorIndexOfPositiveComments: Int = getColumnIndexOrThrow(cursor, "positiveComments")
        val _cursorIndexOfNegativeComments: Int = getColumnIndexOrThrow(cursor, "negativeComments")
        val _cursorIndexOfSilkUriPath: Int = getColumnIndexOrThrow(cursor, "silkUriPath")
        val _cursorIndexOfAlsoEligible: Int = getColumnIndexOrThrow(cursor, "alsoEligible")
        val _cursorIndexOfMainTrackOnly: Int = getColumnIndexOrThrow(cursor, "mainTrackOnly")
        val _cursorIndexOfExpertPickRank: Int = getColumnIndexOrThrow(cursor, "expertPickRank")
        val _cursorIndexOfTrainerId: Int = getColumnIndexOrThrow(cursor, "trainer_id")
        val _cursorIndexOfTrainerFirstName: Int = getColumnIndexOrThrow(cursor, "trainer_first_name")
        val _cursorIndexOfTrainerMiddleName: Int = getColumnIndexOrThrow(cursor, "trainer_middle_name")
        val _cursorIndexOfTrainerLastName: Int = getColumnIndexOrThrow(cursor, "trainer_last_name")
        val _cursorIndexOfTrainerLastFirst: Int = getColumnIndexOrThrow(cursor, "trainer_last_first")
        val _cursorIndexOfSireId: Int = getColumnIndexOrThrow(cursor, "sire_id")
        val _cursorIndexOfSireName: Int = getColumnIndexOrThrow(cursor, "sire_name")
        val _cursorIndexOfDamId: Int = getColumnIndexOrThrow(cursor, "dam_id")
        val _cursorIndexOfDamName: Int = getColumnIndexOrThrow(cursor, "dam_name")
        val _cursorIndexOfEarlyPace: Int = getColumnIndexOrThrow(cursor, "earlyPace")
        val _cursorIndexOfEarlyPaceRank: Int = getColumnIndexOrThrow(cursor, "earlyPaceRank")
        val _cursorIndexOfMidPace: Int = getColumnIndexOrThrow(cursor, "midPace")
        val _cursorIndexOfMidPaceRank: Int = getColumnIndexOrThrow(cursor, "midPaceRank")
        val _cursorIndexOfLatePace: Int = getColumnIndexOrThrow(cursor, "latePace")
        val _cursorIndexOfLatePaceRank: Int = getColumnIndexOrThrow(cursor, "latePaceRank")
        val _cursorIndexOfEarlyPaceSortOrder: Int = getColumnIndexOrThrow(cursor, "earlyPaceSortOrder")
        val _cursorIndexOfMidPaceSortOrder: Int = getColumnIndexOrThrow(cursor, "midPaceSortOrder")
        val _cursorIndexOfLatePaceSortOrder: Int = getColumnIndexOrThrow(cursor, "latePaceSortOrder")
        val _cursorIndexOfAverageSpeed: Int = getColumnIndexOrThrow(cursor, "averageSpeed")
        val _cursorIndexOfAverageSpeedRank: Int = getColumnIndexOrThrow(cursor, "averageSpeedRank")
        val _cursorIndexOfAverageDistance: Int = getColumnIndexOrThrow(cursor, "averageDistance")
        val _cursorIndexOfAverageDistanceRank: Int = getColumnIndexOrThrow(cursor, "averageDistanceRank")
        val _cursorIndexOfBestSpeed: Int = getColumnIndexOrThrow(cursor, "bestSpeed")
        val _cursorIndexOfBestSpeedRank: Int = getColumnIndexOrThrow(cursor, "bestSpeedRank")
        val _cursorIndexOfAverageSpeedSortOrder: Int = getColumnIndexOrThrow(cursor, "averageSpeedSortOrder")
        val _cursorIndexOfAverageDistanceSortOrder: Int = getColumnIndexOrThrow(cursor, "averageDistanceSortOrder")
        val _cursorIndexOfBestSpeedSortOrder: Int = getColumnIndexOrThrow(cursor, "bestSpeedSortOrder")
        val _cursorIndexOfAverageClass: Int = getColumnIndexOrThrow(cursor, "averageClass")
        val _cursorIndexOfAverageClassRank: Int = getColumnIndexOrThrow(cursor, "averageClassRank")
        val _cursorIndexOfLastClass: Int = getColumnIndexOrThrow(cursor, "lastClass")
        val _cursorIndexOfLastClassRank: Int = getColumnIndexOrThrow(cursor, "lastClassRank")
        val _cursorIndexOfPrimePower: Int = getColumnIndexOrThrow(cursor, "primePower")
        val _cursorIndexOfPrimePowerRank: Int = getColumnIndexOrThrow(cursor, "primePowerRank")
        val _cursorIndexOfAverageClassSortOrder: Int = getColumnIndexOrThrow(cursor, "averageClassSortOrder")
        val _cursorIndexOfLastClassSortOrder: Int = getColumnIndexOrThrow(cursor, "lastClassSortOrder")
        val _cursorIndexOfPrimePowerSortOrder: Int = getColumnIndexOrThrow(cursor, "primePowerSortOrder")
        val _cursorIndexOfPriorRunStyle: Int = getColumnIndexOrThrow(cursor, "priorRunStyle")
        val _cursorIndexOfSpeedPoints: Int = getColumnIndexOrThrow(cursor, "speedPoints")
        val _cursorIndexOfRunStyleSortOrder: Int = getColumnIndexOrThrow(cursor, "runStyleSortOrder")
        val _cursorIndexOfJockeyId: Int = getColumnIndexOrThrow(cursor, "jockey_id")
        val _cursorIndexOfJockeyFirstName: Int = getColumnIndexOrThrow(cursor, "jockey_first_name")
        val _cursorIndexOfJockeyMiddleName: Int = getColumnIndexOrThrow(cursor, "jockey_middle_name")
        val _cursorIndexOfJockeyLastName: Int = getColumnIndexOrThrow(cursor, "jockey_last_name")
        val _cursorIndexOfJockeyLastFirst: Int = getColumnIndexOrThrow(cursor, "jockey_last_first")
        val _cursorIndexOfCurrent: Int = getColumnIndexOrThrow(cursor, "current")
        val _cursorIndexOfCurrentChange: Int = getColumnIndexOrThrow(cursor, "currentChange")
        val _cursorIndexOfPrevious: Int = getColumnIndexOrThrow(cursor, "previous")
        val _cursorIndexOfPreviousChange: Int = getColumnIndexOrThrow(cursor, "previousChange")
        val _cursorIndexOfOlder: Int = getColumnIndexOrThrow(cursor, "older")
        val _cursorIndexOfOlderChange: Int = getColumnIndexOrThrow(cursor, "olderChange")
        val _cursorIndexOfOldest: Int = getColumnIndexOrThrow(cursor, "oldest")
        val _cursorIndexOfOldestChange: Int = getColumnIndexOrThrow(cursor, "oldestChange")
        val _cursorIndexOfAnglesTopThreeRank: Int = getColumnIndexOrThrow(cursor, "anglesTopThreeRank")
        val _cursorIndexOfAnglesTopClassRank: Int = getColumnIndexOrThrow(cursor, "anglesTopClassRank")
        val _cursorIndexOfAnglesTopSpeedRank: Int = getColumnIndexOrThrow(cursor, "anglesTopSpeedRank")
        val _cursorIndexOfAnglesTopPaceRank: Int = getColumnIndexOrThrow(cursor, "anglesTopPaceRank")
        val _cursorIndexOfAnglesHotJockeyTrainer: Int = getColumnIndexOrThrow(cursor, "anglesHotJockeyTrainer")
        val _cursorIndexOfAnglesExitKey: Int = getColumnIndexOrThrow(cursor, "anglesExitKey")
        val _cursorIndexOfAnglesBestBet: Int = getColumnIndexOrThrow(cursor, "anglesBestBet")
        val _cursorIndexOfAnglesTopPick: Int = getColumnIndexOrThrow(cursor, "anglesTopPick")
        val _cursorIndexOfAnglesHotJockey: Int = getColumnIndexOrThrow(cursor, "anglesHotJockey")
        val _cursorIndexOfAnglesHotTrainer: Int = getColumnIndexOrThrow(cursor, "anglesHotTrainer")
        val _cursorIndexOfAnglesClocker: Int = getColumnIndexOrThrow(cursor, "anglesClocker")
        val _cursorIndexOfAnglesTrainerAngle: Int = getColumnIndexOrThrow(cursor, "anglesTrainerAngle")
        val _cursorIndexOfAnglesBestDistance: Int = getColumnIndexOrThrow(cursor, "anglesBestDistance")
        val _cursorIndexOfAnglesHorseForCourse: Int = getColumnIndexOrThrow(cursor, "anglesHorseForCourse")
        val _cursorIndexOfAnglesCount: Int = getColumnIndexOrThrow(cursor, "anglesCount")
        // Stats is null only when all thirty of its columns are NULL; if any one holds a value, a
        // Stats is built with each field nullable, e.g. a row with only speedPoints 88 gets a
        // Stats whose other 29 fields are null. Pace and class columns are read as Float, speed
        // and distance columns as Int, priorRunStyle as text.
        val _tmpStats: Stats? = if (cursor.isNull(_cursorIndexOfEarlyPace) && cursor.isNull(_cursorIndexOfEarlyPaceRank) && cursor.isNull(_cursorIndexOfMidPace) && cursor.isNull(_cursorIndexOfMidPaceRank) && cursor.isNull(_cursorIndexOfLatePace) && cursor.isNull(_cursorIndexOfLatePaceRank) && cursor.isNull(_cursorIndexOfEarlyPaceSortOrder) && cursor.isNull(_cursorIndexOfMidPaceSortOrder) && cursor.isNull(_cursorIndexOfLatePaceSortOrder) && cursor.isNull(_cursorIndexOfAverageSpeed) && cursor.isNull(_cursorIndexOfAverageSpeedRank) && cursor.isNull(_cursorIndexOfAverageDistance) && cursor.isNull(_cursorIndexOfAverageDistanceRank) && cursor.isNull(_cursorIndexOfBestSpeed) && cursor.isNull(_cursorIndexOfBestSpeedRank) && cursor.isNull(_cursorIndexOfAverageSpeedSortOrder) && cursor.isNull(_cursorIndexOfAverageDistanceSortOrder) && cursor.isNull(_cursorIndexOfBestSpeedSortOrder) && cursor.isNull(_cursorIndexOfAverageClass) && cursor.isNull(_cursorIndexOfAverageClassRank) && cursor.isNull(_cursorIndexOfLastClass) && cursor.isNull(_cursorIndexOfLastClassRank) && cursor.isNull(_cursorIndexOfPrimePower) && cursor.isNull(_cursorIndexOfPrimePowerRank) && cursor.isNull(_cursorIndexOfAverageClassSortOrder) && cursor.isNull(_cursorIndexOfLastClassSortOrder) && cursor.isNull(_cursorIndexOfPrimePowerSortOrder) && cursor.isNull(_cursorIndexOfPriorRunStyle) && cursor.isNull(_cursorIndexOfSpeedPoints) && cursor.isNull(_cursorIndexOfRunStyleSortOrder)) null else Stats(
            earlyPace = if (cursor.isNull(_cursorIndexOfEarlyPace)) null else cursor.getFloat(_cursorIndexOfEarlyPace),
            earlyPaceRank = if (cursor.isNull(_cursorIndexOfEarlyPaceRank)) null else cursor.getInt(_cursorIndexOfEarlyPaceRank),
            midPace = if (cursor.isNull(_cursorIndexOfMidPace)) null else cursor.getFloat(_cursorIndexOfMidPace),
            midPaceRank = if (cursor.isNull(_cursorIndexOfMidPaceRank)) null else cursor.getInt(_cursorIndexOfMidPaceRank),
            latePace = if (cursor.isNull(_cursorIndexOfLatePace)) null else cursor.getFloat(_cursorIndexOfLatePace),
            latePaceRank = if (cursor.isNull(_cursorIndexOfLatePaceRank)) null else cursor.getInt(_cursorIndexOfLatePaceRank),
            earlyPaceSortOrder = if (cursor.isNull(_cursorIndexOfEarlyPaceSortOrder)) null else cursor.getInt(_cursorIndexOfEarlyPaceSortOrder),
            midPaceSortOrder = if (cursor.isNull(_cursorIndexOfMidPaceSortOrder)) null else cursor.getInt(_cursorIndexOfMidPaceSortOrder),
            latePaceSortOrder = if (cursor.isNull(_cursorIndexOfLatePaceSortOrder)) null else cursor.getInt(_cursorIndexOfLatePaceSortOrder),
            averageSpeed = if (cursor.isNull(_cursorIndexOfAverageSpeed)) null else cursor.getInt(_cursorIndexOfAverageSpeed),
            averageSpeedRank = if (cursor.isNull(_cursorIndexOfAverageSpeedRank)) null else cursor.getInt(_cursorIndexOfAverageSpeedRank),
            averageDistance = if (cursor.isNull(_cursorIndexOfAverageDistance)) null else cursor.getInt(_cursorIndexOfAverageDistance),
            averageDistanceRank = if (cursor.isNull(_cursorIndexOfAverageDistanceRank)) null else cursor.getInt(_cursorIndexOfAverageDistanceRank),
            bestSpeed = if (cursor.isNull(_cursorIndexOfBestSpeed)) null else cursor.getInt(_cursorIndexOfBestSpeed),
            bestSpeedRank = if (cursor.isNull(_cursorIndexOfBestSpeedRank)) null else cursor.getInt(_cursorIndexOfBestSpeedRank),
            averageSpeedSortOrder = if (cursor.isNull(_cursorIndexOfAverageSpeedSortOrder)) null else cursor.getInt(_cursorIndexOfAverageSpeedSortOrder),
            averageDistanceSortOrder = if (cursor.isNull(_cursorIndexOfAverageDistanceSortOrder)) null else cursor.getInt(_cursorIndexOfAverageDistanceSortOrder),
            bestSpeedSortOrder = if (cursor.isNull(_cursorIndexOfBestSpeedSortOrder)) null else cursor.getInt(_cursorIndexOfBestSpeedSortOrder),
            averageClass = if (cursor.isNull(_cursorIndexOfAverageClass)) null else cursor.getFloat(_cursorIndexOfAverageClass),
            averageClassRank = if (cursor.isNull(_cursorIndexOfAverageClassRank)) null else cursor.getInt(_cursorIndexOfAverageClassRank),
            lastClass = if (cursor.isNull(_cursorIndexOfLastClass)) null else cursor.getFloat(_cursorIndexOfLastClass),
            lastClassRank = if (cursor.isNull(_cursorIndexOfLastClassRank)) null else cursor.getInt(_cursorIndexOfLastClassRank),
            primePower = if (cursor.isNull(_cursorIndexOfPrimePower)) null else cursor.getFloat(_cursorIndexOfPrimePower),
            primePowerRank = if (cursor.isNull(_cursorIndexOfPrimePowerRank)) null else cursor.getInt(_cursorIndexOfPrimePowerRank),
            averageClassSortOrder = if (cursor.isNull(_cursorIndexOfAverageClassSortOrder)) null else cursor.getInt(_cursorIndexOfAverageClassSortOrder),
            lastClassSortOrder = if (cursor.isNull(_cursorIndexOfLastClassSortOrder)) null else cursor.getInt(_cursorIndexOfLastClassSortOrder),
            primePowerSortOrder = if (cursor.isNull(_cursorIndexOfPrimePowerSortOrder)) null else cursor.getInt(_cursorIndexOfPrimePowerSortOrder),
            priorRunStyle = if (cursor.isNull(_cursorIndexOfPriorRunStyle)) null else cursor.getString(_cursorIndexOfPriorRunStyle),
            speedPoints = if (cursor.isNull(_cursorIndexOfSpeedPoints)) null else cursor.getInt(_cursorIndexOfSpeedPoints),
            runStyleSortOrder = if (cursor.isNull(_cursorIndexOfRunStyleSortOrder)) null else cursor.getInt(_cursorIndexOfRunStyleSortOrder)
        )
        // OddsTrend follows the same rule over its eight columns, four odds texts and four Float
        // changes: one non-NULL column is enough to create it, with the rest left null.
        val _tmpOddsTrend: OddsTrend? = if (cursor.isNull(_cursorIndexOfCurrent) && cursor.isNull(_cursorIndexOfCurrentChange) && cursor.isNull(_cursorIndexOfPrevious) && cursor.isNull(_cursorIndexOfPreviousChange) && cursor.isNull(_cursorIndexOfOlder) && cursor.isNull(_cursorIndexOfOlderChange) && cursor.isNull(_cursorIndexOfOldest) && cursor.isNull(_cursorIndexOfOldestChange)) null else OddsTrend(
            current = if (cursor.isNull(_cursorIndexOfCurrent)) null else cursor.getString(_cursorIndexOfCurrent),
            currentChange = if (cursor.isNull(_cursorIndexOfCurrentChange)) null else cursor.getFloat(_cursorIndexOfCurrentChange),
            previous = if (cursor.isNull(_cursorIndexOfPrevious)) null else cursor.getString(_cursorIndexOfPrevious),
            previousChange = if (cursor.isNull(_cursorIndexOfPreviousChange)) null else cursor.getFloat(_cursorIndexOfPreviousChange),
            older = if (cursor.isNull(_cursorIndexOfOlder)) null else cursor.getString(_cursorIndexOfOlder),
            olderChange = if (cursor.isNull(_cursorIndexOfOlderChange)) null else cursor.getFloat(_cursorIndexOfOlderChange),
            oldest = if (cursor.isNull(_cursorIndexOfOldest)) null else cursor.getString(_cursorIndexOfOldest),
            oldestChange = if (cursor.isNull(_cursorIndexOfOldestChange)) null else cursor.getFloat(_cursorIndexOfOldestChange)
        )
        // RunnerAngles is null only when all fifteen columns are NULL, but unlike Stats its fields
        // are read without null checks; getInt on a NULL column of Android's SQLite cursor gives
        // 0, so a partly filled row yields zero ranks and false flags. Each flag is true for any
        // non-zero value.
        val _tmpAngles: RunnerAngles? = if (cursor.isNull(_cursorIndexOfAnglesTopThreeRank) && cursor.isNull(_cursorIndexOfAnglesTopClassRank) && cursor.isNull(_cursorIndexOfAnglesTopSpeedRank) && cursor.isNull(_cursorIndexOfAnglesTopPaceRank) && cursor.isNull(_cursorIndexOfAnglesHotJockeyTrainer) && cursor.isNull(_cursorIndexOfAnglesExitKey) && cursor.isNull(_cursorIndexOfAnglesBestBet) && cursor.isNull(_cursorIndexOfAnglesTopPick) && cursor.isNull(_cursorIndexOfAnglesHotJockey) && cursor.isNull(_cursorIndexOfAnglesHotTrainer) && cursor.isNull(_cursorIndexOfAnglesClocker) && cursor.isNull(_cursorIndexOfAnglesTrainerAngle) && cursor.isNull(_cursorIndexOfAnglesBestDistance) && cursor.isNull(_cursorIndexOfAnglesHorseForCourse) && cursor.isNull(_cursorIndexOfAnglesCount)) null else RunnerAngles(
            anglesTopThreeRank = cursor.getInt(_cursorIndexOfAnglesTopThreeRank),
            anglesTopClassRank = cursor.getInt(_cursorIndexOfAnglesTopClassRank),
            anglesTopSpeedRank = cursor.getInt(_cursorIndexOfAnglesTopSpeedRank),
            anglesTopPaceRank = cursor.getInt(_cursorIndexOfAnglesTopPaceRank),
            anglesHotJockeyTrainer = cursor.getInt(_cursorIndexOfAnglesHotJockeyTrainer) != 0,
            anglesExitKey = cursor.getInt(_cursorIndexOfAnglesExitKey) != 0,
            anglesBestBet = cursor.getInt(_cursorIndexOfAnglesBestBet) != 0,
            anglesTopPick = cursor.getInt(_cursorIndexOfAnglesTopPick) != 0,
            anglesHotJockey = cursor.getInt(_cursorIndexOfAnglesHotJockey) != 0,
            anglesHotTrainer = cursor.getInt(_cursorIndexOfAnglesHotTrainer) != 0,
            anglesClocker = cursor.getInt(_cursorIndexOfAnglesClocker) != 0,
            anglesTrainerAngle = cursor.getInt(_cursorIndexOfAnglesTrainerAngle) != 0,
            anglesBestDistance = cursor.getInt(_cursorIndexOfAnglesBestDistance) != 0,
            anglesHorseForCourse = cursor.getInt(_cursorIndexOfAnglesHorseForCourse) != 0,
            anglesCount = cursor.getInt(_cursorIndexOfAnglesCount)
        )
        // Trainer, Sire, Dam and Jockey are always constructed, never null, with ids read by
        // getLong, so a NULL id reads as 0. Integer flags such as scratched and isCoupled become
        // true for any non-zero value, and among the plain columns only expertPickRank is turned
        // into null directly when NULL.
        return Runner(
            runnerId = cursor.getLong(_cursorIndexOfRunnerId),
            raceKey = cursor.getString(_cursorIndexOfRaceKey),
            postPosition = cursor.getInt(_cursorIndexOfPostPosition),
            programNumber = cursor.getString(_cursorIndexOfProgramNumber),
            sortableProgramNumber = cursor.getFloat(_cursorIndexOfSortableProgramNumber),
            bettingInterest = cursor.getInt(_cursorIndexOfBettingInterest),
            morningLineOdds = WrapperConverter.wrap(cursor.getString(_cursorIndexOfMorningLineOdds)),
            yob = cursor.getString(_cursorIndexOfYob),
            whelpDate = cursor.getString(_cursorIndexOfWhelpDate),
            color = cursor.getString(_cursorIndexOfColor),
            colorDescription = cursor.getString(_cursorIndexOfColorDescription),
            sex = cursor.getString(_cursorIndexOfSex),
            whereBred = cursor.getString(_cursorIndexOfWhereBred),
            equipment = cursor.getString(_cursorIndexOfEquipment),
            medication = cursor.getString(_cursorIndexOfMedication),
            formattedMedication = cursor.getString(_cursorIndexOfFormattedMedication),
            trainer = Trainer(
                id = cursor.getLong(_cursorIndexOfTrainerId),
                firstName = cursor.getString(_cursorIndexOfTrainerFirstName),
                middleName = cursor.getString(_cursorIndexOfTrainerMiddleName),
                lastName = cursor.getString(_cursorIndexOfTrainerLastName),
                lastFirst = cursor.getString(_cursorIndexOfTrainerLastFirst)
            ),
            sire = Sire(
                id = cursor.getLong(_cursorIndexOfSireId),
                name = cursor.getString(_cursorIndexOfSireName)
            ),
            dam = Dam(
                id = cursor.getLong(_cursorIndexOfDamId),
                name = cursor.getString(_cursorIndexOfDamName)
            ),
            isCoupled = cursor.getInt(_cursorIndexOfIsCoupled) != 0,
            isField = cursor.getInt(_cursorIndexOfIsField) != 0,
            stats = _tmpStats,
            horseId = cursor.getLong(_cursorIndexOfHorseId),
            name = cursor.getString(_cursorIndexOfName),
            jockey = Jockey(
                id = cursor.getLong(_cursorIndexOfJockeyId),
                firstName = cursor.getString(_cursorIndexOfJockeyFirstName),
                middleName = cursor.getString(_cursorIndexOfJockeyMiddleName),
                lastName = cursor.getString(_cursorIndexOfJockeyLastName),
                lastFirst = cursor.getString(_cursorIndexOfJockeyLastFirst)
            ),
            isJockeyChange = cursor.getInt(_cursorIndexOfIsJockeyChange) != 0,
            weight = cursor.getInt(_cursorIndexOfWeight),
            overweightAmount = cursor.getInt(_cursorIndexOfOverweightAmount),
            isWeightChange = cursor.getInt(_cursorIndexOfIsWeightChange) != 0,
            isWeightCorrection = cursor.getInt(_cursorIndexOfIsWeightCorrection) != 0,
            liveOdds = WrapperConverter.wrap(cursor.getString(_cursorIndexOfLiveOdds)),
            profitLineOddsRank = cursor.getInt(_cursorIndexOfProfitLineOddsRank),
            profitlineOdds = WrapperConverter.wrap(cursor.getString(_cursorIndexOfProfitlineOdds)),
            oddsRank = cursor.getInt(_cursorIndexOfOddsRank),
            oddsTrend = _tmpOddsTrend,
            scratched = cursor.getInt(_cursorIndexOfScratched) != 0,
            liveOddsFavorite = cursor.getInt(_cursorIndexOfLiveOddsFavorite) != 0,
            morningLineFavorite = cursor.getInt(_cursorIndexOfMorningLineFavorite) != 0,
            angles = _tmpAngles,
            positiveComments = StringListConverter.splitToList(if (cursor.isNull(_cursorIndexOfPositiveComments)) null else cursor.getString(_cursorIndexOfPositiveComments)),
            negativeComments = StringListConverter.splitToList(if (cursor.isNull(_cursorIndexOfNegativeComments)) null else cursor.getString(_cursorIndexOfNegativeComments)),
            silkUriPath = cursor.getString(_cursorIndexOfSilkUriPath),
            alsoEligible = cursor.getInt(_cursorIndexOfAlsoEligible) != 0,
            mainTrackOnly = cursor.getInt(_cursorIndexOfMainTrackOnly) != 0,
            expertPickRank = if (cursor.isNull(_cursorIndexOfExpertPickRank)) null else cursor.getInt(_cursorIndexOfExpertPickRank)
        )
    }

    /**
     * Returns an empty list; WrapperConverter and StringListConverter are called directly by the
     * converter above.
     */
    public companion object {
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
