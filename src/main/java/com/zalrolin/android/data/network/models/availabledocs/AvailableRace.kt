/*
 * Holds one race's status fields and number; every field is nullable.
 */
package com.zalrolin.android.data.network.models.availabledocs

data class AvailableRace(
    val productStatus: String?,
    val purchaseStatus: String?,
    val customerAvailability: String?,
    val raceNumber: Int?
)
