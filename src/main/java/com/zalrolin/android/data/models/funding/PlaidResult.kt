/*
 * Carries a Plaid result; only institutionName may be null.
 */
package com.zalrolin.android.data.models.funding

data class PlaidResult(
    val publicToken: String,
    val plaidMetaData: PlaidResultMetaData,
    val linkSessionId: String,
    val institutionName: String?)
