/*
 * Holds one carryover entry: a required pool code plus an optional pool name and amount.
 */
package com.zalrolin.android.data.network.models

data class TodaysTracksResponseCarryover (
    val poolName: String?,
    val poolCode: String,
    val amount: Double?
)
