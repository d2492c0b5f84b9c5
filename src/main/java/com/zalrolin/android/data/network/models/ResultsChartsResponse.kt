/*
 * Holds chart result fields for one race; every field is nullable, so any may be absent.
 */
package com.zalrolin.android.data.network.models

data class ResultsChartsResponse(
    val productStatus: String?,
    val purchaseStatus: String?,
    val customerAvailability: String?,
    val dayEvening: String?,
    val country: String?,
    val raceNumber: Int?
)
