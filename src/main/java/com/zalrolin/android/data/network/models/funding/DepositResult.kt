/*
 * Deposit amounts and limits, all kept as strings.
 */
package com.zalrolin.android.data.network.models.funding

/**
 * Unset fields default to the string "-1", while amount alone defaults to null.
 */
data class DepositResult(
    val amount: String? = null,
    val balanceAmount: String = "-1",
    val totalAmount: String = "-1",
    val minTxnAmount: String = "-1",
    val maxTxnAmount: String = "-1",
    val limitAmount: String = "-1",
)
