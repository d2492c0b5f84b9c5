/*
 * Reads and writes Race rows in a Room database, and joins the Track table through an INNER JOIN
 * to derive isCurrentRace. Whole-row writes go through three entity adapters: insert-or-ignore,
 * delete by raceKey and update by raceKey. Partial updates and the age-based delete use shared
 * prepared statements that are acquired, bound by position, run inside a transaction and released
 * in a finally block. Reads are either one-shot suspend queries or a LiveData and a Flow that run
 * again whenever Race or Track changes. Enums are stored as integers through the two converters,
 * and booleans as 1 or 0.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import android.database.Cursor
import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.RaceConditions
import app.data.converters.TrackRaceStatusConverter
import app.data.converters.TrackTypeConverter
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Every adapter and shared statement below is bound to this one __db. All writes therefore pass
 * through its transactions and its invalidation tracker, which is what wakes the LiveData and Flow
 * readers after a write to Race or Track.
 */
class RaceDaoImpl(
    private val __db: RoomDatabase,
) : IRaceDao() {

    /**
     * INSERT OR IGNORE adapter used by getRowId, insertItemForId, getRowIds and insertAllForIds. A
     * race that clashes with a stored row leaves that row as it was and yields -1 instead of an
     * id.
     */
    private val __insertionAdapterOfRace: EntityInsertionAdapter<Race> = InsertRaceAdapter(__db)

    /**
     * DELETE adapter keyed on raceKey. Within this class only updateItem uses it.
     */
    private val __deletionAdapterOfRace: EntityDeletionOrUpdateAdapter<Race> = DeleteRaceAdapter(__db)

    /**
     * UPDATE OR ABORT adapter keyed on raceKey, used by insertItem, insertRow, insertAllItems and
     * insertRows. None of these ever adds a row.
     */
    private val __updateAdapterOfRace: EntityDeletionOrUpdateAdapter<Race> = UpdateRaceAdapter(__db)

    /**
     * Each SharedSQLiteStatement compiles its SQL once and hands that statement to one caller at a
     * time. Every acquire must be paired with release. Otherwise each later acquire builds a new
     * statement instead of reusing the compiled one.
     */
    private val __preparedStmtOfUpdateRaceDetails: SharedSQLiteStatement = UpdateRaceDetailsStatement(__db)

    private val __preparedStmtOfUpdateRaceStatus: SharedSQLiteStatement = UpdateRaceStatusStatement(__db)

    /**
     * Used by upsertTrackRace. It matches rows by track, trackType and race rather than by
     * raceKey.
     */
    private val __preparedStmtOfUpdateRaceFull: SharedSQLiteStatement = UpdateRaceFullStatement(__db)

    /**
     * Used by upsertRace. It matches rows by raceKey alone.
     */
    private val __preparedStmtOfUpdateRaceByKey: SharedSQLiteStatement = UpdateRaceByKeyStatement(__db)

    private val __preparedStmtOfUpdateRaceMtp: SharedSQLiteStatement = UpdateRaceMtpStatement(__db)

    /**
     * Used by deleteRacesBefore. It deletes by comparing lastFetched with one bound cutoff.
     */
    private val __preparedStmtOfDeleteOlderRaces: SharedSQLiteStatement = DeleteOlderRacesStatement(__db)

    /**
     * Used by updateTrackConditions. It picks between two bound condition values according to each
     * row's surface.
     */
    private val __preparedStmtOfUpdateSurfaceCondition: SharedSQLiteStatement = UpdateSurfaceConditionStatement(__db)

    /**
     * Blocking call; returns the new row id, or -1 when INSERT OR IGNORE skipped the race.
     */
    override fun getRowId(race: Race): Long {
        // Fails fast when called inside a suspending transaction, where a blocking call could
        // deadlock on the connection.
        __db.assertNotSuspendingTransaction()
        // endTransaction in the finally commits only when setTransactionSuccessful has run. If
        // insertAndReturnId throws, the insert is rolled back and the exception reaches the caller
        // unchanged.
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfRace.insertAndReturnId(race)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * No assertNotSuspendingTransaction here, because passing true makes CoroutinesRoom.execute
     * run this block inside a transaction on Room's transaction executor. The inner begin and end
     * nest within that transaction. Returns the new row id, or -1 when INSERT OR IGNORE skips the
     * race.
     */
    override suspend fun insertItemForId(race: Race): Long = CoroutinesRoom.execute(__db, true) {
        __db.beginTransaction()
        try {
            val _result: Long = __insertionAdapterOfRace.insertAndReturnId(race)
            __db.setTransactionSuccessful()
            // return@execute leaves the lambda with the id. The finally still runs endTransaction
            // first, and by then setTransactionSuccessful has already marked the work to be
            // committed.
            return@execute _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Runs the DELETE adapter, which removes the row whose raceKey equals race.raceKey. The other
     * fields of race play no part. A key with no stored row deletes nothing and raises no error,
     * because the affected-row count from handle is discarded.
     */
    override suspend fun updateItem(race: Race): Unit = CoroutinesRoom.execute(__db, true) {
        __db.beginTransaction()
        try {
            __deletionAdapterOfRace.handle(race)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Runs the UPDATE adapter, which overwrites every column of the row with race.raceKey. When no
     * such row exists, nothing is written, no row is added and no error is raised.
     */
    override suspend fun insertItem(race: Race): Unit = CoroutinesRoom.execute(__db, true) {
        __db.beginTransaction()
        try {
            __updateAdapterOfRace.handle(race)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking counterpart of insertItem. The assert rejects calls made from inside a suspending
     * transaction, where a blocking write could wait on the connection that the suspended
     * transaction holds.
     */
    override fun insertRow(race: Race) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfRace.handle(race)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Returns one id per input race in the same order, with -1 for each ignored one; an empty list
     * gives an empty result.
     */
    override fun getRowIds(races: List<Race>): List<Long> {
        // Blocking call. If any element throws, the whole batch rolls back, because
        // setTransactionSuccessful is then never reached.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: List<Long> = __insertionAdapterOfRace.insertAndReturnIdsList(races)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Suspending form of the bulk insert; all races go in one transaction, so a failure leaves
     * none of them written.
     */
    override suspend fun insertAllForIds(races: List<Race>): List<Long> = CoroutinesRoom.execute(__db, true) {
        __db.beginTransaction()
        try {
            // Ids come back in the same order as races, so result[i] belongs to races[i], and -1
            // marks an entry that INSERT OR IGNORE skipped.
            val _result = __insertionAdapterOfRace.insertAndReturnIdsList(races)
            __db.setTransactionSuccessful()
            return@execute _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * All rows are written in one transaction; an exception part way rolls back the earlier rows
     * too.
     */
    override suspend fun insertAllItems(races: List<Race>): Unit = CoroutinesRoom.execute(__db, true) {
        __db.beginTransaction()
        try {
            // handleMultiple binds and runs the UPDATE once per element, in list order. When two
            // races share a raceKey, the values of the later one are what the row ends up with.
            __updateAdapterOfRace.handleMultiple(races)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking counterpart of insertAllItems. An empty list still opens and commits a transaction
     * but writes nothing, and rows missing from the table are never created.
     */
    override fun insertRows(races: List<Race>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfRace.handleMultiple(races)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Removes every race fetched before the given value; see DeleteOlderRacesStatement for the
     * boundary.
     */
    override suspend fun deleteRacesBefore(lastFetched: Long): Unit = CoroutinesRoom.execute(__db, true) {
        // acquire hands over the shared compiled statement, or a new one when another caller
        // currently holds it. Either way, the release in the outer finally below returns it.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteOlderRaces.acquire()
        var _argIndex = 1
        // Bound before the transaction starts; the statement holds the value until released.
        _stmt.bindLong(_argIndex, lastFetched)
        try {
            // beginTransaction sits inside the try whose finally releases the statement. So even a
            // failure to open the transaction returns the statement for later callers.
            __db.beginTransaction()
            try {
                // The number of deleted rows returned here is discarded, so callers cannot tell
                // how many races were removed, or whether any were.
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            // Release sits in the outer finally so the statement goes back even when the delete
            // throws, and any exception still reaches the caller.
            __preparedStmtOfDeleteOlderRaces.release(_stmt)
        }
    }

    /**
     * Returns null when no Race row has this key, and also when the race's trackKey has no
     * matching Track row, because the INNER JOIN drops such races.
     */
    override suspend fun getRaceConditions(raceKey: String): RaceConditions? {
        // The cursor reads below use fixed positions 0 to 19 in this SELECT's order, so
        // reordering, adding or removing a selected column means renumbering every index in the
        // call() body.
        val _sql: String = "SELECT r.race, r.trackType, r.raceStatus, r.mtp, r.postTimestamp, r.purse, r.distance, r.raceType, r.surface, r.surfaceCondition, r.hasSilks, r.hasExpertPick, r.ageRestrictions, r.maxClaimPrice, r.grade, r.country, (t.currentRaceNumber = r.race) as isCurrentRace, r.raceName, r.displayRaceName, r.hasVelleDor FROM Race r INNER JOIN Track t on r.trackKey = t.trackKey WHERE r.raceKey = ?"
        // acquire takes a pooled query sized for one argument. This call owns it until the finally
        // in call() releases it.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // The key is bound on the caller's side before execute. call() later only reads the
        // statement and does not change its arguments.
        _statement.bindString(_argIndex, raceKey)
        // Lets cancelling the calling coroutine interrupt the running query.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // false means the read runs outside a transaction. The Callable runs on Room's query
        // executor, and its result or exception is handed back to the suspended caller.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<RaceConditions?> {
            override fun call(): RaceConditions? {
                // The query runs on Room's query executor when the coroutine resumes there, not on
                // the caller's thread.
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Fixed positions match the SELECT order above; SELECT * is not used here, so
                    // no lookup by name is needed.
                    val _cursorIndexOfRace: Int = 0
                    val _cursorIndexOfTrackType: Int = 1
                    val _cursorIndexOfRaceStatus: Int = 2
                    val _cursorIndexOfMtp: Int = 3
                    val _cursorIndexOfPostTimestamp: Int = 4
                    val _cursorIndexOfPurse: Int = 5
                    val _cursorIndexOfDistance: Int = 6
                    val _cursorIndexOfRaceType: Int = 7
                    val _cursorIndexOfSurface: Int = 8
                    val _cursorIndexOfSurfaceCondition: Int = 9
                    val _cursorIndexOfHasSilks: Int = 10
                    val _cursorIndexOfHasExpertPick: Int = 11
                    val _cursorIndexOfAgeRestrictions: Int = 12
                    val _cursorIndexOfMaxClaimPrice: Int = 13
                    val _cursorIndexOfGrade: Int = 14
                    val _cursorIndexOfCountry: Int = 15
                    val _cursorIndexOfIsCurrentRace: Int = 16
                    val _cursorIndexOfRaceName: Int = 17
                    val _cursorIndexOfDisplayRaceName: Int = 18
                    val _cursorIndexOfHasVelleDor: Int = 19
                    // Only the first row is read; raceKey is used as a single-row key, and any
                    // further matches would be ignored.
                    val _result: RaceConditions?
                    if (_cursor.moveToFirst()) {
                        val _tmpRace: Int
                        // The race column holds the race number and becomes the first
                        // RaceConditions argument.
                        _tmpRace = _cursor.getInt(_cursorIndexOfRace)
                        val _tmpTrackType: TrackType
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfTrackType)
                        // TrackTypeConverter turns the stored integer back into the enum, the
                        // reverse of toInt used when binding.
                        _tmpTrackType = TrackTypeConverter.Companion.fromInt(_tmp)
                        val _tmpRaceStatus: TrackRaceStatus
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfRaceStatus)
                        // raceStatus makes the same integer round trip through
                        // TrackRaceStatusConverter that trackType makes through
                        // TrackTypeConverter.
                        _tmpRaceStatus = TrackRaceStatusConverter.Companion.fromInt(_tmp_1)
                        val _tmpMtp: Int
                        // mtp is read without an isNull check, unlike the optional columns that
                        // follow.
                        _tmpMtp = _cursor.getInt(_cursorIndexOfMtp)
                        // postTimestamp is nullable here even though getRace reads it as a plain
                        // Long, so this path tolerates a NULL column.
                        val _tmpPostTimestamp: Long?
                        if (_cursor.isNull(_cursorIndexOfPostTimestamp)) {
                            _tmpPostTimestamp = null
                        } else {
                            _tmpPostTimestamp = _cursor.getLong(_cursorIndexOfPostTimestamp)
                        }
                        // Each optional text column is checked with isNull first. The field then
                        // gets a real null rather than whatever getString returns for NULL, which
                        // Cursor leaves to the implementation.
                        val _tmpPurse: String?
                        if (_cursor.isNull(_cursorIndexOfPurse)) {
                            _tmpPurse = null
                        } else {
                            _tmpPurse = _cursor.getString(_cursorIndexOfPurse)
                        }
                        // distance is read without a null check, so a NULL distance column would
                        // break the non-null String this path expects.
                        val _tmpDistance: String
                        _tmpDistance = _cursor.getString(_cursorIndexOfDistance)
                        val _tmpRaceType: String?
                        if (_cursor.isNull(_cursorIndexOfRaceType)) {
                            _tmpRaceType = null
                        } else {
                            _tmpRaceType = _cursor.getString(_cursorIndexOfRaceType)
                        }
                        val _tmpSurface: String?
                        if (_cursor.isNull(_cursorIndexOfSurface)) {
                            _tmpSurface = null
                        } else {
                            _tmpSurface = _cursor.getString(_cursorIndexOfSurface)
                        }
                        val _tmpSurfaceCondition: String?
                        if (_cursor.isNull(_cursorIndexOfSurfaceCondition)) {
                            _tmpSurfaceCondition = null
                        } else {
                            _tmpSurfaceCondition = _cursor.getString(_cursorIndexOfSurfaceCondition)
                        }
                        val _tmpHasSilks: Boolean
                        val _tmp_4: Int
                        _tmp_4 = _cursor.getInt(_cursorIndexOfHasSilks)
                        // Any non-zero stored value reads as true. So the 1 that the writers in
                        // this class store gives true, and so would any other non-zero value; only
                        // 0 gives false.
                        _tmpHasSilks = _tmp_4 != 0
                        val _tmpHasExpertPick: Boolean
                        val _tmp_5: Int
                        _tmp_5 = _cursor.getInt(_cursorIndexOfHasExpertPick)
                        _tmpHasExpertPick = _tmp_5 != 0
                        val _tmpAgeRestrictions: String?
                        if (_cursor.isNull(_cursorIndexOfAgeRestrictions)) {
                            _tmpAgeRestrictions = null
                        } else {
                            _tmpAgeRestrictions = _cursor.getString(_cursorIndexOfAgeRestrictions)
                        }
                        val _tmpMaxClaimPrice: String?
                        if (_cursor.isNull(_cursorIndexOfMaxClaimPrice)) {
                            _tmpMaxClaimPrice = null
                        } else {
                            _tmpMaxClaimPrice = _cursor.getString(_cursorIndexOfMaxClaimPrice)
                        }
                        val _tmpGrade: String?
                        if (_cursor.isNull(_cursorIndexOfGrade)) {
                            _tmpGrade = null
                        } else {
                            _tmpGrade = _cursor.getString(_cursorIndexOfGrade)
                        }
                        val _tmpCountry: String?
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry)
                        }
                        // isCurrentRace comes from (t.currentRaceNumber = r.race); SQLite yields 1
                        // or 0, or NULL when currentRaceNumber is NULL, and getInt reads NULL as
                        // 0, so a NULL compares as false.
                        val _tmpIsCurrentRace: Boolean
                        val _tmp_6: Int
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCurrentRace)
                        _tmpIsCurrentRace = _tmp_6 != 0
                        val _tmpRaceName: String?
                        if (_cursor.isNull(_cursorIndexOfRaceName)) {
                            _tmpRaceName = null
                        } else {
                            _tmpRaceName = _cursor.getString(_cursorIndexOfRaceName)
                        }
                        val _tmpDisplayRaceName: String?
                        if (_cursor.isNull(_cursorIndexOfDisplayRaceName)) {
                            _tmpDisplayRaceName = null
                        } else {
                            _tmpDisplayRaceName = _cursor.getString(_cursorIndexOfDisplayRaceName)
                        }
                        val _tmpHasVelleDor: Boolean
                        val _tmp_7: Int
                        _tmp_7 = _cursor.getInt(_cursorIndexOfHasVelleDor)
                        _tmpHasVelleDor = _tmp_7 != 0
                        // The tenth RaceConditions argument is always null on this path; no
                        // selected column fills it.
                        _result = RaceConditions(
                            _tmpRace,
                            _tmpTrackType,
                            _tmpRaceStatus,
                            _tmpMtp,
                            _tmpIsCurrentRace,
                            _tmpPostTimestamp,
                            _tmpGrade,
                            _tmpPurse,
                            _tmpDistance,
                            null,
                            _tmpRaceType,
                            _tmpMaxClaimPrice,
                            _tmpSurface,
                            _tmpSurfaceCondition,
                            _tmpAgeRestrictions,
                            _tmpCountry,
                            _tmpHasSilks,
                            _tmpHasExpertPick,
                            _tmpRaceName,
                            _tmpDisplayRaceName,
                            _tmpHasVelleDor
                        )
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // The cursor and the pooled query are released here because this is a one-shot
                    // read; the query object must not be reused after this.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Reads the trackKey column for the given raceKey.
     */
    override suspend fun getTrackKeyForRace(raceKey: String): String {
        // Only trackKey is selected, so it is always column 0 of the result.
        val _sql: String = "SELECT trackKey FROM Race WHERE raceKey = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, raceKey)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<String> {
            override fun call(): String {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: String
                    if (_cursor.moveToFirst()) {
                        // Column 0 is the only selected column.
                        _result = _cursor.getString(0)
                    } else {
                        // error throws IllegalStateException when no Race row has this key. The
                        // finally still closes the cursor and releases the query before the
                        // exception reaches the suspended caller, so callers that may pass an
                        // unknown key must catch it.
                        error("The query result was empty, but expected a single row to return a NON-NULL object of type <kotlin.String>.")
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
     * Returns the full Race row for the key, or null when none exists. Unlike the RaceConditions
     * queries this needs no Track row.
     */
    override suspend fun getRace(raceKey: String): Race? {
        // Selects every Race column with no join, so a race is found even when its trackKey has no
        // Track row.
        val _sql: String = "SELECT * FROM Race WHERE raceKey = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, raceKey)
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Race?> {
            override fun call(): Race? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // SELECT * gives no guaranteed column order, so each index is looked up by
                    // name; a renamed or missing column throws here rather than reading the wrong
                    // field.
                    val _cursorIndexOfTrack: Int = getColumnIndexOrThrow(_cursor, "track")
                    val _cursorIndexOfTrackType: Int = getColumnIndexOrThrow(_cursor, "trackType")
                    val _cursorIndexOfRace: Int = getColumnIndexOrThrow(_cursor, "race")
                    val _cursorIndexOfTrackKey: Int = getColumnIndexOrThrow(_cursor, "trackKey")
                    val _cursorIndexOfRaceKey: Int = getColumnIndexOrThrow(_cursor, "raceKey")
                    val _cursorIndexOfRaceDate: Int = getColumnIndexOrThrow(_cursor, "raceDate")
                    val _cursorIndexOfMtp: Int = getColumnIndexOrThrow(_cursor, "mtp")
                    val _cursorIndexOfPostTimestamp: Int = getColumnIndexOrThrow(_cursor, "postTimestamp")
                    val _cursorIndexOfRaceStatus: Int = getColumnIndexOrThrow(_cursor, "raceStatus")
                    val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
                    val _cursorIndexOfSurface: Int = getColumnIndexOrThrow(_cursor, "surface")
                    val _cursorIndexOfSurfaceCondition: Int = getColumnIndexOrThrow(_cursor, "surfaceCondition")
                    val _cursorIndexOfAgeRestrictions: Int = getColumnIndexOrThrow(_cursor, "ageRestrictions")
                    val _cursorIndexOfSexRestrictions: Int = getColumnIndexOrThrow(_cursor, "sexRestrictions")
                    val _cursorIndexOfLongDescription: Int = getColumnIndexOrThrow(_cursor, "longDescription")
                    val _cursorIndexOfCountry: Int = getColumnIndexOrThrow(_cursor, "country")
                    val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
                    val _cursorIndexOfRaceType: Int = getColumnIndexOrThrow(_cursor, "raceType")
                    val _cursorIndexOfRaceName: Int = getColumnIndexOrThrow(_cursor, "raceName")
                    val _cursorIndexOfDisplayRaceName: Int = getColumnIndexOrThrow(_cursor, "displayRaceName")
                    val _cursorIndexOfPurse: Int = getColumnIndexOrThrow(_cursor, "purse")
                    val _cursorIndexOfMaxClaimPrice: Int = getColumnIndexOrThrow(_cursor, "maxClaimPrice")
                    val _cursorIndexOfGrade: Int = getColumnIndexOrThrow(_cursor, "grade")
                    val _cursorIndexOfHasSilks: Int = getColumnIndexOrThrow(_cursor, "hasSilks")
                    val _cursorIndexOfHasExpertPick: Int = getColumnIndexOrThrow(_cursor, "hasExpertPick")
                    val _cursorIndexOfLastFetched: Int = getColumnIndexOrThrow(_cursor, "lastFetched")
                    val _cursorIndexOfHasVelleDor: Int = getColumnIndexOrThrow(_cursor, "hasVelleDor")
                    val _cursorIndexOfIsMelvoTecAllowedForTrack: Int = getColumnIndexOrThrow(_cursor,
                        "isMelvoTecAllowedForTrack")
                    val _result: Race?
                    if (_cursor.moveToFirst()) {
                        val _tmpTrack: String
                        // track, trackKey, raceKey and raceDate are read without isNull checks,
                        // into locals typed as non-null String.
                        _tmpTrack = _cursor.getString(_cursorIndexOfTrack)
                        val _tmpTrackType: TrackType
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfTrackType)
                        _tmpTrackType = TrackTypeConverter.Companion.fromInt(_tmp)
                        val _tmpRaceNumber: Int
                        // The race column fills the third Race constructor argument, the race
                        // number.
                        _tmpRaceNumber = _cursor.getInt(_cursorIndexOfRace)
                        val _tmpTrackKey: String
                        _tmpTrackKey = _cursor.getString(_cursorIndexOfTrackKey)
                        val _tmpRaceKey: String
                        _tmpRaceKey = _cursor.getString(_cursorIndexOfRaceKey)
                        val _tmpRaceDate: String
                        _tmpRaceDate = _cursor.getString(_cursorIndexOfRaceDate)
                        val _tmpMtp: Int
                        _tmpMtp = _cursor.getInt(_cursorIndexOfMtp)
                        // postTimestamp is read as a non-null Long; a NULL column would come back
                        // as 0 through getLong.
                        val _tmpPostTimestamp: Long
                        _tmpPostTimestamp = _cursor.getLong(_cursorIndexOfPostTimestamp)
                        val _tmpRaceStatus: TrackRaceStatus
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfRaceStatus)
                        _tmpRaceStatus = TrackRaceStatusConverter.Companion.fromInt(_tmp_1)
                        val _tmpDistance: String
                        // distance is read without an isNull check, while surface and the text
                        // columns after it are each checked.
                        _tmpDistance = _cursor.getString(_cursorIndexOfDistance)
                        val _tmpSurface: String?
                        if (_cursor.isNull(_cursorIndexOfSurface)) {
                            _tmpSurface = null
                        } else {
                            _tmpSurface = _cursor.getString(_cursorIndexOfSurface)
                        }
                        val _tmpSurfaceCondition: String?
                        if (_cursor.isNull(_cursorIndexOfSurfaceCondition)) {
                            _tmpSurfaceCondition = null
                        } else {
                            _tmpSurfaceCondition = _cursor.getString(_cursorIndexOfSurfaceCondition)
                        }
                        val _tmpAgeRestrictions: String?
                        if (_cursor.isNull(_cursorIndexOfAgeRestrictions)) {
                            _tmpAgeRestrictions = null
                        } else {
                            _tmpAgeRestrictions = _cursor.getString(_cursorIndexOfAgeRestrictions)
                        }
                        val _tmpSexRestrictions: String?
                        if (_cursor.isNull(_cursorIndexOfSexRestrictions)) {
                            _tmpSexRestrictions = null
                        } else {
                            _tmpSexRestrictions = _cursor.getString(_cursorIndexOfSexRestrictions)
                        }
                        val _tmpLongDescription: String?
                        if (_cursor.isNull(_cursorIndexOfLongDescription)) {
                            _tmpLongDescription = null
                        } else {
                            _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription)
                        }
                        val _tmpCountry: String?
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry)
                        }
                        val _tmpDescription: String?
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                        }
                        val _tmpRaceType: String?
                        if (_cursor.isNull(_cursorIndexOfRaceType)) {
                            _tmpRaceType = null
                        } else {
                            _tmpRaceType = _cursor.getString(_cursorIndexOfRaceType)
                        }
                        val _tmpRaceName: String?
                        if (_cursor.isNull(_cursorIndexOfRaceName)) {
                            _tmpRaceName = null
                        } else {
                            _tmpRaceName = _cursor.getString(_cursorIndexOfRaceName)
                        }
                        val _tmpDisplayRaceName: String?
                        if (_cursor.isNull(_cursorIndexOfDisplayRaceName)) {
                            _tmpDisplayRaceName = null
                        } else {
                            _tmpDisplayRaceName = _cursor.getString(_cursorIndexOfDisplayRaceName)
                        }
                        val _tmpPurse: String?
                        if (_cursor.isNull(_cursorIndexOfPurse)) {
                            _tmpPurse = null
                        } else {
                            _tmpPurse = _cursor.getString(_cursorIndexOfPurse)
                        }
                        val _tmpMaxClaimPrice: String?
                        if (_cursor.isNull(_cursorIndexOfMaxClaimPrice)) {
                            _tmpMaxClaimPrice = null
                        } else {
                            _tmpMaxClaimPrice = _cursor.getString(_cursorIndexOfMaxClaimPrice)
                        }
                        val _tmpGrade: String?
                        if (_cursor.isNull(_cursorIndexOfGrade)) {
                            _tmpGrade = null
                        } else {
                            _tmpGrade = _cursor.getString(_cursorIndexOfGrade)
                        }
                        val _tmpHasSilks: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _cursor.getInt(_cursorIndexOfHasSilks)
                        _tmpHasSilks = _tmp_2 != 0
                        val _tmpHasExpertPick: Boolean
                        val _tmp_3: Int
                        _tmp_3 = _cursor.getInt(_cursorIndexOfHasExpertPick)
                        _tmpHasExpertPick = _tmp_3 != 0
                        // lastFetched is the value deleteRacesBefore compares against, so every
                        // row read here should carry one.
                        val _tmpLastFetched: Long
                        _tmpLastFetched = _cursor.getLong(_cursorIndexOfLastFetched)
                        val _tmpHasVelleDor: Boolean
                        val _tmp_4: Int
                        _tmp_4 = _cursor.getInt(_cursorIndexOfHasVelleDor)
                        _tmpHasVelleDor = _tmp_4 != 0
                        val _tmpIsMelvoTecAllowedForTrack: Boolean
                        val _tmp_5: Int
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsMelvoTecAllowedForTrack)
                        // isMelvoTecAllowedForTrack is read only on this full-row path; the
                        // RaceConditions queries do not select it.
                        _tmpIsMelvoTecAllowedForTrack = _tmp_5 != 0
                        // Argument order follows the Race constructor, which is not the same order
                        // as the cursor columns above.
                        _result = Race(
                            _tmpTrack,
                            _tmpTrackType,
                            _tmpRaceNumber,
                            _tmpTrackKey,
                            _tmpRaceKey,
                            _tmpRaceDate,
                            _tmpMtp,
                            _tmpPostTimestamp,
                            _tmpRaceStatus,
                            _tmpDistance,
                            _tmpSurface,
                            _tmpSurfaceCondition,
                            _tmpAgeRestrictions,
                            _tmpSexRestrictions,
                            _tmpLongDescription,
                            _tmpCountry,
                            _tmpDescription,
                            _tmpRaceType,
                            _tmpRaceName,
                            _tmpDisplayRaceName,
                            _tmpPurse,
                            _tmpMaxClaimPrice,
                            _tmpGrade,
                            _tmpHasSilks,
                            _tmpHasExpertPick,
                            _tmpLastFetched,
                            _tmpHasVelleDor,
                            _tmpIsMelvoTecAllowedForTrack
                        )
                    } else {
                        // No row with this key gives null; unlike getTrackKeyForRace, this read
                        // does not throw.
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
     * The returned LiveData re-runs the query whenever Race or Track changes while it has active
     * observers, so one query object is kept for its whole life.
     */
    override fun observeRaceConditionsByTrack(trackKey: String): LiveData<List<RaceConditions>> {
        // Races come back ordered by race number; rows whose Track row is missing are left out by
        // the INNER JOIN. An unknown trackKey gives an empty list, not null.
        val _sql: String = "SELECT race, r.trackType, r.raceStatus, r.mtp, r.postTimestamp, r.purse, r.distance, r.raceType, r.surface, r.surfaceCondition, r.hasSilks, r.hasExpertPick, r.ageRestrictions, r.maxClaimPrice, r.grade, r.country, (t.currentRaceNumber = r.race) as isCurrentRace, r.raceName, r.displayRaceName, r.hasVelleDor FROM Race r INNER JOIN Track t on r.trackKey = t.trackKey WHERE t.trackKey = ? ORDER BY race"
        // Acquired once and kept for the whole life of the LiveData, because call() runs again on
        // every refresh using the same bound trackKey.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, trackKey)
        // Both tables are watched because isCurrentRace depends on Track.currentRaceNumber as well
        // as on Race columns.
        return __db.invalidationTracker.createLiveData(arrayOf<String>("Race","Track"),
                false, object : Callable<List<RaceConditions>?> {
                // Runs on Room's query executor each time the LiveData is active and a watched
                // table has changed. false means no transaction wraps the read, so each run sees
                // whatever is committed at that moment.
                override fun call(): List<RaceConditions>? {
                    val _cursor: Cursor = query(__db, _statement, false, null)
                    try {
                        // Fixed positions 0 to 19 follow this method's own SELECT order. They must
                        // stay in step with _sql above, separately from the matching lists in the
                        // other two RaceConditions readers.
                        val _cursorIndexOfRace: Int = 0
                        val _cursorIndexOfTrackType: Int = 1
                        val _cursorIndexOfRaceStatus: Int = 2
                        val _cursorIndexOfMtp: Int = 3
                        val _cursorIndexOfPostTimestamp: Int = 4
                        val _cursorIndexOfPurse: Int = 5
                        val _cursorIndexOfDistance: Int = 6
                        val _cursorIndexOfRaceType: Int = 7
                        val _cursorIndexOfSurface: Int = 8
                        val _cursorIndexOfSurfaceCondition: Int = 9
                        val _cursorIndexOfHasSilks: Int = 10
                        val _cursorIndexOfHasExpertPick: Int = 11
                        val _cursorIndexOfAgeRestrictions: Int = 12
                        val _cursorIndexOfMaxClaimPrice: Int = 13
                        val _cursorIndexOfGrade: Int = 14
                        val _cursorIndexOfCountry: Int = 15
                        val _cursorIndexOfIsCurrentRace: Int = 16
                        val _cursorIndexOfRaceName: Int = 17
                        val _cursorIndexOfDisplayRaceName: Int = 18
                        val _cursorIndexOfHasVelleDor: Int = 19
                        // The list is sized from the row count up front so it does not regrow
                        // while filling.
                        val _result: MutableList<RaceConditions> = ArrayList<RaceConditions>(_cursor.count)
                        // Builds one RaceConditions per row, in cursor order, so the list keeps
                        // the ORDER BY race order. For stored races 3, 1 and 2, the list holds
                        // them as 1, 2, 3.
                        while (_cursor.moveToNext()) {
                            val _item: RaceConditions
                            val _tmpRace: Int
                            _tmpRace = _cursor.getInt(_cursorIndexOfRace)
                            val _tmpTrackType: TrackType
                            val _tmp: Int
                            _tmp = _cursor.getInt(_cursorIndexOfTrackType)
                            _tmpTrackType = TrackTypeConverter.Companion.fromInt(_tmp)
                            val _tmpRaceStatus: TrackRaceStatus
                            val _tmp_1: Int
                            _tmp_1 = _cursor.getInt(_cursorIndexOfRaceStatus)
                            _tmpRaceStatus = TrackRaceStatusConverter.Companion.fromInt(_tmp_1)
                            val _tmpMtp: Int
                            _tmpMtp = _cursor.getInt(_cursorIndexOfMtp)
                            val _tmpPostTimestamp: Long?
                            if (_cursor.isNull(_cursorIndexOfPostTimestamp)) {
                                _tmpPostTimestamp = null
                            } else {
                                _tmpPostTimestamp = _cursor.getLong(_cursorIndexOfPostTimestamp)
                            }
                            val _tmpPurse: String?
                            if (_cursor.isNull(_cursorIndexOfPurse)) {
                                _tmpPurse = null
                            } else {
                                _tmpPurse = _cursor.getString(_cursorIndexOfPurse)
                            }
                            val _tmpDistance: String
                            _tmpDistance = _cursor.getString(_cursorIndexOfDistance)
                            val _tmpRaceType: String?
                            if (_cursor.isNull(_cursorIndexOfRaceType)) {
                                _tmpRaceType = null
                            } else {
                                _tmpRaceType = _cursor.getString(_cursorIndexOfRaceType)
                            }
                            val _tmpSurface: String?
                            if (_cursor.isNull(_cursorIndexOfSurface)) {
                                _tmpSurface = null
                            } else {
                                _tmpSurface = _cursor.getString(_cursorIndexOfSurface)
                            }
                            val _tmpSurfaceCondition: String?
                            if (_cursor.isNull(_cursorIndexOfSurfaceCondition)) {
                                _tmpSurfaceCondition = null
                            } else {
                                _tmpSurfaceCondition = _cursor.getString(_cursorIndexOfSurfaceCondition)
                            }
                            val _tmpHasSilks: Boolean
                            val _tmp_4: Int
                            _tmp_4 = _cursor.getInt(_cursorIndexOfHasSilks)
                            _tmpHasSilks = _tmp_4 != 0
                            val _tmpHasExpertPick: Boolean
                            val _tmp_5: Int
                            _tmp_5 = _cursor.getInt(_cursorIndexOfHasExpertPick)
                            _tmpHasExpertPick = _tmp_5 != 0
                            val _tmpAgeRestrictions: String?
                            if (_cursor.isNull(_cursorIndexOfAgeRestrictions)) {
                                _tmpAgeRestrictions = null
                            } else {
                                _tmpAgeRestrictions = _cursor.getString(_cursorIndexOfAgeRestrictions)
                            }
                            val _tmpMaxClaimPrice: String?
                            if (_cursor.isNull(_cursorIndexOfMaxClaimPrice)) {
                                _tmpMaxClaimPrice = null
                            } else {
                                _tmpMaxClaimPrice = _cursor.getString(_cursorIndexOfMaxClaimPrice)
                            }
                            val _tmpGrade: String?
                            if (_cursor.isNull(_cursorIndexOfGrade)) {
                                _tmpGrade = null
                            } else {
                                _tmpGrade = _cursor.getString(_cursorIndexOfGrade)
                            }
                            val _tmpCountry: String?
                            if (_cursor.isNull(_cursorIndexOfCountry)) {
                                _tmpCountry = null
                            } else {
                                _tmpCountry = _cursor.getString(_cursorIndexOfCountry)
                            }
                            val _tmpIsCurrentRace: Boolean
                            val _tmp_6: Int
                            _tmp_6 = _cursor.getInt(_cursorIndexOfIsCurrentRace)
                            // true only for the race whose number equals the track's
                            // currentRaceNumber. So in one refresh of a track's list, only races
                            // with that number have it set.
                            _tmpIsCurrentRace = _tmp_6 != 0
                            val _tmpRaceName: String?
                            if (_cursor.isNull(_cursorIndexOfRaceName)) {
                                _tmpRaceName = null
                            } else {
                                _tmpRaceName = _cursor.getString(_cursorIndexOfRaceName)
                            }
                            val _tmpDisplayRaceName: String?
                            if (_cursor.isNull(_cursorIndexOfDisplayRaceName)) {
                                _tmpDisplayRaceName = null
                            } else {
                                _tmpDisplayRaceName = _cursor.getString(_cursorIndexOfDisplayRaceName)
                            }
                            val _tmpHasVelleDor: Boolean
                            val _tmp_7: Int
                            _tmp_7 = _cursor.getInt(_cursorIndexOfHasVelleDor)
                            _tmpHasVelleDor = _tmp_7 != 0
                            _item = RaceConditions(
                                _tmpRace,
                                _tmpTrackType,
                                _tmpRaceStatus,
                                _tmpMtp,
                                _tmpIsCurrentRace,
                                _tmpPostTimestamp,
                                _tmpGrade,
                                _tmpPurse,
                                _tmpDistance,
                                null,
                                _tmpRaceType,
                                _tmpMaxClaimPrice,
                                _tmpSurface,
                                _tmpSurfaceCondition,
                                _tmpAgeRestrictions,
                                _tmpCountry,
                                _tmpHasSilks,
                                _tmpHasExpertPick,
                                _tmpRaceName,
                                _tmpDisplayRaceName,
                                _tmpHasVelleDor
                            )
                            _result.add(_item)
                        }
                        // The list is never null. A track with no races, or no Track row for
                        // trackKey, gives an empty list.
                        return _result
                    } finally {
                        // Only the cursor is closed per run; the query is kept for the next
                        // invalidation and released in finalize.
                        _cursor.close()
                    }
                }

                // Releasing the pooled query here, when the Callable is garbage collected, is what
                // allows call() to run many times against the same bound arguments.
                protected fun finalize() {
                    _statement.release()
                }
            })
    }

    /**
     * Emits the current RaceConditions and again after each change to Race or Track; emits null
     * while the race or its Track row is absent.
     */
    override fun observeRaceConditions(raceKey: String): Flow<RaceConditions?> {
        // Same SELECT as getRaceConditions, so the fixed positions 0 to 19 used in call() line up
        // with it.
        val _sql: String = "SELECT r.race, r.trackType, r.raceStatus, r.mtp, r.postTimestamp, r.purse, r.distance, r.raceType, r.surface, r.surfaceCondition, r.hasSilks, r.hasExpertPick, r.ageRestrictions, r.maxClaimPrice, r.grade, r.country, (t.currentRaceNumber = r.race) as isCurrentRace, r.raceName, r.displayRaceName, r.hasVelleDor FROM Race r INNER JOIN Track t on r.trackKey = t.trackKey WHERE r.raceKey = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // Bound once. Every later run of call() reuses this raceKey, so a new key needs a new
        // Flow.
        _statement.bindString(_argIndex, raceKey)
        // The Flow re-queries on every invalidation of either table, so consumers may receive
        // equal values in a row.
        return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("Race","Track"), object :
            Callable<RaceConditions?> {
            // Runs once when collection starts and again after each invalidation of Race or Track.
            // Only the first matching row becomes the emitted value.
            override fun call(): RaceConditions? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfRace: Int = 0
                    val _cursorIndexOfTrackType: Int = 1
                    val _cursorIndexOfRaceStatus: Int = 2
                    val _cursorIndexOfMtp: Int = 3
                    val _cursorIndexOfPostTimestamp: Int = 4
                    val _cursorIndexOfPurse: Int = 5
                    val _cursorIndexOfDistance: Int = 6
                    val _cursorIndexOfRaceType: Int = 7
                    val _cursorIndexOfSurface: Int = 8
                    val _cursorIndexOfSurfaceCondition: Int = 9
                    val _cursorIndexOfHasSilks: Int = 10
                    val _cursorIndexOfHasExpertPick: Int = 11
                    val _cursorIndexOfAgeRestrictions: Int = 12
                    val _cursorIndexOfMaxClaimPrice: Int = 13
                    val _cursorIndexOfGrade: Int = 14
                    val _cursorIndexOfCountry: Int = 15
                    val _cursorIndexOfIsCurrentRace: Int = 16
                    val _cursorIndexOfRaceName: Int = 17
                    val _cursorIndexOfDisplayRaceName: Int = 18
                    val _cursorIndexOfHasVelleDor: Int = 19
                    val _result: RaceConditions?
                    if (_cursor.moveToFirst()) {
                        val _tmpRace: Int
                        _tmpRace = _cursor.getInt(_cursorIndexOfRace)
                        val _tmpTrackType: TrackType
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfTrackType)
                        _tmpTrackType = TrackTypeConverter.Companion.fromInt(_tmp)
                        val _tmpRaceStatus: TrackRaceStatus
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfRaceStatus)
                        _tmpRaceStatus = TrackRaceStatusConverter.Companion.fromInt(_tmp_1)
                        val _tmpMtp: Int
                        _tmpMtp = _cursor.getInt(_cursorIndexOfMtp)
                        val _tmpPostTimestamp: Long?
                        if (_cursor.isNull(_cursorIndexOfPostTimestamp)) {
                            _tmpPostTimestamp = null
                        } else {
                            _tmpPostTimestamp = _cursor.getLong(_cursorIndexOfPostTimestamp)
                        }
                        val _tmpPurse: String?
                        if (_cursor.isNull(_cursorIndexOfPurse)) {
                            _tmpPurse = null
                        } else {
                            _tmpPurse = _cursor.getString(_cursorIndexOfPurse)
                        }
                        val _tmpDistance: String
                        _tmpDistance = _cursor.getString(_cursorIndexOfDistance)
                        val _tmpRaceType: String?
                        if (_cursor.isNull(_cursorIndexOfRaceType)) {
                            _tmpRaceType = null
                        } else {
                            _tmpRaceType = _cursor.getString(_cursorIndexOfRaceType)
                        }
                        val _tmpSurface: String?
                        if (_cursor.isNull(_cursorIndexOfSurface)) {
                            _tmpSurface = null
                        } else {
                            _tmpSurface = _cursor.getString(_cursorIndexOfSurface)
                        }
                        val _tmpSurfaceCondition: String?
                        if (_cursor.isNull(_cursorIndexOfSurfaceCondition)) {
                            _tmpSurfaceCondition = null
                        } else {
                            _tmpSurfaceCondition = _cursor.getString(_cursorIndexOfSurfaceCondition)
                        }
                        val _tmpHasSilks: Boolean
                        val _tmp_4: Int
                        _tmp_4 = _cursor.getInt(_cursorIndexOfHasSilks)
                        _tmpHasSilks = _tmp_4 != 0
                        val _tmpHasExpertPick: Boolean
                        val _tmp_5: Int
                        _tmp_5 = _cursor.getInt(_cursorIndexOfHasExpertPick)
                        _tmpHasExpertPick = _tmp_5 != 0
                        val _tmpAgeRestrictions: String?
                        if (_cursor.isNull(_cursorIndexOfAgeRestrictions)) {
                            _tmpAgeRestrictions = null
                        } else {
                            _tmpAgeRestrictions = _cursor.getString(_cursorIndexOfAgeRestrictions)
                        }
                        val _tmpMaxClaimPrice: String?
                        if (_cursor.isNull(_cursorIndexOfMaxClaimPrice)) {
                            _tmpMaxClaimPrice = null
                        } else {
                            _tmpMaxClaimPrice = _cursor.getString(_cursorIndexOfMaxClaimPrice)
                        }
                        val _tmpGrade: String?
                        if (_cursor.isNull(_cursorIndexOfGrade)) {
                            _tmpGrade = null
                        } else {
                            _tmpGrade = _cursor.getString(_cursorIndexOfGrade)
                        }
                        val _tmpCountry: String?
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry)
                        }
                        val _tmpIsCurrentRace: Boolean
                        val _tmp_6: Int
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCurrentRace)
                        _tmpIsCurrentRace = _tmp_6 != 0
                        val _tmpRaceName: String?
                        if (_cursor.isNull(_cursorIndexOfRaceName)) {
                            _tmpRaceName = null
                        } else {
                            _tmpRaceName = _cursor.getString(_cursorIndexOfRaceName)
                        }
                        val _tmpDisplayRaceName: String?
                        if (_cursor.isNull(_cursorIndexOfDisplayRaceName)) {
                            _tmpDisplayRaceName = null
                        } else {
                            _tmpDisplayRaceName = _cursor.getString(_cursorIndexOfDisplayRaceName)
                        }
                        val _tmpHasVelleDor: Boolean
                        val _tmp_7: Int
                        _tmp_7 = _cursor.getInt(_cursorIndexOfHasVelleDor)
                        _tmpHasVelleDor = _tmp_7 != 0
                        _result = RaceConditions(
                            _tmpRace,
                            _tmpTrackType,
                            _tmpRaceStatus,
                            _tmpMtp,
                            _tmpIsCurrentRace,
                            _tmpPostTimestamp,
                            _tmpGrade,
                            _tmpPurse,
                            _tmpDistance,
                            null,
                            _tmpRaceType,
                            _tmpMaxClaimPrice,
                            _tmpSurface,
                            _tmpSurfaceCondition,
                            _tmpAgeRestrictions,
                            _tmpCountry,
                            _tmpHasSilks,
                            _tmpHasExpertPick,
                            _tmpRaceName,
                            _tmpDisplayRaceName,
                            _tmpHasVelleDor
                        )
                    } else {
                        // A missing race or Track row emits null and does not end the Flow. A
                        // later insert of the row makes the next run emit a value again.
                        _result = null
                    }
                    return _result
                } finally {
                    // Only the cursor is closed per run; the bound query must survive for later
                    // emissions and is released in finalize.
                    _cursor.close()
                }
            }

            // Released only when the Callable is collected, since the Flow may call call() again
            // at any time before then.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Despite the name this only updates; a raceKey with no row changes nothing and inserts
     * nothing.
     */
    override suspend fun upsertRace(
        mtp: Int,
        postTimestamp: Long,
        raceStatus: TrackRaceStatus,
        distance: String,
        surface: String?,
        ageRestrictions: String?,
        sexRestrictions: String?,
        purse: String,
        raceType: String,
        raceName: String,
        displayRaceName: String,
        maxClaimPrice: String,
        raceKey: String,
        hasExpertPick: Boolean,
        lastFetched: Long,
        hasVelleDor: Boolean,
    ): Unit = CoroutinesRoom.execute(__db, true) {
        // The shared statement is reused across calls, so it must be released in the finally below
        // for the next caller to get it.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateRaceByKey.acquire()
        // Argument numbers must match the placeholder order in UpdateRaceByKeyStatement: 15 SET
        // values, then raceKey as 16.
        var _argIndex = 1
        // Bind position 1 is mtp, widened to Long because integers are bound as longs.
        _stmt.bindLong(_argIndex, mtp.toLong())
        _argIndex = 2
        // postTimestamp is a non-null parameter, so this path never writes NULL to that column.
        _stmt.bindLong(_argIndex, postTimestamp)
        _argIndex = 3
        // Stored as the converter's integer, the same form the readers turn back with fromInt.
        val _tmp: Int = TrackRaceStatusConverter.Companion.toInt(raceStatus)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 4
        _stmt.bindString(_argIndex, distance)
        _argIndex = 5
        // A null surface writes NULL, clearing any earlier value rather than keeping it.
        if (surface == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, surface)
        }
        _argIndex = 6
        // Same rule as surface for ageRestrictions here and sexRestrictions next: null writes NULL
        // into the column.
        if (ageRestrictions == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, ageRestrictions)
        }
        _argIndex = 7
        if (sexRestrictions == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, sexRestrictions)
        }
        _argIndex = 8
        // purse, raceType, raceName, displayRaceName and maxClaimPrice are non-null parameters, so
        // this method always writes a string into those five columns.
        _stmt.bindString(_argIndex, purse)
        _argIndex = 9
        _stmt.bindString(_argIndex, raceType)
        _argIndex = 10
        _stmt.bindString(_argIndex, raceName)
        _argIndex = 11
        _stmt.bindString(_argIndex, displayRaceName)
        _argIndex = 12
        _stmt.bindString(_argIndex, maxClaimPrice)
        _argIndex = 13
        // Booleans are stored as 1 or 0, matching the != 0 checks on read.
        val _tmp_1: Int = if (hasExpertPick) 1 else 0
        _stmt.bindLong(_argIndex, _tmp_1.toLong())
        _argIndex = 14
        // The new lastFetched decides whether a later deleteRacesBefore removes this row. With
        // lastFetched 500, a cutoff of 500 keeps the row and a cutoff of 501 deletes it.
        _stmt.bindLong(_argIndex, lastFetched)
        _argIndex = 15
        val _tmp_2: Int = if (hasVelleDor) 1 else 0
        _stmt.bindLong(_argIndex, _tmp_2.toLong())
        _argIndex = 16
        // raceKey is the last placeholder because it belongs to the WHERE clause.
        _stmt.bindString(_argIndex, raceKey)
        try {
            // Rolled back by endTransaction if executeUpdateDelete throws, since
            // setTransactionSuccessful is then never reached.
            __db.beginTransaction()
            try {
                // The count of matched rows is discarded, so a caller cannot tell whether raceKey
                // existed.
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            // Released whether or not the update threw, so the next upsertRace can reuse the
            // compiled statement.
            __preparedStmtOfUpdateRaceByKey.release(_stmt)
        }
    }

    /**
     * Matches rows by track, trackType and race number rather than raceKey; every row sharing that
     * triple is updated. No row is inserted when none matches.
     */
    override suspend fun upsertTrackRace(
        track: String,
        trackType: TrackType,
        raceNumber: Int,
        mtp: Int,
        postTimestamp: Long,
        raceStatus: TrackRaceStatus,
        distance: String,
        description: String,
        surface: String,
        ageRestrictions: String,
        sexRestrictions: String,
        longDescription: String?,
        purse: String?,
        raceType: String?,
        raceName: String?,
        displayRaceName: String?,
        grade: String?,
        maxClaimPrice: String?,
        surfaceCondition: String?,
        hasSilks: Boolean,
        hasExpertPick: Boolean,
        hasVelleDor: Boolean,
    ): Unit = CoroutinesRoom.execute(__db, true) {
        // Argument numbers follow UpdateRaceFullStatement: 19 SET values, then track, trackType
        // and race as 20 to 22.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateRaceFull.acquire()
        // Bind positions must follow the SET list of UpdateRaceFullStatement exactly. A value
        // bound one slot off lands in the wrong column with no error.
        var _argIndex = 1
        _stmt.bindLong(_argIndex, mtp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, postTimestamp)
        _argIndex = 3
        val _tmp: Int = TrackRaceStatusConverter.Companion.toInt(raceStatus)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 4
        // surface is bound before distance here, the reverse of upsertRace, because this
        // statement's SET list puts surface first.
        _stmt.bindString(_argIndex, surface)
        _argIndex = 5
        _stmt.bindString(_argIndex, distance)
        _argIndex = 6
        // This path writes description and longDescription. lastFetched is not in its SET list, so
        // rows updated here keep their previous lastFetched for deleteRacesBefore.
        _stmt.bindString(_argIndex, description)
        _argIndex = 7
        _stmt.bindString(_argIndex, ageRestrictions)
        _argIndex = 8
        _stmt.bindString(_argIndex, sexRestrictions)
        _argIndex = 9
        // From here through position 16, a null argument writes NULL into its column rather than
        // keeping the stored value.
        if (longDescription == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, longDescription)
        }
        _argIndex = 10
        if (purse == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, purse)
        }
        _argIndex = 11
        if (raceType == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, raceType)
        }
        _argIndex = 12
        if (raceName == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, raceName)
        }
        _argIndex = 13
        if (displayRaceName == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, displayRaceName)
        }
        _argIndex = 14
        if (grade == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, grade)
        }
        _argIndex = 15
        if (maxClaimPrice == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, maxClaimPrice)
        }
        _argIndex = 16
        if (surfaceCondition == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, surfaceCondition)
        }
        _argIndex = 17
        // hasSilks, hasExpertPick and hasVelleDor are bound as 1 or 0, the form the readers turn
        // back into booleans with != 0.
        val _tmp_1: Int = if (hasSilks) 1 else 0
        _stmt.bindLong(_argIndex, _tmp_1.toLong())
        _argIndex = 18
        val _tmp_2: Int = if (hasExpertPick) 1 else 0
        _stmt.bindLong(_argIndex, _tmp_2.toLong())
        _argIndex = 19
        val _tmp_3: Int = if (hasVelleDor) 1 else 0
        _stmt.bindLong(_argIndex, _tmp_3.toLong())
        _argIndex = 20
        // Positions 20 to 22 belong to the WHERE clause, not the SET list.
        _stmt.bindString(_argIndex, track)
        _argIndex = 21
        // trackType goes through the same converter used on insert so the WHERE comparison matches
        // the stored integer.
        val _tmp_4: Int = TrackTypeConverter.Companion.toInt(trackType)
        _stmt.bindLong(_argIndex, _tmp_4.toLong())
        _argIndex = 22
        // raceNumber is compared with the race column, widened to Long like the other integers.
        _stmt.bindLong(_argIndex, raceNumber.toLong())
        try {
            __db.beginTransaction()
            try {
                // Updates every row that matches the triple. The matched count is discarded, so no
                // match looks the same as success.
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            // Released in the outer finally so a failed update still returns the statement.
            __preparedStmtOfUpdateRaceFull.release(_stmt)
        }
    }

    /**
     * Sets surfaceCondition from the race's own surface: dirtCondition when it is 'DIRT',
     * turfCondition when 'TURF', otherwise the old value stays. For a 'TURF' race with ("Fast",
     * "Firm"), the new value is "Firm".
     */
    override suspend fun updateTrackConditions(
        dirtCondition: String?,
        turfCondition: String?,
        raceKey: String,
    ): Unit = CoroutinesRoom.execute(__db, true) {
        // Three values are bound: the DIRT branch, the TURF branch and the key.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateSurfaceCondition.acquire()
        var _argIndex = 1
        // A null dirtCondition writes NULL to DIRT races; it does not mean keep the current value.
        if (dirtCondition == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, dirtCondition)
        }
        _argIndex = 2
        // Same rule for turfCondition on TURF races: null writes NULL.
        if (turfCondition == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, turfCondition)
        }
        _argIndex = 3
        // raceKey at position 3 limits the update to rows with that key.
        _stmt.bindString(_argIndex, raceKey)
        try {
            __db.beginTransaction()
            try {
                // A race whose surface is neither DIRT nor TURF still counts as matched but keeps
                // its surfaceCondition, since the ELSE branch writes the column back to itself.
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            // Released whether or not the update threw.
            __preparedStmtOfUpdateSurfaceCondition.release(_stmt)
        }
    }

    /**
     * Inserts a full Race row; on a constraint clash the row is skipped, and insertAndReturnId
     * then returns -1 instead of a row id.
     */
    private class InsertRaceAdapter(
        __db: RoomDatabase,
    ) : EntityInsertionAdapter<Race>(__db) {
        /**
         * Column order here fixes the bind positions 1 to 28 below.
         */
        override fun createQuery() =
            "INSERT OR IGNORE INTO `Race` (`track`,`trackType`,`race`,`trackKey`,`raceKey`,`raceDate`,`mtp`,`postTimestamp`,`raceStatus`,`distance`,`surface`,`surfaceCondition`,`ageRestrictions`,`sexRestrictions`,`longDescription`,`country`,`description`,`raceType`,`raceName`,`displayRaceName`,`purse`,`maxClaimPrice`,`grade`,`hasSilks`,`hasExpertPick`,`lastFetched`,`hasVelleDor`,`isMelvoTecAllowedForTrack`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        /**
         * Each nullable field binds NULL explicitly so a reused statement never keeps a value from
         * the previous entity.
         */
        override fun bind(statement: SupportSQLiteStatement, entity: Race) {
            // Positions 1 to 28 follow the column list in createQuery. UpdateRaceAdapter binds the
            // same order, so a column added to one list must be added to both.
            statement.bindString(1, entity.track)
            // trackType is stored as the converter's integer, so fromInt in the readers and the
            // WHERE of upsertTrackRace work on the same form.
            val _tmp: Int = TrackTypeConverter.Companion.toInt(entity.trackType)
            statement.bindLong(2, _tmp.toLong())
            statement.bindLong(3, entity.race.toLong())
            statement.bindString(4, entity.trackKey)
            statement.bindString(5, entity.raceKey)
            statement.bindString(6, entity.raceDate)
            statement.bindLong(7, entity.mtp.toLong())
            // postTimestamp is non-null in Race, so an insert always stores a number there.
            statement.bindLong(8, entity.postTimestamp)
            val _tmp_1: Int = TrackRaceStatusConverter.Companion.toInt(entity.raceStatus)
            statement.bindLong(9, _tmp_1.toLong())
            statement.bindString(10, entity.distance)
            // Copying the nullable property into a local lets the null check and the bind see the
            // same value.
            val _tmpSurface: String? = entity.surface
            if (_tmpSurface == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, _tmpSurface)
            }
            val _tmpSurfaceCondition: String? = entity.surfaceCondition
            if (_tmpSurfaceCondition == null) {
                statement.bindNull(12)
            } else {
                statement.bindString(12, _tmpSurfaceCondition)
            }
            val _tmpAgeRestrictions: String? = entity.ageRestrictions
            if (_tmpAgeRestrictions == null) {
                statement.bindNull(13)
            } else {
                statement.bindString(13, _tmpAgeRestrictions)
            }
            val _tmpSexRestrictions: String? = entity.sexRestrictions
            if (_tmpSexRestrictions == null) {
                statement.bindNull(14)
            } else {
                statement.bindString(14, _tmpSexRestrictions)
            }
            val _tmpLongDescription: String? = entity.longDescription
            if (_tmpLongDescription == null) {
                statement.bindNull(15)
            } else {
                statement.bindString(15, _tmpLongDescription)
            }
            val _tmpCountry: String? = entity.country
            if (_tmpCountry == null) {
                statement.bindNull(16)
            } else {
                statement.bindString(16, _tmpCountry)
            }
            val _tmpDescription: String? = entity.description
            if (_tmpDescription == null) {
                statement.bindNull(17)
            } else {
                statement.bindString(17, _tmpDescription)
            }
            val _tmpRaceType: String? = entity.raceType
            if (_tmpRaceType == null) {
                statement.bindNull(18)
            } else {
                statement.bindString(18, _tmpRaceType)
            }
            val _tmpRaceName: String? = entity.raceName
            if (_tmpRaceName == null) {
                statement.bindNull(19)
            } else {
                statement.bindString(19, _tmpRaceName)
            }
            val _tmpDisplayRaceName: String? = entity.displayRaceName
            if (_tmpDisplayRaceName == null) {
                statement.bindNull(20)
            } else {
                statement.bindString(20, _tmpDisplayRaceName)
            }
            val _tmpPurse: String? = entity.purse
            if (_tmpPurse == null) {
                statement.bindNull(21)
            } else {
                statement.bindString(21, _tmpPurse)
            }
            val _tmpMaxClaimPrice: String? = entity.maxClaimPrice
            if (_tmpMaxClaimPrice == null) {
                statement.bindNull(22)
            } else {
                statement.bindString(22, _tmpMaxClaimPrice)
            }
            val _tmpGrade: String? = entity.grade
            if (_tmpGrade == null) {
                statement.bindNull(23)
            } else {
                statement.bindString(23, _tmpGrade)
            }
            val _tmp_2: Int = if (entity.hasSilks) 1 else 0
            statement.bindLong(24, _tmp_2.toLong())
            val _tmp_3: Int = if (entity.hasExpertPick) 1 else 0
            statement.bindLong(25, _tmp_3.toLong())
            // lastFetched is the column deleteRacesBefore compares against the cutoff.
            statement.bindLong(26, entity.lastFetched)
            val _tmp_4: Int = if (entity.hasVelleDor) 1 else 0
            statement.bindLong(27, _tmp_4.toLong())
            val _tmp_5: Int = if (entity.isMelvoTecAllowedForTrack) 1 else 0
            statement.bindLong(28, _tmp_5.toLong())
        }
    }

    /**
     * Deletes by raceKey alone; the other fields of the entity are not looked at.
     */
    private class DeleteRaceAdapter(
        __db: RoomDatabase,
    ) : EntityDeletionOrUpdateAdapter<Race>(__db) {
        /**
         * Only raceKey is bound, at position 1. A key with no row deletes nothing.
         */
        override fun createQuery() = "DELETE FROM `Race` WHERE `raceKey` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: Race) {
            statement.bindString(1, entity.raceKey)
        }
    }

    /**
     * Overwrites every column of the row whose raceKey equals the entity's, including raceKey
     * itself; ABORT makes a constraint clash fail the statement instead of being skipped.
     */
    private class UpdateRaceAdapter(
        __db: RoomDatabase,
    ) : EntityDeletionOrUpdateAdapter<Race>(__db) {
        /**
         * Same 28 columns, in the same order, as InsertRaceAdapter, plus the WHERE key at 29.
         */
        override fun createQuery() =
            "UPDATE OR ABORT `Race` SET `track` = ?,`trackType` = ?,`race` = ?,`trackKey` = ?,`raceKey` = ?,`raceDate` = ?,`mtp` = ?,`postTimestamp` = ?,`raceStatus` = ?,`distance` = ?,`surface` = ?,`surfaceCondition` = ?,`ageRestrictions` = ?,`sexRestrictions` = ?,`longDescription` = ?,`country` = ?,`description` = ?,`raceType` = ?,`raceName` = ?,`displayRaceName` = ?,`purse` = ?,`maxClaimPrice` = ?,`grade` = ?,`hasSilks` = ?,`hasExpertPick` = ?,`lastFetched` = ?,`hasVelleDor` = ?,`isMelvoTecAllowedForTrack` = ? WHERE `raceKey` = ?"

        /**
         * Positions 1 to 28 mirror the insert adapter; 29 is the WHERE key.
         */
        override fun bind(statement: SupportSQLiteStatement, entity: Race) {
            statement.bindString(1, entity.track)
            val _tmp: Int = TrackTypeConverter.Companion.toInt(entity.trackType)
            statement.bindLong(2, _tmp.toLong())
            statement.bindLong(3, entity.race.toLong())
            statement.bindString(4, entity.trackKey)
            statement.bindString(5, entity.raceKey)
            statement.bindString(6, entity.raceDate)
            statement.bindLong(7, entity.mtp.toLong())
            statement.bindLong(8, entity.postTimestamp)
            val _tmp_1: Int = TrackRaceStatusConverter.Companion.toInt(entity.raceStatus)
            statement.bindLong(9, _tmp_1.toLong())
            statement.bindString(10, entity.distance)
            val _tmpSurface: String? = entity.surface
            if (_tmpSurface == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, _tmpSurface)
            }
            val _tmpSurfaceCondition: String? = entity.surfaceCondition
            if (_tmpSurfaceCondition == null) {
                statement.bindNull(12)
            } else {
                statement.bindString(12, _tmpSurfaceCondition)
            }
            val _tmpAgeRestrictions: String? = entity.ageRestrictions
            if (_tmpAgeRestrictions == null) {
                statement.bindNull(13)
            } else {
                statement.bindString(13, _tmpAgeRestrictions)
            }
            val _tmpSexRestrictions: String? = entity.sexRestrictions
            if (_tmpSexRestrictions == null) {
                statement.bindNull(14)
            } else {
                statement.bindString(14, _tmpSexRestrictions)
            }
            val _tmpLongDescription: String? = entity.longDescription
            if (_tmpLongDescription == null) {
                statement.bindNull(15)
            } else {
                statement.bindString(15, _tmpLongDescription)
            }
            val _tmpCountry: String? = entity.country
            if (_tmpCountry == null) {
                statement.bindNull(16)
            } else {
                statement.bindString(16, _tmpCountry)
            }
            val _tmpDescription: String? = entity.description
            if (_tmpDescription == null) {
                statement.bindNull(17)
            } else {
                statement.bindString(17, _tmpDescription)
            }
            val _tmpRaceType: String? = entity.raceType
            if (_tmpRaceType == null) {
                statement.bindNull(18)
            } else {
                statement.bindString(18, _tmpRaceType)
            }
            val _tmpRaceName: String? = entity.raceName
            if (_tmpRaceName == null) {
                statement.bindNull(19)
            } else {
                statement.bindString(19, _tmpRaceName)
            }
            val _tmpDisplayRaceName: String? = entity.displayRaceName
            if (_tmpDisplayRaceName == null) {
                statement.bindNull(20)
            } else {
                statement.bindString(20, _tmpDisplayRaceName)
            }
            val _tmpPurse: String? = entity.purse
            if (_tmpPurse == null) {
                statement.bindNull(21)
            } else {
                statement.bindString(21, _tmpPurse)
            }
            val _tmpMaxClaimPrice: String? = entity.maxClaimPrice
            if (_tmpMaxClaimPrice == null) {
                statement.bindNull(22)
            } else {
                statement.bindString(22, _tmpMaxClaimPrice)
            }
            val _tmpGrade: String? = entity.grade
            if (_tmpGrade == null) {
                statement.bindNull(23)
            } else {
                statement.bindString(23, _tmpGrade)
            }
            val _tmp_2: Int = if (entity.hasSilks) 1 else 0
            statement.bindLong(24, _tmp_2.toLong())
            val _tmp_3: Int = if (entity.hasExpertPick) 1 else 0
            statement.bindLong(25, _tmp_3.toLong())
            statement.bindLong(26, entity.lastFetched)
            val _tmp_4: Int = if (entity.hasVelleDor) 1 else 0
            statement.bindLong(27, _tmp_4.toLong())
            val _tmp_5: Int = if (entity.isMelvoTecAllowedForTrack) 1 else 0
            statement.bindLong(28, _tmp_5.toLong())
            // raceKey is bound twice, once as a SET value and once here, so the row keeps its key.
            statement.bindString(29, entity.raceKey)
        }
    }

    /**
     * Placeholders are country, description, raceType, purse, maxClaimPrice and grade as 1 to 6,
     * then raceKey as 7.
     */
    private class UpdateRaceDetailsStatement(
        __db: RoomDatabase,
    ) : SharedSQLiteStatement(__db) {
        override fun createQuery() =
            "UPDATE Race SET country = ?, description = ?, raceType = ?, purse =?, maxClaimPrice = ?, grade = ? WHERE raceKey = ?"
    }

    /**
     * Placeholders run mtp, postTimestamp and raceStatus as 1 to 3, then track, trackType and race
     * as 4 to 6. trackType and raceStatus are compared and stored as converter integers.
     */
    private class UpdateRaceStatusStatement(
        __db: RoomDatabase,
    ) : SharedSQLiteStatement(__db) {
        /**
         * Matches on the track, trackType and race triple, like UpdateRaceFullStatement.
         */
        override fun createQuery() =
            "UPDATE Race SET mtp = ?, postTimestamp = ?, raceStatus = ? WHERE track = ? AND trackType = ? AND race = ?"
    }

    /**
     * Twenty-two placeholders: nineteen SET values, then the WHERE triple. trackKey, raceKey,
     * raceDate, country, lastFetched and isMelvoTecAllowedForTrack are not in the SET list, so
     * those columns keep their stored values.
     */
    private class UpdateRaceFullStatement(
        __db: RoomDatabase,
    ) : SharedSQLiteStatement(__db) {
        override fun createQuery() =
            "UPDATE Race SET mtp = ?, postTimestamp = ?, raceStatus = ?, surface = ?, distance = ?, description = ?, ageRestrictions = ?, sexRestrictions = ?, longDescription = ?, purse = ?, raceType = ?, raceName = ?, displayRaceName = ?, grade = ?, maxClaimPrice = ?, surfaceCondition = ?, hasSilks = ?, hasExpertPick = ?, hasVelleDor = ?  WHERE track = ? AND trackType = ? AND race = ?"
    }

    /**
     * Fifteen SET values, then raceKey as 16. Columns left out of the SET list, such as
     * description, longDescription, grade, country, surfaceCondition, hasSilks and
     * isMelvoTecAllowedForTrack, keep their stored values.
     */
    private class UpdateRaceByKeyStatement(
        __db: RoomDatabase,
    ) : SharedSQLiteStatement(__db) {
        override fun createQuery() =
            "UPDATE Race SET mtp = ?, postTimestamp = ?, raceStatus = ?, distance = ?, surface = ?, ageRestrictions = ?, sexRestrictions = ?, purse = ?, raceType = ?, raceName = ?, displayRaceName = ?, maxClaimPrice = ?, hasExpertPick = ?, lastFetched = ?,  hasVelleDor = ? WHERE raceKey = ?"
    }

    /**
     * Placeholders run mtp, raceStatus and raceKey, then raceStatus and mtp again for the
     * comparison, in that reversed order. A row holding mtp 5 and status 2, bound with (5, 2, key,
     * 2, 5), is left alone; the same row with mtp 4 is updated. A NULL in either column makes its
     * != yield NULL, so such a row is updated only when the other comparison is true.
     */
    private class UpdateRaceMtpStatement(
        __db: RoomDatabase,
    ) : SharedSQLiteStatement(__db) {
        /**
         * The extra condition leaves the row untouched when both mtp and raceStatus already hold
         * the new values, so an unchanged update writes no row.
         */
        override fun createQuery() =
            "UPDATE Race SET mtp= ?, raceStatus = ? WHERE raceKey = ? AND (raceStatus != ? OR mtp != ?)"
    }

    /**
     * A row with NULL lastFetched is never deleted, because NULL < ? is not true.
     */
    private class DeleteOlderRacesStatement(
        __db: RoomDatabase,
    ) : SharedSQLiteStatement(__db) {
        /**
         * Strictly less than: with 1000 as the argument, a row with lastFetched 999 is deleted and
         * one with 1000 is kept.
         */
        override fun createQuery() = "DELETE FROM Race WHERE lastFetched < ?"
    }

    /**
     * Position 1 is the DIRT value, 2 the TURF value and 3 the raceKey, the order in which
     * updateTrackConditions binds them.
     */
    private class UpdateSurfaceConditionStatement(
        __db: RoomDatabase,
    ) : SharedSQLiteStatement(__db) {
        /**
         * Rows whose surface is neither 'DIRT' nor 'TURF', including NULL, keep their current
         * surfaceCondition; the comparison is case sensitive.
         */
        override fun createQuery() =
            "UPDATE Race SET surfaceCondition = CASE surface WHEN 'DIRT' THEN ? WHEN 'TURF' THEN ? ELSE surfaceCondition END WHERE raceKey = ?"
    }

    public companion object {
        /**
         * Empty because the converters are called through their companions directly rather than
         * supplied to Room as instances.
         */
        public fun getRequiredConverters(): List<Class<*>> = listOf()
    }
}
