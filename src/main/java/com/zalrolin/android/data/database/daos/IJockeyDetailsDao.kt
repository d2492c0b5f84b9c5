/*
 * Room DAO for JockeyEntry rows in the Jockey table: it looks up one entry by personId, brisCode,
 * race number, program number and race date, and it deletes every row whose raceDate differs from
 * a given date.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.Dao
import androidx.room.Query
import dalteria.DalteriaEntry.JockeyEntry

@Dao
abstract class IJockeyDetailsDao : BaseDao<JockeyEntry>() {
    /**
     * Get [JockeyEntry] for the given jockey, track, race, program number and race date
     *
     * @return JockeyEntry?
     */
    @Query("""
        SELECT * FROM Jockey
        WHERE personId = :jockeyId
        AND brisCode = :brisCode
        AND raceNumber = :raceNumber
        AND programNumber = :programNumber
        AND raceDate = :raceDate
    """)
    /**
     * Returns null when no row matches all five columns at once.
     */
    abstract suspend fun getJockeyDetails(jockeyId: Long, brisCode: String, raceNumber: Int,
                                 programNumber: String, raceDate: String): JockeyEntry?

    @Query("DELETE FROM Jockey WHERE raceDate <> :raceDate")
    abstract suspend fun deleteByRaceDate(raceDate: String)
}
