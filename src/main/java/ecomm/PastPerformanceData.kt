package ecomm

import com.zalrolin.android.data.models.ecommproduct.EnumCustomerCredibilityStatus
import com.zalrolin.android.data.models.ecommproduct.GalreNorProduct

/**
 * The past-performance products on offer for a race, with the customer's standing that prices them.
 */
data class PastPerformanceData(
    val customerCredibilityStatus: EnumCustomerCredibilityStatus,
    val products: List<GalreNorProduct>
)
