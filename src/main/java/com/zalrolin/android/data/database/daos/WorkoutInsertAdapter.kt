/*
 * Supplies Room with the INSERT statement and the bindings that write all eleven Workout columns,
 * in the same order as the column list in the SQL. Every field is non-null, so no binding here
 * ever produces SQL NULL.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.Workout

/**
 * Insert adapter for [Workout].
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class WorkoutInsertAdapter(
    db: RoomDatabase,
) : EntityInsertionAdapter<Workout>(db) {
    /**
     * OR IGNORE makes a row that violates a constraint, such as a second workout under the same
     * stored key, a silent no-op rather than an overwrite.
     */
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `Workout` (`horseId`,`brisCode`,`workoutTrack`,`raceNumber`,`programNumber`,`time`,`date`,`rank`,`surface`,`distance`,`trackCondition`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: Workout) {
        // Numeric fields are bound as integers, with raceNumber widened from Int. time, rank,
        // surface, distance and trackCondition are stored as the strings they arrive as.
        statement.bindLong(1, entity.horseId)
        statement.bindString(2, entity.brisCode)
        statement.bindString(3, entity.workoutTrack)
        statement.bindLong(4, entity.raceNumber.toLong())
        statement.bindString(5, entity.programNumber)
        statement.bindString(6, entity.time)
        // date is written as a raw Long. The delete and update adapters match on this exact value.
        statement.bindLong(7, entity.date)
        statement.bindString(8, entity.rank)
        statement.bindString(9, entity.surface)
        statement.bindString(10, entity.distance)
        statement.bindString(11, entity.trackCondition)
    }
}
