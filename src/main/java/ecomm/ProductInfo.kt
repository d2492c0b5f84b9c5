/*
 * Lists the values that implementations supply for a product request.
 */
package ecomm

import com.zalrolin.android.data.models.ecommproduct.EnumTrackPeriod

/**
 * What a downloadable product needs to be requested: its code, race and day or evening card.
 */
interface ProductInfo {
    val productCode: String
    /**
     * This is nullable, so a product may name no race.
     */
    val raceNumber: Int?
    val dayEvening: EnumTrackPeriod
}
