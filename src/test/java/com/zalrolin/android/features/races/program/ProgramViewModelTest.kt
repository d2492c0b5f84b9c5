/*
 * Builds the program screen's view model on real repositories that share one authenticated api,
 * loads race 3 at mwd, and checks what the screen shows and what reaches the backend. Fields and
 * the init block run in source order. The backend therefore exists before the api is fetched, and
 * the api is authenticated before the track and wager repositories are built on it. The quick-bet
 * test places the wager and reads it back through the api. The toggle test switches past
 * performances off at the backend and locally before loading.
 */
package com.zalrolin.android.features.races.program

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.LocationServices
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.models.races.wagering.BetModifier
import com.zalrolin.android.data.network.models.wagering.QuickBet
import com.zalrolin.android.data.network.models.wagering.toJson
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.FeatureToggleRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.data.repositories.WagerRepository
import com.zalrolin.android.data.store.DataStoreManager
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import testing.StandInBackend
import stubs.backend.Backend
import testing.callWhileIdling
import testing.idleMainLooperUntil

/** The program screen's view model on the real repositories, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ProgramViewModelTest {
    /**
     * Created first among the fields, so it exists before any app object below is fetched;
     * tearDown closes it after each test.
     */
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = appObject<DaoProvider>()
    private val eventManager = app.eventManager
    private val api: VolleyCdiApi
    private val wagers: WagerRepository
    private val tracks: TrackRepository
    private val users: UserRepository
    private val settings = appObject<UserSettings>()
    /**
     * A bare owner whose registry no code here ever moves; loadProgram hands the view model
     * STARTED as an explicit argument instead.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this)
    }

    init {
        api = appObject<VolleyCdiApi>()
        // Authentication happens before any repository below is built from this api, so the wager
        // submitted later goes out under this session.
        callWhileIdling { api.authenticate("demo", "Racing123!", false, "") }
        users = appObject<UserRepository>()
        tracks = TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager)
        wagers = WagerRepository(api, db, UserInfoStore(context), DataStoreManager(context, eventManager), FirebaseConfig(), eventManager)
    }

    @After
    fun tearDown() {
        backend.close()
    }

    /**
     * Any saved-state entries, such as a quick-bet link, reach the view model only through its
     * SavedStateHandle.
     */
    private fun loadProgram(savedState: Map<String, Any?>): ProgramViewModel {
        val viewModel = ProgramViewModel(tracks, wagers, users, VideoRepository(api, eventManager),
            FeatureToggleRepository(api, db, eventManager, AppExecutors.lazyInstance), eventManager, settings,
            SavedStateHandle(savedState))
        viewModel.onProgramLoaded(owner, Lifecycle.State.STARTED, "mwd", TrackType.Thoroughbred, raceNumber = 3)
        // The wait stops once loading is over with either data or an error, so a failed load
        // reaches the caller's assertions instead of waiting for data.
        idleMainLooperUntil { viewModel.programState.value.let { !it.loading && (it.hasData || it.hasError) } }
        return viewModel
    }

    @Test
    fun quickBetLinkOpensTheRaceAndIsPlacedOnItsRunners() {
        // A link's exacta, 1 over 2 on the third race, as the app writes quick bets.
        val link = QuickBet("MWD", TrackType.Thoroughbred, 3, BigDecimal("2.00"), mapOf(1 to listOf(1), 2 to listOf(2)),
            BetModifier.StraightModifier(2), BetTypes.EXACTA).toJson()

        // The link arrives under the quickbetdata key, as if the screen had been opened from it.
        val state = loadProgram(mapOf("quickbetdata" to link)).programState.value

        assertEquals("Maplewood Downs", state.track!!.track.name)
        assertEquals(3, state.visibleRace!!.raceNumber)
        // The link's bet has to land in the wager repository's flow; the expected total is the
        // link's own 2.00, since a straight 1-over-2 exacta is a single combination.
        val wager = wagers.getWagerFlow().value!!
        assertEquals(BetTypes.EXACTA, wager.betType.betTypeCode)
        assertEquals(BigDecimal("2.00"), wager.calculateTotal())

        // submitWager returns the serial number of the placed bet, which is matched below; the
        // geocode methods of locationProvider throw, so this submit must not need a location.
        val confirmation = callWhileIdling { wagers.submitWager(false, "KY", locationProvider) }

        // single() fails unless exactly one of today's wagers has that serial; the backend must
        // report it as pool EX with the runner list 1,WT,2.
        val bet = callWhileIdling { api.getBetTransactions() }.todaysWagers!!.single { it.serialNumber == confirmation }
        assertEquals("EX", bet.poolType)
        assertEquals("1,WT,2", bet.runnersList)
    }

    @Test
    fun withPastPerformancesSwitchedOffTheProgramDoesNotOfferThem() {
        // The app's start, which applies the toggles it fetches, is done first, so none lands on top.
        callWhileIdling { app.initApp() }
        // Off at the backend too, as the view model's toggle repository applies what it fetches.
        Backend.states[backend.server]!!.seed.run { featureToggles = featureToggles + ("SHOW_PP_RACENAV" to false) }
        // Sets the flag the app reads locally, to match the backend value above.
        FeatureToggles.SHOW_PAST_PERFORMANCE.enabled = false
        assertFalse(loadProgram(emptyMap()).programState.value.showGalreNor)
    }

    /** This user (Kentucky, no geo check) needs no location to bet. */
    private val locationProvider = object : LocationProvider {
        override val locationContext = context
        override val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        override val locationSettingsClient = LocationServices.getSettingsClient(context)
        override val eventManager = this@ProgramViewModelTest.eventManager
        // Both reverse-geocode calls throw IllegalStateException through error(), so any location
        // lookup during submit fails the test instead of supplying a state or zip.
        override suspend fun fetchZipCodeByReverseGeocode(latitude: Double, longitude: Double): String = error("no location here")
        override suspend fun fetchStateByReverseGeocode(latitude: Double, longitude: Double): UnitedStates = error("no location here")
    }
}
