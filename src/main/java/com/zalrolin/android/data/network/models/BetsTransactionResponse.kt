/*
 * Carries today's wagers, which may be null, alongside whatever LegacyApiResponseWrapper supplies.
 */
package com.zalrolin.android.data.network.models

data class BetsTransactionResponse(
    val todaysWagers: List<TodayWager>?
) : LegacyApiResponseWrapper()
