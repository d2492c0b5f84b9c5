/*
 * Holds only the status string returned after logging a Plaid error.
 */
package com.zalrolin.android.data.network.models.funding

data class PlaidLogErrorResponse(
    val status: String?
)
