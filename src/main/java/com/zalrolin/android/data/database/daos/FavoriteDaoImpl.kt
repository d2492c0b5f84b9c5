/*
 * Maps FavoriteEntity rows to and from SQLite for the favorites table. It also builds a live join
 * of each favorite with its FavoriteItemRace rows. Writes go through three statement adapters
 * built once in init: insert-or-ignore, delete by (uuid, type), and update by (uuid, type). Each
 * write runs inside a database transaction, either blocking on the calling thread or suspending
 * through CoroutinesRoom.execute. Reads return Flows that run their query again whenever a watched
 * table changes. Enum columns are stored as their exact constant names, and the private converters
 * turn them back into enums, throwing on any text they do not know.
 */
package com.zalrolin.android.data.database.daos

import android.database.Cursor
import androidx.room.AmbiguousColumnResolver
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import app.torrolia.RaceMTPData
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import app.brinezo.FavoriteEntity

/**
 * Every operation goes through the RoomDatabase passed in; the adapters and the shared delete
 * statement are compiled against that same instance.
 */
class FavoriteDaoImpl(
    __db: RoomDatabase,
) : FavoriteItemDao() {
    private val __db: RoomDatabase

    /**
     * Uses INSERT OR IGNORE, so a row that hits a uniqueness conflict is skipped rather than
     * raising an error.
     */
    private val __insertAdapterOfFavoriteEntity: EntityInsertionAdapter<FavoriteEntity>

    /**
     * Matches rows by uuid and type only; the id column plays no part in finding the row to
     * delete.
     */
    private val __deleteAdapterOfFavoriteEntity: EntityDeletionOrUpdateAdapter<FavoriteEntity>

    /**
     * Rewrites all three columns of the row found by uuid and type; OR ABORT makes a constraint
     * violation throw.
     */
    private val __updateAdapterOfFavoriteEntity: EntityDeletionOrUpdateAdapter<FavoriteEntity>

    /**
     * A single compiled statement reused across calls; a caller must acquire it and release it
     * again when done.
     */
    private val __preparedStmtOfDeleteAllFavorites: SharedSQLiteStatement

    /**
     * Writes the stored text for a type; the when has no else branch, so adding an enum constant
     * stops this from compiling until a name is given here.
     */
    private fun favoriteItemTypeName(type: FavoriteItemType): String {
        return when (type) {
            FavoriteItemType.RUNNER -> "RUNNER"
            FavoriteItemType.TRAINER -> "TRAINER"
            FavoriteItemType.JOCKEY -> "JOCKEY"
        }
    }

    /**
     * Reverses favoriteItemTypeName and must stay in step with it; any other stored text,
     * including a different letter case, throws IllegalArgumentException.
     */
    private fun stringToFavoriteItemType(stringValue: String) : FavoriteItemType = when (stringValue) {
        "RUNNER" -> FavoriteItemType.RUNNER
        "TRAINER" -> FavoriteItemType.TRAINER
        "JOCKEY" -> FavoriteItemType.JOCKEY
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $stringValue")
    }

    /**
     * Turns the race status column back into an enum; text outside the six listed names throws.
     */
    private fun stringToTrackRaceStatus(stringValue: String): TrackRaceStatus = when(stringValue){
        "OFF"-> TrackRaceStatus.OFF
        "OPEN" -> TrackRaceStatus.OPEN
        "OFFICIAL" -> TrackRaceStatus.OFFICIAL
        "UNKNOWN" -> TrackRaceStatus.UNKNOWN
        "CANCELED" -> TrackRaceStatus.CANCELED
        "CLOSED" -> TrackRaceStatus.CLOSED
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $stringValue")
    }

    /**
     * Matching is case-sensitive, so "harness" throws while "Harness" maps to TrackType.Harness.
     */
    private fun stringToTrackType(stringValue: String): TrackType = when(stringValue){
        "Harness" -> TrackType.Harness
        "Thoroughbred" -> TrackType.Thoroughbred
        "Greyhound" -> TrackType.Greyhound
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $stringValue")
    }

    /**
     * Builds the adapters once, so each DAO call reuses the same SQL text instead of creating it
     * again.
     */
    init {
        this.__db = __db
        this.__insertAdapterOfFavoriteEntity = object : EntityInsertionAdapter<FavoriteEntity>(__db) {
        protected override fun createQuery(): String =
                "INSERT OR IGNORE INTO `FavoriteEntity` (`uuid`,`id`,`type`) VALUES (?,?,?)"

        // The bind indexes are 1-based and follow the column order in the SQL: uuid, then id, then
        // the type name.
        protected override fun bind(statement: SupportSQLiteStatement, entity: FavoriteEntity) {
            statement.bindString(1, entity.uuid)
            statement.bindLong(2, entity.id)
            statement.bindString(3, favoriteItemTypeName(entity.type))
        }
    }

        this.__deleteAdapterOfFavoriteEntity = object : EntityDeletionOrUpdateAdapter<FavoriteEntity>(__db) {
            protected override fun createQuery(): String =
                    "DELETE FROM `FavoriteEntity` WHERE `uuid` = ? AND `type` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: FavoriteEntity) {
                statement.bindString(1, entity.uuid)
                statement.bindString(2, favoriteItemTypeName(entity.type))
            }
        }
        // The same uuid and type are bound twice: first as the new values (1 to 3), then as the
        // WHERE key (4 and 5). The row key therefore cannot change through this adapter.
        this.__updateAdapterOfFavoriteEntity = object : EntityDeletionOrUpdateAdapter<FavoriteEntity>(__db) {
            protected override fun createQuery(): String =
                    "UPDATE OR ABORT `FavoriteEntity` SET `uuid` = ?,`id` = ?,`type` = ? WHERE `uuid` = ? AND `type` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: FavoriteEntity) {
                statement.bindString(1, entity.uuid)
                statement.bindLong(2, entity.id)
                statement.bindString(3, favoriteItemTypeName(entity.type))
                statement.bindString(4, entity.uuid)
                statement.bindString(5, favoriteItemTypeName(entity.type))
            }
        }
        this.__preparedStmtOfDeleteAllFavorites = object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String = "DELETE FROM FavoriteEntity"
        }
    }

    /**
     * Blocking insert of one entity. It returns the new rowid, or -1 when INSERT OR IGNORE skipped
     * the row. It must not run inside a suspending transaction, which the assert checks first.
     */
    override fun getRowId(obj: FavoriteEntity): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertAdapterOfFavoriteEntity.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Suspends on Room's transaction executor and runs the delete adapter. Whatever row matches
     * this entity's uuid and type is removed; when nothing matches, nothing changes.
     */
    override suspend fun updateItem(obj: FavoriteEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __deleteAdapterOfFavoriteEntity.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Suspending form of getRowId with the same rowid or -1 result.
     */
    override suspend fun insertItemForId(obj: FavoriteEntity): Long = CoroutinesRoom.execute(__db, true, object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertAdapterOfFavoriteEntity.insertAndReturnId(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE adapter, not the insert one. If no row already has this uuid and type, zero
     * rows change and no row is added.
     */
    override suspend fun insertItem(obj: FavoriteEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfFavoriteEntity.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking twin of insertItem: the same UPDATE by uuid and type, wrapped in its own
     * transaction.
     */
    public override fun insertRow(obj: FavoriteEntity) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfFavoriteEntity.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Inserts every entity in one transaction and returns one id per input in input order, with -1
     * for each skipped row. An empty list returns an empty list.
     */
    override fun getRowIds(obj: List<FavoriteEntity>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertAdapterOfFavoriteEntity.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Suspending form of getRowIds; the single transaction means a failure part way through rolls
     * back the whole batch.
     */
    override suspend fun insertAllForIds(obj: List<FavoriteEntity>): List<Long> =
            CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> = __insertAdapterOfFavoriteEntity.insertAndReturnIdsList(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Applies the UPDATE to each entity in one transaction; entities without a matching row change
     * nothing.
     */
    override suspend fun insertAllItems(obj: List<FavoriteEntity>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfFavoriteEntity.handleMultiple(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking twin of insertAllItems, guarded by the same suspending-transaction assert.
     */
    public override fun insertRows(obj: List<FavoriteEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfFavoriteEntity.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Empties the favorites table in one statement. The outer finally releases the shared
     * statement even when the delete or the transaction throws.
     */
    override suspend fun deleteAllFavorites(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllFavorites.acquire()
            try {
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfDeleteAllFavorites.release(_stmt)
            }
        }
    })

    /**
     * Deletes every favorite whose type is in the list. For example, [RUNNER, JOCKEY] builds "...
     * IN (?,?)" and binds "RUNNER" and "JOCKEY".
     */
    override suspend fun deleteFavoritesOfTypes(types: List<FavoriteItemType>): Unit =
            CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            val _stringBuilder: StringBuilder = newStringBuilder()
            _stringBuilder.append("DELETE FROM FavoriteEntity WHERE type IN (")
            val _inputSize: Int = types.size
            // Adds one "?" per list element, so the placeholder count always equals the number of
            // values bound below.
            appendPlaceholders(_stringBuilder, _inputSize)
            _stringBuilder.append(")")
            val _sql: String = _stringBuilder.toString()
            // The SQL depends on the list size, so it is compiled on each call instead of being
            // kept like the delete-all statement.
            val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
            var _argIndex: Int = 1
            // Binding starts at index 1 and moves forward once per element, in list order.
            for (_item: FavoriteItemType in types) {
                _stmt.bindString(_argIndex, favoriteItemTypeName(_item))
                _argIndex++
            }
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Emits the favorite with this id and type, or null when there is none. It emits again after
     * any change to FavoriteEntity, even one that leaves this row as it was.
     */
    override fun observeFavorite(id: Long, type: FavoriteItemType): Flow<FavoriteEntity?> {
        val _sql: String = "SELECT * FROM FavoriteEntity fe WHERE id = ? AND type = ?"
        // The query object is acquired once with two arguments and bound here; every emission of
        // the Flow reuses it.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, id)
        _argIndex = 2
        _statement.bindString(_argIndex, favoriteItemTypeName(type))
        // The false flag runs each query outside a transaction. The table array names what Room
        // watches to decide when to query again.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("FavoriteEntity"), object :
                Callable<FavoriteEntity?> {
            public override fun call(): FavoriteEntity? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Indexes are looked up by name, so a missing column throws instead of reading
                    // the wrong field.
                    val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                    val _result: FavoriteEntity?
                    if (_cursor.moveToFirst()) {
                        val _tmpUuid: String?
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        val _tmpType: FavoriteItemType
                        val _tmp: String
                        _tmp = _cursor.getString(_cursorIndexOfType)
                        _tmpType = stringToFavoriteItemType(_tmp)
                        _result = FavoriteEntity(_tmpUuid,_tmpId,_tmpType)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // The query object is released only when this callable is garbage-collected, since the
            // Flow may run it many times.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits a map from each favorite to the FavoriteItemRace rows sharing its uuid and type. It is
     * recomputed when either table changes.
     */
    public override fun observeFavoritesWithAlerts(): Flow<Map<FavoriteEntity, List<FavoriteItemRace>>> {
        val _sql: String =
                "SELECT * FROM FavoriteEntity fe INNER JOIN FavoriteItemRace fs on fe.uuid = fs.uuid AND fe.type = fs.type"
        // The query has no arguments, so the query object is acquired with a count of zero.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("FavoriteEntity",
                "FavoriteItemRace"), object : Callable<Map<FavoriteEntity, List<FavoriteItemRace>>> {
            public override fun call(): Map<FavoriteEntity, List<FavoriteItemRace>> {
                val __cursorWindows: Cursor = query(__db, _statement, false, null)
                try {
                    // Both tables share "uuid" and "type", so column indices are resolved per table:
                    // row 0 holds the FavoriteEntity columns, row 1 the FavoriteItemRace columns.
                    val __cursorWindow__mapIndex: Array<IntArray> = AmbiguousColumnResolver.resolve(__cursorWindows.columnNames, arrayOf(arrayOf(
                            "uuid",
                            "id",
                            "type"
                    ),
                            arrayOf("uuid",
                                    "type",
                                    "trackKey",
                                    "raceKey",
                                    "trackName",
                                    "brisCode",
                                    "trackType",
                                    "raceDate",
                                    "runnerName",
                                    "colorDescription",
                                    "sex",
                                    "age",
                                    "raceNumber",
                                    "raceNumberPrefix",
                                    "status",
                                    "mtp","postTimestamp"
                            )
                    ))
                    // A LinkedHashMap keeps keys in the order the cursor first produced them.
                    val `_collectionFavoriteItemRace`: MutableMap<FavoriteEntity,
                            MutableList<FavoriteItemRace>> = LinkedHashMap()
                    // Each joined row rebuilds its FavoriteEntity key from the first resolved
                    // index row. For example, two rows for uuid "a" with RUNNER give equal keys
                    // and add to one list of two races.
                    while (__cursorWindows.moveToNext()) {
                        val _key: FavoriteEntity
                        val _tmpUuid: String?
                        _tmpUuid = __cursorWindows.getString(__cursorWindow__mapIndex[0][0])
                        val _tmpRecordID: Long = __cursorWindows.getLong(__cursorWindow__mapIndex[0][1])
                        val _tmpType: FavoriteItemType = stringToFavoriteItemType(
                                __cursorWindows.getString(__cursorWindow__mapIndex[0][2]
                                        ))
                        _key = FavoriteEntity(_tmpUuid,_tmpRecordID,_tmpType)
                        val _element: MutableList<FavoriteItemRace>
                        // Rows whose keys are equal share one list, so grouping depends on
                        // FavoriteEntity equality.
                        if (`_collectionFavoriteItemRace`.containsKey(_key)) {
                            _element = `_collectionFavoriteItemRace`.getValue(_key)
                        } else {
                            _element = ArrayList()
                            `_collectionFavoriteItemRace`.put(_key, _element)
                        }
                        // A favorite without any race row only gets its (empty) list.
                        if (__cursorWindows.isNull(__cursorWindow__mapIndex[1][0]) &&
                                __cursorWindows.isNull(__cursorWindow__mapIndex[1][1]) &&
                            __cursorWindows.isNull(__cursorWindow__mapIndex[1][2]) &&
                            __cursorWindows.isNull(__cursorWindow__mapIndex[1][3]) &&
                            __cursorWindows.isNull(__cursorWindow__mapIndex[1][4]) &&
                            __cursorWindows.isNull(__cursorWindow__mapIndex[1][5]) &&
                            __cursorWindows.isNull(__cursorWindow__mapIndex[1][6]) &&
                            __cursorWindows.isNull(__cursorWindow__mapIndex[1][7]) &&
                            __cursorWindows.isNull(__cursorWindow__mapIndex[1][8]) &&
                            __cursorWindows.isNull(__cursorWindow__mapIndex[1][9]) &&
                            __cursorWindows.isNull(__cursorWindow__mapIndex[1][10]) &&
                            __cursorWindows.isNull(__cursorWindow__mapIndex[1][11]) &&
                            __cursorWindows.isNull(__cursorWindow__mapIndex[1][12]) &&
                            __cursorWindows.isNull(__cursorWindow__mapIndex[1][13]) &&
                            __cursorWindows.isNull(__cursorWindow__mapIndex[1][14]) &&
                            __cursorWindows.isNull(__cursorWindow__mapIndex[1][15]) &&
                            __cursorWindows.isNull(__cursorWindow__mapIndex[1][16])) {
                            continue
                        }
                        // Each race field is read through index row 1, so the shared uuid and type
                        // columns come from FavoriteItemRace and not from FavoriteEntity.
                        val _item: FavoriteItemRace

                        val _tmpUuid_1: String?
                        _tmpUuid_1 = __cursorWindows.getString(__cursorWindow__mapIndex[1][0])
                        val _tmpType_1: FavoriteItemType
                        val _tmp_4: String
                        _tmp_4 = __cursorWindows.getString(__cursorWindow__mapIndex[1][1])
                        _tmpType_1 = stringToFavoriteItemType(_tmp_4)
                        val _tmpTrackKey: String?
                        _tmpTrackKey = __cursorWindows.getString(__cursorWindow__mapIndex[1][2])
                        val _tmpRaceKey: String?
                        _tmpRaceKey = __cursorWindows.getString(__cursorWindow__mapIndex[1][3])
                        val _tmpTrackName: String?
                        _tmpTrackName = __cursorWindows.getString(__cursorWindow__mapIndex[1][4])
                        val _tmpBrisCode: String?
                        _tmpBrisCode = __cursorWindows.getString(__cursorWindow__mapIndex[1][5])
                        val _tmpTrackType: TrackType
                        // The track type is converted straight from the cursor text, so a missing
                        // value or one outside the three names throws.
                        _tmpTrackType = stringToTrackType(__cursorWindows.getString(__cursorWindow__mapIndex[1][6]))
                        val _tmpRaceDate: String?
                        _tmpRaceDate = __cursorWindows.getString(__cursorWindow__mapIndex[1][7])
                        val _tmpRunnerName: String?
                        _tmpRunnerName = __cursorWindows.getString(__cursorWindow__mapIndex[1][8])
                        val _tmpColorDescription: String?
                        _tmpColorDescription = __cursorWindows.getString(__cursorWindow__mapIndex[1][9])
                        val _tmpSex: String?
                        _tmpSex = __cursorWindows.getString(__cursorWindow__mapIndex[1][10])
                        val _tmpAge: String?
                        _tmpAge = __cursorWindows.getString(__cursorWindow__mapIndex[1][11])
                        val _tmpRaceNumber: Int
                        _tmpRaceNumber = __cursorWindows.getInt(__cursorWindow__mapIndex[1][12])
                        val _tmpRaceNumberPrefix: String?
                        _tmpRaceNumberPrefix = __cursorWindows.getString(__cursorWindow__mapIndex[1][13])
                        val _tmpStatus: TrackRaceStatus
                        val _tmp_15: String
                        _tmp_15 = __cursorWindows.getString(__cursorWindow__mapIndex[1][14])
                        _tmpStatus = stringToTrackRaceStatus(_tmp_15)
                        val _tmpMtp: Int
                        _tmpMtp = __cursorWindows.getInt(__cursorWindow__mapIndex[1][15])

                        val _tmpPostTimestamp: Long = __cursorWindows.getLong(__cursorWindow__mapIndex[1][16])

                        // Race number, prefix, status, mtp and post time are grouped into a
                        // RaceMTPData and not passed one by one.
                        val _tmpRace: RaceMTPData = RaceMTPData(_tmpRaceNumber,_tmpRaceNumberPrefix,_tmpStatus,_tmpMtp,_tmpPostTimestamp)
                        _item = FavoriteItemRace(_tmpUuid_1,_tmpType_1,_tmpTrackKey,_tmpRaceKey,_tmpTrackName,_tmpBrisCode,_tmpTrackType,_tmpRaceDate,_tmpRunnerName,_tmpColorDescription,_tmpSex,_tmpAge,_tmpRace)
                        _element.add(_item)
                    }
                    // Each value is the mutable list built above, returned under the read-only Map
                    // type.
                    return `_collectionFavoriteItemRace`
                } finally {
                    __cursorWindows.close()
                }
            }

            // As in observeFavorite, the shared query object is released only when this callable
            // is finalized.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Returns an empty list, meaning this DAO declares no extra type converters.
     */
    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
