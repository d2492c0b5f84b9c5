/*
 * Builds fixed sample race-entry data in layers: pace, speed and class figures go into one stats
 * object, that goes into one base entry, and the base entry is copied with changes into a
 * three-item list. That list is passed with mockEntriesLiveResponseList and the key "raceKey" to
 * Runner.fromEntries to give ready-made runners. Top-level vals in one file are initialized in the
 * order written, so each building block must stay above the val that reads it. The JvmName
 * annotation makes Java see these values as static getters on EntriesBaseResponseKt.
 */
@file:JvmName("EntriesBaseResponseKt")

package com.zalrolin.android.data.network.models.races

import app.torrolia.Runner
import com.zalrolin.android.utilities.empty

/**
 * Pace figures reach only the first entry, through mockTBStatsResponse, because the other two list
 * items supply their own TBPaceResponse.
 */
val mockTBPaceResponse = TBPaceResponse(
    e1 = 79,
    e2 = 84,
    ep = 77,
    e1Rank = 5,
    e2Rank = 7,
    epRank = 6,
    prime1 = 3,
    prime2 = 3,
    epPrime = 4
)

/**
 * The named arguments come in a different order from the speed values inside the list, but because
 * they are named, the order does not change the built object.
 */
val mockTBSpeedResponse = TBSpeedResponse(
    bestRestOffRaceNo = 3,
    avg3 = 79,
    avg5 = 77,
    avg10 = 69,
    winPercentage = 2,
    itmPercentage = 3,
    bestRestOffDays = 5,
    pps = 4,
    palsnip = 1,
    maxPspd = 2,
    topPspd = 5,
    topPspdCount = 1
)

/**
 * Class figures pass Float agf values with Int ranks and counts, and the first entry alone keeps
 * this object after the copies.
 */
val mockTBClassResponse = TBClassResponse(
    agf1 = 111.8f,
    agf2 = 111.5f,
    agf3 = 91.3f,
    finRank = 13,
    agf1Rank = 11,
    agf2Rank = 12,
    agf3Rank = 3,
    agfSum = 4,
    finCount = 10
)

/**
 * Trainer and jockey stay null, so anything reading these samples sees no stats for either; the
 * copies below set them to null again, which changes nothing.
 */
val mockTBStatsResponse = TBStatsResponse(
    rank = 1085,
    trainer = null,
    jockey = null,
    pace = mockTBPaceResponse,
    speed = mockTBSpeedResponse,
    tbClass = mockTBClassResponse
)

/**
 * Both other list items are copies of this entry, so any field they don't name keeps the value
 * here. The second item keeps sex "Gelding", stateBred "KY", workoutPP 3 and isNewEntry true. The
 * third overrides sex, stateBred and workoutPP but still keeps yearOfBirth "2011", isNewEntry,
 * isAlsoEligible, silks and both tote flags.
 */
val mockEntriesBaseResponse = EntriesBaseResponse(
    startId = 56663399L,
    postPosition = 18,
    programNumber = "3",
    morningLine = 3f,
    workoutPP = 3,
    altTrackCode = "15/1",
    yearOfBirth = "2011",
    tattooId = null,
    colorOfHorse = "GR/RO",
    colorEnrichedText = "Gray or Roan",
    sex = "Gelding",
    stateBred = "KY",
    coupledGroupCode = "",
    claimedPrice = "L",
    requestedPrice = "L",
    trainerFullName = "O'Neill, Doug F.",
    trainerFirstName = "Doug",
    trainerMiddleName = "F.",
    trainerLastName = "O'Neill",
    trainerID = 475418L,
    owner = 2502460L,
    sire = "Flashy Bull",
    sireSire = 2525280L,
    dam = "Tight Lipped",
    isNewEntry = true,
    isAlsoEligible = false,
    statsTb = mockTBStatsResponse,
    statsHs = null,
    positiveComments = listOf("Return to Turf offers hope for improvement"),
    negativeComments = listOf(
        "Poor Speed Figures, Has not raced for more than 2 years",
        "Never a threat vs weaker (on Dirt) in last race"
    ),
    silks = String.empty(),
    toteFav = false,
    isToteSurfaceFav = false
)

/**
 * Holds three entries in post positions 18, 19 and 15. Each statsTb copy names all six stats
 * fields, so none of mockTBStatsResponse's values reach the second or third item. The startIds
 * 56663399, 56663398 and 56663388 appear in the same order in mockEntriesLiveResponseList.
 */
