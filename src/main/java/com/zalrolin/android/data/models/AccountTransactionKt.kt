/*
 * Builds fixed sample AccountTransaction values, plus two converters that turn a wager transaction
 * back into a bet. The samples form a chain: baseTransaction is copied into ended and paid
 * variants, and the shared-wager samples copy it while mapping fields from three mock shared-wager
 * responses. buildTransactions makes a list of mixed entry types from sampleTransaction.
 * toQuickBet and toWager run the same checks on the transaction, parse its runner string with
 * RunnersFormatUtil, and then build a QuickBet or a Wager. Either one throws
 * IllegalArgumentException when the transaction is not a usable wager.
 */
package com.zalrolin.android.data.models

import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.wagering.BetModifier
import com.zalrolin.android.data.models.races.wagering.BetType
import com.zalrolin.android.data.models.races.wagering.Wager
import com.zalrolin.android.data.network.models.mockSharedWagerCaptain
import com.zalrolin.android.data.network.models.mockSharedWagerParticipant
import com.zalrolin.android.data.network.models.mockSharedWagerParticipantCancelled
import com.zalrolin.android.data.network.models.wagering.QuickBet
import com.zalrolin.android.utilities.RunnersFormatUtil
import com.zalrolin.android.utilities.formatIsoDate
import com.zalrolin.android.utilities.localize
import com.zalrolin.android.utilities.now
import com.zalrolin.android.utilities.parseCurrency
import com.zalrolin.android.utilities.parseCurrencyOrDefault
import com.zalrolin.android.utilities.plusDays
import com.zalrolin.android.utilities.startOfDay
import com.zalrolin.android.utilities.toCurrencyDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.util.Date

/**
 * Hard-coded sample whose dateFetched and transactionDate are the raw number 1234, while eventDate
 * is the current date at the moment this file's properties initialize. buildTransactions copies it
 * for every entry, so its title, subTitle and amount flow into the generated wagers.
 */
private val sampleTransaction = AccountTransaction(
    transactionId = "1",
    transactionType = "wager",
    serverTransactionType = "lmnadf",
    serverTransactionId = "xyz",
    atabCode = "abc",
    raceNumber = 2,
    title = "TEST TRACK G",
    subTitle = "RACE 1",
    amount = BigDecimal.ONE.toCurrencyDecimal(),
    wagerAmount = BigDecimal(2),
    status = "accepted",
    pending = true,
    isTodaysTransactions = true,
    dateFetched = 1234,
    eventDate = Date().formatIsoDate(),
    transactionDate = 1234,
    runners = "1,2,3",
    displayRunners = "1-3",
    betType = BetTypes.WIN,
    brisCode = "brisCode 2",
    trackType = TrackType.Thoroughbred,
    trackName = "TEST TRACK G",
    wagerTotal = BigDecimal(4),
    isCaptain = true,
    nextPage = null
)

/**
 * Start of the current day, captured once. dateFetched, eventDate and transactionDate of the derived
 * samples all share these same milliseconds, so they agree with each other.
 */
private val baseDate = now().startOfDay()

/**
 * Template that the wager samples below copy. Unlike sampleTransaction, its type and status
 * strings pass through localize, its amount is zero, and all three date fields come from baseDate.
 */
private val baseTransaction = AccountTransaction(
        transactionId = "1",
        transactionType = "wager",
        serverTransactionType = "wager".localize(),
        serverTransactionId = "xyz",
        atabCode = "abc",
        raceNumber = 2,
        title = "TEST TRACK G",
        subTitle = "RACE 1",
        amount = BigDecimal.ZERO,
        wagerAmount = BigDecimal(2),
        status = "accepted".localize(),
        pending = true,
        isTodaysTransactions = true,
        dateFetched = baseDate.time,
        eventDate = baseDate.formatIsoDate(),
        transactionDate = baseDate.time,
        runners = "1,2,3",
        displayRunners = "1-3",
        betType = BetTypes.WIN,
        brisCode = "brisCode 2",
        trackType = TrackType.Thoroughbred,
        trackName = "TEST TRACK G",
        wagerTotal = BigDecimal(4),
        isCaptain = true,
        nextPage = null
)

