/*
 * Carries one race's angle picks in four categories, plus its angle marks, keyed by race number.
 */
package com.zalrolin.android.data.network.models.races

data class AnglesRaceNetworkModel(
    val raceNumber: Int,
    val topThreePicks: List<AnglesPickNetworkModel>,
    val topClassPicks: List<AnglesPickNetworkModel>,
    val topSpeedPicks: List<AnglesPickNetworkModel>,
    val topPacePicks: List<AnglesPickNetworkModel>,
    val anglesMarks: List<AnglesMarkNetworkModel>
)
