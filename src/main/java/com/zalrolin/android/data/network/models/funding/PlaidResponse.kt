/*
 * Maps a Plaid reply onto a FundingResult for the deposit action, carrying its link token.
 */
package com.zalrolin.android.data.network.models.funding

import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.data.enums.FundingErrors
import com.zalrolin.android.data.models.funding.FundingResult
import com.zalrolin.android.utilities.orDefault

data class PlaidResponse(
    val Response: PlaidResponseDetail? = null
) {
    /**
     * Rebuilt on each read; a missing Response or error code becomes zero, and a missing status
     * becomes the default string passed to FundingErrors.fromCode.
     */
    val fundingResult: FundingResult
        get() = FundingResult(
            error = FundingErrors.fromCode(
                Response?.errorCode ?: 0,
                FundingActions.DEPOSIT,
                Response?.status ?: String.orDefault()
            ),
            serverErrorCode = Response?.errorCode ?: 0,
            linkToken = Response?.linkToken
        )
}
