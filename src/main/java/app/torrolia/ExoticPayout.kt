/*
 * Describes one exotic pool result: finish order, a nullable payout, refund, carryover and partial
 * flags, and position counts as nullable strings.
 */
package app.torrolia

import java.math.BigDecimal

data class ExoticPayout(
    val poolType: String,
    val finishOrder: String,
    val payout: BigDecimal?,
    val refunded: Boolean,
    val carryover: Boolean,
    val partialPayout: Boolean,
    val totalPositions: String?,
    val correctPositions: String?,
    val order: Int
)
