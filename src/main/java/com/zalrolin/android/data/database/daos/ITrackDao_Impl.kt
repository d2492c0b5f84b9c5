/*
 * Stores Track rows through Room and assembles CompleteTrack views around them. Writes follow one
 * pattern: one of three adapters, or a shared statement, called inside a transaction, either
 * blocking on the caller's thread or suspended through CoroutinesRoom.execute. Reads select Track
 * rows with an EXISTS subquery that flags favorites. __completeTrackOf then turns each row into a
 * CompleteTrack by running one child query per related table through __fetchRelationship, all
 * inside the reading transaction. The three Flow queries re-run whenever any of the six tables
 * they list changes, so favorites and child rows stay current.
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
import app.data.converters.BigDecimalConverter
import app.data.converters.IntListConverter
import app.data.converters.TrackRaceStatusConverter
import app.data.converters.TrackTypeConverter
import app.torrolia.BasicTrack
import app.torrolia.RaceMTPData
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.races.Carryover
import com.zalrolin.android.data.models.races.CompleteTrack
import com.zalrolin.android.data.models.races.FeaturedTrack
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.Track
import java.math.BigDecimal
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class ITrackDao_Impl(
    __db: RoomDatabase,
) : TrackDao() {
    /**
     * Declared internal rather than private, so the database is visible to other code in this
     * module, not just to this class. deleteByTrackKeys passes this whole DAO to
     * TrackDeleteNotInCallable.
     */
    internal val __db: RoomDatabase

    /**
     * Backs getRowId, getRowIds, insertItemForId and insertAllForIds, the methods that add rows
     * and return their row ids.
     */
    private val __insertionAdapterOfTrack: EntityInsertionAdapter<Track>

    /**
     * Used only by updateItem, which removes the stored Track matching obj.
     */
    private val __deletionAdapterOfTrack: EntityDeletionOrUpdateAdapter<Track>

    /**
     * Used by insertItem, insertAllItems, insertRow and insertRows. None of them adds rows through
     * the insertion adapter.
     */
    private val __updateAdapterOfTrack: EntityDeletionOrUpdateAdapter<Track>

    /**
     * Shared compiled statement reused by every deleteRace call. It takes raceNumber, brisCode and
     * the track type's integer code, in that order.
     */
    private val __preparedStmtOfUpdateRaceNumber: SharedSQLiteStatement

    /**
     * The adapters and the statement are built once from the same database and shared by all
     * calls.
     */
    init {
        this.__db = __db
        this.__insertionAdapterOfTrack = TrackInsertAdapter(__db)
        this.__deletionAdapterOfTrack = TrackDeleteAdapter(__db)
        this.__updateAdapterOfTrack = TrackUpdateAdapter(__db)
        this.__preparedStmtOfUpdateRaceNumber = TrackUpdateRaceNumberStatement(__db)
    }

    /**
     * Inserts obj and returns its row id. An exception skips setTransactionSuccessful, so
     * endTransaction rolls back. The assert checks that no suspending transaction is open around
     * this blocking call.
     */
    public override fun getRowId(obj: Track): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfTrack.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Inserts every track in one transaction and returns their row ids in input order. If one
     * insert fails, no row is kept.
     */
    public override fun getRowIds(obj: List<Track>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfTrack.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Suspending version of getRowId. The true flag sends the callable to Room's transaction
     * executor, where it opens its own transaction.
     */
    public override suspend fun insertItemForId(obj: Track): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfTrack.insertAndReturnId(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Suspending version of getRowIds, with the same all-or-nothing commit.
     */
    public override suspend fun insertAllForIds(obj: List<Track>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> = __insertionAdapterOfTrack.insertAndReturnIdsList(obj)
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
    public override suspend fun updateItem(obj: Track): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // The count of removed rows is dropped, so a track with no stored row passes
                // without error.
                __deletionAdapterOfTrack.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE adapter: a row not stored yet is left out.
     */
    public override suspend fun insertItem(obj: Track): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // The changed-row count is discarded, so the caller cannot tell whether obj
                // matched a stored track.
                __updateAdapterOfTrack.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the update adapter over every track inside one transaction. An exception on one entry
     * undoes the changes already made to the earlier ones.
     */
    public override suspend fun insertAllItems(obj: List<Track>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfTrack.handleMultiple(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking counterpart of insertItem, run on the caller's thread in its own transaction.
     */
    public override fun insertRow(obj: Track) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfTrack.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking counterpart of insertAllItems. The list commits together or not at all.
     */
    public override fun insertRows(obj: List<Track>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfTrack.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Emits the tracks whose name equals name exactly, and emits again whenever any listed table
     * changes. Each emission reads the Track rows and all their child rows in one transaction, so
     * one CompleteTrack never mixes data from before and after a write.
     */
    public override fun observeByName(name: String): Flow<List<CompleteTrack>> {
        // isFavorite is 1 when at least one FavoriteTrack row has this track's brisCode and a
        // trackType equal to Track.type, and 0 otherwise. Two matching favorites still give 1.
        val _sql: String = "SELECT *, EXISTS(SELECT 1 FROM FavoriteTrack f WHERE f.brisCode = Track.brisCode AND f.trackType = Track.type) AS isFavorite FROM Track WHERE name = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, name)
        // The table list must name every table this query or __completeTrackOf reads. A table left
        // out would change without causing a new emission.
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Race", "FeaturedTrack", "FavoriteItemRace", "Carryover", "FavoriteTrack", "Track"),
            object : Callable<List<CompleteTrack>> {
            public override fun call(): List<CompleteTrack> {
                __db.beginTransaction()
                try {
                    // The Track cursor stays open while __completeTrackOf runs further queries for
                    // each row, all on the transaction begun just above.
                    val _cursor: Cursor = query(__db, _statement, true, null)
                    try {
                        val _result: MutableList<CompleteTrack> = ArrayList<CompleteTrack>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__completeTrackOf(_cursor))
                        }
                        // The transaction commits only after every row and its children are
                        // converted. If any child query throws, the transaction ends unsuccessful
                        // and the exception reaches the flow's collector.
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            // The flow calls call again after every change to a listed table, each time with the
            // same bound statement. So the statement is released only when this callable is
            // garbage-collected, not after a single run.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits tracks whose name contains searchString anywhere: for "Park" the pattern becomes
     * '%Park%'. SQLite LIKE ignores ASCII case by default, so "park" also matches. A % or _ inside
     * searchString acts as a wildcard, and an empty string matches every track.
     */
    public override fun searchTracks(searchString: String): Flow<List<CompleteTrack>> {
        val _sql: String = "SELECT *, EXISTS(SELECT 1 FROM FavoriteTrack f WHERE f.brisCode = Track.brisCode AND f.trackType = Track.type) AS isFavorite FROM Track WHERE name LIKE '%' || ? || '%'"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, searchString)
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Race", "FeaturedTrack", "FavoriteItemRace", "Carryover", "FavoriteTrack", "Track"),
            object : Callable<List<CompleteTrack>> {
            public override fun call(): List<CompleteTrack> {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, true, null)
                    try {
                        val _result: MutableList<CompleteTrack> = ArrayList<CompleteTrack>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__completeTrackOf(_cursor))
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

            // Released on collection for the same reason as in observeByName: every re-run of the
            // flow reuses this statement.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Same as observeByName without a filter, so every Track row is emitted. The query has no
     * placeholders, which is why acquire receives 0 and nothing is bound.
     */
    public override fun observeAll(): Flow<List<CompleteTrack>> {
        val _sql: String = "SELECT *, EXISTS(SELECT 1 FROM FavoriteTrack f WHERE f.brisCode = Track.brisCode AND f.trackType = Track.type) AS isFavorite FROM Track"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        var _argIndex: Int = 1
        return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("Race", "FeaturedTrack", "FavoriteItemRace", "Carryover", "FavoriteTrack", "Track"),
            object : Callable<List<CompleteTrack>> {
            public override fun call(): List<CompleteTrack> {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, true, null)
                    try {
                        val _result: MutableList<CompleteTrack> = ArrayList<CompleteTrack>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            _result.add(__completeTrackOf(_cursor))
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
     * Returns the first track with this brisCode and type, or null. The type is bound as
     * TrackTypeConverter's integer, the same form __entityCursorConverter_Track decodes. Unlike
     * findByTrackKey, it passes true and opens a transaction, because building the CompleteTrack
     * runs four more queries that must see the same data as the Track row.
     */
    public override suspend fun findByBrisCodeAndType(brisCode: String, trackType: TrackType): CompleteTrack? {
        val _sql: String = "SELECT *, EXISTS(SELECT 1 FROM FavoriteTrack f WHERE f.brisCode = Track.brisCode AND f.trackType = Track.type) AS isFavorite FROM Track WHERE brisCode = ? AND type = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, brisCode)
        _argIndex = 2
        _statement.bindLong(_argIndex, TrackTypeConverter.toInt(trackType).toLong())
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, object : Callable<CompleteTrack?> {
            public override fun call(): CompleteTrack? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, true, null)
                    try {
                        val _result: CompleteTrack?
                        if (_cursor.moveToFirst()) {
                            _result = __completeTrackOf(_cursor)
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
     * Reads only the key, date, name and favorite flag, so it runs no child queries and needs no
     * transaction. Columns are read by position in SELECT order: 0 trackKey, 1 raceDate, 2 name, 3
     * isFavorite. An EXISTS result of 1 becomes true.
     */
    public override suspend fun findByTrackKey(trackKey: String): BasicTrack? {
        val _sql: String = "SELECT trackKey, raceDate, name, EXISTS(SELECT 1 FROM FavoriteTrack f WHERE f.brisCode = Track.brisCode AND f.trackType = Track.type) AS isFavorite FROM Track WHERE trackKey = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, trackKey)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<BasicTrack?> {
            public override fun call(): BasicTrack? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: BasicTrack?
                    if (_cursor.moveToFirst()) {
                        _result = BasicTrack(_cursor.getString(0), _cursor.getString(1), _cursor.getString(2), _cursor.getInt(3) != 0)
                    } else {
                        _result = null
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
     * Keeps only the tracks with the given keys; their races and other rows go with them.
     */
    public override suspend fun deleteByTrackKeys(trackKeys: List<String>) {
        // The true flag runs TrackDeleteNotInCallable on Room's transaction executor. It receives
        // the key list and this DAO.
        CoroutinesRoom.execute(__db, true, TrackDeleteNotInCallable(trackKeys, this))
    }

    /**
     * Binds raceNumber, brisCode and the integer code of trackType to the shared statement, in
     * that order, and runs it in one transaction. The outer finally returns the statement even
     * when executeUpdateDelete or the commit throws. The affected-row count is dropped.
     */
    public override suspend fun deleteRace(brisCode: String, trackType: TrackType, raceNumber: Int): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateRaceNumber.acquire()
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, raceNumber.toLong())
            _argIndex = 2
            _stmt.bindString(_argIndex, brisCode)
            _argIndex = 3
            _stmt.bindLong(_argIndex, TrackTypeConverter.toInt(trackType).toLong())
            try {
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfUpdateRaceNumber.release(_stmt)
            }
        }
    })

    /**
     * Builds a CompleteTrack from the Track row under the cursor and its related rows.
     */
    private fun __completeTrackOf(cursor: Cursor): CompleteTrack {
        // The Track row is converted first because its trackKey is the value all four child
        // queries filter on.
        val _track: Track = __entityCursorConverter_Track(cursor)
        val _key: String = _track.trackKey
        return CompleteTrack(
            track = _track,
            races = __fetchRelationship("Race", _key, ::__entityCursorConverter_Race),
            featuredTracks = __fetchRelationship("FeaturedTrack", _key, ::__entityCursorConverter_FeaturedTrack),
            favoriteItemRaces = __fetchRelationship("FavoriteItemRace", _key, ::__entityCursorConverter_FavoriteItemRace),
            carryovers = __fetchRelationship("Carryover", _key, ::__entityCursorConverter_Carryover),
            isFavorite = cursor.getInt(getColumnIndexOrThrow(cursor, "isFavorite")) != 0
        )
    }

    /**
     * Loads every row of table whose trackKey equals trackKey, converts each with convert, and
     * returns an empty list when none match. The table name is spliced into the SQL in backticks
     * while trackKey is bound. The name is only ever one of the four constants passed by
     * __completeTrackOf, each paired with its own converter. Each call acquires and releases its
     * own pooled query, so one CompleteTrack costs four queries beyond its Track row.
     */
    private fun <T> __fetchRelationship(table: String, trackKey: String, convert: (Cursor) -> T): List<T> {
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM `" + table + "` WHERE `trackKey` = ?", 1)
        _stmt.bindString(1, trackKey)
        val _cursor: Cursor = query(__db, _stmt, false, null)
        try {
            val _result: MutableList<T> = ArrayList<T>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                _result.add(convert(_cursor))
            }
            return _result
        } finally {
            _cursor.close()
            _stmt.release()
        }
    }

    /**
     * type and status are stored as integers and decoded by TrackTypeConverter and
     * TrackRaceStatusConverter. allowsMelvoTecWagering is an integer in which any non-zero value
     * means true.
     */
    private fun __entityCursorConverter_Track(cursor: Cursor): Track {
        val _cursorIndexOfTrackKey: Int = getColumnIndexOrThrow(cursor, "trackKey")
        val _cursorIndexOfBrisCode: Int = getColumnIndexOrThrow(cursor, "brisCode")
        val _cursorIndexOfType: Int = getColumnIndexOrThrow(cursor, "type")
        val _cursorIndexOfName: Int = getColumnIndexOrThrow(cursor, "name")
        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(cursor, "status")
        val _cursorIndexOfCurrentRaceNumber: Int = getColumnIndexOrThrow(cursor, "currentRaceNumber")
        val _cursorIndexOfRaceDate: Int = getColumnIndexOrThrow(cursor, "raceDate")
        val _cursorIndexOfAllowsMelvoTecWagering: Int = getColumnIndexOrThrow(cursor, "allowsMelvoTecWagering")
        return Track(
            trackKey = cursor.getString(_cursorIndexOfTrackKey),
            brisCode = cursor.getString(_cursorIndexOfBrisCode),
            type = TrackTypeConverter.fromInt(cursor.getInt(_cursorIndexOfType)),
            name = cursor.getString(_cursorIndexOfName),
            status = TrackRaceStatusConverter.fromInt(cursor.getInt(_cursorIndexOfStatus)),
            currentRaceNumber = cursor.getInt(_cursorIndexOfCurrentRaceNumber),
            raceDate = cursor.getString(_cursorIndexOfRaceDate),
            allowsMelvoTecWagering = cursor.getInt(_cursorIndexOfAllowsMelvoTecWagering) != 0
        )
    }

    /**
     * Reads a Race row by column name. trackType and raceStatus go through the same integer
     * converters as Track. The columns from surface through grade may be null. hasSilks,
     * hasExpertPick, hasVelleDor and isMelvoTecAllowedForTrack map any non-zero integer to true,
     * so a stored 2 gives true and 0 gives false.
     */
    private fun __entityCursorConverter_Race(cursor: Cursor): Race {
        val _cursorIndexOfTrack: Int = getColumnIndexOrThrow(cursor, "track")
        val _cursorIndexOfTrackType: Int = getColumnIndexOrThrow(cursor, "trackType")
        val _cursorIndexOfRace: Int = getColumnIndexOrThrow(cursor, "race")
        val _cursorIndexOfTrackKey: Int = getColumnIndexOrThrow(cursor, "trackKey")
        val _cursorIndexOfRaceKey: Int = getColumnIndexOrThrow(cursor, "raceKey")
        val _cursorIndexOfRaceDate: Int = getColumnIndexOrThrow(cursor, "raceDate")
        val _cursorIndexOfMtp: Int = getColumnIndexOrThrow(cursor, "mtp")
        val _cursorIndexOfPostTimestamp: Int = getColumnIndexOrThrow(cursor, "postTimestamp")
        val _cursorIndexOfRaceStatus: Int = getColumnIndexOrThrow(cursor, "raceStatus")
        val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(cursor, "distance")
        val _cursorIndexOfSurface: Int = getColumnIndexOrThrow(cursor, "surface")
        val _cursorIndexOfSurfaceCondition: Int = getColumnIndexOrThrow(cursor, "surfaceCondition")
        val _cursorIndexOfAgeRestrictions: Int = getColumnIndexOrThrow(cursor, "ageRestrictions")
        val _cursorIndexOfSexRestrictions: Int = getColumnIndexOrThrow(cursor, "sexRestrictions")
        val _cursorIndexOfLongDescription: Int = getColumnIndexOrThrow(cursor, "longDescription")
        val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(cursor, "country")
        val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(cursor, "description")
        val _cursorIndexOfRaceType: Int = getColumnIndexOrThrow(cursor, "raceType")
        val _cursorIndexOfRaceName: Int = getColumnIndexOrThrow(cursor, "raceName")
        val _cursorIndexOfDisplayRaceName: Int = getColumnIndexOrThrow(cursor, "displayRaceName")
        val _cursorIndexOfPurse: Int = getColumnIndexOrThrow(cursor, "purse")
        val _cursorIndexOfMaxClaimPrice: Int = getColumnIndexOrThrow(cursor, "maxClaimPrice")
        val _cursorIndexOfGrade: Int = getColumnIndexOrThrow(cursor, "grade")
        val _cursorIndexOfHasSilks: Int = getColumnIndexOrThrow(cursor, "hasSilks")
        val _cursorIndexOfHasExpertPick: Int = getColumnIndexOrThrow(cursor, "hasExpertPick")
        val _cursorIndexOfLastFetched: Int = getColumnIndexOrThrow(cursor, "lastFetched")
        val _cursorIndexOfHasVelleDor: Int = getColumnIndexOrThrow(cursor, "hasVelleDor")
        val _cursorIndexOfIsMelvoTecAllowedForTrack: Int = getColumnIndexOrThrow(cursor, "isMelvoTecAllowedForTrack")
        return Race(
            track = cursor.getString(_cursorIndexOfTrack),
            trackType = TrackTypeConverter.fromInt(cursor.getInt(_cursorIndexOfTrackType)),
            race = cursor.getInt(_cursorIndexOfRace),
            trackKey = cursor.getString(_cursorIndexOfTrackKey),
            raceKey = cursor.getString(_cursorIndexOfRaceKey),
            raceDate = cursor.getString(_cursorIndexOfRaceDate),
            mtp = cursor.getInt(_cursorIndexOfMtp),
            postTimestamp = cursor.getLong(_cursorIndexOfPostTimestamp),
            raceStatus = TrackRaceStatusConverter.fromInt(cursor.getInt(_cursorIndexOfRaceStatus)),
            distance = cursor.getString(_cursorIndexOfDistance),
            surface = if (cursor.isNull(_cursorIndexOfSurface)) null else cursor.getString(_cursorIndexOfSurface),
            surfaceCondition = if (cursor.isNull(_cursorIndexOfSurfaceCondition)) null else cursor.getString(_cursorIndexOfSurfaceCondition),
            ageRestrictions = if (cursor.isNull(_cursorIndexOfAgeRestrictions)) null else cursor.getString(_cursorIndexOfAgeRestrictions),
            sexRestrictions = if (cursor.isNull(_cursorIndexOfSexRestrictions)) null else cursor.getString(_cursorIndexOfSexRestrictions),
            longDescription = if (cursor.isNull(_cursorIndexOfLongDescription)) null else cursor.getString(_cursorIndexOfLongDescription),
            country = if (cursor.isNull(_cursorIndexOfCountry)) null else cursor.getString(_cursorIndexOfCountry),
            description = if (cursor.isNull(_cursorIndexOfDescription)) null else cursor.getString(_cursorIndexOfDescription),
            raceType = if (cursor.isNull(_cursorIndexOfRaceType)) null else cursor.getString(_cursorIndexOfRaceType),
            raceName = if (cursor.isNull(_cursorIndexOfRaceName)) null else cursor.getString(_cursorIndexOfRaceName),
            displayRaceName = if (cursor.isNull(_cursorIndexOfDisplayRaceName)) null else cursor.getString(_cursorIndexOfDisplayRaceName),
            purse = if (cursor.isNull(_cursorIndexOfPurse)) null else cursor.getString(_cursorIndexOfPurse),
            maxClaimPrice = if (cursor.isNull(_cursorIndexOfMaxClaimPrice)) null else cursor.getString(_cursorIndexOfMaxClaimPrice),
            grade = if (cursor.isNull(_cursorIndexOfGrade)) null else cursor.getString(_cursorIndexOfGrade),
            hasSilks = cursor.getInt(_cursorIndexOfHasSilks) != 0,
            hasExpertPick = cursor.getInt(_cursorIndexOfHasExpertPick) != 0,
            lastFetched = cursor.getLong(_cursorIndexOfLastFetched),
            hasVelleDor = cursor.getInt(_cursorIndexOfHasVelleDor) != 0,
            isMelvoTecAllowedForTrack = cursor.getInt(_cursorIndexOfIsMelvoTecAllowedForTrack) != 0
        )
    }

    /**
     * races is stored as one string and decoded into a list of ints by
     * IntListConverter.fromSemicolonString. The other columns are read as stored.
     */
    private fun __entityCursorConverter_FeaturedTrack(cursor: Cursor): FeaturedTrack {
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(cursor, "id")
        val _cursorIndexOfName: Int = getColumnIndexOrThrow(cursor, "name")
        val _cursorIndexOfTrackKey: Int = getColumnIndexOrThrow(cursor, "trackKey")
        val _cursorIndexOfRaces: Int = getColumnIndexOrThrow(cursor, "races")
        return FeaturedTrack(
            id = cursor.getLong(_cursorIndexOfId),
            name = cursor.getString(_cursorIndexOfName),
            trackKey = cursor.getString(_cursorIndexOfTrackKey),
            races = IntListConverter.fromSemicolonString(cursor.getString(_cursorIndexOfRaces))
        )
    }

    /**
     * A NULL amount column is passed to BigDecimalConverter.fromString as null, and any null
     * result becomes BigDecimal.ZERO. So amount is never null, and a carryover with no stored
     * amount reads as 0.
     */
    private fun __entityCursorConverter_Carryover(cursor: Cursor): Carryover {
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(cursor, "id")
        val _cursorIndexOfTrackKey: Int = getColumnIndexOrThrow(cursor, "trackKey")
        val _cursorIndexOfRaceNumber: Int = getColumnIndexOrThrow(cursor, "raceNumber")
        val _cursorIndexOfPoolName: Int = getColumnIndexOrThrow(cursor, "poolName")
        val _cursorIndexOfPoolCode: Int = getColumnIndexOrThrow(cursor, "poolCode")
        val _cursorIndexOfAmount: Int = getColumnIndexOrThrow(cursor, "amount")
        return Carryover(
            id = cursor.getString(_cursorIndexOfId),
            trackKey = cursor.getString(_cursorIndexOfTrackKey),
            raceNumber = cursor.getInt(_cursorIndexOfRaceNumber),
            poolName = cursor.getString(_cursorIndexOfPoolName),
            poolCode = cursor.getString(_cursorIndexOfPoolCode),
            amount = BigDecimalConverter.fromString(if (cursor.isNull(_cursorIndexOfAmount)) null else cursor.getString(_cursorIndexOfAmount)) ?: BigDecimal.ZERO
        )
    }

    /**
     * Unlike in Track and Race, type, trackType and status are stored here as enum constant names
     * and read back with valueOf. valueOf throws IllegalArgumentException for a name that matches
     * no constant.
     */
    private fun __entityCursorConverter_FavoriteItemRace(cursor: Cursor): FavoriteItemRace {
        val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(cursor, "uuid")
        val _cursorIndexOfType: Int = getColumnIndexOrThrow(cursor, "type")
        val _cursorIndexOfTrackKey: Int = getColumnIndexOrThrow(cursor, "trackKey")
        val _cursorIndexOfRaceKey: Int = getColumnIndexOrThrow(cursor, "raceKey")
        val _cursorIndexOfTrackName: Int = getColumnIndexOrThrow(cursor, "trackName")
        val _cursorIndexOfBrisCode: Int = getColumnIndexOrThrow(cursor, "brisCode")
        val _cursorIndexOfTrackType: Int = getColumnIndexOrThrow(cursor, "trackType")
        val _cursorIndexOfRaceDate: Int = getColumnIndexOrThrow(cursor, "raceDate")
        val _cursorIndexOfRunnerName: Int = getColumnIndexOrThrow(cursor, "runnerName")
        val _cursorIndexOfColorDescription: Int = getColumnIndexOrThrow(cursor, "colorDescription")
        val _cursorIndexOfSex: Int = getColumnIndexOrThrow(cursor, "sex")
        val _cursorIndexOfAge: Int = getColumnIndexOrThrow(cursor, "age")
        val _cursorIndexOfRaceNumber: Int = getColumnIndexOrThrow(cursor, "raceNumber")
        val _cursorIndexOfRaceNumberPrefix: Int = getColumnIndexOrThrow(cursor, "raceNumberPrefix")
        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(cursor, "status")
        val _cursorIndexOfMtp: Int = getColumnIndexOrThrow(cursor, "mtp")
        val _cursorIndexOfPostTimestamp: Int = getColumnIndexOrThrow(cursor, "postTimestamp")
        // The five race columns are gathered into one RaceMTPData first and then passed as the
        // race field below.
        val _tmpRace: RaceMTPData = RaceMTPData(cursor.getInt(_cursorIndexOfRaceNumber), cursor.getString(_cursorIndexOfRaceNumberPrefix),
            TrackRaceStatus.valueOf(cursor.getString(_cursorIndexOfStatus)), cursor.getInt(_cursorIndexOfMtp),
            cursor.getLong(_cursorIndexOfPostTimestamp))
        return FavoriteItemRace(
            uuid = cursor.getString(_cursorIndexOfUuid),
            type = FavoriteItemType.valueOf(cursor.getString(_cursorIndexOfType)),
            trackKey = cursor.getString(_cursorIndexOfTrackKey),
            raceKey = cursor.getString(_cursorIndexOfRaceKey),
            trackName = cursor.getString(_cursorIndexOfTrackName),
            brisCode = cursor.getString(_cursorIndexOfBrisCode),
            trackType = TrackType.valueOf(cursor.getString(_cursorIndexOfTrackType)),
            raceDate = cursor.getString(_cursorIndexOfRaceDate),
            runnerName = cursor.getString(_cursorIndexOfRunnerName),
            colorDescription = cursor.getString(_cursorIndexOfColorDescription),
            sex = cursor.getString(_cursorIndexOfSex),
            age = cursor.getString(_cursorIndexOfAge),
            race = _tmpRace
        )
    }

    /**
     * Returns no classes: every converter used above is called directly by name rather than
     * supplied to this DAO.
     */
    public companion object {
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
