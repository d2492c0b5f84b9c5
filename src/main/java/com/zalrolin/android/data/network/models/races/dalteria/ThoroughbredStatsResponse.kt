/*
 * Carries nullable race identifiers and lifetime stats, and past-race and workout lists that,
 * unlike every other field, are non-null.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class ThoroughbredStatsResponse(
    val brisId: Long?,
    val trackId: String?,
    val raceDate: String?,
    val raceNumber: Int?,
    val country: String?,
    val lifetimeStats: LifeTimeStats?,
    val races: List<HorseStatsRace>,
    val workouts: List<WorkoutApiModel>
)
