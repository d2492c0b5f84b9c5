/*
 * Offers response that keeps bonuses and promos each as a full list and an active list, plus
 * camId, a displayNew flag and a funding list; every field is nullable.
 */
package com.zalrolin.android.data.network.models.offers

import com.zalrolin.android.data.network.models.LegacyApiResponseWrapper

data class GetOffersResponse(
    val bonuses: List<GetOffersBonus>?,
    val activeBonuses: List<GetOffersBonus>?,
    val promos: List<GetOffersPromo>?,
    val activePromos: List<GetOffersPromo>?,
    val camId: Long?,
    val displayNew: Boolean?,
    val FundingList: GetOffersFundingList?
) : LegacyApiResponseWrapper()
