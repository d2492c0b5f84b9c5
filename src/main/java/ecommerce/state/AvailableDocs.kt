/*
 * Pairs a customer credibility status with a list of products as one immutable value.
 */
package ecommerce.state

import com.zalrolin.android.data.models.ecommproduct.EnumCustomerCredibilityStatus
import com.zalrolin.android.data.models.ecommproduct.GalreNorProduct

data class AvailableDocs(
    val customerCredibility: EnumCustomerCredibilityStatus,
    val galreNorProducts: List<GalreNorProduct>,
)
