/*
 * Holds the one wager being built in a StateFlow and changes it by replacing it with copies, so
 * every edit reaches collectors of getWagerFlow. Callers build a wager with createWager,
 * placeQuickBet or setWager, then adjust its amount, modifier and runners. submitWager checks the
 * wager, and the public placeWager decides whether a device location and a zip code are needed.
 * The private placeWager then calls the API, turns failures into WagerException and sends
 * analytics in every case. The class also cancels transactions, loads bet types and caches bet
 * amounts, and it keeps the last good zip-check time in DataStoreManager.
 */
package com.zalrolin.android.data.repositories

import amounts.coerceBetAmount
import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import android.location.Location
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.WagerErrors
import com.zalrolin.android.data.enums.getFormattedBetType
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.data.models.races.wagering.BetAmounts
import com.zalrolin.android.data.models.races.wagering.BetModifier
import com.zalrolin.android.data.models.races.wagering.BetType
import com.zalrolin.android.data.models.races.wagering.CancelWagerResult
import com.zalrolin.android.data.models.races.wagering.ExoticWager
import com.zalrolin.android.data.models.races.wagering.SelectedRunner
import com.zalrolin.android.data.models.races.wagering.Wager
import com.zalrolin.android.data.models.races.wagering.copyRunners
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.models.wagering.QuickBet
import com.zalrolin.android.data.store.DataStoreManager
import com.zalrolin.android.data.store.LastGoodZipPreferences
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.exceptions.LocationException
import com.zalrolin.android.exceptions.WagerException
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.utilities.toCurrencyDecimal
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.isSameAmount
import com.zalrolin.android.utilities.now
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import app.database.DaoProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import app.torrolia.Runner
import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Keeps the current wager and a cache of bet amounts. Each mutator does nothing while no wager is
 * set.
 */
