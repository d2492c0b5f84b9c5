/*
 * Bundles funding options with card tokens and the most recent funding amount and methods.
 */
package com.zalrolin.android.data.network.models.funding

/**
 * cardTokens and both last methods may be null, and no field has a default.
 */
data class FundingAccountInfo(
    val cardTokens: CardTokens?,
    val fundingOptions: List<FundingOption>,
    val lastFundingAmount: String,
    val lastFundingMethod: String?,
    val lastWithdrawalMethod: String?
)
