package com.zalrolin.android.data.network.models

/**
 * Every property is nullable, so any field can be absent and readers must handle null for each
 * one. Money values such as wagerAmount, debitAmount, creditAmount, payout and melvoTecCost are
 * kept as strings, so any arithmetic needs parsing first. As a data class, equality and copy cover
 * all listed fields, including dateTime and tournamentEntryOrder.
 */
data class Transaction (
    val transactionType: String?,
    val dateTime: Long?,
    val transactionId: String?,
    val title: String?,
    val betType: String?,
    val betTypeCode: String?,
    val wagerAmount: String?,
    val debitAmount:  String?,
    val creditAmount:  String?,
    val runners: String?,
    val refundAmount: String?,
    val brisCode: String?,
    val race: String?,
    val category: String?,
    val status: String?,
    val atabCode: String?,
    val eventDate: String?,
    val trackType: String?,
    val frozenWager: Boolean?,
    val conditionalWager: Boolean?,
    val conditionalMtp: Float?,
    val conditionalOdds: Float?,
    val conditionalProablePayoff: Float?,
    val conditionalFailedReason: String?,
    val profitLoss: String?,
    val payout: String?,
    val typeStatus: String?,
    val amount: String?,
    val fundTypeKey: String?,
    val payoutTrackBrisCode: String?,
    val payoutTrackAtabCode: String?,
    val payoutRaceDate: String?,
    val payoutRaceNumber: Int?,
    val cancelAllowed: Boolean?,
    val melvoTec: Boolean?,
    val melvoTecCaptain: Boolean?,
    val melvoTecCost: String?,
    val melvoTecNumberOfShares: String?,
    val melvoTecStatusId: String?,
    val pricePerShare: String?,
    val participantShares: String?,
    val participantCost: String?,
    val reason: String?,
    val melvoTecId: String?,
    val wagerTypeId: String?,
    val tournamentName: String?,
    val tournamentEntryOrder: Int?



    )
