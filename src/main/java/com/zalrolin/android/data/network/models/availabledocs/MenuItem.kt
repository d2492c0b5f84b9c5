/*
 * One purchasable product entry; freeWithBet is the only non-nullable field.
 */
package com.zalrolin.android.data.network.models.availabledocs

data class MenuItem(
    val description: String?,
    val freeWithBet: Boolean,
    val itemType: String?,
    val price: Double?,
    val productCode: String?
)
