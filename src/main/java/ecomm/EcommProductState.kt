/*
 * Holds the state of one race's purchasable product as an immutable value, with two flags derived
 * from it on every read. shouldLaunchProduct needs both loading and a non-blank first part of the
 * link, so setting loading to false turns the flag off even while the link is kept.
 */
package ecomm

import com.zalrolin.android.features.races.dalteria.EcommProductError
import com.zalrolin.android.utilities.empty

/**
 * The purchasable product offered for a race (e.g. its results chart), whether its document is
 * being opened, the link to open it and the error of the last attempt.
 */
data class EcommProductState(
    val product: ProductInfo? = null,
    val loading: Boolean = false,
    val productLink: Pair<String, String> = Pair(String.empty(), String.empty()),
    val error: EcommProductError? = null
) {
    /** A product's link has been fetched and waits to be opened. */
    val shouldLaunchProduct: Boolean get() = loading && productLink.first.isNotBlank()
    /**
     * True whenever an error is held, whatever loading is. For example, loading true with an error
     * set still reports hasError.
     */
    val hasError: Boolean get() = error != null
}
