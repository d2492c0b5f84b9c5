package com.zalrolin.android.data.repositories

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.ApiHost
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.CryptoUtil
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import di.ApplicationModule
import di.LocalStoreModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException

/** TrackRepository on the Volley client and the app's database, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class TrackRepositoryTest {
    private val server = Backend.start(0)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = LocalStoreModule.provide(ApplicationModule(), context)
    private val tracks: TrackRepository

    init {
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:${server.address.port}")
        val eventManager = EventManager(
            CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
            FirebasePerformanceTracker(FirebasePerformance.getInstance())
        )
        val api = VolleyCdiApi(context, eventManager, DataStore(context))
        val users = UserRepository(api, UserSettings(context, CryptoUtil(), eventManager), UserInfoStore(context),
            DataStore(context), db, AppExecutors.lazyInstance, eventManager, ZenDeskChat("", context, api))
        tracks = TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager)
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
    fun todaysTracksAreFetchedStoredAndReadBack() {
        // The server's poll interval comes back for the poller.
        assertEquals(15, call { tracks.fetchTodaysTracks() })

        val stored = call { tracks.observeTracks().first() }.sortedBy { it.track.brisCode }
        assertEquals(listOf("mwd", "rbr", "shp"), stored.map { it.track.brisCode })
        assertEquals(listOf(TrackType.Thoroughbred, TrackType.Harness, TrackType.Greyhound), stored.map { it.track.type })
        assertEquals("Maplewood Downs", stored[0].track.name)
        assertEquals(listOf(1, 2, 3, 4), stored[0].races.map { it.raceNumber }.sorted())
        // Race 3 posts in eight minutes.
        assertEquals(TrackRaceStatus.OPEN, stored[0].races.first { it.raceNumber == 3 }.raceStatus)

        // The track loader serves the stored program when its key matches, races in order.
        val program = call { tracks.loadTrack("mwd", TrackType.Thoroughbred, stored[0].track.trackKey) }!!
        assertEquals(stored[0].track, program.track)
        assertEquals(listOf(1, 2, 3, 4), program.races.map { it.raceNumber })
    }

    @Test
    fun runnersOfARaceAreStoredWithTheirScratches() {
        call { tracks.fetchTodaysTracks() }
        val race = call { tracks.observeTracks().first() }.first { it.track.brisCode == "mwd" }.races.first { it.raceNumber == 2 }

        call { tracks.loadRunnersForRace(race, false) }

        val runners = call { tracks.observeRunners(race.raceKey).first() }.sortedBy { it.postPosition }
        assertEquals(listOf("1", "2", "3", "4", "5", "6"), runners.map { it.programNumber })
        // Runner 3 is scratched in the seed.
        assertEquals(listOf("3"), runners.filter { it.scratched }.map { it.programNumber })
    }
}
