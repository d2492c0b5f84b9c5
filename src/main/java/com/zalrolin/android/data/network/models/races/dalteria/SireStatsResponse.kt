/*
 * Pairs brisId with offspring stat rows and a sire summary, and any part may be null.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class SireStatsResponse(
    val brisId: Long?,
    val offspringStats: List<OffspringStats>?,
    val sireSummary: SireSummary?
)
