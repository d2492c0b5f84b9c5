/*
 * Carries nullable tallies of a dam's offspring: foals, starters, winners, per-surface splits and
 * two rates.
 */
package com.zalrolin.android.data.network.models.races.dalteria

/**
 * A missing count stays null rather than defaulting to zero, so readers must handle absent values.
 */
data class DamOffspringSummary(
    val foals: Int?,
    val turfWinners: Int?,
    val turfStarters: Int?,
    val twoYearWinner: Int?,
    val dirtWinners: Int?,
    val dirtStarters: Int?,
    val awWinners: Int?,
    val awStarters: Int?,
    val awd: Float?,
    val dpi: Float?,
    val twoYearWinnerPercentage: String?,
    val starter: Int?,
    val winner: Int?,
    val stakeWinner: Int?
)
