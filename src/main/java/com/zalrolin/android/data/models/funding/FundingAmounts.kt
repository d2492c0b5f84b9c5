package com.zalrolin.android.data.models.funding

import java.math.BigDecimal

/**
 * Limits and balance for a funding flow; maxAmount is read-only, while minAmount and balance can
 * be updated.
 */
interface FundingAmounts {
    val maxAmount: BigDecimal
    var minAmount: BigDecimal
    var balance: BigDecimal
}
