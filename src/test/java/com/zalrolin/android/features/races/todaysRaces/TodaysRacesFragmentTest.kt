/*
 * Opens the today's-races and search fragments in a Hilt test activity against a local backend.
 * The tests check the track list, its empty and signed-out states, favourites, and navigation to a
 * race program. open() makes a recording NavController started at nav_todays_races and sets it on
 * the content view, then adds the fragment. Tests then assert on that controller's destination and
 * arguments. Tracks are usually fetched into the shared repository before opening, so the fragment
 * finds them already loaded.
 */
package com.zalrolin.android.features.races.todaysRaces

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.R
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.ui.common.search.CdiSearchFragment
import com.zalrolin.android.ui.common.search.SearchFilter
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.appObject
import testing.HiltTestActivity
import testing.SignedInUser
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil
import testing.recordingNavController

/** Today's races as the drawer opens them, on the tracks the stand-in backend has today. */
@RunWith(RobolectricTestRunner::class)
class TodaysRacesFragmentTest {
    /**
     * Built at construction, before the rules start, so the backend is up before the activity is
     * created.
     */
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val tracks = appObject<TrackRepository>()

    init {
        HiltTestActivity.register()
    }

    /** Stops the backend once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        // Order 0 is outermost, so this runs only after the activity rule has finished.
        override fun after() = backend.close()
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltTestActivity>()

    /**
     * The controller is set on the content view before the fragment is added, so navigation
     * lookups from the fragment's views find it.
     */
    private fun open(fragment: Fragment = TodaysRacesFragment()) = recordingNavController(context, R.id.nav_todays_races).also {
        Navigation.setViewNavController(compose.activity.findViewById(android.R.id.content), it)
        compose.activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).commitNow()
    }

    /**
     * Counts rows whose content description is "Track " plus the name; passing rows = 2 waits for
     * the track to be listed twice.
     */
    private fun waitForTrack(name: String, rows: Int = 1) =
        idleMainLooperUntil { compose.onAllNodesWithContentDescription("Track $name").fetchSemanticsNodes().size >= rows }

    @Test
    fun todaysTracksAreListedAndARaceOpensItsProgram() {
        // As the app's today's-races poller loads them.
        callWhileIdling { tracks.fetchTodaysTracks() }
        val nav = open()
        // The featured track (the backend's feature of the day) leads the list, on its next race.
        idleMainLooperUntil { compose.onAllNodesWithContentDescription("Track Maplewood Stakes Day").fetchSemanticsNodes().isNotEmpty() }

        // Index 0 takes the first matching row.
        compose.onAllNodesWithContentDescription("Track Maplewood Stakes Day")[0].performClick()

        // The click must move the recording controller to the program destination.
        assertEquals(R.id.program, nav.currentDestination?.id)
        val args = nav.currentBackStackEntry!!.arguments!!
        // Compared in upper case, so the case of the track id argument does not matter.
        assertEquals("MWD", args.getString("trackId")?.uppercase())
        assertEquals(3, args.getInt("raceId"))
        assertEquals("Maplewood Stakes Day", args.getString("trackName"))
    }

    @Test
    fun withTheBackendUnreachableNoTracksAreListed() {
        // The server is stopped before the fetch, so the request fails; runCatching swallows the
        // error and leaves no tracks loaded.
        backend.server.stop(0)
        runCatching { callWhileIdling { tracks.fetchTodaysTracks() } }
        open()
        idleMainLooperUntil { compose.onAllNodesWithText(context.getString(R.string.todays_races_no_tracks)).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText(context.getString(R.string.todays_races_no_tracks)).assertExists()
    }

    @Test
    fun signedOutTheFavoritesRowAsksToSignInForFavorites() {
        // No user is signed in for this test, so the favourites row shows its sign-in text.
        open()
        val row = hasText(context.getString(R.string.sign_in), substring = true)
        idleMainLooperUntil { compose.onAllNodes(row).fetchSemanticsNodes().isNotEmpty() }
        // Matched as a case-insensitive substring of the row's text.
        compose.onNode(row).assertTextContains("favorite", substring = true, ignoreCase = true)
    }

    @Test
    fun theIndicatorKeyShowsAboveTheTracks() {
        callWhileIdling { tracks.fetchTodaysTracks() }
        open()
        waitForTrack("Maplewood Stakes Day")

        // Index 0 takes the first of any matching nodes.
        compose.onAllNodesWithText(context.getString(R.string.surcharge_key))[0].assertExists()
    }

    @Test
    fun theListScrollsUnderTheCollapsingBar() {
        callWhileIdling { tracks.fetchTodaysTracks() }
        open()
        waitForTrack("Maplewood Stakes Day")
        // The bar slides away by its own height at most; past it the list's top padding went negative and threw.
        compose.onNodeWithContentDescription("Track List").performTouchInput { swipeUp() }
        compose.onNodeWithContentDescription("Track List").assertExists()
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    fun tracksFavouritedAreListedUnderFavourites() {
        // Signs in for this test only; the object itself is not kept.
        SignedInUser()
        callWhileIdling { tracks.fetchTodaysTracks() }
        open()
        for (name in listOf("Riverbend Raceway", "Sandhill Park")) {
            waitForTrack(name)
            // The inactive-favourite icon is matched only inside this track's row, through its
            // ancestor, so other rows' icons are not clicked.
            compose.onNode(hasContentDescription(context.getString(R.string.cdi_inactive_favorite))
                and hasAnyAncestor(hasContentDescription("Track $name"))).performClick()
            // Stored, the track shows under FAVORITES too.
            waitForTrack(name, rows = 2)
        }
    }

    @Test
    fun aTrackFoundBySearchOpensItsProgram() {
        callWhileIdling { tracks.fetchTodaysTracks() }
        // As today's races' search icon opens it.
        val args = bundleOf("searchType" to SearchFilter.TRACKS)
        // The search fragment is added directly, with the same track filter argument the search
        // icon passes.
        val nav = open(CdiSearchFragment().apply { arguments = args })
        // Moves the controller to the search destination, so the click's navigation starts from
        // there.
        nav.navigate(R.id.SearchFragment, args)
        compose.onNode(hasSetTextAction()).performTextInput("Park")
        // Past the query's debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Waits for a result whose text contains the track's name.
        idleMainLooperUntil { compose.onAllNodesWithText("Sandhill Park", substring = true).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Sandhill Park", substring = true).performClick()

        assertEquals(R.id.program, nav.currentDestination?.id)
        // The track id argument comes through in lower case.
        assertEquals("shp", nav.currentBackStackEntry!!.arguments!!.getString("trackId"))
    }
}