val mockEntriesBaseResponseList = listOf(
    mockEntriesBaseResponse,
    mockEntriesBaseResponse.copy(
        startId = 56663398L,
        postPosition = 19,
        programNumber = "3D",
        morningLine = 3.04f,
        altTrackCode = "8/1",
        colorOfHorse = "DKBBR",
        colorEnrichedText = "Dark Bay or Brown",
        tattooId = null,
        trainerLastName = "Palma",
        trainerFirstName = "Hector",
        trainerMiddleName = "O.",
        trainerFullName = "Palma, Hector O.",
        trainerID = 451399L,
        owner = 2619737L,
        sire = "Dixie Chatter",
        sireSire = 2642846L,
        dam = "Wisconsin Lady",
        statsTb = mockTBStatsResponse.copy(
            rank = 1917,
            trainer = null,
            jockey = null,
            pace = TBPaceResponse(
                e1 = 96,
                e2 = 95,
                ep = 69,
                e1Rank = 3,
                e2Rank = 3,
                epRank = 4,
                prime1 = 9,
                prime2 = 5,
                epPrime = 2
            ),
            speed = TBSpeedResponse(
                avg3 = 82,
                avg5 = 74,
                avg10 = 81,
                winPercentage = 3,
                itmPercentage = 4,
                bestRestOffDays = 5,
                bestRestOffRaceNo = 8,
                pps = 6,
                palsnip = 2,
                maxPspd = 3,
                topPspdCount = 2,
                topPspd = 4
            ),
            tbClass = TBClassResponse(
                agf1 = 112.7f,
                agf2 = 107.6f,
                agf3 = 98f,
                finRank = 10,
                agf1Rank = 11,
                agf2Rank = 9,
                agf3Rank = 4,
                agfSum = 2,
                finCount = 8
            )
        ),
        statsHs = null,
        positiveComments = emptyList(),
        negativeComments = emptyList()
    ),
    mockEntriesBaseResponse.copy(
        startId = 56663388L,
        postPosition = 15,
        programNumber = "2",
        morningLine = 2f,
        workoutPP = 2,
        altTrackCode = "8/1",
        colorOfHorse = "DKBBR",
        colorEnrichedText = "Dark Bay or Brown",
        sex = "Mare",
        stateBred = "FL",
        tattooId = null,
        trainerFirstName = "Peter",
        trainerLastName = "Miller",
        trainerFullName = "Miller, Peter",
        trainerMiddleName = "",
        trainerID = 450691L,
        owner = 2626237L,
        sire = "Two Step Salsa",
        sireSire = 2368864L,
        dam = "Spanishcreek",
        statsTb = mockTBStatsResponse.copy(
            rank = 919,
            trainer = null,
            jockey = null,
            pace = TBPaceResponse(
                e1 = 79,
                e2 = 85,
                ep = 88,
                e1Rank = 17,
                e2Rank = 16,
                epRank = 15,
                prime1 = 2,
                prime2 = 4,
                epPrime = 14
            ),
            speed = TBSpeedResponse(
                avg3 = 84,
                avg5 = 80,
                avg10 = 81,
                winPercentage = 4,
                itmPercentage = 5,
                bestRestOffDays = 7,
                bestRestOffRaceNo = 4,
                pps = 6,
                palsnip = 3,
                maxPspd = 5,
                topPspdCount = 3,
                topPspd = 6
            ),
            tbClass = TBClassResponse(
                agf1 = 113.5f,
                agf2 = 113.1f,
                agf3 = 114.7f,
                finRank = 8,
                agf1Rank = 9,
                agf2Rank = 10,
                agf3Rank = 5,
                agfSum = 5,
                finCount = 7
            )
        ),
        statsHs = null,
        positiveComments = emptyList(),
        negativeComments = listOf(
            "Poor Speed Figures, Has not raced for more than 2 years",
            "Finished far behind weaker in last race"
        )
    )
)

/**
 * Built once, when the facade class is first loaded. Reading mockEntriesLiveResponseList runs the
 * initializer of the EntriesLiveResponseKt class first, so the live list is already filled when it
 * is passed here.
 */
val mockEntries = Runner.fromEntries(
    mockEntriesBaseResponseList, mockEntriesLiveResponseList, "raceKey"
)
