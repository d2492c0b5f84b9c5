/*
 * Top-level available-docs result: the track list is non-nullable and billingVendorDown defaults
 * to false, while the other fields are nullable.
 */
package com.zalrolin.android.data.network.models.availabledocs

data class AvailableDocsResponse(
    val availableTracks: List<AvailableTrack>,
    val customerCredibilityStatus: String?,
    val billingVendorDown: Boolean = false,
    val requestRaceNumber: Int?,
    val requestProductCode: String?,
)
