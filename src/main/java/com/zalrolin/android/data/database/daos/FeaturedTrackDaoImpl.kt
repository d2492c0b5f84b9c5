/*
 * Room-backed implementation of FeaturedTrackDao over the FeaturedTrack table, which is keyed by a
 * Long id and also holds name, trackKey and a races list column. Its init block builds three
 * adapters: an INSERT OR IGNORE, a DELETE by id and an UPDATE OR ABORT by id. The insert and
 * update adapters turn races into a string through IntListConverter before binding it. Each write
 * method runs one adapter inside its own transaction, either as a blocking call or as a suspend
 * call through CoroutinesRoom.execute. deleteAllExcept builds its SQL on each call, with one
 * placeholder per id to keep.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.models.races.FeaturedTrack
import app.data.converters.IntListConverter
import java.util.concurrent.Callable

internal class FeaturedTrackDaoImpl(
    __db: RoomDatabase
) : FeaturedTrackDao() {
    private val __db: RoomDatabase

    /**
     * INSERT OR IGNORE leaves an existing id as stored and reports row id -1 for it.
     */
    private val __insertionAdapterOfFeaturedTrack: EntityInsertionAdapter<FeaturedTrack>

    private val __deletionAdapterOfFeaturedTrack: EntityDeletionOrUpdateAdapter<FeaturedTrack>

    /**
     * Rewrites all four columns of the row whose id matches; an id with no row changes nothing and
     * adds nothing.
     */
    private val __updateAdapterOfFeaturedTrack: EntityDeletionOrUpdateAdapter<FeaturedTrack>

    init {
        this.__db = __db
        this.__insertionAdapterOfFeaturedTrack = object : EntityInsertionAdapter<FeaturedTrack>(__db) {
            protected override fun createQuery(): String =
                    "INSERT OR IGNORE INTO `FeaturedTrack` (`id`,`name`,`trackKey`,`races`) VALUES (?,?,?,?)"

            protected override fun bind(statement: SupportSQLiteStatement, entity: FeaturedTrack) {
                statement.bindLong(1, entity.id)
                statement.bindString(2, entity.name)
                statement.bindString(3, entity.trackKey)
                // The race list is stored as one string column; IntListConverter turns it into
                // text on write.
                val _tmp: String = IntListConverter.toSemicolonString(entity.races)
                statement.bindString(4, _tmp)
            }
        }
        this.__deletionAdapterOfFeaturedTrack = object : EntityDeletionOrUpdateAdapter<FeaturedTrack>(__db) {
            protected override fun createQuery(): String = "DELETE FROM `FeaturedTrack` WHERE `id` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: FeaturedTrack) {
                statement.bindLong(1, entity.id)
            }
        }
        this.__updateAdapterOfFeaturedTrack = object : EntityDeletionOrUpdateAdapter<FeaturedTrack>(__db) {
            protected override fun createQuery(): String =
                    "UPDATE OR ABORT `FeaturedTrack` SET `id` = ?,`name` = ?,`trackKey` = ?,`races` = ? WHERE `id` = ?"

            // The id is bound twice, at 1 as the new value and at 5 in the WHERE clause, so the
            // row keeps its id.
            protected override fun bind(statement: SupportSQLiteStatement, entity: FeaturedTrack) {
                statement.bindLong(1, entity.id)
                statement.bindString(2, entity.name)
                statement.bindString(3, entity.trackKey)
                val _tmp: String = IntListConverter.toSemicolonString(entity.races)
                statement.bindString(4, _tmp)
                statement.bindLong(5, entity.id)
            }
        }
    }

    /**
     * Inserts one track inside a transaction and returns the insert adapter's row id, which is -1
     * when the row was ignored.
     */
    public override fun getRowId(obj: FeaturedTrack): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfFeaturedTrack.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    public override fun getRowIds(obj: List<FeaturedTrack>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfFeaturedTrack.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    public override suspend fun insertAllForIds(objList: List<FeaturedTrack>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> =
                    __insertionAdapterOfFeaturedTrack.insertAndReturnIdsList(objList)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Updates every track by id in one transaction; a constraint conflict aborts the statement,
     * and the exception rolls back the whole list.
     */
    public override suspend fun insertAllItems(objList: List<FeaturedTrack>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfFeaturedTrack.handleMultiple(objList)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking single-track update by id; when the id is absent, no row is added.
     */
    public override fun insertRow(obj: FeaturedTrack) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfFeaturedTrack.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override suspend fun insertItem(obj: FeaturedTrack): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfFeaturedTrack.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    public override suspend fun insertItemForId(obj: FeaturedTrack): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfFeaturedTrack.insertAndReturnId(obj)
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
    public override suspend fun updateItem(obj: FeaturedTrack): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // Only the id is bound, so the other fields of obj have no effect on which row is
                // deleted.
                __deletionAdapterOfFeaturedTrack.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    public override fun insertRows(obj: List<FeaturedTrack>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfFeaturedTrack.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override fun insertAllIfAbsent(objList: List<FeaturedTrack>) {
        // Runs the base implementation inside a single transaction
        __db.beginTransaction()
        try {
            // An exception from the base call skips setTransactionSuccessful, so everything it
            // wrote is rolled back.
            super.insertAllIfAbsent(objList)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * The SQL is rebuilt on each call because the number of placeholders depends on the size of
     * the list.
     */
    public override suspend fun deleteAllExcept(featuredTracks: List<Long>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            val _stringBuilder: StringBuilder = newStringBuilder()
            _stringBuilder.append("DELETE FROM FeaturedTrack WHERE id NOT IN (")
            // With an empty list the parentheses stay empty, and SQLite accepts NOT IN () as true
            // for every row, so all tracks are deleted.
            val _inputSize: Int = featuredTracks.size
            // Writes one comma-separated ? per id; for ids [3, 7] the SQL becomes DELETE FROM
            // FeaturedTrack WHERE id NOT IN (?,?), with 3 bound at index 1 and 7 at index 2.
            appendPlaceholders(_stringBuilder, _inputSize)
            _stringBuilder.append(")")
            val _sql: String = _stringBuilder.toString()
            // Compiled before the transaction opens; a list longer than SQLite's host-parameter
            // limit makes this compile throw.
            val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
            var _argIndex: Int = 1
            for (_item: Long in featuredTracks) {
                _stmt.bindLong(_argIndex, _item)
                _argIndex++
            }
            __db.beginTransaction()
            try {
                // The delete runs inside the transaction, so it is undone if executeUpdateDelete
                // throws.
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    public companion object {
        // Reports no extra type converter classes for this DAO.
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
