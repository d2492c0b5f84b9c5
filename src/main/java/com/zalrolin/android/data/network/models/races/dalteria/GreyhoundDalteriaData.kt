/*
 * Holds one greyhound's profile with every field nullable: pedigree, connections, whelp date, best
 * time, sex, a track summary and its past-race rows.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class GreyhoundDalteriaData(
    val runnerName: String?,
    val sireName: String?,
    val damName: String?,

    val trainerName: String?,
    val kennelName: String?,

    val whelpDate: String?,

    val bestTime: String?,
    val sex: String?,

    val trackRaceSummary: TrackRaceSummary?,

    val galreNor: List<GreyhoundStatsGalreNor>?,
)
