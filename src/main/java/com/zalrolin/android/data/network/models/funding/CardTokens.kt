/*
 * Groups card tokens with a numOfTokens count that is stored apart from the list's own size.
 */
package com.zalrolin.android.data.network.models.funding

data class CardTokens(
        val cardTokens: List<CardToken>,
        val numOfTokens: Int
)
