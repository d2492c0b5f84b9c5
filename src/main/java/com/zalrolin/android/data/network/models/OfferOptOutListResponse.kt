/*
 * Holds a list of bonus short description strings.
 */
package com.zalrolin.android.data.network.models

data class OfferOptOutListResponse(
    val bonusShortDescriptionList: List<String>
)
