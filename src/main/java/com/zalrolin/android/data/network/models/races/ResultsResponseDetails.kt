/*
 * Carries the result details of a single race as read from a network response: the race's
 * conditions and restrictions, its distance and surface, purse and grade, the finish order, and
 * separate lists of exotic, win, place and show pool results plus a win-place-show matrix.
 */
package com.zalrolin.android.data.network.models.races

/**
 * Every property is nullable and has no default, so any field absent from the payload is null and
 * each reader must handle that case.
 */
data class ResultsResponseDetails(
    val raceNumber: Int?,
    val dataStatus: String?,
    val raceDate: String?,
    val ageRestriction: String?,
    val ageRestrictionCode: String?,
    val sexRestriction: String?,
    val sexRestrictionCode: String?,
    val restrictionType: String?,
    val distance: Int?,
    val distanceUnit: String?,
    val aboutDistanceIndicator: String?,
    val surface: String?,
    val trackCondition: String?,
    val trackConditionCode: String?,
    val gait: String?,
    val breedType: String?,
    val raceType: String?,
    val raceName: String?,
    val raceClassification: String?,
    val grade: String?,
    val raceConditions: String?,
    val maxClaimPrice: Int?,
    val purse: Long?,
    val country: String?,
    val finishOrderString: String?,
    val finishOrder: List<AlsoRansResponse>?,
    val exoticPools: List<ExoticResultsResponse>?,
    val winPools: List<WinResultsResponse>?,
    val placePools: List<PlaceResultsResponse>?,
    val showPools: List<ShowResultsResponse>?,
    val wpsMatrix: List<WPSMatrixEntry>?
)
