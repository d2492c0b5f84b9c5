/*
 * Reads and writes Race rows through Room, using one-shot suspend lookups, a Flow and a LiveData
 * that Room re-runs when the table changes, targeted UPDATEs and a bulk delete. upsertRaces is the
 * main write path. It inserts through insertAllForIds from BaseDao, then hands each race that the
 * insert skipped to upsertRace, which rewrites a fixed set of columns by RaceKey. Most lookups use
 * IS, which acts like = but also lets NULL match NULL.
 */
package com.zalrolin.android.data.database.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.RaceConditions
import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.flow.Flow

@Dao
abstract class IRaceDao : BaseDao<Race>() {
    @Transaction
    @Query("select * from Race where RaceKey is (:raceKey)")
    abstract suspend fun getRaceConditions(raceKey: String): RaceConditions?

    @Query("select TrackKey from Race where RaceKey is (:raceKey)")
    abstract suspend fun getTrackKeyForRace(raceKey: String): String

    /**
     * Emits again whenever the Race table changes; emits null while the race row is absent.
     */
    @Transaction
    @Query("select * from Race where RaceKey is (:raceKey)")
    abstract fun observeRaceConditions(raceKey: String): Flow<RaceConditions?>

	@Transaction
	@Query("select * from Race where RaceKey is (:raceKey)")
	abstract suspend fun getRace(raceKey: String): Race?

    @Transaction
	@Query("select * from Race where TrackKey = :trackKey")
	abstract fun observeRaceConditionsByTrack(trackKey: String): LiveData<List<RaceConditions>>

    /**
     * The n-th insert result is read as belonging to the n-th race, so both lists must share one
     * order. Example: races A, B, C with results [5, -1, 7] send only B to upsertRace, and A and C
     * are not touched again.
     */
    open suspend fun upsertRaces(objList: List<Race>) {
        val insertResults = insertAllForIds(objList)
        for ((index, result) in insertResults.withIndex()) {
            // -1 means the row already exists, so update it in place
            if (result == -1L) {
                val obj = objList[index]
                // Null purse, race type and name fields become empty strings because upsertRace
                // takes them as non-null, while a null surface or restriction is written as NULL.
                // Columns that upsertRace does not set, such as TrackKey, keep their stored
                // values.
                upsertRace(
                    mtp = obj.mtp,
                    postTimestamp = obj.postTimestamp,
                    raceStatus = obj.raceStatus,
                    distance = obj.distance,
                    surface = obj.surface,
                    ageRestrictions = obj.ageRestrictions,
                    sexRestrictions = obj.sexRestrictions,
                    purse = obj.purse ?: String.empty(),
                    raceType = obj.raceType ?: String.empty(),
                    raceName = obj.raceName ?: String.empty(),
                    displayRaceName = obj.displayRaceName ?: String.empty(),
                    maxClaimPrice = obj.maxClaimPrice ?: String.empty(),
                    raceKey = obj.raceKey,
					hasExpertPick = obj.hasExpertPick,
					lastFetched = obj.lastFetched,
					hasVelleDor = obj.hasVelleDor
                )
            }
        }
    }

    @Query(
        "UPDATE Race SET MTP = :mtp, TimeStamp = :postTimestamp, RunStatus = :raceStatus, Distance = :distance, " +
                "Surface = :surface, AgeRestrictions = :ageRestrictions, SexRestrictions = :sexRestrictions, " +
                "Purse = :purse, RaceType = :raceType, RaceName = :raceName, DisplayRaceName = :displayRaceName, " +
                "MaxClaim = :maxClaimPrice, HasExpertPick = :hasExpertPick, UpdatedAt = :lastFetched, HasVelleDor = :hasVelleDor " +
                "WHERE RaceKey is (:raceKey)"
    )
    /**
     * With no row for raceKey, nothing is written and no error is raised. postTimestamp lands in
     * TimeStamp, the column that deleteRacesBefore compares against.
     */
    abstract suspend fun upsertRace(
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
    )

    @Query(
        "UPDATE OR IGNORE Race SET MTP = :mtp, TimeStamp = :postTimestamp, RunStatus = :status, Distance = :distance, " +
                "Description = :description, Surface = :surface, AgeRestrictions = :ageRestrictions, SexRestrictions = :sexRestrictions, " +
                "LongDescription = :longDescription, FormattedPurse = :formattedPurse, RaceType = :raceType, RaceName = :raceName, " +
                "DisplayRaceName = :displayRaceName, Grade = :grade, MaxClaim = :maxClaimPrice, SurfaceCondition = :surfaceCondition, " +
                "HasSilks = :hasSilks, HasExpertPick = :hasExpertPick, HasVelleDor = :hasVelleDor WHERE BrisCode is (:brisCode) AND TrackType is (:trackType) AND RaceNumber = :raceNumber"
    )
    /**
     * Matches on BrisCode, TrackType and RaceNumber instead of RaceKey, and never inserts. OR
     * IGNORE skips a row whose update would break a constraint instead of failing. Unlike
     * upsertRace, it writes Grade, HasSilks and the description fields, and leaves Purse and
     * UpdatedAt alone.
     */
    abstract suspend fun upsertTrackRace(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
        mtp: Int,
        postTimestamp: Long,
        status: TrackRaceStatus,
        distance: String,
        description: String,
        surface: String,
        ageRestrictions: String,
        sexRestrictions: String,
        longDescription: String?,
        formattedPurse: String?,
        raceType: String?,
        raceName: String?,
        displayRaceName: String?,
        grade: String?,
        maxClaimPrice: String?,
        surfaceCondition: String?,
        hasSilks: Boolean,
        hasExpertPick: Boolean,
        hasVelleDor: Boolean,
    )

    /**
     * The bound is inclusive: with currentTime 1000, a race whose TimeStamp is exactly 1000 is
     * deleted as well.
     */
    @Query("DELETE FROM Race WHERE TimeStamp <= :currentTime")
    abstract suspend fun deleteRacesBefore(currentTime: Long)

    @Query(
        "UPDATE OR ABORT Race " +
                "SET DirtConditions = :dirtConditions, TurfConditions = :turfConditions " +
                "WHERE RaceKey is (:raceKey)"
    )
    /**
     * OR ABORT fails the statement on a constraint violation. A null argument clears that column
     * instead of keeping its value.
     */
    abstract suspend fun updateTrackConditions(
        dirtConditions: String?,
        turfConditions: String?,
        raceKey: String
    )
}
