/*
 * One contest track detail row; only idBonus is non-nullable.
 */
package com.zalrolin.android.data.network.models.offers

data class LeaderboardDetailsResponseTrack(
    val idBonus: Long,
    val idTrack: String?,
    val idRace: Int?,
    val results: String?,
    val contestProcessDateTime: String?
)
