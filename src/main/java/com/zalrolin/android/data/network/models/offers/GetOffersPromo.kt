/*
 * Holds one promotional offer's data as a flat set of properties, and extends
 * LegacyApiResponseWrapper, so it also carries whatever that base class holds. Every property is
 * nullable and defaults to null. An instance can be built from any subset of fields, and each
 * missing field reads as null, so callers must null-check before use.
 */
package com.zalrolin.android.data.network.models.offers

import com.zalrolin.android.data.network.models.LegacyApiResponseWrapper

/**
 * As a data class, equals, hashCode, toString and copy cover only the constructor properties
 * listed here, not any state inherited from LegacyApiResponseWrapper. Ratios and several ids are
 * Strings, so numeric use needs parsing.
 */
data class GetOffersPromo(
    val status: String? = null,
    val idVipCampaign: Int? = null,
    val idPerson: String? = null,
    val idSite: String? = null,
    val idSkin: String? = null,
    val vipCampaign: String? = null,
    val description: String? = null,
    val note: String? = null,
    val idVipCampaignType: String? = null,
    val vipPointRatioRake: String? = null,
    val vipPointRatioWager: String? = null,
    val timeStampStart: Long? = null,
    val timeStampEnd: Long? = null,
    val idVipCampaignStatus: String? = null,
    val idFrequency: String? = null,
    val recurEveryFrequency: String? = null,
    val idDayOfMonth: String? = null,
    val recurEveryDayOfMonth: Int? = null,
    val timeStamp: Long? = null,
    val timeStart: String? = null,
    val timeEnd: String? = null,
    val idFrequencyPayout: String? = null,
    val recurEveryFrequencyPayout: Int? = null,
    val idDayOfMonthPayout: String? = null,
    val recurEveryDayOfMonthPayout: Int? = null,
    val activePayout: Boolean? = null,
    val timeStampPayout: Long? = null,
    val displayVipCampaign: String? = null,
    val shortDescription: String? = null,
    val displayTimeStampStart: Long? = null,
    val displayNew: Boolean? = null,
    val featured: Boolean? = null,
    val displayImageUrl: String? = null,
    val mobileImageUrl: String? = null,
    val imageRetrievalUrl: String? = null,
    val imageAssetPath: String? = null,
    val promoCode: String? = null,
    val hidden: Boolean? = null,
    val timeStampAssignment: Long? = null,
    val timeStampAssignmentMillis: Long? = null,
    val timeStampEndMillis: Long? = null
) : LegacyApiResponseWrapper()
