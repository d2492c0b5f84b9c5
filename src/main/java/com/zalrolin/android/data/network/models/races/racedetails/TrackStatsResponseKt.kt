/*
 * Builds fixed sample track-stats objects for use without a live response.
 * getMockTrackStatsResponse makes a new BaseTrackStatsResponse on each call, but it plugs in the
 * two top-level mock instances below, so every result shares those objects.
 */
@file:JvmName("TrackStatsResponseKt")

package com.zalrolin.android.data.network.models.races.racedetails

import java.math.BigDecimal

/**
 * Named arguments are followed by one positional null. Kotlin accepts this only because the null
 * falls on the parameter right after bdsTrackBiasStatsWeek, so reordering the constructor
 * parameters changes which field it fills or stops the call compiling.
 */
fun getMockTrackStatsResponse(): BaseTrackStatsResponse = BaseTrackStatsResponse(
    trackId = "ltk",
    raceDate = "08/24",
    raceNumber = 1,
    dayEvening = "DAY",
    countryId = "1",
    bdsRaceTypeStatus = mockBdsRaceTypeStatusResponse,
    bdsTrackBiasStatsMeet = mockTrackBiasStatsResponse,
    bdsTrackBiasStatsWeek = mockTrackBiasStatsResponse,
    null
)

/**
 * Positional and named arguments are mixed here, so the unnamed nulls and "ltk" depend on the
 * constructor's parameter order. avgFieldSize uses the double constructor, but 8.5 is exact in
 * binary, so the value is still exactly 8.5.
 */
val mockBdsRaceTypeStatusResponse = BdsRaceTypeStatusResponse(
    null,
    "ltk",
    null,
    ageRestriction = "3up",
    sexRestriction = "Fillies",
    raceType = "MCL",
    null,
    surface = "TURF",
    distance = "9 1/2F",
    numRaces = 4,
    winPer = "10.0",
    itemPer = "10.0",
    favRoi = "7.5",
    avgFieldSize = BigDecimal(8.5),
    null,
    winPerShort = "10.5",
    winPerMid = "10.5",
    winPerLong = "10.5",
    null
)

/**
 * Meet and week share this one instance. Decimal values use string BigDecimal constructors so
 * their scale is kept, for example "0.14" stays 0.14.
 */
val mockTrackBiasStatsResponse = BdsTrackBiasStatsResponse(
    surface = "DIRT",
    distance = "9f",
    trackName = "Track 1",
    trackId = "1",
    countRaces = 3,
    wtw = BigDecimal("3.2"),
    speedBias = BigDecimal("4.2"),
    beginDate = "08/24",
    endDate = "09/01",
    rs1Plusser = "",
    rs2Plusser = "++",
    rs3Plusser = "",
    rs4Plusser = "",
    wnrAvgBl1 = BigDecimal("1.1"),
    wnrAvgBl2 = BigDecimal("1.3"),
    rs1Impact = BigDecimal("1.64"),
    rs2Impact = BigDecimal("1.77"),
    rs3Impact = BigDecimal("0.14"),
    rs4Impact = BigDecimal("0.44"),
    rs1Percent = BigDecimal("88"),
    rs2Percent = BigDecimal("33"),
    rs3Percent = BigDecimal("13"),
    rs4Percent = BigDecimal("15"),
    post1Plusser = "++",
    post2Plusser = "",
    post3Plusser = "",
    post4Plusser = "",
    post1Impact = BigDecimal("1.64"),
    post2Impact = BigDecimal("1.77"),
    post3Impact = BigDecimal("0.14"),
    post4Impact = BigDecimal("0.44"),
    post1Percent = BigDecimal("88"),
    post2Percent = BigDecimal("33"),
    post3Percent = BigDecimal("13"),
    post4Percent = BigDecimal("15")
)
