/*
 * Exercises WagerRepository end to end. A signed-in user builds a wager on MWD race 3 through
 * createWager, selectRunner and the modifier and amount setters, then submitWager sends it to the
 * StandInBackend. Sign-in happens in init before the repository is built, so every test starts
 * with an authenticated client. Each scenario starts with startWager, which loads the race's bet
 * types and amounts before creating the wager. Outcomes are checked through the API's bet list and
 * balance, or through the WagerException's error type.
 */
package com.zalrolin.android.data.repositories

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.LocationServices
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.enums.WagerErrors
import com.zalrolin.android.data.models.races.wagering.BetModifier
import com.zalrolin.android.data.models.races.wagering.SelectedRunner
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.store.DataStoreManager
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.exceptions.WagerException
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import testing.StandInBackend
import testing.callWhileIdling

/** WagerRepository as the app's component builds it, on the Volley client and the database, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class WagerRepositoryTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val eventManager = app.eventManager
    private val api: VolleyCdiApi
    private val db = appObject<DaoProvider>()
    private val repository: WagerRepository

    /** The host activity's part: this user (Kentucky, no geo check) needs no location to bet. */
    private val locationProvider = object : LocationProvider {
        override val locationContext = context
        override val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        override val locationSettingsClient = LocationServices.getSettingsClient(context)
        override val eventManager = this@WagerRepositoryTest.eventManager
        // Both geocode lookups throw, so a submit that needed a location would fail rather than
        // pass.
        override suspend fun fetchZipCodeByReverseGeocode(latitude: Double, longitude: Double): String = error("no location here")
        override suspend fun fetchStateByReverseGeocode(latitude: Double, longitude: Double): UnitedStates = error("no location here")
    }

    init {
        api = appObject<VolleyCdiApi>()
        // Authenticates before the repository exists, so its first calls already run for a
        // signed-in account.
        callWhileIdling { api.authenticate("demo", "Racing123!", false, "") }
        repository = WagerRepository(api, db, UserInfoStore(context), DataStoreManager(context, eventManager), FirebaseConfig(), eventManager)
    }

    @After
    fun tearDown() {
        backend.close()
    }

    /** A new wager on the third race at Meadowood (still open), of the given bet type. */
    private fun startWager(betType: BetTypes, modifier: BetModifier? = null) {
        // The race's bet types come from the server. The single call in createWager fails if the
        // wanted type is offered zero times or more than once.
        val betTypes = callWhileIdling { repository.getBetTypesForRace("MWD", TrackType.Thoroughbred, 3, null) }
        // Amounts are loaded before createWager, so the new wager can start at the bet type's
        // least listed amount, which the total below depends on.
        callWhileIdling { repository.loadBetAmounts() }
        repository.createWager("MWD", TrackType.Thoroughbred, 3, betTypes.single { it.betTypeCode == betType }, modifier)
    }

    /**
     * Returns the confirmation, which the first test matches against a bet's serialNumber.
     */
    private fun submit() = callWhileIdling { repository.submitWager(false, "KY", locationProvider) }

    @Test
    fun placedExactaBoxIsInTheBetsAndPaidFromTheBalance() {
        val balance = callWhileIdling { api.getAccountBalance() }!!
        startWager(BetTypes.EXACTA, BetModifier.BoxModifier())
        listOf(1, 2, 3).forEach { repository.selectRunner(SelectedRunner(it, 1, listOf())) }
        // Switching to straight spreads the box's runners over both places, and back to a box gathers them again.
        repository.setBetModifier(BetModifier.StraightModifier(2))
        assertEquals("1,2,3,WT,1,2,3", repository.getWagerFlow().value!!.formattedRunners())
        // Back on the box, the three runners give 3 × 2 = 6 ordered first-second pairs, hence six
        // orders.
        repository.setBetModifier(BetModifier.BoxModifier())
        // The bet type's least listed amount: $1 on each of the box's six orders.
        assertEquals(BigDecimal("6.00"), repository.getWagerFlow().value!!.calculateTotal())

        val confirmation = submit()

        // Picks this wager out of today's list by the serial that submit returned.
        val bet = callWhileIdling { api.getBetTransactions() }.todaysWagers!!.single { it.serialNumber == confirmation }
        assertEquals("EX", bet.poolType)
        // The server keeps the box as the BX prefix followed by the runners.
        assertEquals("BX,1,2,3", bet.runnersList)
        assertEquals("6.00", bet.totalCost)
        // The balance falls by exactly the 6.00 total.
        assertEquals(balance - BigDecimal("6.00"), callWhileIdling { api.getAccountBalance() })
    }

    @Test
    fun wagersAreRefusedWithTheirErrorType() {
        // Returns the WagerException's error type. If submit succeeds instead, fail throws an
        // AssertionError, which this catch does not take, and the throw after it only gives the
        // try its type.
        fun refusal(): WagerErrors = try {
            submit()
            fail("the wager was placed")
            throw AssertionError()
        } catch (e: WagerException) {
            e.errorType
        }

        // An exacta box needs two runners: it is refused before it is sent.
        startWager(BetTypes.EXACTA, BetModifier.BoxModifier())
        // Only runner 4 is chosen, one short of an exacta box.
        repository.selectRunner(SelectedRunner(4, 1, listOf()))
        assertEquals(WagerErrors.INVALID_WAGER, refusal())

        // The server refuses a win bet beyond the balance.
        startWager(BetTypes.WIN)
        repository.selectRunner(SelectedRunner(4, 1, listOf()))
        repository.setBetAmount(BigDecimal("300.00"))
        assertEquals(WagerErrors.INSUFFICIENT_FUNDS, refusal())
        // Neither refusal left a wager on the server, and orEmpty counts a null list as empty.
        assertTrue(callWhileIdling { api.getBetTransactions() }.todaysWagers.orEmpty().isEmpty())
    }
}
