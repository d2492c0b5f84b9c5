/*
 * Models one account transaction for display and builds it from two network responses.
 * fromResponse maps today's wagers one by one through fromWagerTransaction, while
 * fromAccountHistory hands history responses to AccountHistoryResponseConverter. For each wager,
 * the status is derived first, then pending is derived from the status, and only then is
 * calculateNetPayout called. The computed properties read the stored fields on each access, except
 * formattedBetType, which is built once.
 */
package com.zalrolin.android.data.models

import app.analytics.EventManager
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.getFormattedBetType
import com.zalrolin.android.data.network.models.AccountHistoryResponse
import com.zalrolin.android.data.network.models.BetsTransactionResponse
import com.zalrolin.android.data.network.models.TodayWager
import com.zalrolin.android.utilities.RunnersFormatUtil
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.formatIsoDate
import com.zalrolin.android.utilities.localize
import com.zalrolin.android.utilities.orEmptyString
import com.zalrolin.android.utilities.parseCurrency
import com.zalrolin.android.utilities.parseCurrencyOrDefault
import com.zalrolin.android.utilities.toCurrencyDecimal
import java.math.BigDecimal
import java.util.Date

/**
 * Immutable row model; nextPage has no default, so every caller must pass it, and
 * fromWagerTransaction passes null.
 */
