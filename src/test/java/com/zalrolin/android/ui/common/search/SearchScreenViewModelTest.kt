/*
 * Runs SearchScreenViewModel on a real SearchRepository against the StandInBackend. namesFound
 * builds a fresh view model for one filter, feeds it a query, waits for the first state with
 * results and maps them to display names, so each filter is searched from a clean start.
 */
package com.zalrolin.android.ui.common.search

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.data.models.brinezo.FavoriteItemWithRaces
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.SearchRepository
import com.zalrolin.android.data.repositories.UserRepository
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.callWhileIdling

/** The search screen's view model on the real repository, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenViewModelTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = appObject<DaoProvider>()
    private val eventManager = app.eventManager

    @After
    fun tearDown() {
        backend.close()
    }

    /** The names the screen lists for [query] when opened with [filter]. */
    private fun namesFound(filter: SearchFilter, query: String): List<String> {
        val api = appObject<VolleyCdiApi>()
        val users = appObject<UserRepository>()
        // searchType in the SavedStateHandle picks what the repository looks through.
        val viewModel = SearchScreenViewModel(SearchRepository(api, db), eventManager, users,
            SavedStateHandle(mapOf("searchType" to filter)))

        viewModel.updateSearchString(query)
        // The search runs on the main looper.
        val state = callWhileIdling { viewModel.uiState.first { it.results.isNotEmpty() } }
        // Every result is expected to be a FavoriteItemWithRaces; any other type makes the cast
        // throw and fails the test.
        return state.results.map { (it as FavoriteItemWithRaces).favoriteItem.displayName }
    }

    @Test
    fun aQueryListsWhatTheSelectedFilterLooksThroughOnTheBackend() {
        // "ell" is in a trainer's name (Ruth Bell) and a jockey's (Marco Pell).
        assertEquals(listOf("Ruth Bell"), namesFound(SearchFilter.STABLE_ALERTS_TRAINERS, "ell"))
        // Same query, other filter: only the jockey comes back.
        assertEquals(listOf("Marco Pell"), namesFound(SearchFilter.STABLE_ALERTS_JOCKEY, "ell"))
    }
}
