/*
 * Carries one jockey's stats as two nullable StatsResponseRow lists beside identifying fields.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class JockeyStatsResponse(
    val jockeyId: Long?,
    val trackId: String?,
    val jockeyName: String?,
    val duration: String?,

    val jockeyAllStats: List<StatsResponseRow>?,
    val jockeyKeyStats: List<StatsResponseRow>?
)
