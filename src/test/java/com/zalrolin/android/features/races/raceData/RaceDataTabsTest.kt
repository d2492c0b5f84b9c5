/*
 * Checks the pools, probables and will-pays views for race 3 of "mwd" against a local backend,
 * comparing what they show with the API's own answers. The track is loaded while the class is
 * constructed, using callWhileIdling so the main looper runs while the request completes. raceArgs
 * carries the arguments that the pools and will-pays view models read. The closing rule is
 * outermost, so the backend outlives the compose rule's activity and view models.
 */
package com.zalrolin.android.features.races.raceData

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.content.Context
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.PoolTypes
import com.zalrolin.android.data.enums.SortOrder
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.features.races.raceData.probables.ProbablesViewModel
import com.zalrolin.android.hostedComposeRule
import com.zalrolin.android.ui.races.pools.PoolsSorter.PoolsSortField
import com.zalrolin.android.ui.races.pools.RacePoolsViewModel
import com.zalrolin.android.ui.races.racedata.calmedor.CalmeDorScreen
import com.zalrolin.android.ui.races.racedata.calmedor.CalmeDorViewModel
import com.zalrolin.android.utilities.AppExecutors
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil
import unnamed.PoolsScreen
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

/** The race-data tabs (pools, probables, will pays) of Maplewood Downs' open third race, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class RaceDataTabsTest {
    /**
     * Registered only through hostedComposeRule at order 1, inside the closing rule.
     */
    private val compose = createComposeRule()

    /** Closes what the test opened once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        override fun after() {
            // Runs last, after the compose rule has finished.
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
    private val tracks = TrackRepository(api, db,
        appObject<UserRepository>(),
        AppExecutors.lazyInstance, eventManager)
    /**
     * Loaded at construction; single fails unless the track has exactly one race 3.
     */
    private val race: Race = callWhileIdling { tracks.loadTrack("mwd", TrackType.Thoroughbred, null) }!!.races.single { it.raceNumber == 3 }
    /**
     * Uses the keys the view models read from navigation arguments; the race key comes from the
     * race loaded above.
     */
    private val raceArgs = SavedStateHandle(mapOf("briscode" to "mwd", "trackType" to TrackType.Thoroughbred, "race" to 3,
        "raceKey" to race.raceKey, "trackName" to "Maplewood Downs"))
    private val owner = object : LifecycleOwner {
        // Set to RESUMED at once, so anything the view model observes against this owner is active
        // straight away.
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }


    @Test
    fun poolsShowTheBackendsTotalsAndSortByAColumn() {
        // Loads the race's runners into the repository before the pools view model reads them.
        callWhileIdling { tracks.loadRunnersForRace(race, false) }
        val pools = callWhileIdling { api.getPools("mwd", TrackType.Thoroughbred, 3) }.data
        // The win pool's amount as the backend sent it, which is the value the header should show.
        val winTotal = pools.PoolTotals.single { it.PoolType == "WN" }.Amount.toBigDecimal()
        val viewModel = RacePoolsViewModel(tracks, eventManager, raceArgs)

        compose.setContent { PoolsScreen(viewModel) }
        idleMainLooperUntil { viewModel.uiState.poolsRunners.isNotEmpty() }

        // The win pool's total, under WIN.
        compose.onNode(hasText(NumberFormat.getCurrencyInstance(Locale.US).apply { maximumFractionDigits = 0 }.format(winTotal)) and
            hasContentDescription(context.getString(R.string.races_overview_a11y_pools_total_header, context.getString(R.string.pools_header_win)))).assertExists()
        // The rows must be the WPS entries, in sorted program-number order.
        assertEquals(pools.WPSPools!!.Entries.map { it.ProgramNumber }.sorted(), viewModel.uiState.poolsRunners.map { it.programNumber })

        // One click on WIN sorts by that column, descending.
        compose.onNodeWithText("WIN").performClick()
        compose.waitForIdle()
        assertEquals(PoolsSortField.WIN, viewModel.uiState.sortColumn)
        assertEquals(SortOrder.DESC, viewModel.uiState.sortOrder)
        val wins = viewModel.uiState.poolsRunners.map { it.Win }
        // Holds only when no win value is smaller than the one after it.
        assertEquals(wins.sortedDescending(), wins)
    }

    @Test
    fun probablesShowTheBackendsExactaPrices() {
        // Read straight from the API to serve as the expected values.
        val probables = callWhileIdling { api.getProbables("mwd", TrackType.Thoroughbred, 3, null) }.data
        val viewModel = ProbablesViewModel(tracks)

        viewModel.onInit("mwd", TrackType.Thoroughbred, 3, owner)
        idleMainLooperUntil { viewModel.uiState.value.hasData }

        val state = viewModel.uiState.value
        val rows = probables.Exotics!!.RunList
        assertEquals("EX", state.currentPoolType)
        // Row headers follow the run list's program numbers; column headers follow the first row's
        // With values.
        assertEquals(rows.map { it.ProgramNumber }, state.rowHeaders)
        assertEquals(rows[0].Combos.map { it.With }, state.columnHeaders)
        // A price above ten dollars shows in whole dollars.
        val price = rows.flatMap { it.Combos }.map { it.Amount.toBigDecimal() }.first { it > BigDecimal.TEN }
        // The grid is flattened row by row, so a price's index among all combos is its cell.
        // Example: a price of 12.40 is expected as "$12".
        assertEquals("$" + price.setScale(0, RoundingMode.HALF_UP), state.gridData[rows.flatMap { it.Combos }.indexOfFirst { it.Amount.toBigDecimal() == price }])
    }

    @Test
    fun willPaysShowTheDoubleOverTheSecondRacesWinner() {
        callWhileIdling { tracks.loadRunnersForRace(race, false) }
        val viewModel = CalmeDorViewModel(tracks, eventManager, raceArgs)

        compose.setContent { CalmeDorScreen(viewModel) }
        // Waits for the data, then lets the composition catch up before looking for text.
        idleMainLooperUntil { viewModel.state.data != null }
        compose.waitForIdle()

        // The second race is official: its winner qualifies for the daily double.
        val pool = viewModel.state.data!!.single { it.type == PoolTypes.DOUBLE_DB }
        // The qualifier "2" ties the double to race 2.
        assertEquals("2", pool.qualifier)
        compose.onNodeWithText(pool.runners.first().runnerName).assertExists()
        compose.onNodeWithText(pool.runners.first().willPayAmount).assertExists()
    }
}
