/*
 * Reads and writes PickEntity rows through Room. Each write wraps one adapter call in its own
 * transaction and commits only after the call returns. The insert and update adapters and the two
 * bulk-delete tasks are constructed with this DAO instance, while the delete adapter gets only the
 * database. The two observers return Flows from CoroutinesRoom.createFlow that re-run their query
 * whenever a watched table is invalidated. PickType is stored as its constant name and read back
 * through a strict when, and the picks list is rebuilt from one text column by
 * StringListConverter.
 */
package com.zalrolin.android.data.database.daos

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.data.converters.StringListConverter
import app.data.converters.TrackRaceStatusConverter
import app.data.converters.TrackTypeConverter
import app.picks.race.PickEntity
import app.picks.race.PickWithRaceData
import com.zalrolin.android.data.models.races.picks.PickType
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class IPicksDao_Impl(
    __db: RoomDatabase,
) : IPicksDao() {
    /**
     * Internal rather than private, unlike the adapters, so code in this module outside the class
     * can reach the same database through this DAO.
     */
    internal val __db: RoomDatabase

    private val __insertionAdapterOfPickEntity: EntityInsertionAdapter<PickEntity>

    private val __deletionAdapterOfPickEntity: EntityDeletionOrUpdateAdapter<PickEntity>

    private val __updateAdapterOfPickEntity: EntityDeletionOrUpdateAdapter<PickEntity>

    init {
        this.__db = __db
        this.__insertionAdapterOfPickEntity = PicksInsertAdapter(__db, this)
        this.__deletionAdapterOfPickEntity = PicksDeleteAdapter(__db)
        this.__updateAdapterOfPickEntity = PicksUpdateAdapter(__db, this)
    }

    /**
     * Inserts one pick in its own transaction and returns the id the insertion adapter reports; a
     * thrown insert skips setTransactionSuccessful, so endTransaction rolls it back.
     */
    public override fun getRowId(obj: PickEntity): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfPickEntity.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    public override fun getRowIds(obj: List<PickEntity>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfPickEntity.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    public override suspend fun insertItemForId(obj: PickEntity): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfPickEntity.insertAndReturnId(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * The whole list is inserted in one transaction, so a failure on any element leaves none of
     * them stored; ids are returned in input order, one per element.
     */
    public override suspend fun insertAllForIds(obj: List<PickEntity>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> = __insertionAdapterOfPickEntity.insertAndReturnIdsList(obj)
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
    public override suspend fun updateItem(obj: PickEntity): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __deletionAdapterOfPickEntity.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE adapter: a row not stored yet is left out.
     */
    public override suspend fun insertItem(obj: PickEntity): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfPickEntity.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * All elements are updated inside one transaction by handleMultiple, so one failing update
     * rolls back the others as well.
     */
    public override suspend fun insertAllItems(obj: List<PickEntity>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfPickEntity.handleMultiple(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    public override fun insertRow(obj: PickEntity) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfPickEntity.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override fun insertRows(obj: List<PickEntity>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfPickEntity.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * The same pooled query is re-run on every invalidation of PickEntity, so it cannot be
     * released after a single run; finalize releases it once the Callable is garbage collected.
     */
    public override fun observeById(id: String): Flow<PickEntity?> {
        val _sql: String = "SELECT * FROM PickEntity WHERE id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, id)
        return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("PickEntity"), object : Callable<PickEntity?> {
            public override fun call(): PickEntity? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: PickEntity?
                    if (_cursor.moveToFirst()) {
                        _result = __entityCursorConverter_PickEntity(_cursor)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Both joins are inner, so a pick whose raceKey has no Race row, or whose race has no Track
     * row, is left out of every emission. The aliases raceNumber and trackName must stay in step
     * with the names the converter looks up, or getColumnIndexOrThrow throws on the first row.
     */
    public override fun observeByStatus(raceStatus: Int): Flow<List<PickWithRaceData>> {
        val _sql: String = "SELECT p.pickType, p.expertImageUrl, p.header, p.picks, r.race AS raceNumber, r.trackType, r.track, r.raceStatus, r.mtp, r.postTimestamp, t.name AS trackName, r.surface, r.distance, r.raceType, r.country FROM PickEntity p INNER JOIN Race r ON p.raceKey = r.raceKey INNER JOIN Track t ON r.trackKey = t.trackKey WHERE r.raceStatus = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, raceStatus.toLong())
        // All three joined tables are watched, so a change to a race or a track also re-runs the
        // query; for example, when a race's raceStatus changes away from the bound value, its
        // picks drop out of the next emitted list.
        return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("PickEntity", "Race", "Track"), object : Callable<List<PickWithRaceData>> {
            public override fun call(): List<PickWithRaceData> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: MutableList<PickWithRaceData> = ArrayList<PickWithRaceData>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        _result.add(__entityCursorConverter_PickWithRaceData(_cursor))
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Keeps only the picks of the given races.
     */
    public override suspend fun deleteByRaceKeys(raceKeys: List<String>) {
        // Passing true to execute only selects Room's transaction dispatcher; whether the delete
        // itself runs in a transaction is up to the task, which receives the keys together with
        // this DAO.
        CoroutinesRoom.execute(__db, true, DeleteNotInRaceKeysTask(raceKeys, this))
    }

    /**
     * Keeps only the picks with the given ids.
     */
    public override suspend fun deleteByIds(ids: List<String>) {
        CoroutinesRoom.execute(__db, true, DeleteNotInIdsTask(ids, this))
    }

    /**
     * Writes each PickType as its constant name. The when has no else branch, so adding a PickType
     * constant stops this from compiling until it is mapped here, and it also needs a matching
     * branch in the reverse mapping below.
     */
    internal fun pickTypeToString(_value: PickType): String = when (_value) {
        PickType.EXPERT -> "EXPERT"
        PickType.BRIS -> "BRIS"
    }

    /**
     * Exact, case-sensitive match on the stored text: "BRIS" maps back to BRIS, but "bris" or any
     * other text throws IllegalArgumentException, which fails the whole read of the query in
     * progress.
     */
    private fun __PickType_stringToEnum(_value: String): PickType = when (_value) {
        "EXPERT" -> PickType.EXPERT
        "BRIS" -> PickType.BRIS
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }

    /**
     * Maps a full PickEntity row. Every text column except picks is passed straight from
     * getString, while a NULL picks column is handed to StringListConverter.splitToList as null.
     */
    private fun __entityCursorConverter_PickEntity(cursor: Cursor): PickEntity {
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(cursor, "id")
        val _cursorIndexOfRaceKey: Int = getColumnIndexOrThrow(cursor, "raceKey")
        val _cursorIndexOfPickType: Int = getColumnIndexOrThrow(cursor, "pickType")
        val _cursorIndexOfPicks: Int = getColumnIndexOrThrow(cursor, "picks")
        val _cursorIndexOfExpertImageUrl: Int = getColumnIndexOrThrow(cursor, "expertImageUrl")
        val _cursorIndexOfHeader: Int = getColumnIndexOrThrow(cursor, "header")
        val _cursorIndexOfVideoUrl: Int = getColumnIndexOrThrow(cursor, "videoUrl")
        val _cursorIndexOfComment: Int = getColumnIndexOrThrow(cursor, "comment")
        val _cursorIndexOfExpertPicksBio: Int = getColumnIndexOrThrow(cursor, "expertPicksBio")
        val _cursorIndexOfExpertName: Int = getColumnIndexOrThrow(cursor, "expertName")
        val _cursorIndexOfRaceComment: Int = getColumnIndexOrThrow(cursor, "raceComment")
        val _cursorIndexOfIntroComment: Int = getColumnIndexOrThrow(cursor, "introComment")
        val _cursorIndexOfTopPickComment: Int = getColumnIndexOrThrow(cursor, "topPickComment")
        val _cursorIndexOfSecondPickComment: Int = getColumnIndexOrThrow(cursor, "secondPickComment")
        val _cursorIndexOfThirdPickComment: Int = getColumnIndexOrThrow(cursor, "thirdPickComment")
        return PickEntity(
            id = cursor.getString(_cursorIndexOfId),
            raceKey = cursor.getString(_cursorIndexOfRaceKey),
            pickType = __PickType_stringToEnum(cursor.getString(_cursorIndexOfPickType)),
            picks = StringListConverter.splitToList(if (cursor.isNull(_cursorIndexOfPicks)) null else cursor.getString(_cursorIndexOfPicks)),
            expertImageUrl = cursor.getString(_cursorIndexOfExpertImageUrl),
            header = cursor.getString(_cursorIndexOfHeader),
            videoUrl = cursor.getString(_cursorIndexOfVideoUrl),
            comment = cursor.getString(_cursorIndexOfComment),
            expertPicksBio = cursor.getString(_cursorIndexOfExpertPicksBio),
            expertName = cursor.getString(_cursorIndexOfExpertName),
            raceComment = cursor.getString(_cursorIndexOfRaceComment),
            introComment = cursor.getString(_cursorIndexOfIntroComment),
            topPickComment = cursor.getString(_cursorIndexOfTopPickComment),
            secondPickComment = cursor.getString(_cursorIndexOfSecondPickComment),
            thirdPickComment = cursor.getString(_cursorIndexOfThirdPickComment)
        )
    }

    /**
     * Reads only the fifteen columns that observeByStatus selects, so the two aliased names are
     * required here. trackType and raceStatus are stored as integers and turned back by their
     * converters; surface, raceType and country become null when their column is NULL.
     */
    private fun __entityCursorConverter_PickWithRaceData(cursor: Cursor): PickWithRaceData {
        val _cursorIndexOfPickType: Int = getColumnIndexOrThrow(cursor, "pickType")
        val _cursorIndexOfExpertImageUrl: Int = getColumnIndexOrThrow(cursor, "expertImageUrl")
        val _cursorIndexOfHeader: Int = getColumnIndexOrThrow(cursor, "header")
        val _cursorIndexOfPicks: Int = getColumnIndexOrThrow(cursor, "picks")
        val _cursorIndexOfRaceNumber: Int = getColumnIndexOrThrow(cursor, "raceNumber")
        val _cursorIndexOfTrackType: Int = getColumnIndexOrThrow(cursor, "trackType")
        val _cursorIndexOfTrack: Int = getColumnIndexOrThrow(cursor, "track")
        val _cursorIndexOfRaceStatus: Int = getColumnIndexOrThrow(cursor, "raceStatus")
        val _cursorIndexOfMtp: Int = getColumnIndexOrThrow(cursor, "mtp")
        val _cursorIndexOfPostTimestamp: Int = getColumnIndexOrThrow(cursor, "postTimestamp")
        val _cursorIndexOfTrackName: Int = getColumnIndexOrThrow(cursor, "trackName")
        val _cursorIndexOfSurface: Int = getColumnIndexOrThrow(cursor, "surface")
        val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(cursor, "distance")
        val _cursorIndexOfRaceType: Int = getColumnIndexOrThrow(cursor, "raceType")
        val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(cursor, "country")
        return PickWithRaceData(
            pickType = __PickType_stringToEnum(cursor.getString(_cursorIndexOfPickType)),
            expertImageUrl = cursor.getString(_cursorIndexOfExpertImageUrl),
            header = cursor.getString(_cursorIndexOfHeader),
            picks = StringListConverter.splitToList(if (cursor.isNull(_cursorIndexOfPicks)) null else cursor.getString(_cursorIndexOfPicks)),
            raceNumber = cursor.getInt(_cursorIndexOfRaceNumber),
            trackType = TrackTypeConverter.fromInt(cursor.getInt(_cursorIndexOfTrackType)),
            track = cursor.getString(_cursorIndexOfTrack),
            raceStatus = TrackRaceStatusConverter.fromInt(cursor.getInt(_cursorIndexOfRaceStatus)),
            mtp = cursor.getInt(_cursorIndexOfMtp),
            postTimestamp = cursor.getLong(_cursorIndexOfPostTimestamp),
            trackName = cursor.getString(_cursorIndexOfTrackName),
            surface = if (cursor.isNull(_cursorIndexOfSurface)) null else cursor.getString(_cursorIndexOfSurface),
            distance = cursor.getString(_cursorIndexOfDistance),
            raceType = if (cursor.isNull(_cursorIndexOfRaceType)) null else cursor.getString(_cursorIndexOfRaceType),
            country = if (cursor.isNull(_cursorIndexOfCountry)) null else cursor.getString(_cursorIndexOfCountry)
        )
    }

    public companion object {
        /**
         * Returns an empty list, so Room supplies no type-converter classes to this DAO; the
         * converters used above are called directly.
         */
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
