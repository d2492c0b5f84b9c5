/*
 * Describes one runner change: program number, horse name and change type are always required,
 * while the other fields may be null.
 */
package com.zalrolin.android.data.network.models

data class RunnerChangesApiModel(
    val ProgramNumber: String,
    val HorseName: String,
    val JockeyName: String?,
    val Weight: String?,
    val WeightDifference: String?,
    val NewProgramNumber: String?,
    val ChangeType: String,
    val Description: String?,
) {
    companion object {
        const val NO_HORSE_NAME = "[NO NAME]"
        const val REASON_TOTE = "Tote"
    }
}
