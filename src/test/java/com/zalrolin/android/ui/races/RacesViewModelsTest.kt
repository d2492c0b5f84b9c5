/*
 * Runs TodaysRacesViewModel and RaceResultsViewModel on real repositories without any Compose UI,
 * reading their state directly. Both tests share one TrackRepository built in init over the app's
 * VolleyCdiApi, DaoProvider and UserRepository. Nothing signs in, so the state is the signed-out
 * one. The backend is created per test instance and closed in @After.
 */
package com.zalrolin.android.ui.races

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.EcomProductRepo
import com.zalrolin.android.data.repositories.FavoritesRepository
import com.zalrolin.android.data.repositories.FeatureToggleRepository
import com.zalrolin.android.data.repositories.RaceResultsRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.data.store.SessionStore
import com.zalrolin.android.data.store.TodaysRacesSettings
import com.zalrolin.android.data.store.apptutorials.AppTutorialsStore
import com.zalrolin.android.ui.common.filters.FilterMapDefaults
import com.zalrolin.android.ui.races.raceresults.RaceResultsViewModel
import com.zalrolin.android.ui.races.todaysraces.TodaysRacesViewModel
import com.zalrolin.android.utilities.AppExecutors
import inbox.InboxManager
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import testing.StandInBackend
import testing.callWhileIdling

/** The today's-races and race-results view models on the real repositories, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class RacesViewModelsTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = appObject<DaoProvider>()
    private val eventManager = app.eventManager
    /**
     * Declared here but assigned in init; Kotlin runs initializers and init blocks in the order
     * they appear, so backend, db and eventManager already exist by then.
     */
    private val api: VolleyCdiApi
    private val users: UserRepository
    private val tracks: TrackRepository

    init {
        api = appObject<VolleyCdiApi>()
        users = appObject<UserRepository>()
        // Built once per test and shared by the view model and any repository that needs tracks.
        tracks = TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager)
    }

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun todaysTracksAreListedWithTheGreyhoundTracksAlsoApart() {
        // The today's tracks are fetched before the view model is built, so its state can come
        // straight from the repository.
        callWhileIdling { tracks.fetchTodaysTracks() }
        val viewModel = TodaysRacesViewModel(context, tracks, users, SessionStore(context), eventManager,
            TodaysRacesSettings(context, eventManager), AppTutorialsStore(context, eventManager),
            FeatureToggleRepository(api, db, eventManager, AppExecutors.lazyInstance), InboxManager())

        // Skips any loading emissions and waits for the first finished state.
        val state = callWhileIdling { viewModel.getUiState().first { !it.loading } }
        // Sorted because the order of the lists is not what the test checks: only that all three
        // tracks appear.
        assertEquals(listOf("mwd", "rbr", "shp"), state.raceListsForToday.map { it.track.brisCode }.sorted())
        // Only shp goes into the separate greyhound list.
        assertEquals(listOf("shp"), state.combinedGreyhounds.map { it.track.brisCode })
        // The greyhound option's visibility is set in its own group of the filter sheet, which adds no other.
        assertEquals(FilterMapDefaults.TRACKRACE.filters.keys, viewModel.getFilterState().value.filters.keys)
        // Favourites need a signed-in user.
        assertFalse(state.favoritesEnabled)
    }

    @Test
    fun aRaceOpenedByItsArgumentsShowsItsResultsInFinishOrder() {
        // ISO date of today (yyyy-MM-dd), so the results asked for are today's.
        val raceDate = LocalDate.now().toString()
        // The arguments name race 1 at MWD; the upper-case code is passed through to
        // state.brisCode unchanged.
        val viewModel = RaceResultsViewModel(RaceResultsRepository(api, eventManager), tracks,
            FavoritesRepository(api, db, AppExecutors.lazyInstance), eventManager, users, VideoRepository(api, eventManager),
            SavedStateHandle(mapOf("raceDate" to raceDate, "brisCode" to "MWD", "trackType" to TrackType.Thoroughbred, "raceNumber" to 1)),
            EcomProductRepo(api))
        // A minimal owner whose registry is never moved on; onViewInitialized just needs an owner
        // to attach to.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }

        viewModel.onViewInitialized(owner)
        // Polls every 5 ms until loading clears.
        callWhileIdling { while (viewModel.resultsState.loading) Thread.sleep(5) }

        val state = viewModel.resultsState
        assertFalse(state.errorOccurred)
        assertEquals("MWD", state.brisCode)
        // The also-rans come back in finish order 3, 1, 5, 2, not in program-number order.
        assertEquals(listOf("3", "1", "5", "2"), state.raceResults!!.alsoRans.map { it.programNumber })
        // The screen's track name comes from the results themselves.
        assertEquals(state.raceResults!!.trackName, state.trackName)
    }
}
