/*
 * One leaderboard row: participant id, points, shared rank, a separate sort order, and optional
 * name and state fields.
 */
package com.zalrolin.android.data.network.models.offers

import java.math.BigDecimal

data class LeaderboardDetailsResponseEntry(
    val camId: Long,
    val points: BigDecimal = BigDecimal.ZERO,
    val position: Int = Int.MIN_VALUE,
    val sortOrder: Int = Int.MAX_VALUE,
    val firstName: String?,
    val middleInitial: String?,
    val lastName: String?,
    val stateAbbreviation: String?
)
