/*
 * Carries the state of a Plaid authentication flow as a copyable value; fundingMethod and error
 * stay private and show only through the two derived checks.
 */
package com.zalrolin.android.data.models.funding

import com.zalrolin.android.data.enums.FundingErrors

data class PlaidAuthenticationState(
    val linkToken: String? = null,
    val accountInfo: PlaidResult? = null,
    val launchPlaid: Boolean = false,
    private val fundingMethod: FundingMethod? = null,
    val replaceAccount: Boolean = false,
    val updateAccount: Boolean = false,
    private val error: FundingErrors? = null) {

    val isFundingMethodAllowed: Boolean
        get() = fundingMethod != null && fundingMethod.needsPlaidAuthentication(replaceAccount)

    val isPlaidSignalCheckError: Boolean
        get() = error == FundingErrors.PLAID_SIGNAL_CHECK_ERROR
}