/**
 * Marks the wager as settled and not owned by a captain. paidWager copies it again, so both stay
 * non-pending and non-captain.
 */
private val endedWager = baseTransaction.copy(
    title = "ENDED WAGER",
    pending = false,
    isCaptain = false
)
/**
 * Only the title and amount differ from endedWager, which gives a settled wager with an amount of
 * 3.25.
 */
private val paidWager = endedWager.copy(title = "PAID WAGER", amount = BigDecimal(3.25))

/**
 * transactionId is "<serial>_<datetime>". A missing serial becomes an empty prefix, and a missing
 * datetime falls back to baseDate.time, so the id is never null. The payout has the refund taken off,
 * e.g. payout 10 and refund 2 give 8. Null currency strings parse to 0.
 */
private val captainsWager = baseTransaction.copy(
    transactionId = "${mockSharedWagerCaptain.serialNumber.orEmpty()}_${mockSharedWagerCaptain.datetime ?: baseDate.time}",
    serverTransactionId = mockSharedWagerCaptain.serialNumber.orEmpty(),
    atabCode = mockSharedWagerCaptain.eventCode,
    raceNumber = mockSharedWagerCaptain.race?.toInt(),
    title = "CAPTAIN'S WAGER",
    subTitle = "Race ${mockSharedWagerCaptain.race.orEmpty()}",
    amount = AccountTransaction.calculateNetPayout(
        mockSharedWagerCaptain.payoutAmount.parseCurrencyOrDefault(0),
        mockSharedWagerCaptain.refundAmount.parseCurrencyOrDefault(0),
        mockSharedWagerCaptain.totalCost.parseCurrencyOrDefault(0),
        true
    ),
    wagerAmount = mockSharedWagerCaptain.baseAmount?.parseCurrency(),
    eventDate = mockSharedWagerCaptain.eventDate ?: baseDate.formatIsoDate(),
    runners = "1",
    displayRunners = "1",
    brisCode = mockSharedWagerCaptain.brisCode.orEmpty(),
    trackType = TrackType.fromString(mockSharedWagerCaptain.trackType),
    trackName = mockSharedWagerCaptain.trackName.orEmpty(),
    wagerTotal = mockSharedWagerCaptain.totalCost.parseCurrencyOrDefault(0),
    refundAmount = mockSharedWagerCaptain.refundAmount.parseCurrencyOrDefault(0),
    payout = mockSharedWagerCaptain.payoutAmount.parseCurrencyOrDefault(0)
        .subtract(mockSharedWagerCaptain.refundAmount.parseCurrencyOrDefault(0)),
    frozenWager = mockSharedWagerCaptain.frozenWager ?: false,
    futureWager = mockSharedWagerCaptain.futureWager ?: false,
    // Captain's Wager payout fields
    payoutTrackBrisCode = mockSharedWagerCaptain.payoutTrackBrisCode,
    payoutRaceDate = mockSharedWagerCaptain.payoutRaceDate,
    payoutRaceNumber = mockSharedWagerCaptain.payoutRaceNumber,
    payoutTrackAtabCode = mockSharedWagerCaptain.payoutTrackAtabCode,
    // Captain's Wager sharing fields
    isCaptain = mockSharedWagerCaptain.melvoTecCaptain ?: false,
    isMelvoTec = mockSharedWagerCaptain.melvoTec ?: false,
    melvoTecId = mockSharedWagerCaptain.melvoTecId.orEmpty(),
    cancelAllowed = true,
    // Shared Wager specific fields
    participantCost = mockSharedWagerCaptain.participantCost.parseCurrencyOrDefault(0),
    pricePerShare = mockSharedWagerCaptain.pricePerShare.parseCurrencyOrDefault(0),
    melvoTecCost = mockSharedWagerCaptain.melvoTecCost.parseCurrencyOrDefault(0),
    participantShares = mockSharedWagerCaptain.participantShares.orEmpty(),
    melvoTecNumberOfShares = mockSharedWagerCaptain.melvoTecNumberOfShares.orEmpty(),
)

