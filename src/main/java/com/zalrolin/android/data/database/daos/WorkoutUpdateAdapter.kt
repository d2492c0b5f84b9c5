/*
 * Supplies Room with an UPDATE that overwrites all eleven Workout columns from the entity,
 * locating the row by horseId, brisCode, raceNumber, programNumber and date. Placeholders 1 to 11
 * repeat the insert adapter's order, and 12 to 16 supply the key from the same entity.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.Workout

/**
 * Update adapter for [Workout].
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class WorkoutUpdateAdapter(
    db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<Workout>(db) {
    /**
     * Sixteen placeholders: eleven SET values followed by five key values. OR ABORT makes a
     * constraint violation throw and undo only this statement, and a key with no matching row
     * updates nothing.
     */
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `Workout` SET `horseId` = ?,`brisCode` = ?,`workoutTrack` = ?,`raceNumber` = ?,`programNumber` = ?,`time` = ?,`date` = ?,`rank` = ?,`surface` = ?,`distance` = ?,`trackCondition` = ? WHERE `horseId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ? AND `date` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: Workout) {
        // Bindings 1 to 11 must track the SET column order exactly, or values land in the wrong
        // columns.
        statement.bindLong(1, entity.horseId)
        statement.bindString(2, entity.brisCode)
        statement.bindString(3, entity.workoutTrack)
        statement.bindLong(4, entity.raceNumber.toLong())
        statement.bindString(5, entity.programNumber)
        statement.bindString(6, entity.time)
        statement.bindLong(7, entity.date)
        statement.bindString(8, entity.rank)
        statement.bindString(9, entity.surface)
        statement.bindString(10, entity.distance)
        statement.bindString(11, entity.trackCondition)
        // The key is bound from the same entity as the SET values, so the five key columns are
        // rewritten with their current values. Only workoutTrack, time, rank, surface, distance
        // and trackCondition can change. For example, a corrected time for a workout with the same
        // horseId and date overwrites just that one row.
        statement.bindLong(12, entity.horseId)
        statement.bindString(13, entity.brisCode)
        statement.bindLong(14, entity.raceNumber.toLong())
        statement.bindString(15, entity.programNumber)
        statement.bindLong(16, entity.date)
    }
}
