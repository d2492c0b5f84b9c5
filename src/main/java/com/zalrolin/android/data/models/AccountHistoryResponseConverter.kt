/*
 * Turns an account-history response into a newest-first list of AccountTransaction rows for
 * display. convertTransactions drops conditional wagers and converts each remaining Transaction in
 * its own coroutine. dispatchTransaction chooses the today or past routing by comparing the fetch
 * date with the race date, and each routing sends the lowercased category to a funding,
 * adjustment, buy-in or wager builder. The builders share the same fallbacks: a missing dateTime
 * becomes the fetch time, missing text becomes defaultString(), money is parsed with 0 as the
 * fallback, and the pending flag comes from normalizeTypeStatus. A conversion that throws is
 * logged and its row is left out, and an unrouted category yields no row.
 */
package com.zalrolin.android.data.models

import app.analytics.EventManager
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.models.AccountHistoryResponse
import com.zalrolin.android.data.network.models.Transaction
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.RunnersFormatUtil
import com.zalrolin.android.utilities.defaultString
import com.zalrolin.android.utilities.formatIsoDate
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no fields, so every builder's result depends only on its arguments.
 */
class AccountHistoryResponseConverter {

    /**
     * Routing compares these keys with the response category lowercased using Locale.US, so the
     * keys must stay lowercase to ever match.
     */
    companion object {
        private const val TRANSACTION_CATEGORY_WITHDRAWAL = "withdrawal"
        private const val TRANSACTION_CATEGORY_BUY_IN = "buy-in"
        private const val TRANSACTION_CATEGORY_BONUS = "bonus"
        /**
         * Routed only by convertTodayTransaction; a past row with this category has no case there
         * and is dropped.
         */
        private const val TRANSACTION_CATEGORY_OTHER = "other"
        private const val TRANSACTION_CATEGORY_WAGER = "wager"
        private const val TRANSACTION_CATEGORY_REWARDS = "rewards"
        private const val TRANSACTION_CATEGORY_DEPOSIT = "deposit"
        private const val TRANSACTION_CATEGORY_ADJUSTMENT = "adjustment"
    }

    /**
     * Handles buy-in rows in both routings, with isTodaysTransactions passed in rather than fixed.
     * The title and the server type both come from transactionType, so the id repeats it: type
     * BuyIn at time 5000 gives BuyIn_5000_BuyIn.
     */
    private fun buildBuyInTransaction(
        response: Transaction,
        dateFetched: Date,
        nextPage: Int?,
        isTodaysTransactions: Boolean
    ): AccountTransaction {
        // Without a server timestamp the row is dated at fetch time, which also sets its eventDate
        // and its place in the final sort.
        val transactionDateTime = response.dateTime ?: dateFetched.time
        val transactionTitle = response.transactionType ?: String.defaultString()
        val tournamentName = response.tournamentName ?: String.defaultString()
        // Money fields here and in every builder go through parseCurrencyOrDefault with 0 as the
        // fallback.
        val amount = MoneyUtils.parseCurrencyOrDefault(response.profitLoss, 0)
        val typeStatus = response.typeStatus ?: String.defaultString()
        val transactionId = response.transactionId ?: String.defaultString()
        val transactionType = response.transactionType ?: String.defaultString()

        // transactionType is fixed to funding, so buy-ins are grouped with deposits and
        // withdrawals, and pending is always false. A non-blank race that is not an integer makes
        // toInt throw; convertTransactions catches and logs the exception, and the row is dropped.
        return AccountTransaction(
            transactionId = "${transactionType}_${transactionDateTime}_$transactionTitle",
            transactionType = "funding",
            serverTransactionType = transactionType,
            serverTransactionId = transactionId,
            atabCode = response.atabCode,
            raceNumber = response.race?.takeIf { it.isNotBlank() }?.toInt(),
            title = transactionTitle,
            subTitle = tournamentName,
            amount = amount,
            wagerAmount = response.wagerAmount?.let { MoneyUtils.parseCurrency(it) },
            status = typeStatus,
            pending = false,
            isTodaysTransactions = isTodaysTransactions,
            transactionDate = transactionDateTime,
            eventDate = Date(transactionDateTime).formatIsoDate(),
            dateFetched = dateFetched.time,
            runners = response.runners,
            nextPage = nextPage,
            tournamentName = response.tournamentName,
            tournamentEntryOrder = response.tournamentEntryOrder
        )
    }

