package com.zalrolin.android.features.races.todaysRaces

import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.R
import com.zalrolin.android.data.repositories.FeatureToggleRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.appObject
import testing.HiltTestActivity
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil
import testing.recordingNavController

/** Today's races as the drawer opens them, on the tracks the stand-in backend has today. */
@RunWith(RobolectricTestRunner::class)
class TodaysRacesFragmentTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val tracks = appObject<TrackRepository>()

    init {
        HiltTestActivity.register()
    }

    /** Stops the backend once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        override fun after() = backend.close()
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
    fun aSignInOnTheFirstRunWithoutTheHomeScreenShowsTheTutorialMessageWhoseActionOpensTheTutorials() {
        // the backend's toggles with its home screen off, as the app fetches them; the first run, as the splash finds it
        Backend.states[backend.server]!!.seed.apply { featureToggles = featureToggles + ("A_HOMEPAGE" to false) }
        callWhileIdling { appObject<FeatureToggleRepository>().fetchFeatureToggles() }
        val users = appObject<UserRepository>().apply { setFirstAppRunState(true) }
        val nav = open()
        callWhileIdling { users.login("demo", "Racing123!") }
        val action = context.getString(R.string.tutorial_second_button).uppercase()
        idleMainLooperUntil { compose.onAllNodesWithText(action).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText(action).performClick()

        assertEquals(R.id.nav_app_tutorials, nav.currentDestination?.id)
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
