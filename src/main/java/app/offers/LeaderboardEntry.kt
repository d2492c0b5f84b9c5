/*
 * One leaderboard row with rank, sort key, display name, optional state and points.
 */
package app.offers

import java.math.BigDecimal

data class LeaderboardEntry(
    val position: Int,
    val sortOrder: Int,
    val name: String,
    val state: String?,
    val points: BigDecimal
)
