/*
 * Implements HorseRaceDao for GalreNorRace rows. Inserts go through an insertion adapter, removals
 * and changes go through two keyed adapters, and lookups go through findHorseRuns, which maps
 * every matching row with a cursor converter. Blocking writes run on the caller's thread after a
 * suspending-transaction check; suspend writes hand the same transaction block to
 * CoroutinesRoom.execute. Every write is begin, work, mark successful, end, so an exception leaves
 * the table as it was. findHorseRuns is a one-shot read: it acquires, runs and releases its query
 * object within one call, and it is cancelled along with its coroutine.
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
import app.data.converters.TrackTypeConverter
import dalteria.GalreNorRace
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class IGalreNorRaceDao_Impl(
    __db: RoomDatabase,
) : HorseRaceDao() {
    private val __db: RoomDatabase

    /**
     * Used only by getRowId, getRowIds, insertItemForId and insertAllForIds.
     */
    private val __insertionAdapterOfGalreNorRace: EntityInsertionAdapter<GalreNorRace>

    /**
     * Used only by updateItem.
     */
    private val __deletionAdapterOfGalreNorRace: EntityDeletionOrUpdateAdapter<GalreNorRace>

    /**
     * Shared by insertItem, insertAllItems, insertRow and insertRows.
     */
    private val __updateAdapterOfGalreNorRace: EntityDeletionOrUpdateAdapter<GalreNorRace>

    /**
     * One adapter of each kind per DAO instance, reused across calls.
     */
    init {
        this.__db = __db
        this.__insertionAdapterOfGalreNorRace = GalreNorRaceInsertAdapter(__db)
        this.__deletionAdapterOfGalreNorRace = GalreNorRaceDeleteAdapter(__db)
        this.__updateAdapterOfGalreNorRace = GalreNorRaceUpdateAdapter(__db)
    }

    /**
     * Inserts one GalreNorRace in a transaction on the caller's thread and returns its SQLite row
     * id; on an exception the insert is undone.
     */
    public override fun getRowId(obj: GalreNorRace): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfGalreNorRace.insertAndReturnId(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Inserts a list in one transaction. The id list matches the input one for one, so two entries
     * give two ids, and a failure keeps none.
     */
    public override fun getRowIds(obj: List<GalreNorRace>): List<Long> {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfGalreNorRace.insertAndReturnIdsList(obj)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Suspend form of getRowId, run on Room's transaction executor.
     */
    public override suspend fun insertItemForId(obj: GalreNorRace): Long = CoroutinesRoom.execute(__db, true,
            object : Callable<Long> {
        public override fun call(): Long {
            __db.beginTransaction()
            try {
                val _result: Long = __insertionAdapterOfGalreNorRace.insertAndReturnId(obj)
                __db.setTransactionSuccessful()
                return _result
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Suspend form of getRowIds.
     */
    public override suspend fun insertAllForIds(obj: List<GalreNorRace>): List<Long> = CoroutinesRoom.execute(__db, true,
            object : Callable<List<Long>> {
        public override fun call(): List<Long> {
            __db.beginTransaction()
            try {
                val _result: List<Long> = __insertionAdapterOfGalreNorRace.insertAndReturnIdsList(obj)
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
    public override suspend fun updateItem(obj: GalreNorRace): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // The removed-row count from handle is discarded.
                __deletionAdapterOfGalreNorRace.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Runs the UPDATE adapter: a row not stored yet is left out.
     */
    public override suspend fun insertItem(obj: GalreNorRace): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfGalreNorRace.handle(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Updates the list as one transaction, so a failing entry rolls back the others.
     */
    public override suspend fun insertAllItems(obj: List<GalreNorRace>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfGalreNorRace.handleMultiple(obj)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking form of insertItem.
     */
    public override fun insertRow(obj: GalreNorRace) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfGalreNorRace.handle(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking form of insertAllItems; throws if reached inside a suspending transaction.
     */
    public override fun insertRows(obj: List<GalreNorRace>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfGalreNorRace.handleMultiple(obj)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns every GalreNorRace row matching horseId, brisCode, raceNumber and programNumber, in
     * the order the cursor yields them; no match gives an empty list. The four placeholders bind
     * by position: horseId as a long, brisCode and programNumber as strings, and raceNumber
     * widened to a long, so 3 binds as 3L.
     */
    public override suspend fun findHorseRuns(horseId: Long, brisCode: String, raceNumber: Int, programNumber: String): List<GalreNorRace> {
        val _sql: String = "SELECT * FROM GalreNorRace WHERE horseId = ? AND brisCode = ? AND raceNumber = ? AND programNumber = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 4)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, horseId)
        _argIndex = 2
        _statement.bindString(_argIndex, brisCode)
        _argIndex = 3
        _statement.bindLong(_argIndex, raceNumber.toLong())
        _argIndex = 4
        _statement.bindString(_argIndex, programNumber)
        // Cancelling the caller's coroutine cancels the query through this signal; false runs the
        // read outside a transaction.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<GalreNorRace>> {
            public override fun call(): List<GalreNorRace> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Capacity comes from the cursor's row count, so the list does not grow while
                    // it fills.
                    val _result: MutableList<GalreNorRace> = ArrayList<GalreNorRace>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        _result.add(__entityCursorConverter_GalreNorRace(_cursor))
                    }
                    return _result
                } finally {
                    _cursor.close()
                    // The query object is released after this one run, so a second call acquires
                    // its own.
                    _statement.release()
                }
            }
        })
    }

    /**
     * Maps the current row to GalreNorRace by column name, so a missing column throws
     * IllegalArgumentException. SQLite has no boolean type, so isScratched and hasReplay are
     * stored integers where 0 is false and any other value is true; for example, 1 gives true.
     * ppTrackType goes through TrackTypeConverter.fromInt and date is read as a long.
     * ppProgramNumber is the only field that turns a NULL column into null; every other column is
     * read with no isNull check.
     */
    private fun __entityCursorConverter_GalreNorRace(cursor: Cursor): GalreNorRace {
        val _cursorIndexOfHorseId: Int = getColumnIndexOrThrow(cursor, "horseId")
        val _cursorIndexOfBrisCode: Int = getColumnIndexOrThrow(cursor, "brisCode")
        val _cursorIndexOfRaceNumber: Int = getColumnIndexOrThrow(cursor, "raceNumber")
        val _cursorIndexOfProgramNumber: Int = getColumnIndexOrThrow(cursor, "programNumber")
        val _cursorIndexOfPpBrisCode: Int = getColumnIndexOrThrow(cursor, "ppBrisCode")
        val _cursorIndexOfPpTrackType: Int = getColumnIndexOrThrow(cursor, "ppTrackType")
        val _cursorIndexOfPpRaceDate: Int = getColumnIndexOrThrow(cursor, "ppRaceDate")
        val _cursorIndexOfDate: Int = getColumnIndexOrThrow(cursor, "date")
        val _cursorIndexOfPpRaceNumber: Int = getColumnIndexOrThrow(cursor, "ppRaceNumber")
        val _cursorIndexOfPpTrack: Int = getColumnIndexOrThrow(cursor, "ppTrack")
        val _cursorIndexOfRaceType: Int = getColumnIndexOrThrow(cursor, "raceType")
        val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(cursor, "distance")
        val _cursorIndexOfSurface: Int = getColumnIndexOrThrow(cursor, "surface")
        val _cursorIndexOfTrackCondition: Int = getColumnIndexOrThrow(cursor, "trackCondition")
        val _cursorIndexOfFinish: Int = getColumnIndexOrThrow(cursor, "finish")
        val _cursorIndexOfComments: Int = getColumnIndexOrThrow(cursor, "comments")
        val _cursorIndexOfPostPosition: Int = getColumnIndexOrThrow(cursor, "postPosition")
        val _cursorIndexOfIsScratched: Int = getColumnIndexOrThrow(cursor, "isScratched")
        val _cursorIndexOfTime: Int = getColumnIndexOrThrow(cursor, "time")
        val _cursorIndexOfGrade: Int = getColumnIndexOrThrow(cursor, "grade")
        val _cursorIndexOfOdds: Int = getColumnIndexOrThrow(cursor, "odds")
        val _cursorIndexOfHasReplay: Int = getColumnIndexOrThrow(cursor, "hasReplay")
        val _cursorIndexOfPpProgramNumber: Int = getColumnIndexOrThrow(cursor, "ppProgramNumber")
        val _cursorIndexOfBeatenLength: Int = getColumnIndexOrThrow(cursor, "beatenLength")
        return GalreNorRace(
            horseId = cursor.getLong(_cursorIndexOfHorseId),
            brisCode = cursor.getString(_cursorIndexOfBrisCode),
            raceNumber = cursor.getInt(_cursorIndexOfRaceNumber),
            programNumber = cursor.getString(_cursorIndexOfProgramNumber),
            ppBrisCode = cursor.getString(_cursorIndexOfPpBrisCode),
            ppTrackType = TrackTypeConverter.fromInt(cursor.getInt(_cursorIndexOfPpTrackType)),
            ppRaceDate = cursor.getString(_cursorIndexOfPpRaceDate),
            date = cursor.getLong(_cursorIndexOfDate),
            ppRaceNumber = cursor.getInt(_cursorIndexOfPpRaceNumber),
            ppTrack = cursor.getString(_cursorIndexOfPpTrack),
            raceType = cursor.getString(_cursorIndexOfRaceType),
            distance = cursor.getString(_cursorIndexOfDistance),
            surface = cursor.getString(_cursorIndexOfSurface),
            trackCondition = cursor.getString(_cursorIndexOfTrackCondition),
            finish = cursor.getString(_cursorIndexOfFinish),
            comments = cursor.getString(_cursorIndexOfComments),
            postPosition = cursor.getInt(_cursorIndexOfPostPosition),
            isScratched = cursor.getInt(_cursorIndexOfIsScratched) != 0,
            time = cursor.getString(_cursorIndexOfTime),
            grade = cursor.getString(_cursorIndexOfGrade),
            odds = cursor.getString(_cursorIndexOfOdds),
            hasReplay = cursor.getInt(_cursorIndexOfHasReplay) != 0,
            ppProgramNumber = if (cursor.isNull(_cursorIndexOfPpProgramNumber)) null else cursor.getString(_cursorIndexOfPpProgramNumber),
            beatenLength = cursor.getString(_cursorIndexOfBeatenLength)
        )
    }

    /**
     * Empty because TrackTypeConverter is called directly, not through an instance Room would
     * supply.
     */
    public companion object {
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
