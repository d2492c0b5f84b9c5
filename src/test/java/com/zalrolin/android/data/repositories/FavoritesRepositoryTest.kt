package com.zalrolin.android.data.repositories

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.data.network.ApiHost
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException

/** FavoritesRepository on the Volley client and the app's database, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class FavoritesRepositoryTest {
    private val server = Backend.start(0)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = di.LocalStoreModule.provide(di.ApplicationModule(), context)
    private val api: VolleyCdiApi

    init {
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:${server.address.port}")
        val eventManager = EventManager(
            CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
            FirebasePerformanceTracker(FirebasePerformance.getInstance())
        )
        api = VolleyCdiApi(context, eventManager, DataStore(context))
        call { api.authenticate("demo", "Racing123!", false, "") }
    }

    @After
    fun tearDown() {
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
        return try {
            result.get()
        } catch (e: ExecutionException) {
            throw e.cause!!
        }
    }

    @Test
    fun aRunnerAddedToTheStableIsStoredAndRemovedHereAndOnTheServer() {
        val favorites = FavoritesRepository(api, db, AppExecutors.lazyInstance)
        val runner = FavoriteRunner("", 7001, "Copper Lantern", "TB", "KY", 2022, null)

        call { favorites.addFavoriteRunner(runner, "likes the rail") }
        val stored = call { favorites.observeFavoriteRunner(7001).first() }!!
        assertEquals("likes the rail", stored.comment)
        assertEquals(listOf(stored.uuid), call { api.getFavoriteRunners() }.map { it.uuid })
        // today's start of the runner comes with it, as its alert
        val alerts = call { favorites.observeFavoriteItemMap().first() }
        assertTrue(alerts.keys.single().let { it.id == 7001L && it.type == FavoriteItemType.RUNNER })
        assertEquals(listOf("Copper Lantern"), alerts.values.single().map { it.runnerName })

        call { favorites.removeFavoriteItem(stored.id, stored.uuid, FavoriteItemType.RUNNER) }
        assertNull(call { favorites.observeFavoriteRunner(7001).first() })
        assertTrue(call { favorites.observeFavoriteItemMap().first() }.isEmpty())
        assertTrue(call { api.getFavoriteRunners() }.isEmpty())
    }
}
