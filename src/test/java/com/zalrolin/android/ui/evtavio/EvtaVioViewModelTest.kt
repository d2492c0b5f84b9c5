package com.zalrolin.android.ui.evtavio

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import com.google.android.gms.location.LocationServices
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.UnitedStates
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
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.CryptoUtil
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
import java.math.BigDecimal
import stubs.backend.Backend
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil

/** My bets through its view model, on the repositories as the app's component builds them, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class EvtaVioViewModelTest {
    private val backend = StandInBackend()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val eventManager = EventManager(
        CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
        FirebasePerformanceTracker(FirebasePerformance.getInstance())
    )
    private val db = di.LocalStoreModule.provide(di.ApplicationModule(), app)
    private val store = ViewModelStore()
    private val api: VolleyCdiApi

    /** The host activity's part: this user (Kentucky, no geo check) needs no location to bet. */
    private val locationProvider = object : LocationProvider {
        override val locationContext = app
        override val fusedLocationClient = LocationServices.getFusedLocationProviderClient(app)
        override val locationSettingsClient = LocationServices.getSettingsClient(app)
        override val eventManager = this@EvtaVioViewModelTest.eventManager
        override suspend fun fetchZipCodeByReverseGeocode(latitude: Double, longitude: Double): String = error("no location here")
        override suspend fun fetchStateByReverseGeocode(latitude: Double, longitude: Double): UnitedStates = error("no location here")
    }

    init {
        api = VolleyCdiApi(app, eventManager, DataStore(app))
    }

    @After
    fun tearDown() {
        store.clear()
        (db as AppDatabase).close()
        backend.close()
    }

    /** My bets' view model for the signed-in demo user. */
    private fun signedInViewModel(): EvtaVioViewModel {
        val users = UserRepository(api, UserSettings(app, CryptoUtil(), eventManager), UserInfoStore(app),
            DataStore(app), db, AppExecutors.lazyInstance, eventManager, ZenDeskChat("", app, api))
        callWhileIdling { users.login("demo", "Racing123!") }
        return ViewModelProvider(store, viewModelFactory {
            initializer {
                EvtaVioViewModel(
                    app, eventManager, users, VideoRepository(api, eventManager),
                    WagerRepository(api, db, UserInfoStore(app), DataStoreManager(app, eventManager), FirebaseConfig(), eventManager),
                    FundingRepository(api, eventManager, Dispatchers.IO),
                    TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager),
                    AccountHistoryRepository(api, db, UserInfoStore(app), AccountHistoryStore(app), eventManager),
                    MelvoTecRepository(api), SavedStateHandle()
                )
            }
        })[EvtaVioViewModel::class.java]
    }

    /** Places a $2 win bet on [race] at the thoroughbred card and opens its details once my bets lists it. */
    private fun openPlacedBet(viewModel: EvtaVioViewModel, race: Int): String {
        val serial = callWhileIdling { api.placeWager("MWD", TrackType.Thoroughbred, race, "WN", BigDecimal("2"), "3", null, "") }.data.confirmationId
        viewModel.onViewInitialized()
        idleMainLooperUntil { viewModel.listState.betsList.any { it.serverTransactionId == serial } && !viewModel.listState.loading }
        val bet = viewModel.listState.betsList.single { it.serverTransactionId == serial }
        assertTrue(bet.pending)
        viewModel.onBetDetailsClick(bet, locationProvider)
        return serial
    }

    @Test
    fun aPlacedWagerIsListedAndCancelledFromItsDetails() {
        val viewModel = signedInViewModel()
        val balance = callWhileIdling { api.getAccountBalance2() }!!
        val serial = openPlacedBet(viewModel, 4)
        viewModel.onActionClick(WagerActions.CANCEL)
        assertTrue(viewModel.cancelWagerState.showCancelWagerView)
        viewModel.onCancelWager()
        idleMainLooperUntil { !viewModel.betDetailsSheetState.show }

        assertEquals("canceled", callWhileIdling { api.getBetTransactions() }.todaysWagers!!.single { it.serialNumber == serial }.status)
        assertEquals(balance, callWhileIdling { api.getAccountBalance2() })
        idleMainLooperUntil { viewModel.listState.betsList.none { it.serverTransactionId == serial && it.pending } }
        assertFalse(viewModel.snackBarState.isVisible)
    }

    @Test
    fun cancellingABetOnARaceGoneOffShowsTheBackendsMessage() {
        val viewModel = signedInViewModel()
        val serial = openPlacedBet(viewModel, 3)
        // The invented day moves on nine minutes: race 3, eight minutes from post, goes off.
        Backend.states.getValue(backend.server).started -= 9 * 60_000
        viewModel.onActionClick(WagerActions.CANCEL)
        viewModel.onCancelWager()
        idleMainLooperUntil { viewModel.snackBarState.isVisible }

        assertEquals("Cannot cancel: the race has gone off", viewModel.snackBarState.messageText)
        assertEquals("accepted", callWhileIdling { api.getBetTransactions() }.todaysWagers!!.single { it.serialNumber == serial }.status)
    }
}