data class AccountTransaction(
  val transactionId: String,
  val transactionType: String,
  val serverTransactionType: String,
  val serverTransactionId: String,
  val atabCode: String?,
  val raceNumber: Int?,
  val title: String,
  val subTitle: String,
  val amount: BigDecimal,
  val wagerAmount: BigDecimal?,
  val status: String,
  val pending: Boolean,
  val isTodaysTransactions: Boolean,
  val transactionDate: Long,
  val eventDate: String,
  val dateFetched: Long,
  val runners: String? = null,
  val displayRunners: String? = null,
  val betType: BetTypes? = null,
  val brisCode: String = String.orEmptyString(),
  val trackType: TrackType = TrackType.Thoroughbred,
  val trackName: String = String.orEmptyString(),
  val wagerTotal: BigDecimal = BigDecimal.ZERO,
  val refundAmount: BigDecimal = BigDecimal.ZERO,
  val payout: BigDecimal = BigDecimal.ZERO,
  val frozenWager: Boolean = false,
  val nextPage: Int?,
  val futureWager: Boolean = false,
  val payoutTrackBrisCode: String? = null,
  val payoutRaceDate: String? = null,
  val payoutRaceNumber: Int? = null,
  val payoutTrackAtabCode: String? = null,
  val cancelAllowed: Boolean? = false,
  val isMelvoTec: Boolean = false,
  val melvoTecId: String= String.orEmptyString(),
  val isCaptain: Boolean = false,
  val participantCost: BigDecimal = BigDecimal.ZERO.toCurrencyDecimal(),
  val pricePerShare: BigDecimal = BigDecimal.ZERO.toCurrencyDecimal(),
  val melvoTecCost: BigDecimal = BigDecimal.ZERO.toCurrencyDecimal(),
  val participantShares: String = String.orEmptyString(),
  val melvoTecNumberOfShares: String = String.orEmptyString(),
  val wagerType: AccountTransactionWagerTypes? = null,
  val tournamentName: String? = null,
  val tournamentEntryOrder: Int? = null
) {
  // Lazy, so runner parsing runs at most once per instance, on first read; a copy() gets its own
  // lazy value.
  val formattedBetType: String by lazy { buildFormattedBetType(this) }
  val formattedAmount: String
    get() = amount.formatCurrency(showNegativeValue = true)

  // Zero or negative payouts both show "-", so a display of "-" does not tell the two apart.
  val payoutDisplay: String
    get() = if (payout > BigDecimal.ZERO.toCurrencyDecimal()) payout.formatCurrency() else "-"
  val isWager: Boolean
    get() = transactionType == "wager"
  val isAdjustment: Boolean
    get() = transactionType == "adjustment"
  val isFunding: Boolean
    get() = transactionType == "funding"
  val isTournament: Boolean
    get() = wagerType == AccountTransactionWagerTypes.TOURNAMENT || serverTransactionType.contentEquals("tournament enrollment fee", ignoreCase = true)
  val isFrozenWagerOfWager: Boolean
    get() = isWager && frozenWager
  // Both sides are lowercased, so "Cancelled" and "CANCELLED" match, but the "canceled" spelling
  // checked in fromWagerTransaction would not.
  val isCancelled: Boolean get() = status.lowercase() == "cancelled".lowercase()

  // True for a settled wager with a positive amount; for settled wagers, amount comes from
  // calculateNetPayout, so it is positive when the payout is.
  val isPositiveUnsettledWager: Boolean
    get() = isWager && pending.not() && amount > BigDecimal.ZERO

  private fun buildFormattedBetType(transaction: AccountTransaction): String {
    // The check on abbreviation also covers a null betType, because a null abbreviation counts as
    // blank.
    return if (transaction.betType?.abbreviation.isNullOrBlank() || runners.isNullOrBlank()) {
      String.orEmptyString()
    } else {
      // The non-null assertion holds because the branch above already excluded a null betType;
      // only the first element of the parsed pair is formatted.
      val list = RunnersFormatUtil.parseBetRunners(transaction.betType!!, runners)
      transaction.betType.getFormattedBetType(list.first)
    }
  }

  companion object {
    /**
     * Gives the signed amount shown for a wager, which is negative for money spent, for example
     * wagerTotal 10 becomes -10.
     */
    fun calculateNetPayout(
      payout: BigDecimal,
      refundAmount: BigDecimal,
      wagerTotal: BigDecimal,
      pending: Boolean
    ): BigDecimal {
      // Negates the total cost once, so the branches below can add the refund to it.
      val invertedWagerTotal = BigDecimal(-1).toCurrencyDecimal().multiply(wagerTotal).toCurrencyDecimal()

      val hasPositivePayout = payout > BigDecimal.ZERO.toCurrencyDecimal()
      return when {
        // Branch order matters: a pending wager with a refund is checked first, for example
        // wagerTotal 10 and refund 4 give -10 + 4 = -6.
        pending && refundAmount > BigDecimal.ZERO.toCurrencyDecimal() -> invertedWagerTotal.add(refundAmount)
        pending -> wagerTotal.toCurrencyDecimal()
        // A settled wager with payout 25 returns 25 unchanged; with no payout and refund 3 on a 10
        // wager, the else branch gives -7.
        hasPositivePayout -> payout
        else -> invertedWagerTotal.add(refundAmount)
      }
    }

    /**
     * Creates a new converter on each call and returns its list as is.
     */
    suspend fun fromAccountHistory(response: AccountHistoryResponse, dateFetched: Date, raceDate: String, eventManager: EventManager): List<AccountTransaction> =
      AccountHistoryResponseConverter().convertTransactions(response, dateFetched, raceDate, eventManager)

    /**
     * Builds one today's wager; every field the server can omit falls back to an empty string,
     * zero, false or the fetch time.
     */
    private suspend fun fromWagerTransaction(response: TodayWager, dateFetched: Date, eventManager: EventManager): AccountTransaction {
      // Without a server timestamp, the fetch time stands in, which also feeds the transactionId
      // suffix.
      val transactionDate = response.datetime ?: dateFetched.time

      val title = response.trackName ?: String.orEmptyString()
      val subTitle = "Race ${response.race ?: String.orEmptyString()}"
      val refundAmount = response.refundAmount.parseCurrencyOrDefault(0)
      val wagerTotal = response.totalCost.parseCurrencyOrDefault(0)
      // Checks run in order, so a cancelled wager stays cancelled even if fully refunded, and a
      // full refund wins over "paid".
      val status = when {
        response.status.isNullOrBlank() -> String.orEmptyString()
        response.status.contentEquals("canceled", true) ||
            response.melvoTecStatusId.contentEquals("CANCELLED", true) -> "cancelled".localize()
        // A refund needs to equal the total cost exactly to count as refunded; a partial refund
        // falls through to the paid or accepted checks.
        refundAmount > BigDecimal.ZERO && refundAmount == wagerTotal -> "refunded".localize()
        response.status.contentEquals("paid", true) -> "complete".localize()
        else -> "accepted".localize()
      }

      // The localized status is compared with the same localized words, so "pending" holds unless
      // the status is "complete", "refunded" or "cancelled".
      val isPending = status.contentEquals("complete".localize(), true).not() &&
          status.contentEquals("refunded".localize(), true).not() &&
          status.contentEquals("cancelled".localize(), true).not()

      val betType = BetTypes.fromString(response.poolType ?: String.orEmptyString()) ?: BetTypes.WIN
      val eventDate = response.eventDate ?: dateFetched.formatIsoDate()

      // A non-blank race that is not numeric makes toInt throw, which aborts this wager and the
      // whole fromResponse mapping.
      val raceNumber: Int? = if (response.race.isNullOrBlank()) null else response.race.toInt()

      val brisCode = response.brisCode ?: String.orEmptyString()
      val trackType: TrackType = TrackType.fromString(response.trackType)

      val runners = response.runnersList
      // Only the minimal display form is kept; empty output is logged through eventManager, but
      // the wager is still built.
      val (_, minimalRunners) = RunnersFormatUtil.convertToWageringFormat(betType, runners ?: String.orEmptyString())
      if (minimalRunners == String.orEmptyString())
        eventManager.logException(Exception("Wager display runners are empty"), LoggableExceptionTypes.MY_BETS, mapOf("runnersList" to response.runnersList))

      val ticketNumber = response.ticketNumber ?: String.orEmptyString()
      val serialNumber = response.serialNumber ?: String.orEmptyString()

      val transactionType = "wager".localize()

      // payoutAmount and refundAmount are parsed again here; the payout stored on the model is
      // payout minus refund, for example 25 - 4 = 21.
      val payout = response.payoutAmount.parseCurrencyOrDefault(0)
      val refund = response.refundAmount.parseCurrencyOrDefault(0)
      val calculatedPayout = payout.subtract(refund)
      val isFrozenWager = response.frozenWager ?: false

      // Uses the gross payout rather than calculatedPayout, so amount and payout can differ for a
      // refunded winner.
      val netPayout = calculateNetPayout(payout, refund, wagerTotal, isPending)
      // Bet share wagers are identified by their serial number instead of the ticket number
      val finalTransactionId = if (response.melvoTec == true) {
        serialNumber
      } else {
        ticketNumber
      }

      val wagerType = AccountTransactionWagerTypes.findByType(response.wagerTypeId)

      // serverTransactionType holds the localized word, while transactionType keeps the literal
      // "wager" that isWager compares against; the id joins ticket or serial and time, for example
      // "T1_42".
      return AccountTransaction(
        transactionId = "${finalTransactionId}_${transactionDate}",
        serverTransactionType = transactionType,
        serverTransactionId = finalTransactionId,
        atabCode = response.eventCode,
        transactionType = "wager",
        raceNumber = raceNumber,
        title = title,
        subTitle = subTitle,
        amount = netPayout,
        wagerAmount = response.baseAmount?.let { it.parseCurrency() },
        status = status,
        isTodaysTransactions = true,
        pending = isPending,
        transactionDate = transactionDate,
        eventDate = eventDate,
        dateFetched = dateFetched.time,
        runners = runners,
        displayRunners = minimalRunners,
        betType = betType,
        brisCode = brisCode,
        trackType = trackType,
        trackName = title,
        wagerTotal = wagerTotal,
        refundAmount = refund,
        payout = calculatedPayout,
        frozenWager = isFrozenWager,
        nextPage = null,
        futureWager = response.futureWager ?: false,
        payoutTrackBrisCode = response.payoutTrackBrisCode,
        payoutRaceDate = response.payoutRaceDate,
        payoutRaceNumber = response.payoutRaceNumber,
        payoutTrackAtabCode = response.payoutTrackAtabCode,
        cancelAllowed = response.cancelAllowed,
        isMelvoTec = response.melvoTec ?: false,
        melvoTecId = response.melvoTecId ?: String.orEmptyString(),
        isCaptain = response.melvoTecCaptain ?: false,
        participantCost = response.participantCost.parseCurrencyOrDefault(0),
        pricePerShare = response.pricePerShare.parseCurrencyOrDefault(0),
        melvoTecCost = response.melvoTecCost.parseCurrencyOrDefault(0),
        participantShares = response.participantShares ?: String.orEmptyString(),
        melvoTecNumberOfShares = response.melvoTecNumberOfShares ?: String.orEmptyString(),
        wagerType = wagerType,
        tournamentName = response.tournamentName,
        tournamentEntryOrder = response.tournamentEntryOrder
      )
    }

    /**
     * A null wager list gives an empty list; wagers are converted one after another, in server
     * order.
     */
    suspend fun fromResponse(response: BetsTransactionResponse, dateFetched: Date, eventManager: EventManager): List<AccountTransaction> =
      response.todaysWagers?.map { fromWagerTransaction(it, dateFetched, eventManager) } ?: listOf()
  }
}
