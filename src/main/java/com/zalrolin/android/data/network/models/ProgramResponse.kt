/*
 * Groups a program's races under one country, race date and track type.
 */
package com.zalrolin.android.data.network.models

data class ProgramResponse(
    val country: String,
    val raceDate: String,
    val trackType: String,
    val races: List<ProgramRaceApiModel>
)
