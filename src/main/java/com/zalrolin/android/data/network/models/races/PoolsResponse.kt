/*
 * Wraps a pools reply on top of LegacyApiResponseWrapper: the list of pool totals, the race
 * context they belong to, and an optional block of win, place and show pool entries. A fixed
 * sample reply is also built in code, and its totals can be turned into models through
 * PoolTotalResponse.toModel.
 */
package com.zalrolin.android.data.network.models.races

import com.zalrolin.android.data.network.models.LegacyApiResponseWrapper

/**
 * Without SerializedName, Gson looks up each JSON key by the exact field name, so renaming these
 * capitalized properties changes which keys they read.
 */
data class PoolsResponse(
    val PoolTotals: List<PoolTotalResponse>,
    val PoolTotalsContext: PoolsResponseRaceInfo,
    val WPSPools: WPSPoolsResponse?
): LegacyApiResponseWrapper()

/**
 * Sample reply with five pools, coded WN, PL, SH, EX and TR, all with base 2 for race 12 at track
 * ltk; for example, the first entry's toModel parses "21270" with parseCurrency and looks up "WN"
 * through PoolTypes.fromCode. Its WPS block holds four entries keyed 1 to 4, each with six more
 * strings in the order WPSEntriesResponse declares.
 */
val mockPoolsResponse = PoolsResponse(
    listOf(
        PoolTotalResponse(
            "21270",
            "2",
            "WN",
            "12",
            "ltk",
            "Thoroughbred"
        ),
        PoolTotalResponse(
            "20204",
            "2",
            "PL",
            "12",
            "ltk",
            "Thoroughbred"
        ),
        PoolTotalResponse(
            "20212",
            "2",
            "SH",
            "12",
            "ltk",
            "Thoroughbred"
        ),
        PoolTotalResponse(
            "20000",
            "2",
            "EX",
            "12",
            "ltk",
            "Thoroughbred"
        ),
        PoolTotalResponse(
            "25000",
            "2",
            "TR",
            "12",
            "ltk",
            "Thoroughbred"
        )
    ),
    PoolsResponseRaceInfo(
        Race = "ltk",
        Track = "ltk",
        Type = "Thoroughbred"
    ),
    WPSPoolsResponse(
        listOf(
            WPSEntriesResponse(
                "1",
                "1056",
                "5.0",
                "20",
                "0.1",
                "26",
                "0.1"
            ),
            WPSEntriesResponse(
                "2",
                "24",
                "0.1",
                "22",
                "0.1",
                "18",
                "0.1"
            ),
            WPSEntriesResponse(
                "3",
                "62",
                "0.3",
                "52",
                "0.3",
                "48",
                "0.2"
            ),
            WPSEntriesResponse(
                "4",
                "80",
                "0.4",
                "72",
                "0.4",
                "82",
                "0.4"
            )
        ),
        "12",
        "12",
        "ltk",
        "Thoroughbred"
    )
)
