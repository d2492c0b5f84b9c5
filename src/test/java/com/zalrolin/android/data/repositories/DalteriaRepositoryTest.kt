package com.zalrolin.android.data.repositories

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.dalteria.StatType
import com.zalrolin.android.data.network.ApiHost
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.backend.personId
import java.time.LocalDate
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException

/** DalteriaRepository's stats loaders on the Volley client and the app's database, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class DalteriaRepositoryTest {
    private val server = Backend.start(0)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = di.LocalStoreModule.provide(di.ApplicationModule(), context)
    private val repository: DalteriaRepository

    init {
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:${server.address.port}")
        val eventManager = EventManager(
            CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
            FirebasePerformanceTracker(FirebasePerformance.getInstance())
        )
        repository = DalteriaRepository(Dispatchers.IO, db, VolleyCdiApi(context, eventManager, DataStore(context)), eventManager)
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
    fun trainerStatsMissingFromTheDatabaseAreFetchedAndStoredByStatType() {
        val trainerId = personId("Hank Morrow")
        val raceDate = LocalDate.now().toString()

        val entry = call { repository.getTrainerStats(trainerId, "MWD", 1, "1", raceDate, TrackType.Thoroughbred) }!!
        assertEquals("Hank Morrow", entry.name)
        assertEquals("Today", entry.statsDuration)
        // the stand-in sends today's record as the key row and the whole card's as "All"
        assertEquals(listOf("Today"), call { repository.getTrainerStatsFlow(trainerId, "MWD", 1, "1", StatType.KEY).first() }.map { it.category })
        assertEquals(listOf("All"), call { repository.getTrainerStatsFlow(trainerId, "MWD", 1, "1", StatType.ALL).first() }.map { it.category })
    }
}
