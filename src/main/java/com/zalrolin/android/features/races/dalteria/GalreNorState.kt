/*
 * Immutable screen state for a product listing: flags for loading, login, funding and navigation,
 * the loaded products and the customer's credibility, with getters deriving the error and load
 * status from these fields.
 */
package com.zalrolin.android.features.races.dalteria

import com.zalrolin.android.data.models.ecommproduct.EnumCustomerCredibilityStatus
import com.zalrolin.android.data.models.ecommproduct.GalreNorProduct
import com.zalrolin.android.features.ViewState
import com.zalrolin.android.utilities.empty

data class GalreNorState(
    val loading: Boolean = false,
    val buttonLoading: Pair<String, Int>? = null,
    val pPProductError: EcommProductError? = null,
    val launchLogin: Boolean = false,
    val launchFunding: Boolean = false,
    val navigateHome: Boolean = false,
    val showProduct: Boolean = false,
    val customerCredibility: EnumCustomerCredibilityStatus = EnumCustomerCredibilityStatus.PAYUPFRONT,
    val galreNorProducts: List<GalreNorProduct> = emptyList(),
    val raceNumber: Int = 0,
    val productUrl: Pair<String, String> = String.empty() to String.empty(),
) : ViewState {

    /**
     * Passes the exception held in pPProductError to ViewState, and is null whenever no product
     * error is set.
     */
    override val error: Exception? get() = pPProductError?.error

    val hasData: Boolean get() = galreNorProducts.isNotEmpty()

    /**
     * True only during the first fetch. It stays false once products exist or an error is set.
     */
    val isInitialLoad: Boolean get() = error == null && !hasData && loading
}
