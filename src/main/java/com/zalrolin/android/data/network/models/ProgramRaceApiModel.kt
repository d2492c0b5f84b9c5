/*
 * Holds one race of a program as received from the network, with its runners in starts and most
 * values, including purse and claim price, kept as strings.
 */
package com.zalrolin.android.data.network.models

/**
 * As a data class it has value equality and copy; postTimeStamp is the only field declared
 * nullable.
 */
data class ProgramRaceApiModel(
    val id: Int,
    val trackId: String,
    val trackType: String,
    val raceNumber: Int,
    val raceType: String,
    val purse: String,
    val surfaceDescription: String,
    val surface: String,
    val raceName: String,
    val raceConditions: String,
    val grade: String,
    val starts: List<RunnerApiModel>,
    val country: String,
    val raceDate: String,
    val dayEvening: String,
    val postTimeStamp: Long?,
    val timeZone: String,
    val distanceId: Int,
    val distanceUnit: String,
    val aboutDistanceIndicator: String,
    val maxClaimPrice: String,
    val ageRestriction: String,
    val sexRestriction: String,
    val restrictionType: String,
    val lockedFlag: String,
    val breedType: String,
    val raceClassification: String
)
