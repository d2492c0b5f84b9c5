/*
 * Reads and writes FavoritePerson rows for Room. Adapter objects bind a person's fields into fixed
 * INSERT, UPDATE and DELETE statements, and two observe methods rebuild people, and their races,
 * from cursors as flows that run again when their tables change. Every write opens its own
 * transaction: directly for the blocking methods and inside CoroutinesRoom.execute for the
 * suspending ones. The private enum converters serve both directions, so each stored text must map
 * back to the same constant. The nullable record is flattened into five nullable columns on write
 * and rebuilt from them on read.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import android.database.Cursor
import androidx.room.AmbiguousColumnResolver
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoritePerson
import kotlinx.coroutines.flow.Flow
import app.torrolia.RaceMTPData
import app.brinezo.FavoritePersonRecord
import java.util.concurrent.Callable

/**
 * Every adapter, the shared statement and both flows use this one database, so its transactions
 * and its table change tracking cover all of them.
 */
class FavoritePersonDaoImpl(
    private val __db: RoomDatabase
) : FavoritePersonDao() {
    /**
     * Created once with the DAO and reused by getRowId, insertItemForId, getRowIds and
     * insertAllForIds.
     */
    private val __insertionAdapterOfFavoritePerson: EntityInsertionAdapter<FavoritePerson> = object :
        EntityInsertionAdapter<FavoritePerson>(__db) {
        // INSERT OR IGNORE skips a row that breaks a uniqueness or key constraint without raising
        // an error. For such a row insertAndReturnId gives -1 rather than a row id, so callers
        // must check for it before using the id.
        protected override fun createQuery(): String =
            "INSERT OR IGNORE INTO `FavoritePerson` (`uuid`,`id`,`firstName`,`middleName`,`lastName`,`type`,`comment`,`isInStable`,`starts`,`wins`,`places`,`shows`,`yearRange`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // The parameter positions follow the column order in createQuery. If a column is reordered
        // here, the SQL must change with it.
        protected override fun bind(statement: SupportSQLiteStatement, entity: FavoritePerson) {
            statement.bindString(1, entity.uuid)
            // id is a Long column separate from the uuid key, and observePersonById filters on it.
            statement.bindLong(2, entity.id)
            statement.bindString(3, entity.firstName)
            statement.bindString(4, entity.middleName)
            statement.bindString(5, entity.lastName)
            // The type column holds the enum's text from __FavoriteItemType_toDbValue, so TRAINER
            // is written as "TRAINER" and is read back by the matching fromDbValue.
            statement.bindString(6, __FavoriteItemType_toDbValue(entity.type))
            statement.bindString(7, entity.comment)
            // SQLite has no boolean type, so true is bound as 1 and false as 0. Both reads treat
            // any non-zero value as true.
            val _tmp: Int = if (entity.isInStable) 1 else 0
            statement.bindLong(8, _tmp.toLong())
            // A null record and a record with all fields null both store NULL in columns 9 to 13.
            // On read, the two cases cannot be told apart.
            val _tmpRecord: FavoritePersonRecord? = entity.record
            if (_tmpRecord != null) {
                // Each record field is bound on its own. A record with starts 5 and every other
                // field null writes 5 into column 9 and NULL into columns 10 to 13.
                if (_tmpRecord.starts == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, _tmpRecord.starts.toLong())
                }
                if (_tmpRecord.wins == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, _tmpRecord.wins.toLong())
                }
                if (_tmpRecord.places == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, _tmpRecord.places.toLong())
                }
                if (_tmpRecord.shows == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, _tmpRecord.shows.toLong())
                }
                if (_tmpRecord.yearRange == null) {
                    statement.bindNull(13)
                } else {
                    // yearRange is the record's only text field, so it alone is bound with
                    // bindString.
                    statement.bindString(13, _tmpRecord.yearRange)
                }
            } else {
                statement.bindNull(9)
                statement.bindNull(10)
                statement.bindNull(11)
                statement.bindNull(12)
                statement.bindNull(13)
            }
        }
    }

    /**
     * Deletion matches on uuid alone, so every other field of the passed person is ignored. A
     * person that differs from the stored row only in name still deletes that row.
     */
    private val __deletionAdapterOfFavoritePerson: EntityDeletionOrUpdateAdapter<FavoritePerson> =
        object : EntityDeletionOrUpdateAdapter<FavoritePerson>(__db) {
            protected override fun createQuery(): String =
                "DELETE FROM `FavoritePerson` WHERE `uuid` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: FavoritePerson) {
                statement.bindString(1, entity.uuid)
            }
        }

    /**
     * UPDATE OR ABORT makes a constraint failure throw. Each caller's finally then ends the
     * transaction without reaching setTransactionSuccessful, so the change is rolled back.
     */
    private val __updateAdapterOfFavoritePerson: EntityDeletionOrUpdateAdapter<FavoritePerson> =
        object : EntityDeletionOrUpdateAdapter<FavoritePerson>(__db) {
            // UPDATE OR ABORT matches on uuid, and the same uuid is bound again as parameter 14
            // for the WHERE clause. If no row has that uuid, nothing changes and no error is
            // raised.
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `FavoritePerson` SET `uuid` = ?,`id` = ?,`firstName` = ?,`middleName` = ?,`lastName` = ?,`type` = ?,`comment` = ?,`isInStable` = ?,`starts` = ?,`wins` = ?,`places` = ?,`shows` = ?,`yearRange` = ? WHERE `uuid` = ?"

            // Positions 1 to 13 use the same layout as the insert adapter's bind. A new column
            // must therefore be added to both binds and both SQL strings together.
            protected override fun bind(statement: SupportSQLiteStatement, entity: FavoritePerson) {
                statement.bindString(1, entity.uuid)
                statement.bindLong(2, entity.id)
                statement.bindString(3, entity.firstName)
                statement.bindString(4, entity.middleName)
                statement.bindString(5, entity.lastName)
                statement.bindString(6, __FavoriteItemType_toDbValue(entity.type))
                statement.bindString(7, entity.comment)
                val _tmp: Int = if (entity.isInStable) 1 else 0
                statement.bindLong(8, _tmp.toLong())
                val _tmpRecord: FavoritePersonRecord? = entity.record
                if (_tmpRecord != null) {
                    if (_tmpRecord.starts == null) {
                        statement.bindNull(9)
                    } else {
                        // Counts are Int in the record and are widened with toLong, because
                        // bindLong is the integer bind used for them.
                        statement.bindLong(9, _tmpRecord.starts.toLong())
                    }
                    if (_tmpRecord.wins == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindLong(10, _tmpRecord.wins.toLong())
                    }
                    if (_tmpRecord.places == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindLong(11, _tmpRecord.places.toLong())
                    }
                    if (_tmpRecord.shows == null) {
                        statement.bindNull(12)
                    } else {
                        statement.bindLong(12, _tmpRecord.shows.toLong())
                    }
                    if (_tmpRecord.yearRange == null) {
                        statement.bindNull(13)
                    } else {
                        statement.bindString(13, _tmpRecord.yearRange)
                    }
                } else {
                    statement.bindNull(9)
                    statement.bindNull(10)
                    statement.bindNull(11)
                    statement.bindNull(12)
                    statement.bindNull(13)
                }
                // Parameter 14 is the WHERE key. It reuses the entity's uuid, so this statement
                // cannot move a row to a new uuid.
                statement.bindString(14, entity.uuid)
            }
        }

    /**
     * One compiled UPDATE is shared by every updateComment call, so each use must acquire it and
     * then release it.
     */
    private val __preparedStmtOfUpdateComment: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
        public override fun createQuery(): String = "UPDATE FavoritePerson SET comment = ? WHERE uuid = ?"
    }

    /**
     * Type names are stored as plain text, so renaming an enum constant changes what is written.
     * Rows already stored would then fail in __FavoriteItemType_fromDbValue.
     */
    private fun __FavoriteItemType_toDbValue(value: FavoriteItemType): String {
        // The when covers every constant and has no else. Adding a constant to FavoriteItemType
        // stops compilation here until its stored text is chosen.
        val _result: String = when (value) {
            FavoriteItemType.RUNNER -> "RUNNER"
            FavoriteItemType.TRAINER -> "TRAINER"
            FavoriteItemType.JOCKEY -> "JOCKEY"
        }
        return _result
    }

    /**
     * An unknown stored value throws instead of falling back to a default. One bad row makes the
     * whole query fail.
     */
    private fun __FavoriteItemType_fromDbValue(value: String): FavoriteItemType {
        val _result: FavoriteItemType
        // Matching is exact and case-sensitive: "runner" or "Runner" falls to the else branch and
        // throws.
        when (value) {
            "RUNNER" -> _result = FavoriteItemType.RUNNER
            "TRAINER" -> _result = FavoriteItemType.TRAINER
            "JOCKEY" -> _result = FavoriteItemType.JOCKEY
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }
        return _result
    }

    /**
     * There is no matching toDbValue here; this DAO only reads race status and never writes it.
     */
    private fun __TrackRaceStatus_fromDbValue(value: String): TrackRaceStatus {
        val _result: TrackRaceStatus
        // Any other text, including a lower-case form such as "open", throws and fails the read
        // that met it.
        when (value) {
            "OFF" -> _result = TrackRaceStatus.OFF
            "OPEN" -> _result = TrackRaceStatus.OPEN
            "OFFICIAL" -> _result = TrackRaceStatus.OFFICIAL
            "UNKNOWN" -> _result = TrackRaceStatus.UNKNOWN
            "CANCELED" -> _result = TrackRaceStatus.CANCELED
            "CLOSED" -> _result = TrackRaceStatus.CLOSED
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }
        return _result
    }

    /**
     * Unlike FavoriteItemType, these stored values use mixed case and must match it exactly.
     */
    private fun __TrackType_fromDbValue(value: String): TrackType {
        val _result: TrackType
        when (value) {
            "Harness" -> _result = TrackType.Harness
            "Thoroughbred" -> _result = TrackType.Thoroughbred
            "Greyhound" -> _result = TrackType.Greyhound
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
        }
        return _result
    }

    /**
     * Blocking twin of insertItemForId: the same single insert and the same returned id, run on
     * the caller's thread.
     */
    override fun getRowId(person: FavoritePerson): Long {
        // The blocking form refuses to run inside a transaction that a suspending call has opened.
        // Use insertItemForId from coroutines.
        __db.assertNotSuspendingTransaction()
        // The transaction commits only if setTransactionSuccessful is reached. If the insert
        // throws, endTransaction in finally rolls it back and the exception propagates to the
        // caller.
        __db.beginTransaction()
        try {
            // insertAndReturnId yields SQLite's rowid for the new row, which is a different value
            // from both uuid and the id column.
            val _result: Long = __insertionAdapterOfFavoritePerson.insertAndReturnId(person)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * The second argument true runs the callable inside a transaction. The explicit begin and end
     * nest within that.
     */
    override suspend fun insertItemForId(person: FavoritePerson): Long =
        CoroutinesRoom.execute(__db, true, Callable<Long>() {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfFavoritePerson.insertAndReturnId(person)
                __db.setTransactionSuccessful()
                return@Callable _result
            } finally {
                __db.endTransaction()
            }
        })

    override suspend fun insertItem(person: FavoritePerson) {
        CoroutinesRoom.execute(__db, true, Callable<Unit>() {
            __db.beginTransaction()
            try {
                __updateAdapterOfFavoritePerson.handle(person)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override suspend fun updateItem(person: FavoritePerson) {
        CoroutinesRoom.execute(__db, true, Callable<Unit>() {
            __db.beginTransaction()
            try {
                __deletionAdapterOfFavoritePerson.handle(person)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override fun insertRow(person: FavoritePerson) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfFavoritePerson.handle(person)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun getRowIds(people: List<FavoritePerson>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // Each person is inserted with INSERT OR IGNORE in one transaction. The returned list
            // matches the input order, with -1 for any person that was ignored.
            val _result: List<Long> = __insertionAdapterOfFavoritePerson.insertAndReturnIdsList(people)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Same as getRowIds, but it runs through CoroutinesRoom with a transaction, so it can be
     * called from a coroutine.
     */
    override suspend fun insertAllForIds(people: List<FavoritePerson>): List<Long> =
        CoroutinesRoom.execute(
            __db, true,
            Callable<List<Long>>() {
                // Same structure as insertItemForId, with the list insert in place of the single
                // one.
                __db.beginTransaction()
                try {
                    val _result: List<Long> =
                        __insertionAdapterOfFavoritePerson.insertAndReturnIdsList(people)
                    __db.setTransactionSuccessful()
                    return@Callable _result
                } finally {
                    __db.endTransaction()
                }
            }
        )

    override suspend fun insertAllItems(people: List<FavoritePerson>) {
        CoroutinesRoom.execute(__db, true, Callable<Unit>() {
            __db.beginTransaction()
            try {
                // This goes through the update adapter, not the insertion adapter, so only rows
                // whose uuid already exists are changed and new people are never added. The whole
                // list is written in one transaction, so a failure keeps none of it.
                __updateAdapterOfFavoritePerson.handleMultiple(people)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override fun insertRows(people: List<FavoritePerson>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // Like insertAllItems, this updates only existing rows by uuid and adds nothing. All
            // rows are applied in one transaction.
            __updateAdapterOfFavoritePerson.handleMultiple(people)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * The flow runs the query again whenever the FavoritePerson table changes. If no row has this
     * id it emits null, and if several do it emits only the first.
     */
    override fun observePersonById(personId: Long): Flow<FavoritePerson?> {
        // Filters on the id column, not on the uuid that every write and delete in this DAO keys
        // on.
        val _sql: String = "SELECT * FROM FavoritePerson WHERE id = ?"
        // Taken from Room's shared query pool with one argument slot and bound once here. Every
        // later run of the flow reuses this same binding.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        // SQLite parameter positions start at 1, so the first and only argument goes in slot 1.
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, personId)
        // false runs each query without a transaction. Only the FavoritePerson table is watched,
        // so writes to any other table never make this flow emit.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("FavoritePerson"), object :
            Callable<FavoritePerson?> {
            // The shared query is released only when this callable is garbage-collected, because
            // the flow can run it many times.
            protected fun finalize() {
                _statement.release()
            }

            override fun call(): FavoritePerson? {
                // Column positions are looked up by name on every call, so a change to the table's
                // column order does not break the read.
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "firstName")
                    val _cursorIndexOfMiddleName: Int = getColumnIndexOrThrow(_cursor, "middleName")
                    val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_cursor, "lastName")
                    val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfComment: Int = getColumnIndexOrThrow(_cursor, "comment")
                    val _cursorIndexOfIsInStable: Int = getColumnIndexOrThrow(_cursor, "isInStable")
                    val _cursorIndexOfStarts: Int = getColumnIndexOrThrow(_cursor, "starts")
                    val _cursorIndexOfWins: Int = getColumnIndexOrThrow(_cursor, "wins")
                    val _cursorIndexOfPlaces: Int = getColumnIndexOrThrow(_cursor, "places")
                    val _cursorIndexOfShows: Int = getColumnIndexOrThrow(_cursor, "shows")
                    val _cursorIndexOfYearRange: Int = getColumnIndexOrThrow(_cursor, "yearRange")
                    val _result: FavoritePerson?
                    if (_cursor.moveToFirst()) {
                        val _tmpUuid: String
                        // uuid, id, the names and comment are read without null checks, unlike the
                        // record columns below.
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid)
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        val _tmpFirstName: String
                        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName)
                        val _tmpMiddleName: String
                        _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName)
                        val _tmpLastName: String
                        _tmpLastName = _cursor.getString(_cursorIndexOfLastName)
                        val _tmpType: FavoriteItemType
                        val _tmp: String
                        _tmp = _cursor.getString(_cursorIndexOfType)
                        // A type text the converter does not know throws here, so the flow fails
                        // instead of emitting.
                        _tmpType = __FavoriteItemType_fromDbValue(_tmp)
                        val _tmpComment: String
                        _tmpComment = _cursor.getString(_cursorIndexOfComment)
                        val _tmpIsInStable: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsInStable)
                        // Any non-zero integer reads as true, so a stored 2 gives true just as 1
                        // does.
                        _tmpIsInStable = _tmp_1 != 0
                        val _tmpRecord: FavoritePersonRecord?
                        // The embedded record exists only if at least one of its columns is set
                        if (!(_cursor.isNull(_cursorIndexOfStarts)
                                    && _cursor.isNull(_cursorIndexOfWins)
                                    && _cursor.isNull(_cursorIndexOfPlaces)
                                    && _cursor.isNull(_cursorIndexOfShows)
                                    && _cursor.isNull(_cursorIndexOfYearRange))
                        ) {
                            // Each column is read on its own. For example, starts 3 with the other
                            // four columns NULL gives a record holding only starts.
                            val _tmpStarts: Int?
                            if (_cursor.isNull(_cursorIndexOfStarts)) {
                                _tmpStarts = null
                            } else {
                                _tmpStarts = _cursor.getInt(_cursorIndexOfStarts)
                            }
                            val _tmpWins: Int?
                            if (_cursor.isNull(_cursorIndexOfWins)) {
                                _tmpWins = null
                            } else {
                                _tmpWins = _cursor.getInt(_cursorIndexOfWins)
                            }
                            val _tmpPlaces: Int?
                            if (_cursor.isNull(_cursorIndexOfPlaces)) {
                                _tmpPlaces = null
                            } else {
                                _tmpPlaces = _cursor.getInt(_cursorIndexOfPlaces)
                            }
                            val _tmpShows: Int?
                            if (_cursor.isNull(_cursorIndexOfShows)) {
                                _tmpShows = null
                            } else {
                                _tmpShows = _cursor.getInt(_cursorIndexOfShows)
                            }
                            val _tmpYearRange: String?
                            if (_cursor.isNull(_cursorIndexOfYearRange)) {
                                _tmpYearRange = null
                            } else {
                                _tmpYearRange = _cursor.getString(_cursorIndexOfYearRange)
                            }
                            // The five values go into the record in column order: starts, wins,
                            // places, shows, yearRange.
                            _tmpRecord = FavoritePersonRecord(_tmpStarts, _tmpWins, _tmpPlaces, _tmpShows, _tmpYearRange)
                        } else {
                            _tmpRecord = null
                        }
                        // The constructor takes record before type, comment and isInStable, which
                        // differs from the column order, so the arguments here follow the class
                        // and not the table.
                        _result = FavoritePerson(_tmpUuid, _tmpId, _tmpFirstName, _tmpMiddleName, _tmpLastName, _tmpRecord, _tmpType, _tmpComment, _tmpIsInStable)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // Closing in finally frees the cursor even when a converter throws partway
                    // through the row.
                    _cursor.close()
                }
            }
        })
    }

    /**
     * Returns each person of the given type mapped to that person's races of the same type, all
     * rebuilt from one joined query.
     */
    override protected fun observeByType(type: FavoriteItemType): Flow<Map<FavoritePerson, List<FavoriteItemRace>>> {
        // The join needs both uuid and type to match, so a race stored under another type of the
        // same person is left out. WHERE filters on fp.type, which keeps people who have no races.
        val _sql: String = "SELECT * FROM FavoritePerson fp LEFT OUTER JOIN FavoriteItemRace fs on fs.uuid = fp.uuid AND fs.type = fp.type WHERE fp.type = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // The argument is the same text the insert adapter writes, so JOCKEY selects rows whose
        // type column holds "JOCKEY".
        _statement.bindString(_argIndex, __FavoriteItemType_toDbValue(type))
        // Both joined tables are observed, so a change to either one makes the flow emit again.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("FavoritePerson", "FavoriteItemRace"), object :
            Callable<Map<FavoritePerson, List<FavoriteItemRace>>> {
            protected fun finalize() {
                _statement.release()
            }

            // Each run rebuilds the whole map from scratch, so a change to any one race produces a
            // new map covering every person of this type.
            override fun call(): Map<FavoritePerson, List<FavoriteItemRace>> {
                // A fresh cursor is opened on every run and is closed in the finally below.
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Column names come in the order SQLite returns them for the join, so uuid and
                    // type each appear twice.
                    val _stmtIndexes: Array<String> = _cursor.getColumnNames()
                    // Both tables share column names, so each entity gets its own column positions:
                    // [0] for the person, [1] for the race
                    val _cursorIndices: Array<IntArray> = AmbiguousColumnResolver.resolve(_stmtIndexes, arrayOf<Array<String>>(arrayOf("uuid", "id", "firstName", "middleName", "lastName", "type", "comment", "isInStable", "starts", "wins", "places", "shows", "yearRange"), arrayOf("uuid", "type", "trackKey", "raceKey", "trackName", "brisCode", "trackType", "raceDate", "runnerName", "colorDescription", "sex", "age", "raceNumber", "raceNumberPrefix", "status", "mtp", "postTimestamp")))
                    // Every person seen gets an entry before the race check, so a person with no
                    // races maps to an empty list.
                    val _collectionPerson: MutableMap<FavoritePerson, MutableList<FavoriteItemRace>> = LinkedHashMap<FavoritePerson, MutableList<FavoriteItemRace>>()
                    // Each row carries one person plus at most one race. A person with three
                    // matching races arrives on three rows and ends as one key with three races.
                    while (_cursor.moveToNext()) {
                        val _key: FavoritePerson
                        val _tmpId: Long
                        val _tmpFirstName: String
                        val _tmpMiddleName: String
                        val _tmpLastName: String
                        val _tmpType: FavoriteItemType
                        val _tmpComment: String
                        val _tmpIsInStable: Boolean
                        val _tmpRecord: FavoritePersonRecord?
                        val _tmpUuid_1: String
                        // Person columns come from _cursorIndices[0] and race columns from
                        // _cursorIndices[1]; both start with uuid and type, so looking these up by
                        // name would read the wrong table's value.
                        _tmpUuid_1 = _cursor.getString(_cursorIndices[0][0])
                        _tmpId = _cursor.getLong(_cursorIndices[0][1])
                        _tmpFirstName = _cursor.getString(_cursorIndices[0][2])
                        _tmpMiddleName = _cursor.getString(_cursorIndices[0][3])
                        _tmpLastName = _cursor.getString(_cursorIndices[0][4])
                        // The type is read from the person side, index 5 of the first list, and is
                        // converted with the same converter as the race's type.
                        _tmpType = __FavoriteItemType_fromDbValue(_cursor.getString(_cursorIndices[0][5]))
                        _tmpComment = _cursor.getString(_cursorIndices[0][6])
                        // isInStable follows the same non-zero rule as in observePersonById.
                        _tmpIsInStable = _cursor.getInt(_cursorIndices[0][7]) != 0
                        // When all five record columns are null the person has no record, matching
                        // the insert, which writes five nulls for a missing record. A record whose
                        // fields are all null therefore comes back as null, not as an empty
                        // record.
                        if (_cursor.isNull(_cursorIndices[0][8])
                            && _cursor.isNull(_cursorIndices[0][9])
                            && _cursor.isNull(_cursorIndices[0][10])
                            && _cursor.isNull(_cursorIndices[0][11])
                            && _cursor.isNull(_cursorIndices[0][12])
                        ) {
                            _tmpRecord = null
                        } else {
                            // Each of the five columns is checked separately, so nulls among the
                            // set fields stay null in the record.
                            _tmpRecord = FavoritePersonRecord(if (_cursor.isNull(_cursorIndices[0][8])) null else _cursor.getInt(_cursorIndices[0][8]), if (_cursor.isNull(_cursorIndices[0][9])) null else _cursor.getInt(_cursorIndices[0][9]), if (_cursor.isNull(_cursorIndices[0][10])) null else _cursor.getInt(_cursorIndices[0][10]), if (_cursor.isNull(_cursorIndices[0][11])) null else _cursor.getInt(_cursorIndices[0][11]), if (_cursor.isNull(_cursorIndices[0][12])) null else _cursor.getString(_cursorIndices[0][12]))
                        }
                        // Built with the same argument order as in observePersonById, with the
                        // record before type.
                        _key = FavoritePerson(_tmpUuid_1, _tmpId, _tmpFirstName, _tmpMiddleName, _tmpLastName, _tmpRecord, _tmpType, _tmpComment, _tmpIsInStable)
                        // The map is keyed by the whole FavoritePerson, so rows of one person are
                        // grouped only when every person column rebuilds an equal key. A
                        // LinkedHashMap keeps people in the order the cursor first returns them.
                        var _collection_1: MutableList<FavoriteItemRace>? = _collectionPerson.get(_key)
                        if (_collection_1 == null) {
                            _collection_1 = ArrayList<FavoriteItemRace>()
                            // The new list goes into the map before any race is added, so later
                            // rows of the same person append to this same list object.
                            _collectionPerson.put(_key, _collection_1)
                        }
                        // A person without races still gets an empty list from the outer join
                        if (!(_cursor.isNull(_cursorIndices[1][0])
                                    && _cursor.isNull(_cursorIndices[1][1])
                                    && _cursor.isNull(_cursorIndices[1][2])
                                    && _cursor.isNull(_cursorIndices[1][3])
                                    && _cursor.isNull(_cursorIndices[1][4])
                                    && _cursor.isNull(_cursorIndices[1][5])
                                    && _cursor.isNull(_cursorIndices[1][6])
                                    && _cursor.isNull(_cursorIndices[1][7])
                                    && _cursor.isNull(_cursorIndices[1][8])
                                    && _cursor.isNull(_cursorIndices[1][9])
                                    && _cursor.isNull(_cursorIndices[1][10])
                                    && _cursor.isNull(_cursorIndices[1][11])
                                    && _cursor.isNull(_cursorIndices[1][12])
                                    && _cursor.isNull(_cursorIndices[1][13])
                                    && _cursor.isNull(_cursorIndices[1][14])
                                    && _cursor.isNull(_cursorIndices[1][15])
                                    && _cursor.isNull(_cursorIndices[1][16]))
                        ) {
                            // Race fields follow the order given to the resolver: uuid at index 0
                            // of the second list through postTimestamp at index 16.
                            val _tmpUuid_2: String
                            _tmpUuid_2 = _cursor.getString(_cursorIndices[1][0])
                            val _tmpType_1: FavoriteItemType
                            val _tmp: String
                            _tmp = _cursor.getString(_cursorIndices[1][1])
                            // Because of the join condition, this type equals the person's type on
                            // the same row.
                            _tmpType_1 = __FavoriteItemType_fromDbValue(_tmp)
                            val _tmpTrackKey: String
                            _tmpTrackKey = _cursor.getString(_cursorIndices[1][2])
                            val _tmpRaceKey: String
                            _tmpRaceKey = _cursor.getString(_cursorIndices[1][3])
                            val _tmpTrackName: String
                            _tmpTrackName = _cursor.getString(_cursorIndices[1][4])
                            val _tmpBrisCode: String
                            _tmpBrisCode = _cursor.getString(_cursorIndices[1][5])
                            val _tmpTrackType: TrackType
                            val _tmp_1: String
                            _tmp_1 = _cursor.getString(_cursorIndices[1][6])
                            // trackType goes through the mixed-case converter, not the converter
                            // used for FavoriteItemType.
                            _tmpTrackType = __TrackType_fromDbValue(_tmp_1)
                            val _tmpRaceDate: String
                            _tmpRaceDate = _cursor.getString(_cursorIndices[1][7])
                            val _tmpRunnerName: String
                            _tmpRunnerName = _cursor.getString(_cursorIndices[1][8])
                            val _tmpColorDescription: String
                            _tmpColorDescription = _cursor.getString(_cursorIndices[1][9])
                            val _tmpSex: String
                            _tmpSex = _cursor.getString(_cursorIndices[1][10])
                            val _tmpAge: String
                            _tmpAge = _cursor.getString(_cursorIndices[1][11])
                            val _tmpRace: RaceMTPData
                            val _tmpRaceNumber: Int
                            _tmpRaceNumber = _cursor.getInt(_cursorIndices[1][12])
                            val _tmpNumberPrefix: String
                            _tmpNumberPrefix = _cursor.getString(_cursorIndices[1][13])
                            val _tmpStatus: TrackRaceStatus
                            val _tmp_2: String
                            _tmp_2 = _cursor.getString(_cursorIndices[1][14])
                            // Status is only read here. A text outside the six known values throws
                            // and ends this run of the flow.
                            _tmpStatus = __TrackRaceStatus_fromDbValue(_tmp_2)
                            val _tmpMtp: Int
                            _tmpMtp = _cursor.getInt(_cursorIndices[1][15])
                            val _tmpPostTimestamp: Long
                            _tmpPostTimestamp = _cursor.getLong(_cursorIndices[1][16])
                            // The race number, prefix, status, minutes-to-post and post timestamp
                            // are grouped into one RaceMTPData held in the race.
                            _tmpRace = RaceMTPData(_tmpRaceNumber, _tmpNumberPrefix, _tmpStatus, _tmpMtp, _tmpPostTimestamp)
                            // Races are appended in cursor order. The query has no ORDER BY, so
                            // that order is whatever SQLite returns.
                            _collection_1.add(FavoriteItemRace(_tmpUuid_2, _tmpType_1, _tmpTrackKey, _tmpRaceKey, _tmpTrackName, _tmpBrisCode, _tmpTrackType, _tmpRaceDate, _tmpRunnerName, _tmpColorDescription, _tmpSex, _tmpAge, _tmpRace))
                        }
                    }
                    // The mutable map is returned as it is, assigned rather than copied, under the
                    // read-only Map type.
                    val _result: Map<FavoritePerson, MutableList<FavoriteItemRace>> = _collectionPerson
                    return _result
                } finally {
                    _cursor.close()
                }
            }
        })
    }

    /**
     * The statement is bound before the transaction starts. It is given back in the outer finally,
     * so it is released even if the update throws. An unknown uuid changes no rows and raises no
     * error.
     */
    override suspend fun updateComment(uuid: String, comment: String) {
        CoroutinesRoom.execute(__db, true, Callable<Unit>() {
            // The shared statement is acquired outside the try, so if acquiring throws there is
            // nothing to release.
            val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateComment.acquire()
            var _argIndex: Int = 1
            // comment is parameter 1 and uuid is parameter 2, matching SET before WHERE in the
            // SQL.
            _stmt.bindString(_argIndex, comment)
            _argIndex = 2
            _stmt.bindString(_argIndex, uuid)
            try {
                // The begin call sits inside the outer try, so a failure to begin still releases
                // the statement.
                __db.beginTransaction()
                try {
                    // The count of changed rows returned here is discarded, so callers cannot tell
                    // whether the uuid existed.
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                // The shared statement must be released so that later calls can acquire it again.
                __preparedStmtOfUpdateComment.release(_stmt)
            }
        })
    }

    /**
     * The companion holds no state. It only reports the converter classes this DAO needs.
     */
    companion object {
        /**
         * The column conversions are done by the private functions here, so no type converters are
         * needed.
         */
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
