package com.zalrolin.android.data.models.funding

import java.math.BigDecimal

interface WithdrawBalanceProvider {
    fun getWithdrawBalanceData(): WithdrawBalanceData
    fun getAccountBalance(): BigDecimal

    /**
     * Reads only the withdraw data, never getAccountBalance, so both values can differ.
     */
    object WithdrawBalanceProviderHelper {
        fun getAvailableBalance(provider: WithdrawBalanceProvider): BigDecimal =
            provider.getWithdrawBalanceData().availableBalance
    }
}
