/*
 * Response model that groups lists of offers under string keys and carries an optional time zone
 * string, on the legacy wrapper.
 */
package com.zalrolin.android.data.network.models.offers

import com.zalrolin.android.data.network.models.LegacyApiResponseWrapper

data class GetCompletedOffersResponse(
    val offers: Map<String, List<OfferResponse>>?,
    val timeZone: String?
) : LegacyApiResponseWrapper()
