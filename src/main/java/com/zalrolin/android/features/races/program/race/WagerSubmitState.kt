/*
 * Holds the wager submit state as an immutable data class. isEnabled is true only when not loading
 * and the wager is valid; for example, loading=false with isValidWager=true gives true.
 */
package com.zalrolin.android.features.races.program.race

import com.zalrolin.android.data.enums.WagerErrors
import com.zalrolin.android.utilities.empty
import java.math.BigDecimal

data class WagerSubmitState(
    val loading: Boolean = false,
    val hasAlert: Boolean = false,
    val buttonSuffix: String = String.empty(),
    val showWagerSuccessSheet: Boolean = false,
    val error: WagerErrors? = null,
    val fundsNeeded: BigDecimal? = null,
    val isValidWager: Boolean = false
) {
    val isEnabled: Boolean
        get() = !loading && isValidWager
}