    /**
     * Builds past bonus, rewards and adjustment rows. The title is the category as sent, not
     * lowercased. The subtitle falls back from transactionType to status, while the id and
     * serverTransactionType use transactionType alone.
     */
    private fun buildAdjustmentTransaction(
        response: Transaction,
        dateFetched: Date,
        nextPage: Int?
    ): AccountTransaction {
        val transactionDateTime = response.dateTime ?: dateFetched.time
        val category = response.category ?: String.defaultString()
        val transactionType = response.transactionType ?: response.status ?: String.defaultString()
        val amount = MoneyUtils.parseCurrencyOrDefault(response.profitLoss, 0)
        val typeStatus = response.typeStatus ?: String.defaultString()
        // True only for pending or accepted in any case. Null and every other status normalize to
        // complete, so Accepted gives pending = true and Settled gives false.
        val shouldDisplayTypeStatus = normalizeTypeStatus(response.typeStatus) != "complete"
        val transactionId = response.transactionId ?: String.defaultString()
        val overridingTransactionType = response.transactionType ?: String.defaultString()
        val isCancelable = response.cancelAllowed ?: false

        // isTodaysTransactions is always false here because today's adjustments go through
        // buildTodayAdjustmentTransaction.
        return AccountTransaction(
            transactionId = "${overridingTransactionType}_${transactionDateTime}_$category",
            transactionType = "adjustment",
            serverTransactionType = overridingTransactionType,
            serverTransactionId = transactionId,
            atabCode = response.atabCode,
            raceNumber = response.race?.takeIf { it.isNotBlank() }?.toInt(),
            title = category,
            subTitle = transactionType,
            amount = amount,
            wagerAmount = response.wagerAmount?.let { MoneyUtils.parseCurrency(it) },
            status = typeStatus,
            pending = shouldDisplayTypeStatus,
            isTodaysTransactions = false,
            transactionDate = transactionDateTime,
            eventDate = Date(transactionDateTime).formatIsoDate(),
            dateFetched = dateFetched.time,
            runners = response.runners,
            nextPage = nextPage,
            cancelAllowed = isCancelable
        )
    }

    /**
     * Builds past deposits and withdrawals. The title is the category lowercased with Locale.US,
     * so Deposit shows as deposit, and pending is fixed at false whatever typeStatus says.
     */
    private fun buildFundingTransaction(
        response: Transaction,
        dateFetched: Date,
        nextPage: Int?
    ): AccountTransaction {
        val transactionDateTime = response.dateTime ?: dateFetched.time
        val category = response.category?.lowercase(Locale.US) ?: String.defaultString()
        val transactionType = response.transactionType ?: String.defaultString()
        val amount = MoneyUtils.parseCurrencyOrDefault(response.profitLoss, 0)
        val typeStatus = response.typeStatus ?: String.defaultString()
        val transactionId = response.transactionId ?: String.defaultString()
        val overridingTransactionType = response.transactionType ?: String.defaultString()
        val isCancelable = response.cancelAllowed ?: false

        return AccountTransaction(
            transactionId = "${overridingTransactionType}_${transactionDateTime}_$category",
            transactionType = "funding",
            serverTransactionType = overridingTransactionType,
            serverTransactionId = transactionId,
            atabCode = response.atabCode,
            raceNumber = response.race?.takeIf { it.isNotBlank() }?.toInt(),
            title = category,
            subTitle = transactionType,
            amount = amount,
            wagerAmount = response.wagerAmount?.let { MoneyUtils.parseCurrency(it) },
            status = typeStatus,
            pending = false,
            isTodaysTransactions = false,
            transactionDate = transactionDateTime,
            eventDate = Date(transactionDateTime).formatIsoDate(),
            dateFetched = dateFetched.time,
            runners = response.runners,
            nextPage = nextPage,
            cancelAllowed = isCancelable
        )
    }

