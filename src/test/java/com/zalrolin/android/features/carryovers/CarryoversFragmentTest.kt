package com.zalrolin.android.features.carryovers

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.R
import com.zalrolin.android.components.ComposeFragment
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.CarryoversRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.ui.carryovers.CarryoversViewModel
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.CryptoUtil
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import di.ApplicationModule
import di.LocalStoreModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.HiltTestActivity
import testing.StandInBackend
import testing.idleMainLooperUntil
import testing.recordingNavController

/** The carryovers screen as the drawer opens it, on the stand-in backend: a bet on a carryover opens its race. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestActivity.App::class)
class CarryoversFragmentTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = LocalStoreModule.provide(ApplicationModule(), context)
    private val eventManager = EventManager(
        CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
        FirebasePerformanceTracker(FirebasePerformance.getInstance())
    )

    init {
        val api = VolleyCdiApi(context, eventManager, DataStore(context))
        val users = UserRepository(api, UserSettings(context, CryptoUtil(), eventManager), UserInfoStore(context),
            DataStore(context), db, AppExecutors.lazyInstance, eventManager, ZenDeskChat("", context, api))
        HiltTestActivity.register()
        HiltTestActivity.graph = HiltTestActivity.Graph(listOf(CarryoversFragment::class.java),
            mapOf(CarryoversViewModel::class.java to { _ ->
                CarryoversViewModel(CarryoversRepository(api), TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager),
                    users, eventManager)
            }),
            inject = { (it as ComposeFragment).eventManager = eventManager })
    }

    /** Closes what the test opened once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        override fun after() {
            (db as AppDatabase).close()
            backend.close()
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltTestActivity>()


    @Test
    fun aBetOnACarryoverOpensItsRaceWithTheQuickBet() {
        val nav = recordingNavController(context, R.id.nav_carryovers)
        Navigation.setViewNavController(compose.activity.findViewById(android.R.id.content), nav)
        compose.activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CarryoversFragment()).commitNow()
        val bet = context.getString(R.string.bet_now, "Superfecta")
        idleMainLooperUntil { compose.onAllNodesWithText(bet).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText(bet).performClick()
        idleMainLooperUntil { nav.currentDestination?.id == R.id.program }

        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(4, args.getInt("raceId"))
        assertNotNull(args.getString("quickbetdata"))
    }
}
