/*
 * Builds fixed sample data for the today's-tracks models: five TodaysTracksResponse entries, each
 * with three races from mockRace. Every race time is an offset from the single timestamp `now`,
 * taken once when this file's top-level values are first set up. The races mix open, closed and
 * missing-data cases. The track codes come from the shared `trackCodes` list, read at indices 0 to
 * 4. That list must therefore hold at least five pairs, or setting up `mockTodaysTracksResponse`
 * throws. Java callers reach these values as static members of TodaysTracksResponseKt.
 */
@file:JvmName("TodaysTracksResponseKt")

package com.zalrolin.android.data.network.models

import app.brinezo.trackCodes
import java.util.Date

/**
 * All default and explicit post times below add to this one instant. Races built at different
 * moments still line up against the same base.
 */
val now = Date()

/**
 * Fills TodaysTrackResponseRace positionally, with constants for every field not exposed here. The
 * default postTime is recomputed on each call, but it always reads `now`, so every default race
 * gets now + 1000 ms with mtp 1. Callers that change postTime also pass a matching mtp, for
 * example now + 10000 with mtp 10.
 */
fun mockRace(raceNumber: Int = 1,
                                    postTime: Long? = Date(now.time + 1000).time,
                                    country: String? = "USA",
                                    mtp: Int = 1,
                                    status: String = "OPEN",
                                    carryover: List<TodaysTracksResponseCarryover> = listOf()) = TodaysTrackResponseRace(
    raceNumber, false, "2018-1-1", postTime, mtp,
    status, "1M", "dirt", "dirt",
    "", "M", "",
    "\$5M", "STK", "", "5000", country,
    false, false, "", "",
    carryover
)

/**
 * Tracks 0 and 3 give race 3 two carryovers, of 6000.0 and 100.0. Track 1 has the edge cases: an
 * OFFICIAL race with mtp 0, and a race with null postTime and country. Track 1 is also the only
 * one with allowsMelvoTecWagering false.
 */
val mockTodaysTracksResponse = listOf(
    TodaysTracksResponse(
        trackCodes[0].second, trackCodes[0].first,
        "Thoroughbred", "OPEN", 1, listOf(TodaysTracksResponseSurfaceConditions(
        "DIRT", "FAST")),
        races=listOf(mockRace(),
            mockRace(raceNumber = 2, postTime = Date(now.time + 10000).time, mtp = 10),
            mockRace(raceNumber = 3, postTime = Date(now.time + 20000).time, mtp = 20, carryover = listOf(
                TodaysTracksResponseCarryover(
                    "poolName", "poolCode", 6000.0),
                TodaysTracksResponseCarryover("poolName2", "poolCode2", 100.0)
            ))),
        featured = listOf(TodaysTracksResponseFeaturedTrack(
            123L,"label", listOf(1, 2))), allowsMelvoTecWagering = true
    ),
    TodaysTracksResponse(
        trackCodes[1].second, trackCodes[1].first,
        "Thoroughbred", "OPEN", 2, listOf(), races=listOf(
        mockRace(
            postTime = Date(now.time + 10000).time,
            mtp = 0,
            status="OFFICIAL"
        ),
        mockRace(raceNumber = 2, postTime = Date(now.time + 10000).time, mtp = 10),
        mockRace(raceNumber = 3, postTime = null, country = null, mtp = 20)),
        featured = listOf(), allowsMelvoTecWagering = false
    ),
    TodaysTracksResponse(
        trackCodes[2].second, trackCodes[2].first,
        "Harness", "OPEN", 1, listOf(TodaysTracksResponseSurfaceConditions(
        "DIRT", "FAST")),
        races=listOf(mockRace(),
            mockRace(raceNumber = 2, postTime = Date(now.time + 10000).time, mtp = 10),
            mockRace(raceNumber = 3, postTime = Date(now.time + 20000).time, mtp = 20, carryover = listOf()
        )),
        featured = listOf(TodaysTracksResponseFeaturedTrack(
            123L,"label", listOf(1, 2))), allowsMelvoTecWagering = true
    ),
    TodaysTracksResponse(
        trackCodes[3].second, trackCodes[3].first,
        "Harness", "OPEN", 1, listOf(TodaysTracksResponseSurfaceConditions(
        "DIRT", "FAST")),
        races=listOf(mockRace(raceNumber = 1, postTime = Date(now.time + 1000).time, mtp = 1),
            mockRace(raceNumber = 2, postTime = Date(now.time + 10000).time, mtp = 10),
            mockRace(raceNumber = 3, postTime = Date(now.time + 20000).time, mtp = 20, carryover = listOf(
                TodaysTracksResponseCarryover(
                    "poolName", "poolCode", 6000.0),
                TodaysTracksResponseCarryover("poolName2", "poolCode2", 100.0)
            ))),
        featured = listOf(TodaysTracksResponseFeaturedTrack(
            123L,"label", listOf(1, 2))), allowsMelvoTecWagering = true
    ),
    TodaysTracksResponse(
        trackCodes[4].second, trackCodes[4].first,
        "Greyhound", "OPEN", 1, listOf(),
        races=listOf(mockRace(),
            mockRace(raceNumber = 2, postTime = Date(now.time + 10000).time, mtp = 10),
            mockRace(raceNumber = 3, postTime = Date(now.time + 20000).time, mtp = 20, carryover = listOf()
        )),
        featured = listOf(), allowsMelvoTecWagering = true
    )
)
