/*
 * Declares the driver stats lookup, keyed by driverName, brisCode, raceNumber, programNumber and
 * race date, plus a per-date purge. Both sit on top of the BaseDao operations for DriverEntry.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import dalteria.DalteriaEntry.DriverEntry

@Dao
abstract class IDriverDetailsDao : BaseDao<DriverEntry>() {

    /**
     * Rewrites the SELECT * so that only the columns DriverEntry maps are read.
     */
    @RewriteQueriesToDropUnusedColumns
    @Query("""
        SELECT * FROM driver
        WHERE name = :driverName
        AND brisCode = :brisCode
        AND raceNumber = :raceNumber
        AND programNumber = :programNumber
        AND date = :raceDate
    """)
    /**
     * Null when no row matches this driver, race and date; the driver stats loader then fetches.
     */
    abstract suspend fun getDriverStats(driverName: String, brisCode: String, raceNumber: Int, programNumber: String, raceDate: String) : DriverEntry?

    /**
     * Removes every driver row stored under this date.
     */
    @Query("DELETE FROM driver WHERE date = :raceDate")
    abstract suspend fun deleteDriverStatsForDate(raceDate: String)
}
