/*
 * Holds the view state for showing one e-commerce product, together with its error and a pair of
 * URL strings.
 */
package ecommerce.state

import com.zalrolin.android.features.ViewState
import com.zalrolin.android.features.races.dalteria.EcommProductError
import com.zalrolin.android.utilities.empty

/**
 * State for E-Comm Products
 */
data class ECommProductState(
    val showProduct: Boolean = false,
    val ecommProduct: ProductInfo? = null,
    val productError: EcommProductError? = null,
    val url: Pair<String, String> = Pair(String.empty(), String.empty()),
) : ViewState {
    /**
     * This is null when there is no product error; otherwise it is the exception that error
     * carries.
     */
    override val error: Exception?
        get() = productError?.error
}
