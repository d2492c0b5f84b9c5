package com.zalrolin.android.ui.carryovers

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.CarryoversRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.CryptoUtil
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import di.ApplicationModule
import di.LocalStoreModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.idleMainLooperUntil

/** The carryovers screen's view model on the real repositories, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CarryoversViewModelTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = LocalStoreModule.provide(ApplicationModule(), context)
    private val eventManager = EventManager(
        CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
        FirebasePerformanceTracker(FirebasePerformance.getInstance())
    )
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @After
    fun tearDown() {
        (db as AppDatabase).close()
        backend.close()
    }

    @Test
    fun todaysCarryoversAreListedAndABetOnOneOpensItsRaceWithTheQuickBet() {
        val api = VolleyCdiApi(context, eventManager, DataStore(context))
        val users = UserRepository(api, UserSettings(context, CryptoUtil(), eventManager), UserInfoStore(context),
            DataStore(context), db, AppExecutors.lazyInstance, eventManager, ZenDeskChat("", context, api))
        val tracks = TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager)
        val viewModel = CarryoversViewModel(CarryoversRepository(api), tracks, users, eventManager)

        viewModel.onViewInitialized(owner)
        idleMainLooperUntil { !viewModel.state.showLoadingIndicator && viewModel.state.carryovers.todaysCarryovers.isNotEmpty() }
        val carryover = viewModel.state.carryovers.todaysCarryovers.single()
        assertEquals("Superfecta", carryover.poolName)

        viewModel.createQuickBet(carryover)
        val program = viewModel.quickBet.value
        assertTrue(program.navigateToProgram)
        assertEquals(carryover.brisCode, program.brisCode)
        assertEquals(4, program.raceNumber)
        assertNotNull(program.quickBet)
    }
}
