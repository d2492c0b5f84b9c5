/*
 * Contract exposing a funding flow's maximum, minimum and balance, where minimum and balance are
 * settable.
 */
package com.zalrolin.android.data.models.funding

import java.math.BigDecimal

interface FundingAmounts {
    val maxAmount: BigDecimal
    val minAmount: BigDecimal
    val balance: BigDecimal
    fun setMinAmount(amount: BigDecimal)
    fun setBalance(amount: BigDecimal)
}