/**
 * Applies the same mapping as captainsWager to the participant mock, except that cancelAllowed is
 * false. isCaptain follows the mock's melvoTecCaptain flag and becomes false when that flag is
 * null. A race string that is not an integer would make toInt throw while the file's properties
 * initialize.
 */
private val participantWager = baseTransaction.copy(
    transactionId = "${mockSharedWagerParticipant.serialNumber.orEmpty()}_${mockSharedWagerParticipant.datetime ?: baseDate.time}",
    serverTransactionId = mockSharedWagerParticipant.serialNumber.orEmpty(),
    atabCode = mockSharedWagerParticipant.eventCode,
    raceNumber = mockSharedWagerParticipant.race?.toInt(),
    title = "PARTICIPANT'S WAGER",
    subTitle = "Race ${mockSharedWagerParticipant.race.orEmpty()}",
    amount = AccountTransaction.calculateNetPayout(
        mockSharedWagerParticipant.payoutAmount.parseCurrencyOrDefault(0),
        mockSharedWagerParticipant.refundAmount.parseCurrencyOrDefault(0),
        mockSharedWagerParticipant.totalCost.parseCurrencyOrDefault(0),
        true
    ),
    wagerAmount = mockSharedWagerParticipant.baseAmount?.parseCurrency(),
    eventDate = mockSharedWagerParticipant.eventDate ?: baseDate.formatIsoDate(),
    runners = "1",
    displayRunners = "1",
    brisCode = mockSharedWagerParticipant.brisCode.orEmpty(),
    trackType = TrackType.fromString(mockSharedWagerParticipant.trackType),
    trackName = mockSharedWagerParticipant.trackName.orEmpty(),
    wagerTotal = mockSharedWagerParticipant.totalCost.parseCurrencyOrDefault(0),
    refundAmount = mockSharedWagerParticipant.refundAmount.parseCurrencyOrDefault(0),
    payout = mockSharedWagerParticipant.payoutAmount.parseCurrencyOrDefault(0)
        .subtract(mockSharedWagerParticipant.refundAmount.parseCurrencyOrDefault(0)),
    frozenWager = mockSharedWagerParticipant.frozenWager ?: false,
    futureWager = mockSharedWagerParticipant.futureWager ?: false,
    // Captain's Wager payout fields
    payoutTrackBrisCode = mockSharedWagerParticipant.payoutTrackBrisCode,
    payoutRaceDate = mockSharedWagerParticipant.payoutRaceDate,
    payoutRaceNumber = mockSharedWagerParticipant.payoutRaceNumber,
    payoutTrackAtabCode = mockSharedWagerParticipant.payoutTrackAtabCode,
    // Captain's Wager sharing fields
    isCaptain = mockSharedWagerParticipant.melvoTecCaptain ?: false,
    isMelvoTec = mockSharedWagerParticipant.melvoTec ?: false,
    melvoTecId = mockSharedWagerParticipant.melvoTecId.orEmpty(),
    cancelAllowed = false,
    // Shared Wager specific fields
    participantCost = mockSharedWagerParticipant.participantCost.parseCurrencyOrDefault(0),
    pricePerShare = mockSharedWagerParticipant.pricePerShare.parseCurrencyOrDefault(0),
    melvoTecCost = mockSharedWagerParticipant.melvoTecCost.parseCurrencyOrDefault(0),
    participantShares = mockSharedWagerParticipant.participantShares.orEmpty(),
    melvoTecNumberOfShares = mockSharedWagerParticipant.melvoTecNumberOfShares.orEmpty(),
)

