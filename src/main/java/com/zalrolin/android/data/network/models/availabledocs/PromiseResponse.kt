/*
 * Promise result with nullable ID and status, plus three fixed samples.
 */
package com.zalrolin.android.data.network.models.availabledocs

data class PromiseResponse(
    val promiseID: Int?,
    val statusDescription: String?
)

/**
 * Success sample: the only one with a non-null promiseID.
 */
public val mockPromiseResponse:PromiseResponse  = PromiseResponse(12345, null)
public val mockPromiseFundingErrorResponse:PromiseResponse = PromiseResponse(null, null)
public val mockPromiseAlreadyPurchasedErrorResponse:PromiseResponse = PromiseResponse(null, null)
