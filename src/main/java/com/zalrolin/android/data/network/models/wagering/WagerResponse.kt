/*
 * A wager result: the placed bets plus an overall state string.
 */
package com.zalrolin.android.data.network.models.wagering

import com.zalrolin.android.data.network.models.LegacyApiResponseWrapper

data class WagerResponse(
        val bets: List<BetResponse>,
        val state: String
) : LegacyApiResponseWrapper()
