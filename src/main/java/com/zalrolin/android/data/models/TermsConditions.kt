/*
 * Wraps the terms-and-conditions HTML taken from a network response.
 */
package com.zalrolin.android.data.models

import com.zalrolin.android.data.network.models.TermsAndConditionsResponse
import com.zalrolin.android.utilities.empty

data class TermsConditions(
    val contentHtml: String
) {
    companion object {
        fun fromResponse(tcResponse: TermsAndConditionsResponse): TermsConditions {
            // A null body yields an empty contentHtml.
            val content = tcResponse.termsAndConditions ?: String.empty()
            return TermsConditions(
                content
            )
        }
    }
}
