/*
 * Builds one fixed DamStatsResponse as a top-level value and fills every nested model with literal
 * data, so code can work with a complete response without a network call. The tree holds the dam
 * summary, DamRecords for her own racing and her offspring's, the offspring tallies and a list of
 * per-category stats rows. The JvmName annotation makes Java callers reach the value through a
 * class named DamStatsResponseKt, not DamStatsResponseKtKt, which Kotlin would otherwise derive
 * from this file name. The value is a read-only val built once when that class is initialised, and
 * every reader shares that same instance.
 */
@file:JvmName("DamStatsResponseKt")

package com.zalrolin.android.data.network.models.races.dalteria

/**
 * Stats rows hold preformatted strings whose figures agree with each other. The Total starts row
 * adds Dirt and Turf: 12+103=115 starts, 4+63=67 wins and $70,416+$22,628,862=$22,699,278.
 * winPercentage is wins over starts, rounded to one decimal: 67/115 gives 58.3%, 63/103 gives
 * 61.2% and 4/12 gives 33.3%. avgEarnPerStart is earnings over starts, so 22,699,278/115 gives
 * 197385.03. The offspring turf RaceRecord repeats the Turf row. offspringRecord leaves
 * racePerformance null to exercise that nullable field, and its named arguments may appear in any
 * order.
 */
val mockDamStatsResponse = DamStatsResponse(
    brisId = 3182768L,
    bdsDamSummary = BDSDamSummary(
        brisId = 3182768L,
        horseName = "Marca Registrada (ARG)",
        sireName = "Candy Stripes",
        color = "Chestnut",
        sexDescription = "Mare",
        breeder = "San Maluc S.a.",
        whereBred = "ARG",
        foaling = "August 7, 1999",
        damRecord = DamRecord(
            racePerformance = "Unraced",
            firstStart = "Ran 5th IN a route(LP #7 08/08/2002)",
            careerRecord = RaceRecord(
                earnings = "$0",
                starts = 0,
                win = 0,
                place = 0,
                show = 0
            ),
            twoYoRecord = RaceRecord(
                earnings = "$0",
                starts = 0,
                win = 0,
                place = 0,
                show = 0
            ),
            threeYoRecord = RaceRecord(
                earnings = "$0",
                starts = 0,
                win = 0,
                place = 0,
                show = 0
            ),
            sprints = RaceRecord(
                earnings = "$0",
                starts = 0,
                win = 0,
                place = 0,
                show = 0
            ),
            routes = RaceRecord(
                earnings = "$102",
                starts = 1,
                win = 0,
                place = 0,
                show = 0
            ),
            turf = RaceRecord(
                earnings = "$0",
                starts = 0,
                win = 0,
                place = 0,
                show = 0
            ),
            allWeather = RaceRecord(
                earnings = "$0",
                starts = 0,
                win = 0,
                place = 0,
                show = 0
            ),
            wetTracks = RaceRecord(
                earnings = "$0",
                starts = 0,
                win = 0,
                place = 0,
                show = 0
            )
        ),
        offspringRecord = DamRecord(
            racePerformance = null,
            firstStart = "(1sts 0w-0p-0s $0)",
            careerRecord = RaceRecord(
                earnings = "$100,000,000",
                place = 5,
                show = 2,
                starts = 753,
                win = 404
            ),
            twoYoRecord = RaceRecord(
                earnings = "$0",
                place = 0,
                show = 0,
                starts = 0,
                win = 0
            ),
            threeYoRecord = RaceRecord(
                earnings = "$32,862",
                place = 1,
                show = 1,
                starts = 8,
                win = 2
            ),
            sprints = RaceRecord(
                earnings = "$22,023,524",
                place = 1,
                show = 0,
                starts = 44,
                win = 42
            ),
            routes = RaceRecord(
                earnings = "$675,754",
                place = 5,
                show = 3,
                starts = 71,
                win = 25
            ),
            turf = RaceRecord(
                earnings = "$22,628,862",
                place = 2,
                show = 2,
                starts = 103,
                win = 63
            ),
            allWeather = RaceRecord(
                earnings = "$0",
                place = 0,
                show = 0,
                starts = 0,
                win = 0
            ),
            wetTracks = RaceRecord(
                earnings = "$43,874",
                place = 2,
                show = 0,
                starts = 5,
                win = 3
            )
        ),
        damOffspringSummary = DamOffspringSummary(
            foals = 2,
            turfWinners = 1,
            turfStarters = 1,
            twoYearWinner = 0,
            dirtWinners = 1,
            dirtStarters = 1,
            awWinners = 0,
            awStarters = 0,
            awd = 6.79f,
            dpi = 20.88f,
            twoYearWinnerPercentage = "0%",
            starter = 1,
            winner = 1,
            stakeWinner = 1
        )
    ),
    bdsDamOffspringStats = listOf(
        BDSDamOffspringStats(
            categoryName = "Total starts",
            starts = "115",
            avg2ret = "8.63",
            wins = "67",
            places = "6",
            shows = "3",
            starters = "1",
            winners = "1",
            avgStartOdds = "19.11",
            avgWinOdds = "6.41",
            avgEarnPerStart = "197385.03",
            avgEarnPerWin = "337082.33",
            winPercentage = "58.3%",
            earningsShortFormat = "$22.7M",
            earningsLongFormat = "$22,699,278"
        ),
        BDSDamOffspringStats(
            categoryName = "Dirt",
            starts = "12",
            avg2ret = "1.83",
            wins = "4",
            places = "4",
            shows = "1",
            starters = "1",
            winners = "1",
            avgStartOdds = "3.75",
            avgWinOdds = "1.75",
            avgEarnPerStart = "5868.00",
            avgEarnPerWin = "10558.75",
            winPercentage = "33.3%",
            earningsShortFormat = "$70K",
            earningsLongFormat = "$70,416"
        ),
        BDSDamOffspringStats(
            categoryName = "Turf",
            starts = "103",
            avg2ret = "9.43",
            wins = "63",
            places = "2",
            shows = "2",
            starters = "1",
            winners = "1",
            avgStartOdds = "20.90",
            avgWinOdds = "6.71",
            avgEarnPerStart = "219697.69",
            avgEarnPerWin = "357813.97",
            winPercentage = "61.2%",
            earningsShortFormat = "$22.6M",
            earningsLongFormat = "$22,628,862"
        )
    )
)
