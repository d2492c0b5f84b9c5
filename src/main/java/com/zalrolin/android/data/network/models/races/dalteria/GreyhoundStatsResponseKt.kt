/*
 * Supplies sample greyhound stats built from positional constructor arguments, so reordering
 * same-typed fields in the data classes would shift these values into other properties.
 */
@file:JvmName("GreyhoundStatsResponseKt")

package com.zalrolin.android.data.network.models.races.dalteria

/**
 * Each call builds a new instance; the second race row has a null grade and a dotted odds string.
 */
fun mockGreyhoundStatsResponse() = GreyhoundStatsResponse(
    GreyhoundDalteriaData(
        "WW HEADLAND",
        "Bonafide Top Dog",
        "WW Head First",

        "Alex Doe",
        "River City Racing",

        "2015-05-01",

        "30.50",
        "F",


        TrackRaceSummary("BM", 11, 10, 9, 46, 5),
        listOf(
            GreyhoundStatsGalreNor(
                "2017-09-13", 3, "BM", "F", "TM",

                "32.83", "550", 7, 6,
                "3.70",
                5, 6, 6,
                "14", "Followed pace"
            ),
            GreyhoundStatsGalreNor(
                "2017-09-08", 2, "BM", "F", null,
                "33.33", "550", 4, 4,
                ".....",
                2, 7, 6,
                "19.5", "Caught far turn"
            )
        )
    )
)
