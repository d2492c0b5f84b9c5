/*
 * One category row of offspring statistics: every figure, counts included, is nullable text, so
 * callers must parse numbers and handle missing values themselves.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class OffspringStats(
    val avg2ret: String?,
    val avgEarnPerStart: String?,
    val avgEarnPerWin: String?,
    val avgStartOdds: String?,
    val avgWinOdds: String?,
    val categoryName: String?,
    val earnings: String?,
    val earningsLongFormat: String?,
    val earningsShortFormat: String?,
    val places: String?,
    val shows: String?,
    val starters: String?,
    val starts: String?,
    val winPercent: String?,
    val winners: String?,
    val wins: String?
)
