/*
 * Starts, wins, places and shows are nullable integers, while earnings stay nullable text.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class RaceRecord(
    val earnings: String?,
    val place: Int?,
    val show: Int?,
    val starts: Int?,
    val win: Int?
)
