/*
 * Default logic for screens that act on account-history transactions: it builds navigation states
 * for the program, results and copy-bet screens, re-places or cancels wagers, fetches finish
 * order, video streams and a MelvoTec URL, and runs the SSN submission flow. Implementers supply
 * the repositories, the SSN counter and flag, and refreshAccountData, which the defaults call
 * after a cancel succeeds, after an SSN is accepted and after a wager is placed.
 * resolveTransactionDetails is shared by all three navigation builders. betAgain hands off to
 * submitWager, which fetches the balance while the wager is being placed.
 */
package com.zalrolin.android.ui.evtavio

import app.analytics.EventManager
import app.analytics.logError
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.WagerErrors
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.data.models.SubmitSSNResult
import com.zalrolin.android.data.models.races.wagering.CancelWagerResult
import com.zalrolin.android.data.models.races.wagering.Wager
import com.zalrolin.android.data.models.toQuickBet
import com.zalrolin.android.data.models.toWager
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.models.wagering.toJson
import com.zalrolin.android.data.repositories.AccountHistoryRepository
import com.zalrolin.android.data.repositories.MelvoTecRepository
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.data.repositories.WagerRepository
import com.zalrolin.android.exceptions.WagerException
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.features.video.StreamType
import com.zalrolin.android.features.video.VideoDialogData
import com.zalrolin.android.ui.common.state.ProgramActionState
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatDate
import com.zalrolin.android.utilities.now
import com.zalrolin.android.utilities.parseIsoDate
import com.zalrolin.android.utilities.toCurrencyDecimal
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import java.math.BigDecimal
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.supervisorScope
import app.torrolia.VideoStreamData

/**
 * Shared interface for ViewModels that handle wager transactions.
 *
 * Implementations provide the repositories, the SSN attempt state and [refreshAccountData].
 */
interface WagerTransactionViewModel {

    val wagerRepository: WagerRepository
    val melvoTecRepository: MelvoTecRepository
    val videoRepository: VideoRepository
    val accountHistoryRepository: AccountHistoryRepository
    val userRepository: UserRepository
    val trackRepository: TrackRepository
    val eventManager: EventManager
    val fundingRepo: FundingRepository
    /**
     * Counts SSN submissions that reached submitSSN; it is raised before the network call and set
     * back to 0 only in onSubmitSSNSuccess, so hasSsnAttemptsRemaining turns false after two
     * unaccepted attempts.
     */
    var ssnAttempts: Int
    /**
     * Gates validateAndSubmitSSN, is passed to the repository call, and becomes
     * isFirstAttemptError on every failure result.
     */
    val isSsnRequired: Boolean

    suspend fun refreshAccountData()

    /**
     * Returns true if the user has not exceeded the maximum number of SSN submission attempts.
     */
    fun hasSsnAttemptsRemaining() = ssnAttempts < 2

    /**
     * Resolves the bris code, race number, and track name for a transaction,
     * using the payout track data when the payout race date is not after the current race date.
     */
    private fun resolveTransactionDetails(
        transaction: AccountTransaction
    ): Triple<String, Int, String?> {
        val payoutRaceDate = transaction.payoutRaceDate?.parseIsoDate()
        // If the stored race date does not parse, the current time is used as the comparison
        // point.
        val currentRaceDay = trackRepository.getRaceDate().parseIsoDate() ?: now()

        // All four checks must hold to use the payout race; for example payout code "B", race 5
        // and a payout date on or before the current race day select "B"/5, while a missing code,
        // number or unparseable date falls back to the transaction's own race.
        val isPayoutAvailable = !transaction.payoutTrackBrisCode.isNullOrBlank() &&
            transaction.payoutRaceNumber != null && payoutRaceDate != null &&
            payoutRaceDate <= currentRaceDay

        val brisCode = if (isPayoutAvailable) {
            transaction.payoutTrackBrisCode
        } else {
            transaction.brisCode
        } ?: String.empty()
        // May still be null on the non-payout path; the return maps null to 0.
        val raceNumber = if (isPayoutAvailable) transaction.payoutRaceNumber else transaction.raceNumber
        // The stored track name belongs to the original track, so it is kept only when the payout
        // is at that same track; a payout at a different track yields an empty name.
        val trackName = if (!isPayoutAvailable) {
            transaction.trackName
        } else if (transaction.payoutTrackBrisCode == transaction.brisCode) {
            transaction.trackName
        } else {
            String.empty()
        }
        return Triple(brisCode, raceNumber ?: 0, trackName)
    }

