package com.zalrolin.android.features.races.todaysRaces

import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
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
import com.zalrolin.android.data.repositories.FeatureToggleRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.data.store.SessionStore
import com.zalrolin.android.data.store.TodaysRacesSettings
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.data.store.apptutorials.AppTutorialsStore
import com.zalrolin.android.ui.races.todaysraces.TodaysRacesViewModel
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.CryptoUtil
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import di.ApplicationModule
import di.LocalStoreModule
import inbox.InboxManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.HiltTestActivity
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil
import testing.recordingNavController

/** Today's races as the drawer opens them, on the tracks the stand-in backend has today. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestActivity.App::class)
class TodaysRacesFragmentTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = LocalStoreModule.provide(ApplicationModule(), context)
    private val eventManager = EventManager(
        CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
        FirebasePerformanceTracker(FirebasePerformance.getInstance())
    )
    private val api = VolleyCdiApi(context, eventManager, DataStore(context))
    private val users = UserRepository(api, UserSettings(context, CryptoUtil(), eventManager), UserInfoStore(context),
        DataStore(context), db, AppExecutors.lazyInstance, eventManager, ZenDeskChat("", context, api))
    private val tracks = TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager)

    init {
        HiltTestActivity.register()
        HiltTestActivity.graph = HiltTestActivity.Graph(listOf(TodaysRacesFragment::class.java),
            mapOf(TodaysRacesViewModel::class.java to { _ ->
                TodaysRacesViewModel(context, tracks, users, SessionStore(context), eventManager,
                    TodaysRacesSettings(context, eventManager), AppTutorialsStore(context, eventManager),
                    FeatureToggleRepository(api, db, eventManager, AppExecutors.lazyInstance), InboxManager())
            }),
            inject = { (it as ComposeFragment).eventManager = eventManager })
    }

    /** Closes the database and the backend once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        override fun after() {
            (db as AppDatabase).close()
            backend.close()
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltTestActivity>()

    private fun open() = recordingNavController(context, R.id.nav_todays_races).also {
        Navigation.setViewNavController(compose.activity.findViewById(android.R.id.content), it)
        compose.activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TodaysRacesFragment()).commitNow()
    }

    @Test
    fun todaysTracksAreListedAndARaceOpensItsProgram() {
        // As the app's today's-races poller loads them.
        callWhileIdling { tracks.fetchTodaysTracks() }
        val nav = open()
        // The featured track (the backend's feature of the day) leads the list, on its next race.
        idleMainLooperUntil { compose.onAllNodesWithContentDescription("Track Maplewood Stakes Day").fetchSemanticsNodes().isNotEmpty() }

        compose.onAllNodesWithContentDescription("Track Maplewood Stakes Day")[0].performClick()

        assertEquals(R.id.program, nav.currentDestination?.id)
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("MWD", args.getString("trackId")?.uppercase())
        assertEquals(3, args.getInt("raceId"))
        assertEquals("Maplewood Stakes Day", args.getString("trackName"))
    }

    @Test
    fun withTheBackendUnreachableNoTracksAreListed() {
        backend.server.stop(0)
        runCatching { callWhileIdling { tracks.fetchTodaysTracks() } }
        open()
        idleMainLooperUntil { compose.onAllNodesWithText(context.getString(R.string.todays_races_no_tracks)).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText(context.getString(R.string.todays_races_no_tracks)).assertExists()
    }
}
