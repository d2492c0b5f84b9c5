/*
 * Response payload pairing a dam's summary with per-category offspring stats rows.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class DamStatsResponse(
    val brisId: Long?,
    val bdsDamSummary: BDSDamSummary?,
    val bdsDamOffspringStats: List<BDSDamOffspringStats>?
)
