/*
 * Describes one funding method with its limits, fee and flags, where money values are strings and
 * displayOrder and fundId are integers.
 */
package com.zalrolin.android.data.network.models.funding

/**
 * accountInfo is typed Any?, so its shape is not fixed here, and with no defaults every field must
 * be supplied.
 */
data class FundingOption(
    val accountInfo: Any?,
    val displayOrder: Int,
    val enabled: Boolean,
    val firstTimeDepositAmount: String,
    val flatFee: String,
    val fundCode: String,
    val fundId: Int,
    val fundName: String,
    val initialMaxDeposit: String,
    val initialMinDeposit: String,
    val locked: Boolean,
    val maxDeposit: String,
    val minTransactionAmount: String,
    val pendingDepositAmount: String,
    val verified: Boolean
)