    /**
     * Converts an [AccountTransaction] into a [ProgramActionState] for navigation
     * to the program screen.
     */
    fun toProgramActionState(transaction: AccountTransaction): ProgramActionState {
        val (brisCode, raceNumber, trackName) = resolveTransactionDetails(transaction)
        return ProgramActionState(
            navigateToProgram = true,
            brisCode = brisCode,
            raceNumber = raceNumber,
            trackName = trackName,
            trackType = transaction.trackType
        )
    }

    /**
     * Converts an [AccountTransaction] into a [ProgramActionState] for navigation
     * to the race results screen.
     */
    fun toRaceResultsActionState(transaction: AccountTransaction): ProgramActionState {
        // The track name is dropped and the date comes from eventDate, not from the payout date
        // used to choose the race.
        val (brisCode, raceNumber, _) = resolveTransactionDetails(transaction)
        return ProgramActionState(
            navigateToRaceResults = true,
            brisCode = brisCode,
            raceNumber = raceNumber,
            raceDate = transaction.eventDate,
            trackType = transaction.trackType
        )
    }

    suspend fun betAgain(transaction: AccountTransaction, locationProvider: LocationProvider) {
        val wager = try {
            // A transaction that cannot become a Wager is logged with its wager/funding/adjustment
            // flags and surfaced as an INVALID_WAGER WagerException that keeps the original as
            // cause.
            transaction.toWager()
        } catch (ex: IllegalArgumentException) {
            eventManager.logException(
                ex,
                type = LoggableExceptionTypes.TRANSACTION,
                data = mapOf(
                    "transactionIsWager" to transaction.isWager,
                    "transactionIsFunding" to transaction.isFunding,
                    "transactionIsAdjustment" to transaction.isAdjustment
                )
            )
            throw WagerException(null, errorType = WagerErrors.INVALID_WAGER, cause = ex)
        }
        try {
            // The transaction's own total is passed so an insufficient-funds error can report the
            // shortfall; the exception is logged and rethrown unchanged, fundsNeeded included.
            submitWager(wager, transaction.wagerTotal, locationProvider)
        } catch (ex: WagerException) {
            eventManager.logError(ex)
            throw ex
        }
    }

    suspend fun cancelWager(transaction: AccountTransaction): CancelWagerResult {
        val result = wagerRepository.cancelWager(transaction)
        // Account data is refreshed only on success; the result is returned either way so the
        // caller can show the outcome.
        if (result.success) refreshAccountData()
        return result
    }

    suspend fun copyWager(transaction: AccountTransaction): ProgramActionState {
        val (brisCode, raceNumber, trackName) = resolveTransactionDetails(transaction)
        val quickBet = try {
            // If building or serialising the quick bet fails, the error is logged and quickBet is
            // null, so navigation to the program still happens without a prefilled bet.
            transaction.toQuickBet(brisCode, raceNumber).toJson()
        } catch (ex: Exception) {
            eventManager.logException(ex, LoggableExceptionTypes.WAGER, mapOf("AccountTransaction" to transaction))
            null
        }
        return ProgramActionState(
            brisCode = brisCode,
            raceNumber = raceNumber,
            trackName = trackName,
            trackType = transaction.trackType,
            quickBet = quickBet,
            navigateToProgram = true
        )
    }

    suspend fun fetchMelvoTecUrl(id: String): String {
        // A blank URL gives an empty string; otherwise every "[BSID]" placeholder is replaced with
        // the given id.
        return melvoTecRepository.fetchMelvoTecUrl()
            .takeUnless { it.isBlank() }
            ?.replace("[BSID]", id)
            ?: String.empty()
    }

    suspend fun fetchFinishOrderForTransaction(transaction: AccountTransaction): String {
        // Pending wagers have no finish order yet, except frozen wagers of a wager, which go on to
        // the lookup.
        if (transaction.pending && !transaction.isFrozenWagerOfWager) {
            return String.empty()
        }
        val atabCode = transaction.atabCode
        val raceNumber = transaction.raceNumber
        // Any missing key returns an empty string without a network call.
        if (atabCode.isNullOrBlank() || raceNumber == null || transaction.eventDate.isBlank()) {
            return String.empty()
        }
        return accountHistoryRepository.fetchFinishOrder(atabCode, raceNumber, transaction.eventDate)
    }

