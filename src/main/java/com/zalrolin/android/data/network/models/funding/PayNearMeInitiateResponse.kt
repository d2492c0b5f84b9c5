/*
 * Wraps an optional PayNearMe initiate payload under a field named Response, extending
 * LegacyApiResponseWrapper.
 */
package com.zalrolin.android.data.network.models.funding

import com.zalrolin.android.data.network.models.LegacyApiResponseWrapper

data class PayNearMeInitiateResponse(
    val Response: PayNearMeInitiateInfo?
) : LegacyApiResponseWrapper()
