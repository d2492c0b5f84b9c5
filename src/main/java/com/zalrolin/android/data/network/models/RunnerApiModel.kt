package com.zalrolin.android.data.network.models

/**
 * @param id runner id (not the horse id)
 * @param raceId Race id for the runner
 */
data class RunnerApiModel(
    val id: Int?,

    val raceId: Int?,

    val postPosition: Int?,

    val programNumber: String?,

    val programNumberInt: Int?,

    val horseName: String?,

    val morningLineOdds: String?,

    val jockeyName: String?,

    val trainerName: String?,

    val ownerName: String?,

    val plFairValueOdds: String?,

    val horseId: Int?,

    val jockeyId: Int?,

    val trainerId: Int?,

    val weight: Int?,

    val equipment: String?,

    val medication: String?,

    val avgSpeed: Int?,

    val averagePaceE1: Int?,

    val averagePaceE2: Int?,

    val averagePaceLp: Int?,

    val priorRunStyle: String?,

    val speedPoints: Int?,

    val sire: String?,

    val dam: String?,

    val lastClass: Float?,

    val averageClass: Float?,

    val primePower: Float?,

    val bestSpeedDistance: Int?,

    val averageSpeedLast3: Int?,

    val sireId: Int?,

    val damId: Int?,

    val mainTrackIndicator: String?,

    val plSuperValueOdds: String?,

    val plMaxOdds: String?,

    val plPredScore: Float?,

    val plConfRating: Float?,

    val plProbability: Float?,

    val plIndivHorseOdds: String?,

    val color: String?,

    val colorDescription: String?,

    val sex: String?,

    val sexDescription: String?,

    val age: String?,

    val whereBred: String?,

    val yearOfBirth: String?,

    val daysOff: Int?,

    val whelpDate: String?,

    val fieldEntry: Boolean?,

    val firstFieldEntry: Int?
)
