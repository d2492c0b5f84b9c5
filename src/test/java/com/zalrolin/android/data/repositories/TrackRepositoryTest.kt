package com.zalrolin.android.data.repositories

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.callWhileIdling

/** TrackRepository on the Volley client and the app's database, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class TrackRepositoryTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = LocalStoreModule.provide(ApplicationModule(), context)
    private val tracks: TrackRepository

    init {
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
        backend.close()
    }

    @Test
    fun todaysTracksAreFetchedStoredAndReadBack() {
        // The server's poll interval comes back for the poller.
        assertEquals(15, callWhileIdling { tracks.fetchTodaysTracks() })

        val stored = callWhileIdling { tracks.observeTracks().first() }.sortedBy { it.track.brisCode }
        assertEquals(listOf("mwd", "rbr", "shp"), stored.map { it.track.brisCode })
        assertEquals(listOf(TrackType.Thoroughbred, TrackType.Harness, TrackType.Greyhound), stored.map { it.track.type })
        assertEquals("Maplewood Downs", stored[0].track.name)
        assertEquals(listOf(1, 2, 3, 4), stored[0].races.map { it.raceNumber }.sorted())
        // Race 3 posts in eight minutes.
        assertEquals(TrackRaceStatus.OPEN, stored[0].races.first { it.raceNumber == 3 }.raceStatus)

        // The track loader serves the stored program when its key matches, races in order.
        val program = callWhileIdling { tracks.loadTrack("mwd", TrackType.Thoroughbred, stored[0].track.trackKey) }!!
        assertEquals(stored[0].track, program.track)
        assertEquals(listOf(1, 2, 3, 4), program.races.map { it.raceNumber })
    }

    @Test
    fun runnersOfARaceAreStoredWithTheirScratches() {
        callWhileIdling { tracks.fetchTodaysTracks() }
        val race = callWhileIdling { tracks.observeTracks().first() }.first { it.track.brisCode == "mwd" }.races.first { it.raceNumber == 2 }

        callWhileIdling { tracks.loadRunnersForRace(race, false) }

        val runners = callWhileIdling { tracks.observeRunners(race.raceKey).first() }.sortedBy { it.postPosition }
        assertEquals(listOf("1", "2", "3", "4", "5", "6"), runners.map { it.programNumber })
        // Runner 3 is scratched in the seed.
        assertEquals(listOf("3"), runners.filter { it.scratched }.map { it.programNumber })
    }
}
