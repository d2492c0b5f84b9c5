package com.zalrolin.android.data.network.models.offers

import com.zalrolin.android.data.network.models.LegacyApiResponseWrapper

/**
 * Network model for one bonus offer. Every field is nullable and defaults to null, so a response
 * that leaves out any key still deserializes; callers must null-check each value before use.
 * Timestamps are mixed in type: bonusStartDate and endTime are String, bonusEndDate,
 * bonusExpiresDate and the timeStamp/startTime/endTime millis pairs are Long, as are
 * timeStampOptInMillis and timeStampAssignmentMillis, which hold current epoch
 * milliseconds. Amounts such as minimumAmount and maximumPayout arrive as String and need parsing
 * before arithmetic. The class extends LegacyApiResponseWrapper, so it also carries that type's
 * members.
 */
data class GetOffersBonus(
    val status: String? = null,
    val idBonus: Int? = null,
    val agreement: String? = null,
    val bonusAssignmentMode: String? = null,
    val redemptionCode: String? = null,
    val bonus: String? = null,
    val shortDescription: String? = null,
    val description: String? = null,
    val name: String? = null,
    val note: String? = null,
    val minimumAmount: String? = null,
    val maximumPayout: String? = null,
    val idBonusTemplate: String? = null,
    val bonusTemplate: String? = null,
    val bonusStartDate: String? = null,
    val bonusEndDate: Long? = null,
    val bonusExpiresDate: Long? = null,
    val bonusLastChangedDate: Long? = null,
    val endTime: String? = null,
    val idPlaythroughType: String? = null,
    val playthroughType: String? = null,
    val playthroughStartDate: String? = null,
    val playthroughEndTime: String? = null,
    val displayImageUrl: String? = null,
    val mobileImageUrl: String? = null,
    val imageRetrievalUrl: String? = null,
    val imageAssetPath: String? = null,
    val idBonusTrigger: String? = null,
    val bonusTrigger: String? = null,
    val bonusCreditSchedule: String? = null,
    val idBonusStatus: String? = null,
    val bonusStatus: String? = null,
    val countAssigned: Int? = null,
    val maximumNumberAssignment: Int? = null,
    val maximumNumberRedemption: Int? = null,
    val displayOrder: Int? = null,
    val idFundingList: List<String>? = null,
    val idBonusCreditSchedule: String? = null,
    val displayNew: Boolean? = null,
    val registrationBonus: Boolean? = null,
    val amountAssigned: String? = null,
    val amountDeposit: String? = null,
    val playthroughAssigned: String? = null,
    val idBonusAssignmentStatus: String? = null,
    val bonusAssignmentStatus: String? = null,
    val timeStampOptInMillis: Long? = null,
    val timeStampAssignmentMillis: Long? = null,
    val idPerson: Int? = null,
    val idSite: String? = null,
    val idSkin: String? = null,
    val timeStampOptIn: Long? = null,
    val timeStampAssignment: Long? = null,
    val startTimeMillis: Long? = null,
    val endTimeMillis: Long? = null,
    val amountRedeemed: String? = null,
    val playthroughRedeemed: String? = null,
    val playthroughEarned: String? = null,
    val stackIndex: Int? = null
) : LegacyApiResponseWrapper()
