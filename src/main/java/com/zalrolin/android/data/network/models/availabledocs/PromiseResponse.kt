package com.zalrolin.android.data.network.models.availabledocs

/**
 * Both fields may be null, so callers must handle a missing promiseID.
 */
data class PromiseResponse(
    val promiseID: Int?,
    val statusDescription: String?
)
