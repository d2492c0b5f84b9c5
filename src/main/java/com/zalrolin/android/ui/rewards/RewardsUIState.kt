/*
 * Holds the rewards screen state as one immutable value, with flags derived from its stored fields
 * on every read.
 */
package com.zalrolin.android.ui.rewards

import com.zalrolin.android.data.models.LocalizedString
import java.math.BigDecimal

data class RewardsUIState(
    val loading: Boolean = false,
    val maxAmount: Int = 0,
    val minAmount: Int = 0,
    val totalPoints: Int = 0,
    val cashValue: BigDecimal = BigDecimal.ZERO,
    val redemptionOptions: List<Int> = emptyList(),
    val showBottomSheet: Boolean = false,
    val selectedAmount: Int = 0,
    val amountRedeemed: BigDecimal = BigDecimal.ZERO,
    val goBack: Boolean = false,
    val goHome: Boolean = false,
    val showSuccess: Boolean = false,
    val autoDismissTime: Long? = null,
    val warningMessage: LocalizedString? = null,
    val errorMessage: LocalizedString? = null,
    val hasError: Boolean = false,
    val isIneligible: Boolean = false,
    val requiresHome: Boolean = false
) {
    /**
     * Strictly greater, so 100 points with a minAmount of 100 gives false.
     */
    val hasEnoughPoints: Boolean
        get() = totalPoints > minAmount

    /**
     * With minAmount 100, maxAmount 500 and 600 points, a selectedAmount of 0 warns. With 50
     * points, an out-of-range selection warns only if warningMessage is set.
     */
    val shouldShowWarning: Boolean
        get() = warningMessage != null || (hasEnoughPoints && selectedAmount !in minAmount..maxAmount)

    val hasErrorMessage: Boolean
        get() = errorMessage != null
}
