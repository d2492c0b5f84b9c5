/*
 * Runs FavoritesWorker against the app's own repositories and the StandInBackend, first with a
 * live session and then after the server has ended that session. The worker is built through
 * FavoritesWorkerFactory from hand-made WorkerParameters. Its track and favorites repositories and
 * its event manager are then set through FavoritesWorkerInjector, and only after that is doWork
 * called. The STABLE_ALERTS toggle is global state, so the test forces it on and tearDown puts
 * back the value it held before.
 */
package com.zalrolin.android.utilities

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.FavoritesRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.DataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.Executors
import testing.StandInBackend
import testing.callWhileIdling

/** The favorites sync the splash screen starts, on the app's repositories, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class FavoritesWorkerTest {
    /**
     * Supplies the URL that the logout request below is sent to, and is closed in tearDown.
     */
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The same DaoProvider is given to both repositories built below, so the favorite the worker
     * writes is the one that favorites reads back.
     */
    private val db = appObject<DaoProvider>()
    /**
     * Captured as the instance is built, before init changes it, so tearDown can restore it.
     */
    private val stableAlerts = FeatureToggles.STABLE_ALERTS.enabled

    init {
        // JUnit makes a new instance for each test, so the toggle is on before every test method
        // runs.
        FeatureToggles.STABLE_ALERTS.enabled = true
    }

    @After
    fun tearDown() {
        FeatureToggles.STABLE_ALERTS.enabled = stableAlerts
        backend.close()
    }

    private fun worker(): FavoritesWorker {
        val executor = Executors.newSingleThreadExecutor()
        // One single-thread executor serves as both the background executor and the task executor.
        // The WorkerFactory returns null because the worker is made by FavoritesWorkerFactory
        // instead, and the progress and foreground updaters complete at once.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, Dispatchers.Default, WorkManagerTaskExecutor(executor), object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            { _, _, _ -> Futures.immediateVoidFuture() }, { _, _, _ -> Futures.immediateVoidFuture() })
        return FavoritesWorkerFactory.create(context, params)
    }

    @Test
    fun syncStoresTheServersFavoritesAndAnEndedSessionFailsAsExpired() {
        val eventManager = app.eventManager
        val api = appObject<VolleyCdiApi>()
        val users = appObject<UserRepository>()
        val favorites = FavoritesRepository(api, db, AppExecutors.lazyInstance)
        // The login stores the session token that the logout request below reads from DataStore.
        callWhileIdling { users.login("demo", "Racing123!") }
        // Kept on the server only, as when the stable was filled on another device.
        callWhileIdling { api.addFavoriteRunner(FavoriteRunner("", 7001, "Copper Lantern", "TB", "KY", 2022, null), "likes the rail") }

        // The favorite was added through the API rather than the repository, so runner 7001 has no
        // local row until this sync stores it.
        val sync = worker().also {
            // The track repository shares the same api, db and users as the rest of the test, so
            // the worker sees the logged-in session.
            FavoritesWorkerInjector.injectTrackRepository(it, TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager))
            FavoritesWorkerInjector.injectFavoritesRepository(it, favorites)
            FavoritesWorkerInjector.injectConfig(it, eventManager)
        }
        // Result.success() carries empty output data, and the comparison uses equals, so any
        // output the worker added would fail this check.
        assertEquals(ListenableWorker.Result.success(), callWhileIdling { sync.doWork() })
        // The first emission for runner 7001 carries the server's comment, which shows the sync
        // wrote the server's favorite into the local database.
        assertEquals("likes the rail", callWhileIdling { favorites.observeFavoriteRunner(7001).first() }!!.comment)

        // The server ends the session; the app still holds its token.
        (URL("${backend.url}/adw/logout").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            // The logout is sent outside the app's API with the token the app has stored, so the
            // app keeps a token the server no longer accepts.
            setRequestProperty("authorization", DataStore(context).getToken())
            // Reading responseCode sends the request, and 200 confirms the server ended the
            // session before the second run.
            assertEquals(200, responseCode)
        }
        val expired = callWhileIdling { sync.doWork() }
        // The second run must report Failure, not success or retry, once the token is refused.
        assertTrue(expired is ListenableWorker.Result.Failure)
        // The default of false means that a missing isJwtExpired key also fails this check.
        assertTrue(expired.outputData.getBoolean("isJwtExpired", false))
    }
}
