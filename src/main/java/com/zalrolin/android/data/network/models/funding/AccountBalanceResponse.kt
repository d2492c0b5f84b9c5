/*
 * Holds one optional BalanceResponse in a LegacyApiResponseWrapper reply, so callers must handle a
 * null AccountBalance.
 */
package com.zalrolin.android.data.network.models.funding

import com.zalrolin.android.data.network.models.LegacyApiResponseWrapper

data class AccountBalanceResponse(val AccountBalance: BalanceResponse?) : LegacyApiResponseWrapper()
