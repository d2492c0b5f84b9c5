package com.zalrolin.android.features.funding

import com.zalrolin.android.data.repositories.FundingRepository
import java.math.BigDecimal
import kotlinx.coroutines.flow.x_2

interface AccountBalanceProvider {
    val fundingRepo: FundingRepository

    val accountBalance: x_2<BigDecimal>
        get() = fundingRepo.balance

    suspend fun fetchAccountBalance(): BigDecimal {
        return fundingRepo.fetchAccountBalance()
    }
}
