package com.zalrolin.android.ui.evtavio

import android.app.Application
import android.os.Looper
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
import com.zalrolin.android.data.network.ApiHost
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
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import java.math.BigDecimal
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException

/** My bets through its view model, on the repositories as the app's component builds them, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class EvtaVioViewModelTest {
    private val server = Backend.start(0)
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
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:${server.address.port}")
        api = VolleyCdiApi(app, eventManager, DataStore(app))
    }

    @After
    fun tearDown() {
        store.clear()
        (db as AppDatabase).close()
        server.stop(0)
        System.clearProperty(ApiHost.PROPERTY)
    }

    /** Volley answers on the main looper: the call runs on another thread while this one idles the looper. */
    private fun <T> call(block: suspend () -> T): T {
        val result = CompletableFuture.supplyAsync { runBlocking { block() } }
        idleUntil { result.isDone }
        return try {
            result.get()
        } catch (e: ExecutionException) {
            throw e.cause!!
        }
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun aPlacedWagerIsListedAndCancelledFromItsDetails() {
        val users = UserRepository(api, UserSettings(app, CryptoUtil(), eventManager), UserInfoStore(app),
            DataStore(app), db, AppExecutors.lazyInstance, eventManager, ZenDeskChat("", app, api))
        call { users.login("demo", "Racing123!") }
        val viewModel = ViewModelProvider(store, viewModelFactory {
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
        val balance = call { api.getAccountBalance2() }!!
        val serial = call { api.placeWager("MWD", TrackType.Thoroughbred, 4, "WN", BigDecimal("2"), "3", null, "") }.data.confirmationId

        viewModel.onViewInitialized()
        idleUntil { viewModel.listState.betsList.any { it.serverTransactionId == serial } && !viewModel.listState.loading }
        val bet = viewModel.listState.betsList.single { it.serverTransactionId == serial }
        assertTrue(bet.pending)

        viewModel.onBetDetailsClick(bet, locationProvider)
        viewModel.onActionClick(WagerActions.CANCEL)
        assertTrue(viewModel.cancelWagerState.showCancelWagerView)
        viewModel.onCancelWager()
        idleUntil { !viewModel.betDetailsSheetState.show }

        assertEquals("canceled", call { api.getBetTransactions() }.todaysWagers!!.single { it.serialNumber == serial }.status)
        assertEquals(balance, call { api.getAccountBalance2() })
        idleUntil { viewModel.listState.betsList.none { it.serverTransactionId == serial && it.pending } }
        assertFalse(viewModel.snackBarState.isVisible)
    }
}
