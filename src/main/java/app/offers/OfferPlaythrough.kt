/*
 * Tracks progress toward a playthrough requirement of a given type, and recomputes percent
 * complete and remaining amount on every read.
 */
package app.offers

import com.zalrolin.android.data.enums.offers.OfferPlaythroughTypes
import com.zalrolin.android.utilities.toCurrencyDecimal
import java.math.BigDecimal
import java.math.RoundingMode

data class OfferPlaythrough(
    val type: OfferPlaythroughTypes,
    val required: BigDecimal,
    val completed: BigDecimal
) {
    val percentComplete
        get() =
            if (required > BigDecimal.ZERO) {
                (completed.divide(required, 2, RoundingMode.HALF_UP) * 100.toCurrencyDecimal()).toInt()
            } else {
                // A zero or negative requirement reports 0 instead of dividing.
                0
            }

    /**
     * toInt drops the fraction, and the result goes negative once completed exceeds required.
     */
    val remaining
        get() = (required - completed).toInt()
}
