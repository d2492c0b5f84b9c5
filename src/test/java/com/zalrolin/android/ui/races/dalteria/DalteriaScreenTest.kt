/*
 * Shows a runner's stats screen built on the real repositories for races at mwd, in a 400 by 1600
 * dp window. Tests check the tabs against the backend's figures, labels lining up over their
 * figures, the unavailable case, and adding the runner to the stable. showStats loads the track
 * and the race's runners first, then builds DalteriaViewModel from saved-state arguments and
 * renders it through the screen holder. The stable test swaps that holder to the add screen after
 * navigating, so one setContent call serves both screens. Each test waits on the view model's
 * state before querying nodes that depend on loaded data.
 */
package com.zalrolin.android.ui.races.dalteria

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.content.Context
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertCountEquals
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.DalteriaRepository
import com.zalrolin.android.data.repositories.FavoritesRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.features.races.dalteria.DalteriaViewModel
import com.zalrolin.android.hostedComposeRule
import com.zalrolin.android.utilities.AppExecutors
import kotlinx.coroutines.Dispatchers
import android.app.Application
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.features.brinezo.AddToStableViewModel
import com.zalrolin.android.ui.brinezo.BrineZoAddScreen
import org.junit.Assert.assertEquals
import testing.graphNavController
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil

/** A runner's stats screen on its view model and the real repositories, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class DalteriaScreenTest {
    private val compose = createComposeRule()

    /** Closes what the test opened once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        // after() reads backend, which is declared after this rule, only at teardown.
        override fun after() {
            backend.close()
        }
    }

    @get:Rule(order = 1)
    val rules: RuleChain = hostedComposeRule(compose)

    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = appObject<DaoProvider>()
    private val eventManager = app.eventManager
    private val api = appObject<VolleyCdiApi>()
    private val users = appObject<UserRepository>()
    private val tracks = TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager)
    /**
     * Holds the composable being shown; setContent renders whatever it holds, and replacing the
     * value recomposes to another screen, since setContent can be called only once per test.
     */
    private val screen = mutableStateOf<@Composable () -> Unit>({})


    /** The stats screen of the runner at [postPosition] in race [raceNumber] at Maplewood Downs. */
    private fun showStats(raceNumber: Int, postPosition: Int, runnerName: String, navController: NavController? = null): DalteriaViewModel {
        // single() requires exactly one race with that number on the loaded card; !! fails if the
        // track did not load.
        val race = callWhileIdling { tracks.loadTrack("mwd", TrackType.Thoroughbred, null) }!!.races.single { it.raceNumber == raceNumber }
        // The race's runners are loaded into the track repository before the view model is built.
        callWhileIdling { tracks.loadRunners("mwd", TrackType.Thoroughbred, raceNumber, race.raceKey) }
        val viewModel = DalteriaViewModel(tracks, DalteriaRepository(Dispatchers.IO, db, api, eventManager), users,
            VideoRepository(api, eventManager), FavoritesRepository(api, db, AppExecutors.lazyInstance), eventManager,
            SavedStateHandle(mapOf("raceKey" to race.raceKey, "postPosition" to postPosition, "runnerName" to runnerName)),
            Dispatchers.IO)
        // Without a navController, one is made from the composition's context, for tests that
        // never navigate.
        screen.value = { DalteriaScreen(viewModel, navController ?: NavController(LocalContext.current)) }
        compose.setContent { screen.value() }
        return viewModel
    }

    @Test
    fun theRunnersTabsShowTheBackendsFigures() {
        val viewModel = showStats(1, 1, "Copper Lantern")
        idleMainLooperUntil { viewModel.runnerStatsUiState.starts.isNotEmpty() }
        // Copper Lantern ran second in the first race: one start, no win, one place.
        compose.onNodeWithText("Copper Lantern, by Lantern Light out of Penny Copper").assertExists()
        compose.onNodeWithText("Life").assertExists()
        // Exactly two nodes must read 1, so any further 1 on the screen fails this count.
        compose.onAllNodesWithText("1").assertCountEquals(2)

        // Rosa Delgado rode today's two official races: 2nd and 3rd.
        compose.onNodeWithText("JOCKEY", ignoreCase = true).performClick()
        idleMainLooperUntil { viewModel.jockeyDriverStatsUiState.keyStats.isNotEmpty() }
        compose.onNodeWithText("Rosa Delgado").assertExists()
        compose.onNodeWithText("TODAY").assertExists()
        // Indexing [0] throws if no node reads 2, the count of the jockey's rides today.
        compose.onAllNodesWithText("2")[0].assertExists()
    }

    @Test
    fun theRunnersAndJockeysLabelsStandOverTheirFigures() {
        val viewModel = showStats(1, 1, "Copper Lantern")
        idleMainLooperUntil { viewModel.runnerStatsUiState.starts.isNotEmpty() }
        // The smallest left edge among all nodes with that text; equal results put a label in the
        // same column as its figure.
        fun left(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().minOf { it.boundsInRoot.left }
        // Copper Lantern's one start heads the Life row; Rosa Delgado won none of her two rides.
        assertEquals(left("1"), left("Starts"))
        compose.onNodeWithText("JOCKEY", ignoreCase = true).performClick()
        idleMainLooperUntil { viewModel.jockeyDriverStatsUiState.keyStats.isNotEmpty() }
        // The 0 wins are expected in the WIN column.
        assertEquals(left("0"), left("WIN"))
    }

    @Test
    fun theSireAndDamTabsShowTheirOffspringsFigures() {
        // Tin Roof Rally (by Rally Cry, out of Tin Star) won the first race, at 6 furlongs.
        val viewModel = showStats(1, 3, "Tin Roof Rally")
        // Waits for the runner's stats before opening SIRE, then waits again for the sire data
        // that tab loads.
        idleMainLooperUntil { viewModel.dalteriaState.value.runnerStats != null }
        compose.onNodeWithText("SIRE", ignoreCase = true).performClick()
        idleMainLooperUntil { viewModel.sireStatsUiState.damSireData != null }
        assertEquals("Rally Cry", viewModel.sireStatsUiState.damSireData!!.horseName)

        compose.onNodeWithText("DAM", ignoreCase = true).performClick()
        idleMainLooperUntil { viewModel.damStatsUiState.damSireData != null }
        assertEquals("Tin Star", viewModel.damStatsUiState.damSireData!!.horseName)
        // The race's 6 furlongs are expected as 6.0, and no field may show the text null.
        compose.onNodeWithText("6.0").assertExists()
        compose.onAllNodesWithText("null").assertCountEquals(0)
    }

    @Test
    fun aRunnerWithoutStatsAtTheBackendShowsTheUnavailableInfo() {
        // Paper Kite runs in the third race, still to go: the stats service has no record of it yet.
        val viewModel = showStats(3, 1, "Paper Kite")
        // isLoading turning false is the only wait here, since no stats ever arrive for this
        // runner.
        idleMainLooperUntil { !viewModel.dalteriaState.value.isLoading }
        compose.onNodeWithText("NO STATS FOR PAPER KITE").assertExists()
    }

    @Test
    fun aRunnerAddedFromItsStatsIsInTheStableAtTheBackend() {
        // The global toggle is saved, enabled for this test, and restored in finally so later
        // tests see its earlier value.
        val stableAlerts = FeatureToggles.STABLE_ALERTS.enabled
        FeatureToggles.STABLE_ALERTS.enabled = true
        try {
            callWhileIdling { users.login("demo", "Racing123!") }
            // A nav controller built on the app's graph with dalteria_fragment; the click below is
            // expected to move it to addToStableFragment.
            val navController = graphNavController(context, R.id.dalteria_fragment)
            showStats(1, 1, "Copper Lantern", navController)
            // Waits up to 20,000 ms until any node contains ADD TO STABLE, with case ignored.
            compose.waitUntil(20_000) { compose.onAllNodesWithText("ADD TO STABLE", substring = true, ignoreCase = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("ADD TO STABLE", substring = true, ignoreCase = true).performClick()
            compose.waitForIdle()
            val entry = navController.currentBackStackEntry!!
            assertEquals(R.id.addToStableFragment, entry.destination.id)

            // The add screen, on the item the stats screen handed over.
            val add = AddToStableViewModel(context as Application, FavoritesRepository(api, db, AppExecutors.lazyInstance), eventManager,
                users, SavedStateHandle(mapOf("stableItem" to entry.arguments!!.getSerializable("stableItem"))))
            // Swapping the holder's value replaces the stats screen with the add screen in the
            // same composition.
            screen.value = { BrineZoAddScreen(add) {} }
            idleMainLooperUntil { !add.uiState.loading }
            compose.onNodeWithText("Copper Lantern").assertExists()
            compose.onNodeWithText("Save").performClick()
            idleMainLooperUntil { add.uiState.showSuccessInfo }
            // The backend's favorites must now list exactly that one runner.
            assertEquals(listOf("Copper Lantern"), callWhileIdling { api.getFavoriteRunners() }.map { it.runnerName })
        } finally {
            // Runs even when an assertion fails, so the toggle never leaks into other tests.
            FeatureToggles.STABLE_ALERTS.enabled = stableAlerts
        }
    }
}
