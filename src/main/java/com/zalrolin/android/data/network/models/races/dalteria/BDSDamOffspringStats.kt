/*
 * Holds one category of a dam's offspring racing figures, with counts, averages, odds, percentages
 * and earnings all kept as nullable Strings.
 */
package com.zalrolin.android.data.network.models.races.dalteria

/**
 * Numeric fields must be parsed before any arithmetic; any of them may be null.
 */
data class BDSDamOffspringStats(
        val categoryName: String?,
        val starts: String?,
        val avg2ret: String?,
        val wins: String?,
        val places: String?,
        val shows: String?,
        val starters: String?,
        val winners: String?,
        val avgStartOdds: String?,
        val avgWinOdds: String?,
        val avgEarnPerStart: String?,
        val avgEarnPerWin: String?,
        val winPercentage: String?,
        val earningsShortFormat: String?,
        val earningsLongFormat: String?)
