@file:JvmName("DamStatsResponseKt")

package com.zalrolin.android.data.network.models.races.dalteria

val mockDamStatsResponse = DamStatsResponse(
    brisId = 3182768L,
    bdsDamSummary = BDSDamSummary(
        brisId = 3182768L,
        name = "Marca Registrada (ARG)",
        sire = "Candy Stripes",
        color = "Chestnut",
        sex = "Mare",
        foalingFarm = "San Maluc S.a.",
        foalingState = "ARG",
        foalingDate = "August 7, 1999",
        bdsRecord = DamRecord(
            racePerformance = "Unraced",
            firstStart = "Ran 5th IN a route(LP #7 08/08/2002)",
            careerRecord = RaceRecord(
                earnings = "$0",
                starts = 0,
                wins = 0,
                pl = 0,
                sh = 0
            ),
            twoYoRecord = RaceRecord(
                earnings = "$0",
                starts = 0,
                wins = 0,
                pl = 0,
                sh = 0
            ),
            threeYoRecord = RaceRecord(
                earnings = "$0",
                starts = 0,
                wins = 0,
                pl = 0,
                sh = 0
            ),
            sprints = RaceRecord(
                earnings = "$0",
                starts = 0,
                wins = 0,
                pl = 0,
                sh = 0
            ),
            routes = RaceRecord(
                earnings = "$102",
                starts = 1,
                wins = 0,
                pl = 0,
                sh = 0
            ),
            turf = RaceRecord(
                earnings = "$0",
                starts = 0,
                wins = 0,
                pl = 0,
                sh = 0
            ),
            allWeather = RaceRecord(
                earnings = "$0",
                starts = 0,
                wins = 0,
                pl = 0,
                sh = 0
            ),
            wetTracks = RaceRecord(
                earnings = "$0",
                starts = 0,
                wins = 0,
                pl = 0,
                sh = 0
            )
        ),
        submittedRecord = DamRecord(
            racePerformance = null,
            firstStart = "(1sts 0w-0p-0s $0)",
            careerRecord = RaceRecord(
                earnings = "$100,000,000",
                starts = 5,
                wins = 2,
                pl = 753,
                sh = 404
            ),
            twoYoRecord = RaceRecord(
                earnings = "$0",
                starts = 0,
                wins = 0,
                pl = 0,
                sh = 0
            ),
            threeYoRecord = RaceRecord(
                earnings = "$32,862",
                starts = 1,
                wins = 1,
                pl = 8,
                sh = 2
            ),
            sprints = RaceRecord(
                earnings = "$22,023,524",
                starts = 1,
                wins = 0,
                pl = 44,
                sh = 42
            ),
            routes = RaceRecord(
                earnings = "$675,754",
                starts = 5,
                wins = 3,
                pl = 71,
                sh = 25
            ),
            turf = RaceRecord(
                earnings = "$22,628,862",
                starts = 2,
                wins = 2,
                pl = 103,
                sh = 63
            ),
            allWeather = RaceRecord(
                earnings = "$0",
                starts = 0,
                wins = 0,
                pl = 0,
                sh = 0
            ),
            wetTracks = RaceRecord(
                earnings = "$43,874",
                starts = 2,
                wins = 0,
                pl = 5,
                sh = 3
            )
        ),
        damSummary = DamOffspringSummary(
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
            substatistic = "Total starts",
            starters = "115",
            starterPerStarter = "8.63",
            runners = "67",
            winners = "6",
            stakesWinners = "3",
            g1Winners = "1",
            g2Wins = "1",
            awd = "19.11",
            dpi = "6.41",
            earningsPerStarter = "197385.03",
            earningsPerRunner = "337082.33",
            percentStarters = "58.3%",
            purse = "$22.7M",
            earnings = "$22,699,278"
        ),
        BDSDamOffspringStats(
            substatistic = "Dirt",
            starters = "12",
            starterPerStarter = "1.83",
            runners = "4",
            winners = "4",
            stakesWinners = "1",
            g1Winners = "1",
            g2Wins = "1",
            awd = "3.75",
            dpi = "1.75",
            earningsPerStarter = "5868.00",
            earningsPerRunner = "10558.75",
            percentStarters = "33.3%",
            purse = "$70K",
            earnings = "$70,416"
        ),
        BDSDamOffspringStats(
            substatistic = "Turf",
            starters = "103",
            starterPerStarter = "9.43",
            runners = "63",
            winners = "2",
            stakesWinners = "2",
            g1Winners = "1",
            g2Wins = "1",
            awd = "20.90",
            dpi = "6.71",
            earningsPerStarter = "219697.69",
            earningsPerRunner = "357813.97",
            percentStarters = "61.2%",
            purse = "$22.6M",
            earnings = "$22,628,862"
        )
    )
)
