/*
 * Room-backed implementation of FeatureToggleDao over the FeatureToggle table, whose rows hold a
 * name and an isEnabled flag stored as an integer. The init block builds three statement adapters:
 * an INSERT OR IGNORE, a DELETE by name and an UPDATE OR ABORT by name. Each write method wraps
 * one adapter call in begin, setTransactionSuccessful and end, so a thrown exception rolls that
 * write back. Blocking writes go straight through these adapters, while suspend writes go through
 * CoroutinesRoom.execute on Room's transaction path. Reads map cursor rows back to FeatureFlag,
 * either once in getAll or as LiveData or a Flow that re-query whenever FeatureToggle is
 * invalidated.
 */
package com.zalrolin.android.data.database.daos

import android.database.Cursor
import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.models.FeatureFlag
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

internal class FeatureToggleDaoImpl(
    __db: RoomDatabase
) : FeatureToggleDao() {
    /**
     * Database handle shared by every adapter and query; all transactions and invalidation
     * tracking go through it.
     */
    private val __db: RoomDatabase

    /**
     * Writes with INSERT OR IGNORE, so a name that already exists is left unchanged instead of
     * raising a conflict.
     */
    private val __insertionAdapterOfFeatureFlag: EntityInsertionAdapter<FeatureFlag>

    private val __deletionAdapterOfFeatureFlag: EntityDeletionOrUpdateAdapter<FeatureFlag>

    /**
     * Rewrites both columns of the row whose name matches the entity's name; an entity with no
     * matching row changes nothing and adds nothing.
     */
    private val __updateAdapterOfFeatureFlag: EntityDeletionOrUpdateAdapter<FeatureFlag>

    init {
        this.__db = __db
        this.__insertionAdapterOfFeatureFlag = object : EntityInsertionAdapter<FeatureFlag>(__db) {
            protected override fun createQuery(): String =
                    "INSERT OR IGNORE INTO `FeatureToggle` (`name`,`isEnabled`) VALUES (?,?)"

            // Booleans are stored as integers, true as 1 and false as 0; placeholder indexes start
            // at 1.
            protected override fun bind(statement: SupportSQLiteStatement, entity: FeatureFlag) {
                statement.bindString(1, entity.name)
                val _tmp: Int = if (entity.isEnabled) 1 else 0
                statement.bindLong(2, _tmp.toLong())
            }
        }
        this.__deletionAdapterOfFeatureFlag = object : EntityDeletionOrUpdateAdapter<FeatureFlag>(__db) {
            protected override fun createQuery(): String = "DELETE FROM `FeatureToggle` WHERE `name` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: FeatureFlag) {
                statement.bindString(1, entity.name)
            }
        }
        this.__updateAdapterOfFeatureFlag = object : EntityDeletionOrUpdateAdapter<FeatureFlag>(__db) {
            protected override fun createQuery(): String =
                    "UPDATE OR ABORT `FeatureToggle` SET `name` = ?,`isEnabled` = ? WHERE `name` = ?"

            // Index 1 and index 3 both get the name, so a row is never renamed through this
            // adapter; FeatureFlag("x", true) becomes SET name='x', isEnabled=1 WHERE name='x'.
            protected override fun bind(statement: SupportSQLiteStatement, entity: FeatureFlag) {
                statement.bindString(1, entity.name)
                val _tmp: Int = if (entity.isEnabled) 1 else 0
                statement.bindLong(2, _tmp.toLong())
                statement.bindString(3, entity.name)
            }
        }
    }

    /**
     * Inserts one flag and returns its row id; because conflicts are ignored, a name already
     * present adds no row and SQLite reports -1.
     */
    public override fun getRowId(obj: FeatureFlag): Long {
        // Room throws here when this blocking call is made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfFeatureFlag.insertAndReturnId(obj)
            // Without this call endTransaction rolls back, so an exception from the adapter
            // discards the insert.
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * List form of getRowId in a single transaction, returning one id per input in input order,
     * with -1 for each ignored duplicate.
     */
    public override fun getRowIds(obj: List<FeatureFlag>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfFeatureFlag.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Suspend form of getRowIds; passing true makes CoroutinesRoom.execute run the callable on
     * Room's transaction executor instead of the caller's thread.
     */
    public override suspend fun insertAllForIds(objList: List<FeatureFlag>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> =
                    __insertionAdapterOfFeatureFlag.insertAndReturnIdsList(objList)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE OR ABORT adapter over every flag in one transaction; flags whose name has no
     * row change nothing, and a constraint conflict throws and rolls back the whole batch.
     */
    public override suspend fun insertAllItems(objList: List<FeatureFlag>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfFeatureFlag.handleMultiple(objList)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking single-flag form of the same UPDATE OR ABORT by name; it adds no row when the name
     * is absent.
     */
    public override fun insertRow(obj: FeatureFlag) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfFeatureFlag.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override suspend fun insertItem(obj: FeatureFlag): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfFeatureFlag.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Suspend counterpart of getRowId, also returning -1 when the name already exists.
     */
    public override suspend fun insertItemForId(obj: FeatureFlag): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfFeatureFlag.insertAndReturnId(obj)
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
    public override suspend fun updateItem(obj: FeatureFlag): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // The delete adapter binds only the name, so the isEnabled value in obj has no
                // effect on which row is removed.
                __deletionAdapterOfFeatureFlag.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking list form of insertAllItems, updating each matching name inside one transaction.
     */
    public override fun insertRows(obj: List<FeatureFlag>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfFeatureFlag.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override fun insertAllIfAbsent(objList: List<FeatureFlag>) {
        // Runs the base implementation inside a single transaction
        __db.beginTransaction()
        // If the base implementation throws, setTransactionSuccessful is skipped and every row
        // written during this call is rolled back.
        try {
            super.insertAllIfAbsent(objList)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * The LiveData runs the query when it becomes active and again whenever FeatureToggle is
     * invalidated; the false argument keeps the query outside a transaction.
     */
    public override fun observeAll(): LiveData<List<FeatureFlag>> {
        val _sql: String = "SELECT * FROM FeatureToggle"
        // Acquired once and reused for every re-run, so it cannot be released inside call.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return __db.invalidationTracker.createLiveData(arrayOf("FeatureToggle"), false,
                object : Callable<List<FeatureFlag>?> {
            public override fun call(): List<FeatureFlag>? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfIsEnabled: Int = getColumnIndexOrThrow(_cursor, "isEnabled")
                    // Sized to the cursor's row count; an empty table yields an empty list, not
                    // null.
                    val _result: MutableList<FeatureFlag> = ArrayList<FeatureFlag>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: FeatureFlag
                        val _tmpName: String
                        _tmpName = _cursor.getString(_cursorIndexOfName)
                        val _tmpIsEnabled: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfIsEnabled)
                        // Any non-zero stored value reads as true, for example 1 gives true and 0
                        // gives false.
                        _tmpIsEnabled = _tmp != 0
                        _item = FeatureFlag(_tmpName,_tmpIsEnabled)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Returns the query to the pool once the observer is gone
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * The name is bound once here and every re-run reuses it. The Flow emits null when no row has
     * that name or when its isEnabled column is NULL, and true or false otherwise.
     */
    public override fun observeIsEnabled(name: String): Flow<Boolean?> {
        val _sql: String = "SELECT isEnabled FROM FeatureToggle WHERE name = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, name)
        // The Flow re-queries whenever the FeatureToggle table changes, so changes to other flags
        // also cause this query to run again.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("FeatureToggle"), object : Callable<Boolean?> {
            public override fun call(): Boolean? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: Boolean?
                    if (_cursor.moveToFirst()) {
                        val _tmp: Int?
                        if (_cursor.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getInt(0)
                        }
                        // Maps 0 to false and any other integer to true, keeping a NULL column as
                        // null.
                        _result = _tmp?.let { it != 0 }
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Returns the query to the pool once the flow is gone
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    public override suspend fun getAll(): List<FeatureFlag> {
        val _sql: String = "SELECT * FROM FeatureToggle"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // Lets Room cancel the running query when the calling coroutine is cancelled.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<FeatureFlag>> {
            public override fun call(): List<FeatureFlag> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfIsEnabled: Int = getColumnIndexOrThrow(_cursor, "isEnabled")
                    val _result: MutableList<FeatureFlag> = ArrayList<FeatureFlag>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: FeatureFlag
                        val _tmpName: String
                        _tmpName = _cursor.getString(_cursorIndexOfName)
                        val _tmpIsEnabled: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfIsEnabled)
                        _tmpIsEnabled = _tmp != 0
                        _item = FeatureFlag(_tmpName,_tmpIsEnabled)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                    // Unlike the observing queries, this statement serves a single run, so it is
                    // released as soon as the cursor closes.
                    _statement.release()
                }
            }
        })
    }

    public companion object {
        /**
         * Reports that this DAO needs no extra type converter classes.
         */
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
