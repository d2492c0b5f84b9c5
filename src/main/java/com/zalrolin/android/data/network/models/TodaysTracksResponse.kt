package com.zalrolin.android.data.network.models

/**
 * When Gson builds this without a no-arg constructor, Kotlin defaults are skipped, so
 * allowsMelvoTecWagering can be false despite the declared default.
 */
data class TodaysTracksResponse(
    val brisCode: String?,
    val name: String?,
    val type: String?,
    val status: String?,
    val currentRaceNumber: Int?,
    val surfaceConditions: List<TodaysTracksResponseSurfaceConditions>?,
    val races: List<TodaysTrackResponseRace>?,
    val featured: List<TodaysTracksResponseFeaturedTrack>?,
    val allowsMelvoTecWagering: Boolean = false
)
