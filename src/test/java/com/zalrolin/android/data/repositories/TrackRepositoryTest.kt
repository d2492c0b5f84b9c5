/*
 * Checks that TrackRepository fetches today's tracks from the StandInBackend, stores them with
 * their races and runners in the app's database, and serves them back through its observe and load
 * methods. The repository is built once per test instance in init. Each test fetches the tracks
 * first, because the reads only see what a fetch has stored. tearDown closes the backend after
 * each test.
 */
package com.zalrolin.android.data.repositories

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.utilities.AppExecutors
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
    private val db = appObject<DaoProvider>()
    private val tracks: TrackRepository

    init {
        val eventManager = app.eventManager
        val api = appObject<VolleyCdiApi>()
        val users = appObject<UserRepository>()
        tracks = TrackRepository(api, db, users, AppExecutors.lazyInstance, eventManager)
    }

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun todaysTracksAreFetchedStoredAndReadBack() {
        // The server's poll interval comes back for the poller.
        assertEquals(15, callWhileIdling { tracks.fetchTodaysTracks() })

        // Sorted by brisCode because the flow's order is not asserted. The stored codes are
        // lower-case, unlike the upper-case codes the other tests send to the API.
        val stored = callWhileIdling { tracks.observeTracks().first() }.sortedBy { it.track.brisCode }
        assertEquals(listOf("mwd", "rbr", "shp"), stored.map { it.track.brisCode })
        // The types line up with the sorted codes: mwd is thoroughbred, rbr harness and shp
        // greyhound.
        assertEquals(listOf(TrackType.Thoroughbred, TrackType.Harness, TrackType.Greyhound), stored.map { it.track.type })
        assertEquals("Maplewood Downs", stored[0].track.name)
        // Race numbers are sorted before comparing because stored order is not checked here.
        // loadTrack below, by contrast, must give them in order.
        assertEquals(listOf(1, 2, 3, 4), stored[0].races.map { it.raceNumber }.sorted())
        // Race 3 posts in eight minutes.
        assertEquals(TrackRaceStatus.OPEN, stored[0].races.first { it.raceNumber == 3 }.raceStatus)

        // The track loader serves the stored program when its key matches, races in order.
        val program = callWhileIdling { tracks.loadTrack("mwd", TrackType.Thoroughbred, stored[0].track.trackKey) }!!
        // The whole stored Track must equal the loaded one, not just its code.
        assertEquals(stored[0].track, program.track)
        assertEquals(listOf(1, 2, 3, 4), program.races.map { it.raceNumber })
    }

    @Test
    fun runnersOfARaceAreStoredWithTheirScratches() {
        callWhileIdling { tracks.fetchTodaysTracks() }
        // Race 2 is taken from the stored program, so its raceKey is the key under which its
        // runners will be stored.
        val race = callWhileIdling { tracks.observeTracks().first() }.first { it.track.brisCode == "mwd" }.races.first { it.raceNumber == 2 }

        callWhileIdling { tracks.loadRunnersForRace(race, false) }

        // Runners are read back from the database by raceKey and sorted by post position. In this
        // seed, program numbers 1 to 6 follow the post positions.
        val runners = callWhileIdling { tracks.observeRunners(race.raceKey).first() }.sortedBy { it.postPosition }
        assertEquals(listOf("1", "2", "3", "4", "5", "6"), runners.map { it.programNumber })
        // Runner 3 is scratched in the seed.
        assertEquals(listOf("3"), runners.filter { it.scratched }.map { it.programNumber })
    }
}
