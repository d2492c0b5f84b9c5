/*
 * Tests ZalrolinDrawerViewModel on real repositories against a Backend started on a free port.
 * init puts the server's address into the ApiHost system property, and tearDown stops the server
 * and clears the property. Suspending calls go through call, which runs them on another thread
 * while the test thread idles the main looper. waitFor idles until a state condition holds or 20
 * seconds pass. The test signs in, fetches the account and builds the view model, then checks the
 * header and the sign-out result.
 */
package com.zalrolin.android.features

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.data.network.ApiHost
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.FavoritesRepository
import com.zalrolin.android.data.repositories.FeatureToggleRepository
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.DataStoreManager
import com.zalrolin.android.data.store.PicksHubStore
import com.zalrolin.android.data.store.apptutorials.AppTutorialsStore
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import java.math.BigDecimal
import java.util.concurrent.CompletableFuture

/** The drawer's header and sign-out, on the repositories against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ZalrolinDrawerViewModelTest {
    /**
     * Port 0 lets the system pick a free port, which init reads back from server.address.
     */
    private val server = Backend.start(0)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val eventManager = app.eventManager
    private val db = appObject<DaoProvider>()

    init {
        // The ApiHost property carries the local server's address to the API client the test
        // builds.
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun tearDown() {
        server.stop(0)
        System.clearProperty(ApiHost.PROPERTY)
    }

    /** Volley answers on the main looper: the call runs on another thread while this one idles the looper. */
    private fun <T> call(block: suspend () -> T): T {
        // runBlocking on a common-pool thread leaves the test thread free to idle the looper. If
        // the block throws, get rethrows it wrapped in an ExecutionException.
        val result = CompletableFuture.supplyAsync { runBlocking { block() } }
        while (!result.isDone) idle()
        return result.get()
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        // The short sleep keeps the loop from spinning while the other thread works.
        Thread.sleep(5)
    }

    private fun waitFor(condition: () -> Boolean) {
        // Gives up after 20,000 ms without failing, and the assertions that follow then report
        // what went wrong.
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) idle()
    }

    @Test
    fun headerShowsTheSignedInAccountAndSigningOutIsANormalLogout() {
        val api = appObject<VolleyCdiApi>()
        val users = appObject<UserRepository>()
        call { users.login("demo", "Racing123!") }
        call { users.fetchMyAccount() }
        val viewModel = ZalrolinDrawerViewModel(FeatureToggleRepository(api, db, eventManager, AppExecutors.lazyInstance),
            users, FundingRepository(api, eventManager, Dispatchers.IO), eventManager, DataStoreManager(context, eventManager),
            AppTutorialsStore(context, eventManager), PicksHubStore(context, eventManager),
            FavoritesRepository(api, db, AppExecutors.lazyInstance), FirebaseConfig(),
            TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager))

        viewModel.refreshAccountBalance()
        // The balance arrives asynchronously, so the header is read only once it has one.
        waitFor { viewModel.headerState.value.accountBalance != null }
        val header = viewModel.headerState.value
        assertTrue(header.loggedIn)
        assertEquals("#5001001", header.accountNumber)
        assertEquals(BigDecimal("250.00"), header.accountBalance)

        // onSignOutClicked returns true here, and the logout itself completes asynchronously.
        assertTrue(viewModel.onSignOutClicked())
        viewModel.onUserLoggedOut.observeForever {}
        waitFor { viewModel.onUserLoggedOut.value != null && !viewModel.headerState.value.loggedIn }
        // Not an expired session: the drawer goes home rather than asking for a new login.
        assertEquals(false, viewModel.onUserLoggedOut.value?.consume())
        // The repository no longer reports a signed-in user once the logout has finished.
        assertFalse(viewModel.isUserLoggedIn())
    }
}
