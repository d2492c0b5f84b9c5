/*
 * Holds one summary row, with its counts as nullable integers.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class HarnessSummaryItem(
    val statsType: String?,
    val starts: Int?,
    val wins: Int?,
    val places: Int?,
    val shows: Int?,
    val earnings: String?,
    val shortEarnings: String?,
    val longEarnings: String?
)