    /**
     * Suspends only because convertWager does. The Locale.US lowercasing lets WAGER match. A null
     * or unlisted category, including other, returns null and adds no row.
     */
    private suspend fun convertPastTransaction(response: Transaction, dateFetched: Date, nextPage: Int?): AccountTransaction? {
        return when (response.category?.lowercase(Locale.US)) {
            TRANSACTION_CATEGORY_WITHDRAWAL -> buildFundingTransaction(response, dateFetched, nextPage)
            TRANSACTION_CATEGORY_BUY_IN -> buildBuyInTransaction(response, dateFetched, nextPage, false)
            TRANSACTION_CATEGORY_BONUS -> buildAdjustmentTransaction(response, dateFetched, nextPage)
            TRANSACTION_CATEGORY_WAGER -> convertWager(response, dateFetched, nextPage, false)
            TRANSACTION_CATEGORY_REWARDS -> buildAdjustmentTransaction(response, dateFetched, nextPage)
            TRANSACTION_CATEGORY_DEPOSIT -> buildFundingTransaction(response, dateFetched, nextPage)
            TRANSACTION_CATEGORY_ADJUSTMENT -> buildAdjustmentTransaction(response, dateFetched, nextPage)
            else -> null
        }
    }

    /**
     * Builds today's bonus, other, rewards and adjustment rows. Unlike the past adjustment
     * builder, the title comes from response.title and the category or reason becomes the
     * subtitle.
     */
    private fun buildTodayAdjustmentTransaction(
        response: Transaction,
        dateFetched: Date,
        nextPage: Int?
    ): AccountTransaction {
        val category = response.category ?: String.defaultString()
        // isRewards is true only for category bonus in any case, so rewards, other and adjustment
        // rows take the false branch. Example: category Bonus with reason Promo gives subtitle
        // Bonus and transactionType as the server type; category Rewards with reason Promo gives
        // Promo for both the subtitle and the server type.
        val isRewards = category.lowercase(Locale.ROOT) == TRANSACTION_CATEGORY_BONUS.lowercase(Locale.ROOT)
        val description = response.reason ?: String.defaultString()
        val transactionType = response.transactionType ?: String.defaultString()
        val transactionDateTime = response.dateTime ?: dateFetched.time
        val title = response.title ?: String.defaultString()
        val transactionTitle = if (isRewards) category else description
        val amount = MoneyUtils.parseCurrencyOrDefault(response.profitLoss, 0)
        val typeStatus = response.typeStatus ?: String.defaultString()
        val shouldDisplayTypeStatus = normalizeTypeStatus(response.typeStatus) != "complete"
        val transactionId = response.transactionId ?: String.defaultString()
        val overridingTransactionType = if (isRewards) transactionType else description
        val isCancelable = response.cancelAllowed ?: false

        // The id uses transactionType even when serverTransactionType was replaced by the reason.
        return AccountTransaction(
            transactionId = "${transactionType}_${transactionDateTime}_$category",
            transactionType = "adjustment",
            serverTransactionType = overridingTransactionType,
            serverTransactionId = transactionId,
            atabCode = response.atabCode,
            raceNumber = response.race?.takeIf { it.isNotBlank() }?.toInt(),
            title = title,
            subTitle = transactionTitle,
            amount = amount,
            wagerAmount = response.wagerAmount?.let { MoneyUtils.parseCurrency(it) },
            status = typeStatus,
            pending = shouldDisplayTypeStatus,
            isTodaysTransactions = true,
            transactionDate = transactionDateTime,
            eventDate = Date(transactionDateTime).formatIsoDate(),
            dateFetched = dateFetched.time,
            runners = response.runners,
            nextPage = nextPage,
            cancelAllowed = isCancelable
        )
    }

    /**
     * Builds today's deposits and withdrawals. Unlike the past funding builder, pending follows
     * typeStatus and the subtitle is taken from title.
     */
    private fun buildTodayFundingTransaction(response: Transaction, dateFetched: Date, nextPage: Int?): AccountTransaction {
        val transactionDateTime = response.dateTime ?: dateFetched.time
        val category = response.category?.lowercase(Locale.US) ?: String.defaultString()
        // Removes every _W in the title, so Card_W becomes Card.
        val description = response.title?.replace("_W", String.defaultString()) ?: String.defaultString()
        val amount = MoneyUtils.parseCurrencyOrDefault(response.profitLoss, 0)
        val typeStatus = response.typeStatus ?: String.defaultString()
        // normalizeTypeStatus returns pending for both pending and accepted, so this test gives
        // the same result as the != complete test in the adjustment builders.
        val shouldDisplayTypeStatus = normalizeTypeStatus(response.typeStatus) == "pending"
        val transactionId = response.transactionId ?: String.defaultString()
        val transactionType = response.transactionType ?: String.defaultString()
        val isCancelable = response.cancelAllowed ?: false

        // The id uses the raw title, before _W is removed. A null title is rendered by the string
        // template as the text null.
        return AccountTransaction(
            transactionId = "${response.title}_${transactionDateTime}_$category",
            transactionType = "funding",
            serverTransactionType = transactionType,
            serverTransactionId = transactionId,
            atabCode = response.atabCode,
            raceNumber = response.race?.takeIf { it.isNotBlank() }?.toInt(),
            title = category,
            subTitle = description,
            amount = amount,
            wagerAmount = response.wagerAmount?.let { MoneyUtils.parseCurrency(it) },
            status = typeStatus,
            pending = shouldDisplayTypeStatus,
            isTodaysTransactions = true,
            transactionDate = transactionDateTime,
            eventDate = Date(transactionDateTime).formatIsoDate(),
            dateFetched = dateFetched.time,
            runners = response.runners,
            nextPage = nextPage,
            cancelAllowed = isCancelable
        )
    }

