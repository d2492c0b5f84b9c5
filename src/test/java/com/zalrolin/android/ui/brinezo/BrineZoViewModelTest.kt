package com.zalrolin.android.ui.brinezo

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import app.ui.state.BrineZoTab
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoritePerson
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.FavoritesRepository
import com.zalrolin.android.data.repositories.StatsRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.data.store.DataStoreManager
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.ui.common.state.AlertDialogState.Companion.AlertDialogActions
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.CryptoUtil
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import di.ApplicationModule
import di.LocalStoreModule
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil

/** The stable alerts screen's view model on the real repositories, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class BrineZoViewModelTest {
    private val backend = StandInBackend()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = LocalStoreModule.provide(ApplicationModule(), app)
    private val stableAlerts = FeatureToggles.STABLE_ALERTS.enabled

    @Before
    fun setUp() {
        FeatureToggles.STABLE_ALERTS.enabled = true
    }

    @After
    fun tearDown() {
        FeatureToggles.STABLE_ALERTS.enabled = stableAlerts
        (db as AppDatabase).close()
        backend.close()
    }

    @Test
    fun theStableIsListedPerTabAndARemovedRunnerLeavesItHereAndOnTheServer() {
        val eventManager = EventManager(
            CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
            FirebasePerformanceTracker(FirebasePerformance.getInstance())
        )
        val api = VolleyCdiApi(app, eventManager, DataStore(app))
        val users = UserRepository(api, UserSettings(app, CryptoUtil(), eventManager), UserInfoStore(app),
            DataStore(app), db, AppExecutors.lazyInstance, eventManager, ZenDeskChat("", app, api))
        callWhileIdling { users.login("demo", "Racing123!") }
        // Kept on the server, as when the stable was filled on another device.
        callWhileIdling { api.addFavoriteRunner(FavoriteRunner("", 7001, "Copper Lantern", "TB", "KY", 2022, null), "") }
        callWhileIdling { api.addFavoritePerson(FavoritePerson("", 9001, "Ada", "", "Byrne", null, FavoriteItemType.JOCKEY)) }
        val viewModel = BrineZoViewModel(app, TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager), users,
            FavoritesRepository(api, db, AppExecutors.lazyInstance), StatsRepository(api), eventManager,
            DataStoreManager(app, eventManager), VideoRepository(api, eventManager), SavedStateHandle())

        callWhileIdling { viewModel.onViewInitialized() }
        idleMainLooperUntil { viewModel.favoritesState.hasItems }
        val runner = viewModel.favoritesState.activeFavoriteItems.single().favoriteItem
        assertEquals("Copper Lantern", runner.displayName)

        viewModel.onFavoriteTypeTabClicked(BrineZoTab(FavoriteItemType.JOCKEY))
        idleMainLooperUntil { viewModel.favoritesState.run { !loading && hasItems } }
        assertEquals(FavoriteItemType.JOCKEY, viewModel.favoritesState.nonActiveFavoriteItems.single().type)

        viewModel.onFavoriteTypeTabClicked(BrineZoTab(FavoriteItemType.RUNNER))
        idleMainLooperUntil { viewModel.favoritesState.run { !loading && hasItems } }
        viewModel.onAlertDialogAction(AlertDialogActions.POSITIVE, runner)
        idleMainLooperUntil { viewModel.favoritesState.run { !loading && !hasItems } }
        assertTrue(callWhileIdling { api.getFavoriteRunners() }.isEmpty())
    }
}
