/*
 * Holds the track name and race key that RaceDataViewModel publishes once a race is found.
 */
package com.zalrolin.android.features.races.raceData

data class RaceDataModel(
    val trackName: String,
    val raceKey: String
)
