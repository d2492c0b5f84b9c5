/*
 * Carries a trainer's stats for one track and duration as two row lists; any field may be null.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class TrainerStatsResponse(
    val trainerId: Long?,
    val trackId: String?,
    val trainerName: String?,
    val duration: String?,
    val trainerAllStats: List<StatsResponseRow>?,
    val trainerKeyStats: List<StatsResponseRow>?
)
