package com.zalrolin.android.data.database.daos

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import dalteria.DalteriaEntry.DriverEntry

@Dao
abstract class DriverStatsDao : BaseDao<DriverEntry>() {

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
     * Non-null return: a missing row for this driver, race and date throws rather than returning
     * null.
     */
    abstract suspend fun getDriverStats(driverName: String, brisCode: String, raceNumber: Int, programNumber: String, raceDate: String) : DriverEntry

    /**
     * Removes every driver row stored under this date.
     */
    @Query("DELETE FROM driver WHERE date = :raceDate")
    abstract suspend fun deleteDriverStatsForDate(raceDate: String)
}
