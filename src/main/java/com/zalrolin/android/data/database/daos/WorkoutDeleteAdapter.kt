/*
 * Supplies Room with a DELETE for one Workout row, matched on five columns together: horseId,
 * brisCode, raceNumber, programNumber and date. workoutTrack, time, rank, surface, distance and
 * trackCondition play no part in which row is removed.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.Workout

/**
 * Delete adapter for [Workout].
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class WorkoutDeleteAdapter(
    db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<Workout>(db) {
    protected override fun createQuery(): String =
        "DELETE FROM `Workout` WHERE `horseId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ? AND `date` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: Workout) {
        statement.bindLong(1, entity.horseId)
        statement.bindString(2, entity.brisCode)
        statement.bindLong(3, entity.raceNumber.toLong())
        statement.bindString(4, entity.programNumber)
        // date is a Long bound as an integer, so it matches only if it is exactly the value the
        // insert adapter stored.
        statement.bindLong(5, entity.date)
    }
}
