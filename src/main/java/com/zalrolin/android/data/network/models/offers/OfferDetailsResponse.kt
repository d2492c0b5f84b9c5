/*
 * Pairs an optional status string with an optional offer, on the legacy API response base type.
 */
package com.zalrolin.android.data.network.models.offers

import com.zalrolin.android.data.network.models.LegacyApiResponseWrapper

data class OfferDetailsResponse(
    val modelStatus: String?,
    val offer: OfferResponse?,
) : LegacyApiResponseWrapper()
