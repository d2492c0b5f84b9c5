/*
 * Holds one trainer and jockey pairing, their ids and names, and their combined stats; any field
 * may be null.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class TrainerJockeyStatsResponse(
    val jockeyId: Long?,
    val jockeyName: String?,
    val trainerId: Long?,
    val trainerName: String?,
    val comboKeyStats: List<TrainerJockeyComboKeyStats>?
)
