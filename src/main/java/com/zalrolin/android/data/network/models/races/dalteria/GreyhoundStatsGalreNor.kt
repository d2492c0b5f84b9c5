/*
 * Describes one past race result with all fields nullable; time, distance, odds and margin are
 * kept as strings, while draw and running positions are integers.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class GreyhoundStatsGalreNor(
    val raceDate: String?,
    val raceNumber: Int?,
    val trackCode: String?,
    val trackCondition: String?,
    val grade: String?,

    val runnerTime: String?,
    val distance: String?,

    val postPosition: Int?,
    val finishPosition: Int?,
    val odds: String?,

    val offPosition: Int?,
    val eightPosition: Int?,
    val stretchPosition: Int?,

    val finishMargin: String?,
    val comments: String?,
)
