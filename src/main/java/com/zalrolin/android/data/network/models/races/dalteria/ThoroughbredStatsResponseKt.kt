/*
 * Builds fixed sample instances of the dalteria stats models and chains the workout and race
 * samples into one ThoroughbredStatsResponse. The JvmName annotation fixes the Java class name
 * that holds these top-level values. Every argument is positional, so reordering or adding
 * constructor parameters in these models can move values into the wrong fields or stop this file
 * compiling.
 */
@file:JvmName("ThoroughbredStatsResponseKt")

package com.zalrolin.android.data.network.models.races.dalteria

val mockWorkoutApiModel = WorkoutApiModel(
    "37.80 H",
    1459666800000,
    "11 of 23",
    "AW",
    "3F",
    "Fast",
    "GG",
    "GOLDEN GATE FIELDS",
    "TB"
)

/**
 * Declared above mockThoroughbredStatsResponse, which reads it, because top-level values in a file
 * are initialized in textual order.
 */
val mockHorseStatsRace = HorseStatsRace(
    1688540400000,
    "ETH - 13",
    "EARLY TRACK H",
    13,
    "",
    "Firm",
    "CLM10000",
    "Race",
    "TURF",
    21,
    "Settled outside,no bid",
    2,
    "2",
    "TB",
    "ETH",
    true,
    "2023-07-05",
    "13",
    "25"
)

/**
 * LifeTimeStats is filled positionally, mostly with 0 and "0", so which field gets each value
 * depends entirely on that class's parameter order.
 */
val mockThoroughbredStatsResponse = ThoroughbredStatsResponse(
    1234,
    "tg1",
    "2020-11-11",
    1,
    "USA",
    LifeTimeStats(
        11,
        1234,
        "B",
        "USA",
        55,
        "blabla",
        "blabla1",
        "Scooby Doo",
        "M",
        "sex description",
        "this is sire",
        66,
        "Alex Sample",
        "Sam Sample",
        "Jordan Sample",
        null,
        "KY",
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        "0",
        "0",
        "0",
        "0",
        "0",
        "0",
        "0",
        "0",
        "0",
        "0",
        "0",
        "0",
        "0",
        "0",
        "0",
        "0",
        "0",
    ),
    listOf(mockHorseStatsRace),
    listOf(mockWorkoutApiModel)
)