/**
 * Third copy of the shared-wager mapping, fed from the cancelled participant mock, with
 * cancelAllowed false like participantWager. No status or pending value is overridden here, so
 * those stay the localized accepted status and true from baseTransaction, and any other cancelled
 * detail comes only from the mock's own fields.
 */
private val cancelledParticipantWager = baseTransaction.copy(
    transactionId = "${mockSharedWagerParticipantCancelled.serialNumber.orEmpty()}_${mockSharedWagerParticipantCancelled.datetime ?: baseDate.time}",
    serverTransactionId = mockSharedWagerParticipantCancelled.serialNumber.orEmpty(),
    atabCode = mockSharedWagerParticipantCancelled.eventCode,
    raceNumber = mockSharedWagerParticipantCancelled.race?.toInt(),
    title = "CANCELLED PARTICIPANT'S WAGER",
    subTitle = "Race ${mockSharedWagerParticipantCancelled.race.orEmpty()}",
    amount = AccountTransaction.calculateNetPayout(
        mockSharedWagerParticipantCancelled.payoutAmount.parseCurrencyOrDefault(0),
        mockSharedWagerParticipantCancelled.refundAmount.parseCurrencyOrDefault(0),
        mockSharedWagerParticipantCancelled.totalCost.parseCurrencyOrDefault(0),
        true
    ),
    wagerAmount = mockSharedWagerParticipantCancelled.baseAmount?.parseCurrency(),
    eventDate = mockSharedWagerParticipantCancelled.eventDate ?: baseDate.formatIsoDate(),
    runners = "1",
    displayRunners = "1",
    brisCode = mockSharedWagerParticipantCancelled.brisCode.orEmpty(),
    trackType = TrackType.fromString(mockSharedWagerParticipantCancelled.trackType),
    trackName = mockSharedWagerParticipantCancelled.trackName.orEmpty(),
    wagerTotal = mockSharedWagerParticipantCancelled.totalCost.parseCurrencyOrDefault(0),
    refundAmount = mockSharedWagerParticipantCancelled.refundAmount.parseCurrencyOrDefault(0),
    payout = mockSharedWagerParticipantCancelled.payoutAmount.parseCurrencyOrDefault(0)
        .subtract(mockSharedWagerParticipantCancelled.refundAmount.parseCurrencyOrDefault(0)),
    frozenWager = mockSharedWagerParticipantCancelled.frozenWager ?: false,
    futureWager = mockSharedWagerParticipantCancelled.futureWager ?: false,
    // Captain's Wager payout fields
    payoutTrackBrisCode = mockSharedWagerParticipantCancelled.payoutTrackBrisCode,
    payoutRaceDate = mockSharedWagerParticipantCancelled.payoutRaceDate,
    payoutRaceNumber = mockSharedWagerParticipantCancelled.payoutRaceNumber,
    payoutTrackAtabCode = mockSharedWagerParticipantCancelled.payoutTrackAtabCode,
    // Captain's Wager sharing fields
    isCaptain = mockSharedWagerParticipantCancelled.melvoTecCaptain ?: false,
    isMelvoTec = mockSharedWagerParticipantCancelled.melvoTec ?: false,
    melvoTecId = mockSharedWagerParticipantCancelled.melvoTecId.orEmpty(),
    cancelAllowed = false,
    // Shared Wager specific fields
    participantCost = mockSharedWagerParticipantCancelled.participantCost.parseCurrencyOrDefault(0),
    pricePerShare = mockSharedWagerParticipantCancelled.pricePerShare.parseCurrencyOrDefault(0),
    melvoTecCost = mockSharedWagerParticipantCancelled.melvoTecCost.parseCurrencyOrDefault(0),
    participantShares = mockSharedWagerParticipantCancelled.participantShares.orEmpty(),
    melvoTecNumberOfShares = mockSharedWagerParticipantCancelled.melvoTecNumberOfShares.orEmpty(),
)

