/*
 * Reduces a PayNearMe initiate response to an optional tracking URL, which stays null when the
 * inner Response is missing or reports a problem.
 */
package com.zalrolin.android.data.models.funding

import com.zalrolin.android.data.network.models.funding.PayNearMeInitiateResponse

class PayNearMeTracking(val orderTrackingURL: String?) {
    companion object {
        fun fromResponse(payNearMeResponse: PayNearMeInitiateResponse): PayNearMeTracking {
            var trackingUrl: String? = null

            val response = payNearMeResponse.Response
            if (response != null) {
                trackingUrl = response.orderTrackingURL
                // A blank URL, a status of "failure", or any non-null errorMessage discards the
                // URL; for example, a valid URL with errorMessage "" still yields null.
                if (trackingUrl.isNullOrBlank() ||
                        response.status == "failure" ||
                        response.errorMessage != null) {
                    trackingUrl = null
                }
            }
            return PayNearMeTracking(trackingUrl)
        }
    }
}
