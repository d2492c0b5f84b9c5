/*
 * Builds sample offers data: one bonus whose time fields come from the current time, placed as the
 * only active bonus in an offers response. As top-level vals, both are built once when this file's
 * class is initialized, so their times stay fixed from then on and do not move with later reads.
 */
@file:JvmName("GetOffersResponseKt")

package com.zalrolin.android.data.network.models.offers

import com.zalrolin.android.utilities.plusDays
import java.util.Date

/**
 * The three unnamed arguments fill the constructor's 15th, 16th and 17th parameters, in the order
 * of the named arguments before them. The first is the millisecond time of plusDays(now, -1)
 * turned into a String. The next two are the raw Long millisecond times for offsets 1 and 2.
 * startDate and endDate use offsets -1 and 1 around now, and startTime and optInDeadlineDate both
 * take now.
 */
val mockGetOffersBonus = GetOffersBonus(
    idGroup = null,
    campId = 1045739,
    description = "<p>AnotherDepBonus</p>\n",
    popoverAdditionalInstructions = "on any deposit",
    popOverDescription = "AnotherDepBonus",
    popoverEligibilityRestrictions = "AnotherDepBonus",
    popoverOptInButtonText = "AnotherDepBonus",
    popoverTermsAndConditions = "<p>AnotherDepBonus</p>\n",
    campCampSource = null,
    campCampValue = null,
    maxBonusAmount = "5.00",
    bonusRelativeValueText = null,
    optStatus = "doi",
    instantRegisterButtonText = "Deposit Now",
    plusDays(Date(), -1).time.toString(),
    plusDays(Date(), 1).time,
    plusDays(Date(), 2).time,
    startTime = Date().time,
    endTime = "9999-12-31 00:00:00.0",
    moneyCampMoneyType = "ipa",
    offerDeliveryMethodText = "instant",
    popoverOfferShortConditions = null,
    miniPopOverTcContent = "9999-12-31 00:00:00.0",
    offerQualificationText = null,
    offerRewardText = null,
    offerDisplayImageUrl = "https://assets.example/assets/offers/",
    offerAwardImageUrl = "/assets/offers/",
    rewardType = "dep",
    rewardDescription = "on deposit",
    rewardDeliveryText = "instant",
    achievementStatusCode = "act",
    achievementStatusText = "active",
    minDeposit = 0,
    maxDeposit = 0,
    promotionDays = 0,
    numberOfPromoDaysText = 54,
    imageLink = null,
    optInId = "voi",
    dynamicLink = false,
    popoverAllowOffSiteRegister = false,
    numberOfCompletedPromos = "0.00",
    numberOfExpiredPromos = "0.00",
    numberOfRegisteredPromos = "0.00",
    optInStatusCode = "opi",
    optInStatusText = "opted-in",
    optedInDays = 0,
    availableDays = 0,
    completedDays = 0,
    offerCategoryType = null,
    promoExpDateText = null,
    optInDeadlineDate = Date().time,
    optInDeadlineText = null,
    startDate = plusDays(Date(), -1).time,
    endDate = plusDays(Date(), 1).time,
    numberOfPendingPromos = "0.00",
    numberOfAvailablePromos = "0.00",
    numberOfOptedInPromos = "0.00",
    numberOfLockedPromos = 0
)

/**
 * Every list but activeBonuses is empty, and FundingList is null.
 */
val mockGetOffersResponse = GetOffersResponse(
    bonuses = emptyList(),
    activeBonuses = listOf(mockGetOffersBonus),
    promos = emptyList(),
    activePromos = emptyList(),
    camId = 0L,
    displayNew = true,
    FundingList = null,
)
