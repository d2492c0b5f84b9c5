/*
 * Describes a product by its display name, optional rank and tracking period.
 */
package ecommerce.state

import com.zalrolin.android.data.models.ecommproduct.EnumTrackPeriod

interface ProductInfo {
    val displayName: String
    val rank: Int?
    val trackPeriod: EnumTrackPeriod
}
