package com.zalrolin.android.ui.melvotec

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import com.google.android.gms.location.LocationServices
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.R
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.models.melvotec.MelvoTecCreationNavData
import com.zalrolin.android.data.models.races.wagering.SelectedRunner
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.AccountHistoryRepository
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.repositories.MelvoTecRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.data.repositories.WagerRepository
import com.zalrolin.android.data.store.AccountHistoryStore
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.data.store.DataStoreManager
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation
import com.zalrolin.android.ui.evtavio.WagerActions
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.CryptoUtil
import com.zalrolin.android.utilities.FormValidator
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil
import java.math.BigDecimal

/** The bet-share view models on the app's repositories, against the stand-in backend (the seed's shares are sam's). */
@RunWith(RobolectricTestRunner::class)
class MelvoTecViewModelsTest {
    private val backend = StandInBackend()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val eventManager = EventManager(
        CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
        FirebasePerformanceTracker(FirebasePerformance.getInstance())
    )
    private val db = di.LocalStoreModule.provide(di.ApplicationModule(), app)
    private val api = VolleyCdiApi(app, eventManager, DataStore(app))
    private val users = UserRepository(api, UserSettings(app, CryptoUtil(), eventManager), UserInfoStore(app),
        DataStore(app), db, AppExecutors.lazyInstance, eventManager, ZenDeskChat("", app, api))
    private val wagers = WagerRepository(api, db, UserInfoStore(app), DataStoreManager(app, eventManager), FirebaseConfig(), eventManager)
    private val open = "5f0c8a52-2d61-4c4e-9a57-1d3e2b7c9a01"

    /** The host activity's part: this user (Kentucky, no geo check) needs no location to bet. */
    private val locationProvider = object : LocationProvider {
        override val locationContext = app
        override val fusedLocationClient = LocationServices.getFusedLocationProviderClient(app)
        override val locationSettingsClient = LocationServices.getSettingsClient(app)
        override val eventManager = this@MelvoTecViewModelsTest.eventManager
        override suspend fun fetchZipCodeByReverseGeocode(latitude: Double, longitude: Double): String = error("no location here")
        override suspend fun fetchStateByReverseGeocode(latitude: Double, longitude: Double): UnitedStates = error("no location here")
    }

    @After
    fun tearDown() {
        (db as AppDatabase).close()
        backend.close()
    }

    /** Signed in, an $8 win bet on runner 5 of Maplewood's fourth race built on the program, and the form on it. */
    private fun creation(): MelvoTecCreationViewModel {
        callWhileIdling { users.login("demo", "Racing123!") }
        val betTypes = callWhileIdling { wagers.getBetTypesForRace("MWD", TrackType.Thoroughbred, 4, null) }
        callWhileIdling { wagers.loadBetAmounts() }
        wagers.createWager("MWD", TrackType.Thoroughbred, 4, betTypes.single { it.betTypeCode == BetTypes.WIN }, betAmount = BigDecimal("8"))
        wagers.selectRunner(SelectedRunner(5, 1, listOf()))
        val viewModel = MelvoTecCreationViewModel(
            app, wagers, users, MelvoTecRepository(api), FormValidator(), eventManager, VideoRepository(api, eventManager),
            FundingRepository(api, eventManager, Dispatchers.IO), TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager),
            AccountHistoryRepository(api, db, UserInfoStore(app), AccountHistoryStore(app), eventManager),
            SavedStateHandle(mapOf("melvoTecCreationData" to MelvoTecCreationNavData("Maplewood Downs", System.currentTimeMillis() + 1_800_000)))
        )
        idleMainLooperUntil { viewModel.uiState.melvoTecCreationData?.betTotal == BigDecimal("8.00") }
        return viewModel
    }

    /** Signs [user] in (if any) and opens the invite to bet share [id]. */
    private fun invite(user: String?, id: String): MelvoTecInviteViewModel {
        user?.let { callWhileIdling { users.login(it, "Racing123!") } }
        val viewModel = MelvoTecInviteViewModel(
            app, eventManager, users, VideoRepository(api, eventManager), wagers,
            FundingRepository(api, eventManager, Dispatchers.IO), TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager),
            AccountHistoryRepository(api, db, UserInfoStore(app), AccountHistoryStore(app), eventManager),
            MelvoTecRepository(api), SavedStateHandle(mapOf("melvoTecId" to id))
        )
        idleMainLooperUntil { !viewModel.uiState.loading }
        return viewModel
    }

    private fun MelvoTecInviteViewModel.join(shares: String) {
        onShareValueChanged(shares)
        onActionClick(WagerActions.JOIN_BET)
        idleMainLooperUntil { !buttonState.isLoading }
    }

    @Test
    fun theFilledFormPlacesTheBetShareWithItsLinkToShare() {
        val viewModel = creation()
        SharesSplitValueHandler(viewModel)("4")
        viewModel.onSubmitClicked(locationProvider)
        idleMainLooperUntil { viewModel.successState.melvoTecActionState.showShareButton }

        val bet = callWhileIdling { api.getBetTransactions() }.todaysWagers!!.single()
        assertEquals(viewModel.uiState.melvoTecId.toString(), bet.melvoTecId)
        assertEquals("4", bet.melvoTecNumberOfShares)
        assertEquals("https://support.example/bet-share/join/${bet.melvoTecId}", viewModel.successState.melvoTecActionState.melvoTecUrl)
        assertEquals(BigDecimal("2.00"), viewModel.successState.melvoTecActionState.sharePrice)
    }

    @Test
    fun amountsAndShareCountsTheValidatorsRefuseSubmitNothing() {
        val viewModel = creation()
        val belowMinimum = BetAmountValidator(viewModel)(InputState("1"))
        assertEquals(R.string.amount_error, (belowMinimum as InputValidation.ValidationError).message!!.resourceId)
        SharesSplitValueHandler(viewModel)("11")
        assertEquals(app.getString(R.string.melvotec_shares_split_error, 10), viewModel.sharesSplitInput.errorMessage)
        assertFalse(viewModel.buttonState.isEnabled)
        viewModel.onSubmitClicked(locationProvider)
        assertTrue(callWhileIdling { api.getBetTransactions() }.todaysWagers!!.isEmpty())
    }

    @Test
    fun buyingSharesInTheInvitedBetPlacesThem() {
        val viewModel = invite("demo", open)
        assertEquals(8, viewModel.uiState.melvoTecDetails!!.availableShares)
        viewModel.join("3")
        assertTrue(viewModel.successState.isVisible)
        assertEquals(3, callWhileIdling { api.getMelvoTecDetails(open) }.participantNumberOfShares)
    }

    @Test
    fun tooLittleBalanceSendsToFundingAndASsnLessUserIsAskedForItFirst() {
        val poor = invite("sam", open)
        poor.join("3")
        assertTrue(poor.isInsufficientFunds())
        val noSsn = invite("lee", open)
        noSsn.join("1")
        assertTrue(noSsn.ssnState.isVisible)
        assertEquals(8f, callWhileIdling { api.getMelvoTecDetails(open) }.availableShares)
    }

    @Test
    fun aBetShareOnARaceGoneOffShowsTheError() {
        assertTrue(invite(null, "0b7e4f13-6c2a-4d8e-b1f0-7a9c3e5d2b44").errorState.isVisible)
    }
}