class WagerRepository(
    private val cdiApi: ZalroLinApi,
    private val appDatabase: DaoProvider,
    private val userInfoStore: UserInfoStore,
    private val dataStoreManager: DataStoreManager,
    private val firebaseConfig: FirebaseConfig,
    private val eventManager: EventManager
) {
    /**
     * A null value means no wager. Every edit reads this value and writes back a copy, never a
     * changed instance.
     */
    private val wagerState = MutableStateFlow<Wager?>(null)
    private val wagerFlow = wagerState as StateFlow<Wager?>
    /**
     * Cache filled by loadBetAmounts. It stays empty until a load succeeds, and while empty,
     * getBetAmounts falls back to BetAmountsFactory.default().
     */
    private var betAmounts = listOf<BetAmounts>()

    private fun getCurrentWager() = wagerFlow.value

    /**
     * Passes coerceBetAmount two values: the first preset amount for the bet type, or zero when
     * betType is null or the list is empty, and the given default, or zero when it is null.
     */
    private fun resolveDefaultAmount(defaultBetAmount: BigDecimal?, betType: BetType?) =
        coerceBetAmount(
            betType?.let { getBetAmounts(it).firstOrNull() } ?: BigDecimal.ZERO.toCurrencyDecimal(),
            defaultBetAmount ?: BigDecimal.ZERO.toCurrencyDecimal()
        )

    /**
     * Resets the amount from the current wager's bet type and also clears all selected runners.
     */
    fun updateDefaultAmount(defaultAmount: BigDecimal? = null) {
        getCurrentWager()?.let {
            val resolvedAmount = resolveDefaultAmount(defaultAmount, getCurrentWager()?.betType)
            wagerState.value = it.copy(betAmount = resolvedAmount, selectedRunners = emptyList())
        }
    }

    /**
     * Writes only when isSameAmount reports a difference from the currency-formatted argument. The
     * stored value is the raw argument, not the formatted one.
     */
    fun setBetAmount(amount: BigDecimal) {
        getCurrentWager()?.let {
            if (!amount.toCurrencyDecimal().isSameAmount(it.betAmount)) {
                wagerState.value = it.copy(betAmount = amount)
            }
        }
    }

    /**
     * Only ExoticWager carries a modifier, so other wager types ignore this call. An unchanged
     * modifier causes no write.
     */
    fun setBetModifier(modifier: BetModifier) {
        getCurrentWager()?.let {
            if (it is ExoticWager && it.modifier != modifier) {
                wagerState.value = it.copy(modifier = modifier)
            }
        }
    }

    /**
     * Throws INVALID_WAGER when there is no wager or isValid rejects the computed total. A null
     * stateCode becomes empty, so neither the "AZ" nor the "CA" rule applies. Returns whatever the
     * public placeWager returns.
     */
    suspend fun submitWager(
        wagerGeoCheck: Boolean?,
        stateCode: String?,
        locationProvider: LocationProvider,
        totalShares: Int? = null,
        reservedShares: Int? = null
    ): String? {
        val wager = getCurrentWager()
        val totalAmount = wager?.calculateTotal() ?: BigDecimal.ZERO.toCurrencyDecimal()

        if (wager == null || !wager.isValid(totalAmount)) {
            throw WagerException(
                wager,
                WagerErrors.INVALID_WAGER,
                message = "Invalid Wager. Wager does not have valid runners, or a valid total."
            )
        }

        return placeWager(
            wagerGeoCheck = wagerGeoCheck,
            stateCode = stateCode ?: String.empty(),
            wager = wager,
            locationProvider = locationProvider,
            totalAmount = totalAmount,
            totalShares = totalShares,
            reservedShares = reservedShares
        )
    }

    /**
     * The window length comes from remote config and defaults to 10 minutes. No stored timestamp
     * counts as outside the window. Example: with the default and a last check 12 minutes ago, 12
     * > 10 gives true; at exactly 10 minutes it gives false.
     */
    private suspend fun isOutsideZipCheckWindow(): Boolean {
        val zipCheckWindowMinutes = firebaseConfig.getLong("wager_zip_check_duration_minutes") ?: 10L
        val lastCheckTimestamp =
            dataStoreManager.getDate(LastGoodZipPreferences.lastGoodZipTimestamp).firstOrNull()
        return lastCheckTimestamp == null ||
            TimeUnit.MILLISECONDS.toMinutes(now().time - lastCheckTimestamp.time) > zipCheckWindowMinutes
    }

    /**
     * Makes the actual API call. Start and checkout analytics are logged before the attempt, so
     * they appear even when the call throws.
     */
    private suspend fun placeWager(
        wager: Wager,
        location: Location? = null,
        totalAmount: BigDecimal? = null,
        zipCode: String = String.empty(),
        stateCode: String = String.empty(),
        totalShares: Int? = null,
        reservedShares: Int? = null
    ): String? {
        // A null totalAmount falls back to the wager's own calculateTotal for the start and result
        // events.
        val finalTotalAmount = totalAmount ?: wager.calculateTotal()
        val quantity = wager.formattedRunners()
        eventManager.logEvent(
            AnalyticsEvent.WagerStart(
                wager.track,
                wager.betType.betTypeCode,
                finalTotalAmount
            )
        )
        eventManager.logEvent(AnalyticsEvent.WagerBeginCheckout())

        // Stays null if anything throws, and the finally block reads that null as a failed
        // attempt.
        var confirmationId: String? = null
        try {
            val response = cdiApi.placeWager(
                wager.track,
                wager.trackType,
                wager.raceNumber,
                wager.betType.betTypeCode.betCode,
                wager.betAmount,
                quantity,
                location,
                zipCode = zipCode,
                totalShares = totalShares,
                reservedShares = reservedShares
            )

            // When both share counts are given, a successful response with a non-empty message
            // returns that message in place of confirmationId.
            confirmationId = if (totalShares != null && reservedShares != null) {
                if (response.data.success && !response.data.message.isNullOrEmpty()) {
                    response.data.message
                } else {
                    // Share failures are mapped with the flag set to true, while regular wagers
                    // below pass false.
                    if (!response.data.success) {
                        throw WagerException(
                            wager,
                            WagerErrors.fromServerMessage(response.data.message, true),
                            message = response.data.message
                        )
                    } else {
                        response.data.confirmationId
                    }
                }
            } else {
                // Regular wager: a failed response throws and a successful one yields the server
                // confirmationId, which may itself be null.
                if (!response.data.success) {
                    throw WagerException(
                        wager,
                        WagerErrors.fromServerMessage(response.data.message, false),
                        message = response.data.message
                    )
                } else {
                    response.data.confirmationId
                }
            }
        } catch (ex: CdiNetworkException) {
            // A location-blocked error clears the last good zip timestamp. isOutsideZipCheckWindow
            // treats null as outside, so the next "AZ" wager runs the zip check again.
            val wagerErrors = WagerErrors.fromErrorCode(ex.cdiErrorResponse?.errorCode)
            if (wagerErrors == WagerErrors.LOCATION_BETTING_NOT_AVAILABLE) {
                eventManager.logEvent(AnalyticsEvent.BlockedWager(stateCode, zipCode))
                dataStoreManager.setDate(LastGoodZipPreferences.lastGoodZipTimestamp, null)
            }

            throw WagerException(
                wager = wager,
                errorType = wagerErrors,
                message = "Network Error. Could not place wager.",
                cause = ex
            )
        } finally {
            // Result analytics are sent for successful and failed attempts alike
            val camId = userInfoStore.getUserInfo()?.camId ?: 0L
            // Success is reported as confirmationId != null. On failure the event carries an empty
            // id and the generic error text.
            eventManager.logEvent(
                AnalyticsEvent.Wager(
                    camId,
                    wager.track,
                    wager.betType.betTypeCode,
                    confirmationId ?: String.empty(),
                    finalTotalAmount,
                    wager.raceNumber,
                    quantity,
                    confirmationId != null,
                    confirmationId?.let { "2132019017" } ?: WagerErrors.GENERIC_ERROR.displayMessage.toString()
                )
            )

            // Adds the modifier to the formatted bet type only for exotic wagers; other wagers
            // pass null.
            val betType = wager.betType.betTypeCode.getFormattedBetType((wager as? ExoticWager)?.modifier)
            val betAmount = wager.betAmount
            // Uses the caller's totalAmount, not finalTotalAmount, so this event reports zero when
            // no total was passed in.
            val analyticsTotalAmount = totalAmount ?: BigDecimal.ZERO.toCurrencyDecimal()
            eventManager.logEvent(
                AnalyticsEvent.WagerCompleteCheckout(
                    analyticsTotalAmount,
                    betAmount,
                    betType,
                    wager.track,
                    wager.trackType,
                    wager.raceNumber
                )
            )
        }
        // Reached only when no exception was thrown. It can still be null if the server sent no
        // id.
        return confirmationId
    }

    /**
     * Converts any LocationException from the zip lookup into a WagerException. A null result is
     * returned to the caller as is.
     */
    private suspend fun getZipCode(
        latitude: Double,
        longitude: Double,
        wager: Wager?,
        locationProvider: LocationProvider
    ): String? {
        return try {
            locationProvider.getCurrentZipCode(latitude, longitude)
        } catch (e: LocationException) {
            throw WagerException(
                wager,
                WagerErrors.fromLocationException(e),
                message = e.message
            )
        }
    }

    /**
     * Takes the first emission of location updates. If the flow ends empty, NO_LOCATION is raised,
     * and that error, like any other LocationException, is wrapped as a WagerException.
     */
    private suspend fun getLocation(
        locationProvider: LocationProvider,
        wager: Wager?
    ): Location {
        return try {
            locationProvider.requestLocationUpdates(2132017909)
                .firstOrNull()
                ?: throw LocationException(
                    LocationProvider.LocationError.NO_LOCATION,
                    message = "Location Error. No location"
                )
        } catch (e: LocationException) {
            throw (WagerException(
                wager,
                WagerErrors.fromLocationException(e),
                message = "Location Error. Cannot place wager.",
                cause = e
            ))
        }
    }

    /**
     * Replaces the wager without checking anything and records a breadcrumb. Example: an exotic
     * wager logs its bet type name plus modifier code, then "Created for" followed by track, track
     * type and race number.
     */
    fun setWager(newWager: Wager?) {
        wagerState.value = newWager
        val logString = when (newWager) {
            null -> String.empty()
            is ExoticWager -> "${newWager.betType.betTypeCode.displayName} ${newWager.modifier.code}"
            else -> "${newWager.betType.betTypeCode.displayName}"
        }

        val wagerMeta = when (newWager) {
            null -> String.empty()
            else -> "${newWager.track} ${newWager.trackType} ${newWager.raceNumber}"
        }
        eventManager.logBreadcrumb(if (newWager == null) "Wager Deleted" else "$logString Created for $wagerMeta")
    }

    /**
     * The wager decides the new runner list; the repository only stores the copy.
     */
    fun selectRunner(selectedRunner: SelectedRunner) {
        getCurrentWager()?.let { wager ->
            val runners = wager.selectRunner(selectedRunner)
            wagerState.value = wager.copy(selectedRunners = runners)
        }
    }

    /**
     * An empty list returns early and makes no write. Runners are added after a copy of the
     * existing list, and duplicates are not filtered here.
     */
    fun addRunners(selectedRunners: List<SelectedRunner>) {
        if (selectedRunners.isEmpty()) return

        getCurrentWager()?.let { wager ->
            val runners = wager.selectedRunners.toMutableList().copyRunners()
            runners.addAll(selectedRunners)
            wagerState.value = wager.copy(selectedRunners = runners)
        }
    }

    /**
     * Uses the MelvoTec endpoint when the transaction is flagged and the regular endpoint
     * otherwise. A network error gives CancelWagerResult(false) and is not thrown.
     */
    suspend fun cancelWager(transaction: AccountTransaction): CancelWagerResult {
        return try {
            if (transaction.isMelvoTec) {
                val result =
                    cdiApi.cancelMelvoTec(transaction.transactionId, transaction.serverTransactionId)
                CancelWagerResult.fromMelvotecResponse(result.data)
            } else {
                val result = cdiApi.cancelWager(transaction)
                CancelWagerResult.fromWagerResponse(result.data)
            }
        } catch (ex: CdiNetworkException) {
            CancelWagerResult(false)
        }
    }

    /**
     * A non-null newDefaultAmount wins over the quick bet's own amount. Nulling betAmount makes
     * createWager resolve the amount from newDefaultAmount and the bet type presets.
     */
    fun placeQuickBet(
        quickBet: QuickBet,
        betType: BetType,
        selectedRunners: List<SelectedRunner>,
        newDefaultAmount: BigDecimal?
    ) {
        createWager(
            brisCode = quickBet.trackCode,
            trackType = quickBet.trackType,
            raceNumber = quickBet.raceNumber,
            betType = betType,
            modifier = quickBet.betModifier,
            betAmount = quickBet.betAmount.let {
                if (newDefaultAmount != null) {
                    null
                } else {
                    it
                }
            },
            selectedRunners = selectedRunners,
            newDefaultAmount = newDefaultAmount
        )
    }

    /**
     * An explicit betAmount is used as is; otherwise the default is resolved. The wager goes
     * through setWager, so any previous wager is replaced and a breadcrumb is logged.
     */
    fun createWager(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
        betType: BetType,
        modifier: BetModifier? = null,
        betAmount: BigDecimal? = null,
        selectedRunners: List<SelectedRunner> = emptyList(),
        newDefaultAmount: BigDecimal? = null
    ) {
        setWager(
            Wager.create(
                brisCode,
                trackType,
                raceNumber,
                betType,
                modifier,
                betAmount ?: resolveDefaultAmount(
                    newDefaultAmount,
                    betType
                ),
                selectedRunners
            )
        )
    }

    /**
     * Matches a cached entry by the bet type's base amount. No match, or an empty cache, returns
     * the factory defaults.
     */
    fun getBetAmounts(betType: BetType) =
        betAmounts.firstOrNull { it.base == betType.baseAmount }?.amounts
            ?: BetAmountsFactory.default().amounts

    /**
     * The metric is counted before the call, even if the call fails. A network error passes an
     * empty list to BetType.fromResponses instead of throwing.
     */
    suspend fun getBetTypesForRace(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
        raceDate: String?
    ): List<BetType> {
        val betTypes = try {
            eventManager.incrementMetric("Load Program", "API Calls", 1L)
            cdiApi.getBetTypes(brisCode, trackType, raceNumber).data
        } catch (ex: CdiNetworkException) {
            listOf()
        }
        return BetType.fromResponses(betTypes, brisCode, trackType, raceNumber, raceDate)
    }

    fun getWagerFlow() = wagerFlow

    /**
     * Returns the cache once it is non-empty. A failed load leaves it empty, so the next call
     * tries again.
     */
    suspend fun loadBetAmounts(): List<BetAmounts> {
        if (betAmounts.isNotEmpty()) return betAmounts

        betAmounts = try {
            eventManager.incrementMetric("Load Program", "API Calls", 1L)
            BetAmounts.fromResponses(cdiApi.getBetAmounts().data)
        } catch (ex: CdiNetworkException) {
            listOf()
        }
        return betAmounts
    }

    /**
     * Decides which location data to send. Examples: "AZ" with the window expired and
     * WAGER_ZIP_CHECK on needs location and zip; "CA" or wagerGeoCheck == true needs location
     * only; any other case needs neither.
     */
    suspend fun placeWager(
        wagerGeoCheck: Boolean?,
        stateCode: String = String.empty(),
        wager: Wager,
        locationProvider: LocationProvider,
        totalAmount: BigDecimal? = null,
        totalShares: Int? = null,
        reservedShares: Int? = null
    ): String? {
        // The && order means the data store is read only when stateCode is "AZ".
        val zipCheckRequired =
            stateCode == "AZ" && isOutsideZipCheckWindow() && FeatureToggles.WAGER_ZIP_CHECK.enabled
        val requiresLocation =
            wagerGeoCheck == true ||
                zipCheckRequired ||
                stateCode == "CA"

        // A location failure throws here, before any analytics or API call.
        val location = if (requiresLocation) getLocation(locationProvider, wager) else null

        // Without the zip check, no zip or stateCode is forwarded, and a location is sent only
        // when one was required.
        if (!zipCheckRequired) {
            return if (requiresLocation) {
                placeWager(
                    wager,
                    location,
                    totalAmount,
                    totalShares = totalShares,
                    reservedShares = reservedShares
                )
            } else {
                placeWager(
                    wager,
                    totalAmount = totalAmount,
                    totalShares = totalShares,
                    reservedShares = reservedShares
                )
            }
        }

        // The location is never null here because zipCheckRequired implies requiresLocation. A
        // null zip from the provider becomes empty.
        val zipCode = location?.let {
            getZipCode(it.latitude, it.longitude, wager, locationProvider)
        } ?: String.empty()

        // A blank zip blocks the wager before any API call and logs a BlockedWager event.
        if (zipCode.isBlank()) {
            eventManager.logEvent(AnalyticsEvent.BlockedWager(stateCode, zipCode))
            throw(
                WagerException(
                    wager = wager,
                    errorType = WagerErrors.LOCATION_BETTING_NOT_AVAILABLE,
                    message = "tried to get zipCode for wager but its blank!"
                )
            )
        }

        // No device location is sent on this path, only the zip code and stateCode.
        val result = placeWager(
            wager = wager,
            totalAmount = totalAmount,
            zipCode = zipCode,
            stateCode = stateCode,
            totalShares = totalShares,
            reservedShares = reservedShares
        )

        // Runs only after the API call returns without throwing, which starts a new zip-check
        // window.
        dataStoreManager.setDate(LastGoodZipPreferences.lastGoodZipTimestamp, Date())
        return result
    }

    /**
     * Identifies the runner by its programNumber; the wager computes the new list.
     */
    fun setRunnerPosition(runner: Runner, position: Int) {
        getCurrentWager()?.let { wager ->
            val runners = wager.setRunnerPosition(
                runner.programNumber,
                position
            )
            wagerState.value = wager.copy(selectedRunners = runners)
        }
    }

    /**
     * Removes every runner at the given position, whether there is none, one or several.
     */
    fun removeRunnerAt(position: Int) {
        getCurrentWager()?.let { wager ->
            wagerState.value = wager.copy(
                selectedRunners = wager.selectedRunners.toMutableList().copyRunners()
                    .filter { it.position != position }
            )
        }
    }

    /**
     * Writes only when the recomputed list differs, so the flow does not emit for unchanged
     * runners. Returns true whether or not a wager exists or changed.
     */
    fun updateRunners(runners: List<Runner>, raceNumber: Int): Boolean {
        getCurrentWager()?.let { wager ->
            val selectedRunners = wager.updateRunners(runners, raceNumber)
            if (wager.selectedRunners != selectedRunners) {
                wagerState.value = wager.copy(selectedRunners = selectedRunners)
            }
        }

        return true
    }

    companion object
}
