package com.zalrolin.android.utilities

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.analytics.EventManager
import com.google.common.util.concurrent.Futures
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.data.network.ApiHost
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.FavoritesRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import di.ApplicationModule
import di.LocalStoreModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors

/** The favorites sync the splash screen starts, on the app's repositories, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class FavoritesWorkerTest {
    private val server = Backend.start(0)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = LocalStoreModule.provide(ApplicationModule(), context)
    private val stableAlerts = FeatureToggles.STABLE_ALERTS.enabled

    init {
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:${server.address.port}")
        FeatureToggles.STABLE_ALERTS.enabled = true
    }

    @After
    fun tearDown() {
        FeatureToggles.STABLE_ALERTS.enabled = stableAlerts
        (db as AppDatabase).close()
        server.stop(0)
        System.clearProperty(ApiHost.PROPERTY)
    }

    /** Volley answers on the main looper: the call runs on another thread while this one idles the looper. */
    private fun <T> call(block: suspend () -> T): T {
        val result = CompletableFuture.supplyAsync { runBlocking { block() } }
        while (!result.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result.get()
    }

    private fun worker(): FavoritesWorker {
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, Dispatchers.Default, WorkManagerTaskExecutor(executor), object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            { _, _, _ -> Futures.immediateVoidFuture() }, { _, _, _ -> Futures.immediateVoidFuture() })
        return FavoritesWorkerFactory.create(context, params)
    }

    @Test
    fun syncStoresTheServersFavoritesAndAnEndedSessionFailsAsExpired() {
        val eventManager = EventManager(
            CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
            FirebasePerformanceTracker(FirebasePerformance.getInstance())
        )
        val api = VolleyCdiApi(context, eventManager, DataStore(context))
        val users = UserRepository(api, UserSettings(context, CryptoUtil(), eventManager), UserInfoStore(context),
            DataStore(context), db, AppExecutors.lazyInstance, eventManager, ZenDeskChat("", context, api))
        val favorites = FavoritesRepository(api, db, AppExecutors.lazyInstance)
        call { users.login("demo", "Racing123!") }
        // Kept on the server only, as when the stable was filled on another device.
        call { api.addFavoriteRunner(FavoriteRunner("", 7001, "Copper Lantern", "TB", "KY", 2022, null), "likes the rail") }

        val sync = worker().also {
            FavoritesWorkerInjector.injectTrackRepository(it, TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager))
            FavoritesWorkerInjector.injectFavoritesRepository(it, favorites)
            FavoritesWorkerInjector.injectConfig(it, eventManager)
        }
        assertEquals(ListenableWorker.Result.success(), call { sync.doWork() })
        assertEquals("likes the rail", call { favorites.observeFavoriteRunner(7001).first() }!!.comment)

        // The server ends the session; the app still holds its token.
        (URL("http://127.0.0.1:${server.address.port}/adw/logout").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            setRequestProperty("authorization", DataStore(context).getToken())
            assertEquals(200, responseCode)
        }
        val expired = call { sync.doWork() }
        assertTrue(expired is ListenableWorker.Result.Failure)
        assertTrue(expired.outputData.getBoolean("isJwtExpired", false))
    }
}