    /**
     * Uses the same routing as the past table plus other. Deposit and withdrawal go to the today
     * funding builder, and every category other than wager and buy-in goes to the today adjustment
     * builder.
     */
    private suspend fun convertTodayTransaction(
        response: Transaction,
        dateFetched: Date,
        nextPage: Int?
    ): AccountTransaction? {
        return when (response.category?.lowercase(Locale.US)) {
            TRANSACTION_CATEGORY_WITHDRAWAL -> buildTodayFundingTransaction(response, dateFetched, nextPage)
            TRANSACTION_CATEGORY_BUY_IN -> buildBuyInTransaction(response, dateFetched, nextPage, true)
            TRANSACTION_CATEGORY_BONUS -> buildTodayAdjustmentTransaction(response, dateFetched, nextPage)
            TRANSACTION_CATEGORY_OTHER -> buildTodayAdjustmentTransaction(response, dateFetched, nextPage)
            TRANSACTION_CATEGORY_WAGER -> convertWager(response, dateFetched, nextPage, true)
            TRANSACTION_CATEGORY_REWARDS -> buildTodayAdjustmentTransaction(response, dateFetched, nextPage)
            TRANSACTION_CATEGORY_DEPOSIT -> buildTodayFundingTransaction(response, dateFetched, nextPage)
            TRANSACTION_CATEGORY_ADJUSTMENT -> buildTodayAdjustmentTransaction(response, dateFetched, nextPage)
            else -> null
        }
    }

    // Transactions fetched on the race date itself are converted as today's transactions.
    private suspend fun dispatchTransaction(response: Transaction, dateFetched: Date, nextPage: Int?, raceDate: String) =
        if (dateFetched.formatIsoDate() == raceDate) {
            // This is a plain string comparison, so raceDate must be in the form formatIsoDate
            // produces, or every row takes the past path.
            convertTodayTransaction(response, dateFetched, nextPage)
        } else {
            convertPastTransaction(response, dateFetched, nextPage)
        }

