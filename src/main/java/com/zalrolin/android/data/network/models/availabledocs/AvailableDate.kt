/*
 * Groups the available products under a date string; both properties may be null.
 */
package com.zalrolin.android.data.network.models.availabledocs

data class AvailableDate(
    val productDate: String?,
    val availableProducts: List<AvailableProduct>?
)
