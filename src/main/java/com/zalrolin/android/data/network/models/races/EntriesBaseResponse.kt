/*
 * Holds one race entry's data: post position, program numbers, odds, breeding, trainer, sire and
 * dam details, comment lists and two nested stats responses.
 */
package com.zalrolin.android.data.network.models.races

/**
 * Every property is nullable, so callers must handle missing values. Only expertPickRank has a
 * default and is a var, so it can be set after construction, and changing it changes equals and
 * hashCode.
 */
data class EntriesBaseResponse(
    val startId: Long?,
    val postPosition: Int?,
    val programNumber: String?,
    val sortableProgramNumber: Float?,
    val bettingInterest: Int?,
    val morningLineOdds: String?,
    val yob: String?,
    val whelpDate: String?,
    val color: String?,
    val colorDescription: String?,
    val sex: String?,
    val whereBred: String?,
    val equipment: String?,
    val medication: String?,
    val formattedMedication: String?,
    val trainerName: String?,
    val trainerFirstName: String?,
    val trainerMiddleName: String?,
    val trainerLastName: String?,
    val trainerId: Long?,
    val sireId: Long?,
    val sireName: String?,
    val damId: Long?,
    val damName: String?,
    val isCoupled: Boolean?,
    val isField: Boolean?,
    val statsTb: TBStatsResponse?,
    val statsHs: HSStatsResponse?,
    val commentsPositive: List<String>?,
    val commentsNegative: List<String>?,
    val silkUriPath: String?,
    val alsoEligible: Boolean?,
    val mainTrackOnly: Boolean?,
    var expertPickRank: Int? = null
)
