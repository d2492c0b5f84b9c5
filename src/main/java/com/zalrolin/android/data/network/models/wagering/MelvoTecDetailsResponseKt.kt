/*
 * Supplies one ready-made details response filled with sample values that describe a successful,
 * completed entry. The JvmName annotation sets the name of the Java class that holds this
 * top-level property.
 */
@file:JvmName("MelvoTecDetailsResponseKt")

package com.zalrolin.android.data.network.models.wagering

import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.utilities.formatIsoDate
import com.zalrolin.android.utilities.now

/**
 * A top-level val is initialized only once, so raceDate keeps the date taken from now() at that
 * moment. responseStatus is "SUCCESS", not the ERROR constant, and poolTypeId uses the WIN bet
 * code.
 */
val mockMelvoTecDetailsResponse = MelvoTecDetailsResponse(
    responseStatus = "SUCCESS",
    responseMessage = null,
    melvoTecId = "abc",
    participantId = 1234,
    accountId = null,
    camId = null,
    participantCost = 2F,
    participantNumberOfShares = 2,
    melvoTecCost = 2F,
    melvoTecNumberOfShares = 2,
    pricePerShare = 2F,
    amount = 5F,
    track = "ltk",
    race = 1,
    poolTypeId = BetTypes.WIN.betCode,
    runners = "1,2,3",
    melvoTecStatusId = "COMPLETED",
    ticket = "ticket",
    postTime = "2023-11-09T04:20:00.000+00:00",
    captainReservedCost = null,
    captainReservedShares = null,
    availableAmount = null,
    availableShares = 2F,
    melvoTecName = null,
    creation = null,
    raceDate = formatIsoDate(now()),
    raceStatus = "Open",
    captainFirstName = "Test",
    captainLastName = "Android",
    trackName = "Late Track K",
    poolTypeName = "WIN",
    message = null,
    mtp = 20,
    mtpTimeout = "10",
    brisCode = "ltk",
    trackType = "tb",
    captain = true
)
