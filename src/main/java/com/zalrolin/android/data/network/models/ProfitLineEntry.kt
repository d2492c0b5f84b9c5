/*
 * One horse's fair-value odds on the profit line, kept as a string keyed by horse id.
 */
package com.zalrolin.android.data.network.models

data class ProfitLineEntry(
    val horseId: Int,
    val plFairValueOdds: String,
)
