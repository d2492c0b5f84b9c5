package com.zalrolin.android.data.network.models.races

import com.zalrolin.android.data.network.models.LegacyApiResponseWrapper

/**
 * Pool totals and their context are required, while WPSPools may be absent.
 */
data class PoolsResponse(
    val PoolTotals: List<PoolTotalResponse>,
    val PoolTotalsContext: PoolsResponseRaceInfo,
    val WPSPools: WPSPoolsResponse?
): LegacyApiResponseWrapper()
