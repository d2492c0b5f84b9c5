/*
 * Starts one account balance fetch when the ViewModel is created, through AccountBalanceProvider,
 * whose fundingRepo this class supplies.
 */
package com.zalrolin.android.features.account.myFunds

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.features.funding.AccountBalanceProvider
import kotlinx.coroutines.launch

class MyFundsViewModel(
    override val fundingRepo: FundingRepository
) : ViewModel(), AccountBalanceProvider {
    init {
        // The fetch runs in viewModelScope, so it is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            fetchAccountBalance()
        }
    }
}
