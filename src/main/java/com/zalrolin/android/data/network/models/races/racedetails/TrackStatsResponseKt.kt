@file:JvmName("TrackStatsResponseKt")

package com.zalrolin.android.data.network.models.races.racedetails

import java.math.BigDecimal

/**
 * Sample track stats for previews and tests. The trailing null is positional, so this only
 * compiles while every named argument stays at its declared position.
 */
fun getMockTrackStatsResponse(): BaseTrackStatsResponse = BaseTrackStatsResponse(
    trackCode = "ltk",
    dateValue = "08/24",
    raceNumber = 1,
    calendarType = "DAY",
    cardIdentifier = "1",
    bdsRaceTypeStatusResponse = mockBdsRaceTypeStatusResponse,
    dirtStats = mockTrackBiasStatsResponse,
    turfStats = mockTrackBiasStatsResponse,
    null
)

/**
 * Mixes positional nulls with named values, so reordering the constructor parameters breaks this
 * call. BigDecimal(8.5) is built from a double, which gives exactly 8.5 because 8.5 is exact in
 * binary.
 */
val mockBdsRaceTypeStatusResponse = BdsRaceTypeStatusResponse(
    null,
    "ltk",
    null,
    raceType = "3up",
    sex = "Fillies",
    department = "MCL",
    null,
    turf = "TURF",
    distance = "9 1/2F",
    surfaceAsInteger = 4,
    fsWire = "10.0",
    pmDay = "10.0",
    phDay = "7.5",
    ovDay = BigDecimal(8.5),
    null,
    yearOfRace = "10.5",
    fsDay = "10.5",
    avActvy = "10.5"
)

/**
 * Dirt and turf share this one instance. Decimal values use string BigDecimal constructors so
 * their scale is kept, for example "0.14" stays 0.14.
 */
val mockTrackBiasStatsResponse = BdsTrackBiasStatsResponse(
    turfTypeSurface = "DIRT",
    raceGroupDistance = "9f",
    raceGroupIndicator = "Track 1",
    racetypeGroupIpEp = "1",
    avgWinOrRunnerUp = 3,
    bestClosingRuns = BigDecimal("3.2"),
    bestClosingRunsEp = BigDecimal("4.2"),
    dateStart = "08/24",
    dateEnd = "09/01",
    frontSideBiasWireToWire = "",
    inboundOutboundIp = "++",
    frontSideBiasClosingRuns = "",
    frpEp = "",
    trJCRatio = BigDecimal("1.1"),
    jockeysAtTrack = BigDecimal("1.3"),
    statsTurfSurface = BigDecimal("1.64"),
    ttlStarts = BigDecimal("1.77"),
    winPct = BigDecimal("0.14"),
    pltPct = BigDecimal("0.44"),
    openDep = BigDecimal("88"),
    dropDep = BigDecimal("33"),
    upcDep = BigDecimal("13"),
    hvyDep = BigDecimal("15"),
    winPlaceDifference = "++",
    place2Wins = "",
    upcProbWin = "",
    plt = "",
    trJCRatioEp = BigDecimal("1.64"),
    jockeysAtTrackEp = BigDecimal("1.77"),
    statsTurfSurfaceEp = BigDecimal("0.14"),
    ttlStartsEp = BigDecimal("0.44"),
    winPctEp = BigDecimal("88"),
    pltPctEp = BigDecimal("33"),
    openDepEp = BigDecimal("13"),
    dropDepEp = BigDecimal("15")
)