/**
 * Built with the constructor rather than copied, so any field not passed, such as isCaptain, takes
 * the constructor default. Apart from the tournament wagerType, the tournament name and entry
 * order 1, its values match baseTransaction.
 */
private val tournamentWager = AccountTransaction(
    transactionId = "1",
    transactionType = "wager",
    serverTransactionType = "wager".localize(),
    serverTransactionId = "xyz",
    atabCode = "abc",
    raceNumber = 2,
    title = "TEST TRACK G",
    subTitle = "RACE 1",
    amount = BigDecimal.ZERO,
    wagerAmount = BigDecimal(2),
    status = "accepted".localize(),
    pending = true,
    isTodaysTransactions = true,
    dateFetched = baseDate.time,
    eventDate = baseDate.formatIsoDate(),
    transactionDate = baseDate.time,
    runners = "1,2,3",
    displayRunners = "1-3",
    betType = BetTypes.WIN,
    brisCode = "brisCode 2",
    trackType = TrackType.Thoroughbred,
    trackName = "TEST TRACK G",
    wagerTotal = BigDecimal(4),
    wagerType = AccountTransactionWagerTypes.TOURNAMENT,
    tournamentName = "Tournament Name",
    tournamentEntryOrder = 1,
    nextPage = null
)

/**
 * Each accessor returns the single instance created when the file's properties initialize, not a
 * new object per call.
 */
fun getSampleTransaction() = sampleTransaction
fun getPaidWager() = paidWager
fun getBaseTransaction() = baseTransaction
fun getCaptainsWager() = captainsWager
fun getParticipantWager() = participantWager
fun getCancelledParticipantWager() = cancelledParticipantWager

/**
 * Returns a new mutable list of numTransactions copies of sampleTransaction. A count of zero or
 * less gives an empty list, because repeat then runs no iterations. key is appended to every id,
 * so lists built in separate calls can have distinct ids.
 */
fun buildTransactions(
    numTransactions: Int = 3,
    pending: Boolean = false,
    isTodaysTransactions: Boolean = false,
    key: String = "a"
) =
    mutableListOf<AccountTransaction>().apply {
        // Index 0 becomes an adjustment, index 1 a funding entry and every later index a wager, so
        // the default count of 3 yields one of each.
        repeat(numTransactions) {
            val transactionType =
                when (it) {
                    // The chosen type string drives the title, subTitle and amount branches below,
                    // so a new type added here needs matching cases in those branches.
                    0 -> "adjustment"
                    1 -> "funding"
                    else -> "wager"
                }
            // For example, index 2 with key "a" gives the id "2a".
            val transactionId = "$it$key"
            // Adjustments and fundings get their own labels, while wagers keep the sample's track
            // title and race subtitle.
            val title =
                when (transactionType) {
                    "adjustment" -> "Adjustment"
                    "funding" -> "Withdrawal"
                    else -> sampleTransaction.title
                }
            val subTitle =
                when (transactionType) {
                    "adjustment" -> "Melvotec pool create"
                    "funding" -> "check"
                    else -> sampleTransaction.subTitle
                }
            // Adjustments and fundings are debits of -10, while wagers keep sampleTransaction's
            // amount of one as formatted by toCurrencyDecimal.
            val amount =
                when (transactionType) {
                    "adjustment",
                    "funding" -> BigDecimal.valueOf(-10)
                    else -> sampleTransaction.amount
                }
            // Entries that are for today or pending share the sample's eventDate. Any other entry
            // goes back max(index, 1) days from now, so indices 0 and 1 both fall on yesterday and
            // index 2 falls two days back. Each call reads the clock through Date(), not baseDate.
            val eventDate =
                if (isTodaysTransactions || pending) sampleTransaction.eventDate
                else (it.coerceAtLeast(minimumValue = 1)).let { daysBack ->
                    Date().plusDays(amount = -daysBack).formatIsoDate()
                }
            // Only these fields change; everything else, including serverTransactionId, track,
            // runners and betType, comes from the sample.
            this += sampleTransaction.copy(
                transactionId = transactionId,
                transactionType = transactionType,
                title = title,
                subTitle = subTitle,
                amount = amount,
                pending = pending,
                isTodaysTransactions = isTodaysTransactions,
                eventDate = eventDate
            )
        }
    }