    /**
     * Fetches a [VideoDialogData] for dialog display.
     * Returns null when video is disabled, for pending transactions when [isAccountHistory] is false,
     * or when no stream is available.
     */
    suspend fun fetchVideoStream(transaction: AccountTransaction, isAccountHistory: Boolean): VideoDialogData? {
        // The toggle is checked before any stream request is made.
        if (!FeatureToggles.SHOW_VIDEO.enabled) return null
        val data = fetchVideoStreamData(transaction, isAccountHistory) ?: return null

        val streamUrl = data.streamUrl
        val parsedDate = transaction.eventDate.parseIsoDate()
        val formattedDate = parsedDate?.formatDate("MMMM dd, yyyy")
        // The title uses the formatted event date for replays and the word Live for live streams;
        // only replays get a race-number subtitle.
        val title = when (data.streamType) {
            StreamType.REPLAY -> "${transaction.trackName} - $formattedDate"
            StreamType.LIVE -> "${transaction.trackName} - Live"
        }
        val subtitle = if (data.streamType == StreamType.REPLAY) {
            "Race ${transaction.raceNumber}"
        } else {
            null
        }
        return VideoDialogData(
            streamUrl = streamUrl,
            streamType = data.streamType,
            title = title,
            subTitle = subtitle
        )
    }

    private suspend fun fetchVideoStreamData(
        transaction: AccountTransaction,
        isAccountHistory: Boolean
    ): VideoStreamData? {
        // Pending transactions get the track's live stream only from account history; pending ones
        // elsewhere get null, and settled ones get a replay, with race 1 used when the race number
        // is missing.
        if (transaction.pending && isAccountHistory) {
            return videoRepository.getLiveStreamForTrack(transaction.brisCode, transaction.trackType)
        } else if (transaction.pending.not()) {
            return videoRepository.getReplayStreamForTrack(
                transaction.brisCode,
                transaction.trackType,
                transaction.raceNumber ?: 1,
                transaction.eventDate
            )
        }
        return null
    }

    /**
     * Shared by bad input, a rejected submission and a network failure.
     */
    private fun ssnFailureResult() = SubmitSSNResult(success = false, isFirstAttemptError = isSsnRequired)

    /**
     * Called after a successful SSN submission. Resets the attempt counter and refreshes account data.
     */
    suspend fun onSubmitSSNSuccess(): SubmitSSNResult {
        // The counter is reset before the refresh, so an exception from refreshAccountData still
        // leaves it at 0.
        ssnAttempts = 0
        refreshAccountData()
        return SubmitSSNResult(success = true)
    }

    private suspend fun submitSSN(ssn: String): SubmitSSNResult {
        // Incremented before the request, so rejected submissions and network failures both use up
        // an attempt; only CdiNetworkException is turned into a failure result, and other
        // exceptions propagate.
        ssnAttempts++
        return try {
            val success = accountHistoryRepository.submitSSN(ssn, isSsnRequired)
            if (!success) ssnFailureResult() else onSubmitSSNSuccess()
        } catch (ex: CdiNetworkException) {
            ssnFailureResult()
        }
    }

    suspend fun validateAndSubmitSSN(ssn: String): SubmitSSNResult {
        // The length check uses the trimmed input but the untrimmed string is submitted; input
        // that fails here returns a failure without touching the attempt counter.
        val isValid = ssn.trim().count() == 5 && isSsnRequired
        return if (isValid) submitSSN(ssn) else ssnFailureResult()
    }

    private suspend fun submitWager(
        wager: Wager,
        transactionTotal: BigDecimal,
        locationProvider: LocationProvider
    ) {
        // Fetched before the scope; a null user gives a null geo check and an empty state code.
        val userInfo = userRepository.getUserInfo()
        // supervisorScope keeps a failing placement from cancelling the balance fetch, which is
        // started first so the balance is ready if the wager is refused for insufficient funds.
        supervisorScope {
            val balanceJob = async { fundingRepo.fetchAccountBalance() }
            try {
                val wagerJob = async {
                    wagerRepository.placeWager(
                        wagerGeoCheck = userInfo?.wagerGeoCheck,
                        stateCode = userInfo?.state ?: String.empty(),
                        wager = wager,
                        locationProvider = locationProvider
                    )
                }
                wagerJob.await()
                // After a successful placement the balance is not needed, so its job is cancelled
                // and joined before the refresh.
                balanceJob.cancelAndJoin()
                refreshAccountData()
            } catch (throwable: WagerException) {
                if (throwable.errorType == WagerErrors.INSUFFICIENT_FUNDS) {
                    // A null balance counts as zero; for example a total of 10.00 against a
                    // balance of 3.50 sets fundsNeeded to 6.50.
                    val cashBalance = balanceJob.await() ?: BigDecimal.ZERO.toCurrencyDecimal()
                    val fundsNeeded = transactionTotal - cashBalance
                    throwable.fundsNeeded = fundsNeeded
                } else {
                    // Any other wager error makes the balance unnecessary, so it is cancelled
                    // before the exception is rethrown.
                    balanceJob.cancelAndJoin()
                }
                throw throwable
            }
        }
    }
}
