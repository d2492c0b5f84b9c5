/*
 * Lets an implementer expose the account balance by supplying only fundingRepo. The balance
 * StateFlow and the suspend fetch both delegate to it by default.
 */
package com.zalrolin.android.features.funding

import com.zalrolin.android.data.repositories.FundingRepository
import java.math.BigDecimal
import kotlinx.coroutines.flow.StateFlow

interface AccountBalanceProvider {
    val fundingRepo: FundingRepository

    val accountBalance: StateFlow<BigDecimal>
        get() = fundingRepo.balanceFlowValue()

    suspend fun fetchAccountBalance(): BigDecimal? {
        return fundingRepo.fetchAccountBalance()
    }
}
