/*
 * Pairs a product code with its customer price and available races, all nullable.
 */
package com.zalrolin.android.data.network.models.availabledocs

data class AvailableProduct(
    val productCode: String?,
    val customerPrice: Double?,
    val availableRaces: List<AvailableRace>?
)
