package com.zalrolin.android.data.network.models.races.dalteria

/**
 * A null dalteriaData is allowed, so callers must check it before reading any runner details.
 */
data class GreyhoundStatsResponse(
    val dalteriaData: GreyhoundDalteriaData?,
)
