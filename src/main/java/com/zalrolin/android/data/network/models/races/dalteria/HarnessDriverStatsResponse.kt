/*
 * Models a driver's statistics as a name plus nullable summary and combination row lists, and
 * supplies sample data in which the summary rows are a shared list.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class HarnessDriverStatsResponse(
    val driverName: String?,
    val summaryStats: List<HarnessDriverStatsResponseRow>?,
    val comboStats: List<HarnessDriverStatsResponseRow>?,
)

/**
 * mockDriverStatsResponse references this same list object as its summary rows.
 */
val mockHarnessDriverStatsResponseRows: List<HarnessDriverStatsResponseRow> = listOf(
    HarnessDriverStatsResponseRow(
        statsType = "last365AllTracks",
        starts = 1292,
        winPercent = "12",
        roi = "0.56",
        rank = 1,
    ),
    HarnessDriverStatsResponseRow(
        statsType = "last14",
        starts = 4,
        winPercent = "49",
        roi = "-8.58",
        rank = 2,
    )
)

/**
 * winPercent and roi are strings, so a value such as "-7.48" must be parsed before any arithmetic.
 */
val mockDriverStatsResponse: HarnessDriverStatsResponse = HarnessDriverStatsResponse(
    "Jordan Pike",
    mockHarnessDriverStatsResponseRows,
    listOf(
        HarnessDriverStatsResponseRow(
            statsType = "driverHorse",
            starts = 803,
            winPercent = "100",
            roi = "-7.48",
            rank = 1
        ),
        HarnessDriverStatsResponseRow(
            statsType = "driverTrainer",
            starts = 3968,
            winPercent = "82",
            roi = "-2.68",
            rank = 3
        )
    )
)
