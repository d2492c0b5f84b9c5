/*
 * Holds one offer as a plain data class, carrying its names, type and status, opt-in and opt-out
 * values, redemption amounts, promotion and playthrough time bounds, image locations and
 * assignment counts.
 */
package com.zalrolin.android.data.network.models.offers

/**
 * Only id is non-null; every other property may be null, so readers must handle absent values. The
 * amount fields, including minimumAmount, are strings rather than numbers.
 */
data class OfferResponse(
    val id: Int,
    val name: String?,
    val displayName: String?,
    val type: String?,
    val status: String?,
    val description: String?,
    val shortDescription: String?,
    val optIn: String?,
    val optOut: String?,
    val amountRedeemed: String?,
    val amountAssigned: String?,
    val promoStart: Long?,
    val promoEnd: Long?,
    val idBonusAssignmentOptOut: String?,
    val mobileImageUrl: String?,
    val imageRetrievalUrl: String?,
    val registrationBonus: Boolean?,
    val timestampStart: Long?,
    val timestampEnd: Long?,
    val displayImageUrl: String?,
    val code: String?,
    val displayNew: Boolean?,
    val agreement: String?,
    val minimumAmount: String?,
    val playthroughTimestampEnd: Long?,
    val offerAssignmentStatus: String?,
    val imageAssetPath: String?,
    val maximumNumberRedemption: Int?,
    val countAssigned: Int?,
    val idBonusTemplate: String?,
    val bonusIdPlayThroughType: String?
)