    /**
     * Builds wager rows for both routings. Besides the common fields, it carries track, payout,
     * refund, runner and melvoTec share details.
     */
    private suspend fun convertWager(
        response: Transaction,
        dateFetched: Date,
        nextPage: Int?,
        isTodaysTransactions: Boolean
    ): AccountTransaction {

        val isMelvoTec = response.melvoTec ?: false
        val transactionDateTime = response.dateTime ?: dateFetched.time
        val melvoTecDescription = response.title ?: String.defaultString()
        val raceDescription = "Race ${response.race ?: String.defaultString()}"
        // For melvoTec wagers the shown status is a label built from status and melvoTecStatusId
        // instead of typeStatus.
        val typeStatus = if (isMelvoTec) {
            getMelvoTecStatusLabel(
                response.status?.lowercase() ?: String.defaultString(),
                response.melvoTecStatusId ?: String.defaultString()
            )
        } else {
            response.typeStatus ?: String.defaultString()
        }
        val isFrozenWager = response.frozenWager ?: false

        // For melvoTec wagers the pending test reads the label, so only Accepted (from placed)
        // counts as pending. For other wagers the raw typeStatus is normalized.
        val shouldDisplayTypeStatus = normalizeTypeStatus(if (isMelvoTec) typeStatus else response.typeStatus) == "pending"
        // A missing or unknown bet type code falls back to WIN, which also drives the runner
        // formatting below.
        val betType = BetTypes.fromString(response.betTypeCode ?: String.defaultString()) ?: BetTypes.WIN
        // eventDate falls back to the fetch date, whereas the other builders derive it from the
        // transaction time.
        val wagerEventDate = response.eventDate ?: dateFetched.formatIsoDate()
        // A blank race gives null. A non-numeric race makes parseInt throw NumberFormatException,
        // which convertTransactions catches and logs.
        val raceNumber = response.race?.let { if (it.isBlank()) null else Integer.parseInt(response.race) }
        val trackAtabCode = response.brisCode ?: String.defaultString()
        val tabDescription = TrackType.fromString(response.trackType)
        val trackDescription = response.title ?: String.defaultString()
        val runnersDescriptor = response.runners
        val resolvedRunners = response.runners ?: String.defaultString()
        // Only the second element of the pair is used, as displayRunners. The runners field keeps
        // the raw value, which may be null.
        val (_, formattedRunnersDescriptor) = RunnersFormatUtil.convertToWageringFormat(betType, resolvedRunners)

        // Payout net of refund: payout 12.40 and refund 2.00 give 10.40. The gross payout and the
        // refund are passed to calculateNetPayout separately.
        val payoutWithRefundAmount = MoneyUtils.parseCurrencyOrDefault(response.payout, 0)
            .subtract(MoneyUtils.parseCurrencyOrDefault(response.refundAmount, 0))

        // amount comes from calculateNetPayout, and the pending debit is only relevant when
        // isPending is true.
        val wagerAmount = AccountTransaction.calculateNetPayout(
            payout = MoneyUtils.parseCurrencyOrDefault(response.payout, 0),
            refundAmount = MoneyUtils.parseCurrencyOrDefault(response.refundAmount, 0),
            wagerTotal = MoneyUtils.parseCurrencyOrDefault(response.debitAmount, 0),
            pending = shouldDisplayTypeStatus
        )
        // futureWager is true whenever a payout track code is present and not blank.
        val hasPayoutTrackSameAsRunnerTrack = !response.payoutTrackBrisCode.isNullOrBlank()
        // Stays nullable here, while the other builders default cancelAllowed to false.
        val isCancelable = response.cancelAllowed
        val wagerType = AccountTransactionWagerTypes.findByType(response.wagerTypeId)
        // A wager id is the transactionId plus the timestamp with no category suffix, so id 77 at
        // time 5000 gives 77_5000.
        val originalTransactionId = "${response.transactionId ?: String.defaultString()}_${transactionDateTime}"
        val overriddenTransactionType = response.transactionType ?: String.defaultString()
        val originalId = response.transactionId ?: String.defaultString()
        val investedAmount = response.wagerAmount?.let { MoneyUtils.parseCurrency(it) }
        // A frozen wager is flagged pending even when its status normalizes to complete.
        val shouldDisplayInvestedAmount = shouldDisplayTypeStatus || isFrozenWager
        val pendingAmount = MoneyUtils.parseCurrencyOrDefault(response.debitAmount, 0)
        val refundAmount = MoneyUtils.parseCurrencyOrDefault(response.refundAmount, 0)
        // These values follow the response field names: response.payoutTrackBrisCode feeds
        // payoutTrackBrisCode and response.payoutTrackAtabCode feeds payoutTrackAtabCode, whatever
        // the local names say.
        val payoutTrackAtabCode = response.payoutTrackBrisCode
        val payoutTrackCode = response.payoutTrackAtabCode
        val payoutTrackDate = response.payoutRaceDate
        val payoutTrackRaceNumber = response.payoutRaceNumber
        val isCaptainShare = response.melvoTecCaptain
        // A null captain flag is treated as false.
        val isCaptainShareFirstPlaceFinish = isCaptainShare ?: false
        val participantCost = MoneyUtils.parseCurrencyOrDefault(response.participantCost, 0)
        val pricePerShare = MoneyUtils.parseCurrencyOrDefault(response.pricePerShare, 0)
        val melvoTecCost = MoneyUtils.parseCurrencyOrDefault(response.melvoTecCost, 0)
        val participantShares = response.participantShares ?: String.defaultString()
        val melvoTecNumberOfParticipants = response.melvoTecNumberOfShares ?: String.defaultString()
        val melvoTecId = response.melvoTecId ?: String.defaultString()
        val tournamentName = response.tournamentName
        val tournamentEntryOrder = response.tournamentEntryOrder

        return AccountTransaction(
            transactionId = originalTransactionId,
            transactionType = "wager",
            serverTransactionType = overriddenTransactionType,
            serverTransactionId = originalId,
            atabCode = response.atabCode,
            raceNumber = raceNumber,
            title = melvoTecDescription,
            subTitle = raceDescription,
            amount = wagerAmount,
            wagerAmount = investedAmount,
            status = typeStatus,
            pending = shouldDisplayInvestedAmount,
            isTodaysTransactions = isTodaysTransactions,
            transactionDate = transactionDateTime,
            eventDate = wagerEventDate,
            dateFetched = dateFetched.time,
            runners = runnersDescriptor,
            displayRunners = formattedRunnersDescriptor,
            betType = betType,
            brisCode = trackAtabCode,
            trackType = tabDescription,
            trackName = trackDescription,
            wagerTotal = pendingAmount,
            refundAmount = refundAmount,
            payout = payoutWithRefundAmount,
            frozenWager = isFrozenWager,
            nextPage = nextPage,
            futureWager = hasPayoutTrackSameAsRunnerTrack,
            payoutTrackBrisCode = payoutTrackAtabCode,
            payoutRaceDate = payoutTrackDate,
            payoutRaceNumber = payoutTrackRaceNumber,
            payoutTrackAtabCode = payoutTrackCode,
            cancelAllowed = isCancelable,
            isMelvoTec = isMelvoTec,
            melvoTecId = melvoTecId,
            isCaptain = isCaptainShareFirstPlaceFinish,
            participantCost = participantCost,
            pricePerShare = pricePerShare,
            melvoTecCost = melvoTecCost,
            participantShares = participantShares,
            melvoTecNumberOfShares = melvoTecNumberOfParticipants,
            wagerType = wagerType,
            tournamentName = tournamentName,
            tournamentEntryOrder = tournamentEntryOrder
        )
    }

