package com.zalrolin.android.ui.account.accounthistory

import android.app.Application
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.LoadState
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.AccountTransaction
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
import com.zalrolin.android.features.InAppReviewProvider
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.CryptoUtil
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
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

/** Account history through its view model, paged from the stand-in backend's history of the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class AccountHistoryViewModelTest {
    private val backend = StandInBackend()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val eventManager = EventManager(
        CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
        FirebasePerformanceTracker(FirebasePerformance.getInstance())
    )
    private val db = di.LocalStoreModule.provide(di.ApplicationModule(), app)
    private val store = ViewModelStore()
    private val api = VolleyCdiApi(app, eventManager, DataStore(app))
    private val scope = MainScope()

    /** What the list shows: the pages the view model's current paged transactions load. */
    private val shown = object : PagingDataPresenter<AccountTransaction>() {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<AccountTransaction>) {}
    }

    @After
    fun tearDown() {
        scope.cancel()
        store.clear()
        (db as AppDatabase).close()
        backend.close()
    }

    @Test
    fun theUsersWagerIsListedAndCancellingItMarksItCancelled() {
        val users = UserRepository(api, UserSettings(app, CryptoUtil(), eventManager), UserInfoStore(app),
            DataStore(app), db, AppExecutors.lazyInstance, eventManager, ZenDeskChat("", app, api))
        callWhileIdling { users.login("demo", "Racing123!") }
        val viewModel = ViewModelProvider(store, viewModelFactory {
            initializer {
                AccountHistoryViewModel(
                    app, users, AccountHistoryRepository(api, db, UserInfoStore(app), AccountHistoryStore(app), eventManager),
                    TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager), eventManager,
                    VideoRepository(api, eventManager),
                    WagerRepository(api, db, UserInfoStore(app), DataStoreManager(app, eventManager), FirebaseConfig(), eventManager),
                    FundingRepository(api, eventManager, Dispatchers.IO), MelvoTecRepository(api), SavedStateHandle()
                )
            }
        })[AccountHistoryViewModel::class.java]
        val serial = callWhileIdling { api.placeWager("MWD", TrackType.Thoroughbred, 4, "WN", BigDecimal("2"), "3", null, "") }.data.confirmationId

        viewModel.loadAccountHistory(object : InAppReviewProvider {
            override val eventManager = this@AccountHistoryViewModelTest.eventManager
            override val firebaseConfig = FirebaseConfig()
            override val inAppReviewContext = app
        })
        scope.launch {
            snapshotFlow { viewModel.filterState.pagedTransactions }.collectLatest { it.collectLatest(shown::collectFrom) }
        }
        idleMainLooperUntil { shown.snapshot().items.any { it.serverTransactionId == serial } }
        val bet = shown.snapshot().items.single { it.serverTransactionId == serial }
        assertTrue(bet.pending)

        viewModel.onDetailsClick(bet, 3, 0)
        assertEquals(3, viewModel.filterState.listPosition)
        viewModel.onCancelWager()
        idleMainLooperUntil { !viewModel.detailsScreenState.show }

        assertEquals("canceled", callWhileIdling { api.getBetTransactions() }.todaysWagers!!.single { it.serialNumber == serial }.status)
        // The mediator's loads write to the cache too: they have to end before the database closes.
        idleMainLooperUntil {
            val mediator = shown.loadStateFlow.value?.mediator
            shown.snapshot().items.none { it.serverTransactionId == serial && it.pending } &&
                mediator?.refresh is LoadState.NotLoading && mediator.append is LoadState.NotLoading
        }
        assertFalse(viewModel.snackBarState.isVisible)
    }
}