/**
 * Converts a wager transaction into a QuickBet on Dispatchers.Default. A non-null realBrisCode or
 * realRaceNumber replaces the transaction's own brisCode or raceNumber in the result. The
 * positive-number check covers only the transaction's raceNumber, not realRaceNumber.
 */
suspend fun AccountTransaction.toQuickBet(
    realBrisCode: String?,
    realRaceNumber: Int?
): QuickBet = withContext(context = Dispatchers.Default) {
    // Each check throws IllegalArgumentException, which reaches the suspending caller. The
    // transaction must be a wager with a positive race number, and its bet type, runners and wager
    // amount must all be present.
    require(value = isWager)
    val raceNumber = requireNotNull(value = raceNumber)
    require(value = raceNumber > 0)
    val betType = requireNotNull(value = betType)
    val runners = requireNotNull(value = runners)
    val wagerAmount = requireNotNull(value = wagerAmount)
    // parseBetRunners splits the runner string into a bet modifier and per-runner selections, each
    // carrying a position, a betting interest and an alternate flag.
    val (modifier, selectedRunners) = RunnersFormatUtil.parseBetRunners(betType, runners)
    // Alternates are dropped here, unlike in toWager, which passes every parsed runner.
    val nonAlternateRunners = selectedRunners.filter { !it.isAlternate }
    // groupBy keeps positions in the order they are first seen. For example, runners at position 1
    // with interests 3 and 5 plus position 2 with interest 7 become {1: [3, 5], 2: [7]}.
    val groupedRunners = nonAlternateRunners.groupBy { it.position }
    val groupedRunnerInterests = groupedRunners.mapValues { it.value.map { runner -> runner.bettingInterest } }
    QuickBet(
        trackCode = realBrisCode ?: brisCode,
        trackType = trackType,
        raceNumber = realRaceNumber ?: raceNumber,
        betAmount = wagerAmount,
        entries = groupedRunnerInterests,
        betModifier = modifier,
        betType = betType
    )
}

/**
 * Builds a Wager without switching dispatcher, using the same preconditions and the same
 * IllegalArgumentException as toQuickBet. Unlike toQuickBet, it always uses the transaction's own
 * brisCode and raceNumber.
 */
fun AccountTransaction.toWager(): Wager {
    require(value = isWager)
    val raceNumber = requireNotNull(value = raceNumber)
    require(value = raceNumber > 0)
    val betType = requireNotNull(value = betType)
    val runners = requireNotNull(value = runners)
    val wagerAmount = requireNotNull(value = wagerAmount)
    // Every parsed runner, alternates included, goes to Wager.create as selectedRunners.
    val (modifier, selectedRunners) = RunnersFormatUtil.parseBetRunners(betType, runners)
    // The transaction carries no bet limits, so the amount bet stands for the least and the most.
    val betTypeValue = BetType(
        betTypeCode = betType,
        baseAmount = wagerAmount,
        track = brisCode,
        trackType = trackType,
        raceNumber = raceNumber,
        raceDate = eventDate,
        minBetAmount = wagerAmount,
        maxBetAmount = wagerAmount
    )
    // betAmount is rounded to currency precision, while BetType keeps the raw wagerAmount.
    return Wager.create(
        track = brisCode,
        trackType = trackType,
        raceNumber = raceNumber,
        betType = betTypeValue,
        modifier = modifier,
        betAmount = wagerAmount.toCurrencyDecimal(),
        selectedRunners = selectedRunners
    )
}
