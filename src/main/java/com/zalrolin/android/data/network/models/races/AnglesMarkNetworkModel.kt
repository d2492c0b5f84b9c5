/*
 * Carries one horse's angle flags, matched by program number; each flag can be null as well as
 * true or false.
 */
package com.zalrolin.android.data.network.models.races

data class AnglesMarkNetworkModel(
    val programNumber: String?,
    val hotTrainerJockeyCombo: Boolean?,
    val exitKey: Boolean?,
    val bestBet: Boolean?,
    val topPick: Boolean?,
    val hotJockey: Boolean?,
    val hotTrainer: Boolean?,
    val clocker: Boolean?,
    val trainerAngle: Boolean?,
    val bestDistance: Boolean?,
    val horseForCourse: Boolean?
)
