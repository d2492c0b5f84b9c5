/*
 * Extends BaseDao for Workout with a suspending one-shot lookup that returns the workouts for one
 * horseId, brisCode, raceNumber and programNumber.
 */
package com.zalrolin.android.data.database.daos

import dalteria.Workout

abstract class WorkoutDao : BaseDao<Workout>() {
    abstract suspend fun getWorkouts(
        horseId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String
    ): List<Workout>
}
