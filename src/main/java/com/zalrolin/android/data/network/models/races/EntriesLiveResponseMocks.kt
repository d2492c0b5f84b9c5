/*
 * Builds three sample live entries from one base value through copy, with startIds in the same
 * order as mockEntriesBaseResponseList. mockEntries passes this list to Runner.fromEntries. The
 * JvmName annotation makes Java see these values on EntriesLiveResponseKt.
 */
@file:JvmName("EntriesLiveResponseKt")

package com.zalrolin.android.data.network.models.races

val mockEntriesLiveResponse = EntriesLiveResponse(
    startId = 56663399L,
    entryId = 3908237L,
    name = "Friendswith K Mill",
    jockeyId = 716549L,
    jockeyName = "Baze, Tyler",
    jockeyFirstName = "Tyler",
    jockeyMiddleName = "",
    jockeyLastName = "Baze",
    isJockeyChange = false,
    weight = 118,
    overweightAmount = null,
    isWeightChange = false,
    isWeightCorrection = false,
    liveOdds = null,
    profitlineOdds = "50",
    profitlineOddsSortOrder = 7,
    oddsRank = 19,
    oddsTrend = null,
    isScratched = false,
    isLiveOddsFavorite = false,
    isMorningLineFavorite = false,
    statsTb = null,
    statsHs = null
)

/**
 * A copy keeps every field it doesn't name from the first item. The third item therefore still has
 * profitlineOdds "50", while the second sets it to null, so one item has no profitline price. Both
 * copies keep liveOdds null and isScratched false. The third alone changes weight, from 118 to
 * 120.
 */
val mockEntriesLiveResponseList = listOf(
    mockEntriesLiveResponse,
    mockEntriesLiveResponse.copy(
        startId = 56663398L,
        entryId = 3907968L,
        name = "The Mad Hungarian",
        jockeyId = 830523L,
        jockeyName = "Arias, Saul",
        jockeyFirstName = "Saul",
        jockeyLastName = "Arias",
        profitlineOdds = null,
        profitlineOddsSortOrder = 20,
        oddsRank = 13
    ),
    mockEntriesLiveResponse.copy(
        startId = 56663388L,
        entryId = 3856206L,
        name = "Salsita",
        jockeyId = 515131L,
        jockeyName = "Espinoza, Victor",
        jockeyFirstName = "Victor",
        jockeyLastName = "Espinoza",
        weight = 120,
        profitlineOddsSortOrder = 4,
        oddsRank = 12
    )
)
