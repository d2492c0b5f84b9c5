/*
 * Lets a type expose its WithdrawBalanceData; both the default accountBalance getter and the
 * helper's getAvailableBalance read that data's availableBalance.
 */
package com.zalrolin.android.data.models.funding

import java.math.BigDecimal

interface WithdrawBalanceProvider {
    val withdrawBalanceData: WithdrawBalanceData
    val accountBalance: BigDecimal
        get() = withdrawBalanceData.availableBalance

    object WithdrawBalanceProviderHelper {
        fun getAvailableBalance(provider: WithdrawBalanceProvider): BigDecimal =
            provider.withdrawBalanceData.availableBalance
    }
}
