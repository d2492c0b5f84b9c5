/*
 * Finds trainers through SearchScreenViewModel on a SearchRepository and the StandInBackend. It
 * then renders CdiSearchScreen with the state that search produced and checks that ADD hands the
 * results to onRowSelected. The search is awaited before composition, so the screen gets a
 * finished uiState rather than one still loading.
 */
package com.zalrolin.android.ui.common.search

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.content.Context
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.data.models.Marker
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.SearchRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.hostedComposeRule
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.callWhileIdling

/** The search screen showing what its view model found on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CdiSearchScreenTest {
    private val compose = createComposeRule()

    /** Closes what the test opened once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        // backend is declared below, but after runs only once the test instance is fully built, so
        // it is already set here; order 0 places this rule outside the compose chain.
        override fun after() {
            backend.close()
        }
    }

    @get:Rule(order = 1)
    val rules: RuleChain = hostedComposeRule(compose)

    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = appObject<DaoProvider>()


    @Test
    fun aFoundTrainerIsListedAndAddingItSelectsIt() {
        val eventManager = app.eventManager
        val api = appObject<VolleyCdiApi>()
        val users = appObject<UserRepository>()
        // The searchType key tells the view model which filter to search with.
        val viewModel = SearchScreenViewModel(SearchRepository(api, db), eventManager, users,
            SavedStateHandle(mapOf("searchType" to SearchFilter.STABLE_ALERTS_TRAINERS)))
        viewModel.updateSearchString("bell")
        // first suspends until a state with results appears; callWhileIdling keeps the main looper
        // running in the meantime.
        val found = callWhileIdling { viewModel.uiState.first { it.results.isNotEmpty() } }
        val selected = mutableListOf<Marker>()

        compose.setContent {
            CdiSearchScreen(
                viewModel = viewModel,
                uiState = found,
                navController = NavController(LocalContext.current),
                onRowSelected = { selected += it }
            )
        }

        // Names are listed surname first and upper-cased.
        compose.onNodeWithText("BELL, RUTH", substring = true).assertExists()
        compose.onNodeWithText("ADD").performClick()
        // onNodeWithText needs exactly one ADD node, and tapping it passes the found results to
        // onRowSelected.
        assertEquals(found.results, selected)
    }
}
