/*
 * Builds AddToStableViewModel with no user signed in and a runner handed in through
 * SavedStateHandle under the "stableItem" key. The test follows its events: launchLogin is raised
 * first while the form's name stays unset, and when the login screen closes without a sign-in,
 * navigateBack is raised.
 */
package com.zalrolin.android.features.brinezo

import app.database.DaoProvider
import testing.appObject
import testing.app
import androidx.lifecycle.SavedStateHandle
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.FavoritesRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.utilities.AppExecutors
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.idleMainLooperUntil

/** The add-to-stable screen's view model, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AddToStableViewModelTest {
    private val backend = StandInBackend()
    /**
     * The app's database provider, passed to FavoritesRepository along with the shared executors.
     */
    private val db = appObject<DaoProvider>()

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun savingWhileSignedOutAsksToLogInAndLeavesWhenLoginIsCancelled() {
        val eventManager = app.eventManager
        val api = appObject<VolleyCdiApi>()
        val users = appObject<UserRepository>()
        val runner = FavoriteRunner("", 7001, "Copper Lantern", "TB", "KY", 2021, null)
        val viewModel = AddToStableViewModel(app, FavoritesRepository(api, db, AppExecutors.lazyInstance), eventManager, users,
            SavedStateHandle(mapOf("stableItem" to runner)))

        // Waits until the view model raises the login event.
        idleMainLooperUntil { viewModel.launchLogin.value.peek() }
        // The form stays hidden while the login is asked for; a cancelled login leaves the screen.
        assertFalse(viewModel.uiState.name != null)
        // Called as the login screen would on closing, with no user signed in meanwhile.
        viewModel.onLoginActivityClosed()
        idleMainLooperUntil { viewModel.navigateBack.value.peek().navigateBack }
    }
}