    /**
     * Checks run in order. A blank status gives the default string, even when the id is cancelled.
     * Next, a statusId equal to cancelled in any case gives Cancelled. Next, a status of exactly
     * placed gives Accepted, which relies on the caller lowercasing the status. Anything else
     * gives Complete.
     */
    private fun getMelvoTecStatusLabel(melvoTecStatus: String, melvoTecStatusId: String) = if (melvoTecStatus.isBlank()) {
        String.defaultString()
    } else if (melvoTecStatusId.lowercase(Locale.ROOT) == "CANCELLED".lowercase(Locale.ROOT)) {
        "Cancelled"
    } else if (melvoTecStatus == "placed".lowercase(Locale.ROOT)) {
        "Accepted"
    } else {
        "Complete"
    }

    /**
     * Collapses a server status to pending or complete. Pending and accepted in any case map to
     * pending; null, blank and any other text map to complete.
     */
    private fun normalizeTypeStatus(responseStatus: String?): String {
        val status = responseStatus?.lowercase(Locale.US)
        return when (status) {
            "pending", "accepted" -> "pending"
            else -> "complete"
        }
    }

    /**
     * Converts one page of history. The result is the new list from sortedByDescending, newest
     * transactionDate first, so the order in which the coroutines finish does not affect it.
     */
    suspend fun convertTransactions(response: AccountHistoryResponse, dateFetched: Date, raceDate: String, eventManager: EventManager) =
        mutableListOf<AccountTransaction>().apply {
            // coroutineScope suspends until every launched child completes, so the list is full
            // before it is sorted.
            coroutineScope {
                // A null transactions list gives an empty result. Only rows whose conditionalWager
                // is exactly true are dropped; null counts as not conditional.
                response.transactions
                    ?.filter { it.conditionalWager != true }
                    ?.forEach {
                        // Starts one child per transaction. The add is synchronized on the list
                        // because children may run on several threads under a multithreaded
                        // dispatcher.
                        launch {
                            // A failure in one row is caught here, logged with that row's text,
                            // and does not stop the other children.
                            try {
                                // nextPage is parsed for each row, and a missing or non-numeric
                                // value gives null. A null result from dispatch, for an unrouted
                                // category, adds nothing.
                                dispatchTransaction(it, dateFetched, response.nextPage?.toIntOrNull(), raceDate)?.let { transaction ->
                                    synchronized(this@apply) { add(transaction) }
                                }
                            } catch (e: Exception) {
                                eventManager.logException(e, LoggableExceptionTypes.ACCOUNT_HISTORY, mapOf("transaction" to it.toString()))
                            }
                        }
                    }
            }
        }.sortedByDescending { it.transactionDate }
}
