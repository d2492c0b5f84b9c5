/*
 * Opens the picks hub and a race's picks detail on a recording NavController against the backend.
 * open sets the controller on the content view and then adds the fragment, so the screen's
 * navigation goes to that controller. The hub tests follow the hub's list, its collapse control,
 * and the empty state shown when the server is stopped. The detail test first navigates the
 * controller with ProgramFragmentDirections, then gives the fragment that entry's arguments, as
 * the race card would.
 */
package com.zalrolin.android.features.picks

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.ExpertPicks
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.features.races.picks.PicksDetailFragment
import com.zalrolin.android.features.races.program.ProgramFragmentDirections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.appObject
import testing.HiltTestActivity
import testing.SignedInUser
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil
import testing.recordingNavController

/** The picks hub as the drawer opens it and a race's picks detail as the race card opens it, on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class PicksFragmentsTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val user = SignedInUser()
    private val tracks = appObject<TrackRepository>()

    init {
        HiltTestActivity.register()
    }

    @get:Rule
    val compose = createAndroidComposeRule<HiltTestActivity>()

    @After
    fun tearDown() {
        backend.close()
    }

    /**
     * Hub tests use the default controller at nav_picks_hub. The detail test passes the controller
     * it has already navigated.
     */
    private fun open(fragment: Fragment, nav: NavController = recordingNavController(context, R.id.nav_picks_hub)) = nav.also {
        Navigation.setViewNavController(compose.activity.findViewById(android.R.id.content), it)
        compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    private fun waitForText(text: String) =
        idleMainLooperUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theHubListsTheTracksWithPicksAndAPickOpensItsRace() {
        val nav = open(PicksHubFragment())
        // The backend's expert picks on the open races of Maplewood Downs; its other tracks have none.
        waitForText("Maplewood Downs Race 3")
        compose.onNodeWithText("Maplewood Downs").assertExists()
        // Counts the matches, so the other track must have no node at all, not merely a hidden
        // one.
        assertEquals(0, compose.onAllNodesWithText("Riverbend Raceway").fetchSemanticsNodes().size)

        compose.onNodeWithText("Maplewood Downs Race 3").performClick()
        // waitForIdle lets Compose settle on every round before the destination is checked.
        idleMainLooperUntil { compose.waitForIdle(); nav.currentDestination?.id == R.id.program }

        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals("mwd", args.getString("trackId"))
        assertEquals(3, args.getInt("raceId"))
        // Only its presence is checked, because the quick-bet data is built by the screen.
        assertNotNull(args.getString("quickbetdata"))
    }

    @Test
    fun aTracksHeaderCollapsesItsPicks() {
        open(PicksHubFragment())
        waitForText("Maplewood Downs Race 3")

        // The content description is a format string that takes the track's name, and it switches
        // to the expand variant once the track is collapsed.
        compose.onNodeWithContentDescription(context.getString(R.string.picks_hub_collapse_track_title, "Maplewood Downs")).performClick()
        idleMainLooperUntil { compose.onAllNodesWithText("Maplewood Downs Race 3").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithContentDescription(context.getString(R.string.picks_hub_expand_track_title, "Maplewood Downs")).assertExists()
    }

    @Test
    fun withTheBackendUnreachableTheHubShowsNoPicks() {
        // Stopped before opening, so every load fails and the hub shows its no-picks text.
        backend.server.stop(0)
        open(PicksHubFragment())

        waitForText(context.getString(R.string.noPicksForUserAvailable))
    }

    @Test
    fun theRaceCardOpensTheExpertsPicksOfItsRace() {
        // The backend's race date is used to build the race key the detail screen looks up.
        val raceDate = Backend.states[backend.server]!!.raceDate
        // The day's races and picks, stored before the race card opens its picks.
        callWhileIdling { tracks.loadTracks() }
        val nav = recordingNavController(context, R.id.nav_picks_hub)
        // Navigating through the generated directions produces the arguments exactly as the race
        // card's action would pass them.
        nav.navigate(ProgramFragmentDirections.actionProgramFragmentToPicksDetailFragment("mwd", 3,
            Race.buildRaceKey("mwd", TrackType.Thoroughbred, 3, raceDate), ExpertPicks(), TrackType.Thoroughbred, false))
        // The fragment receives that back-stack entry's arguments and the same controller, so its
        // own navigation starts from the detail destination.
        open(PicksDetailFragment().apply { arguments = nav.currentBackStackEntry!!.arguments }, nav)

        // This text comes from the expert picks stored by loadTracks, not from the empty
        // ExpertPicks passed as an argument.
        waitForText("First-timers are live here.")
        compose.onNodeWithText("MAPLEWOOD DOWNS RACE 3").assertExists()
    }
}
