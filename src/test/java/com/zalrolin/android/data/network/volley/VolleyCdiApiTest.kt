/*
 * Runs VolleyCdiApi against a local HTTP server from StandInBackend, with a real DataStore holding
 * the session token. The tests cover login, parsing of tracks and race statuses, refused calls
 * turned into CdiNetworkException, and a custom handler that returns epoch milliseconds. start()
 * builds a new backend, store and API before each test, and stop() closes the backend after it.
 * The store is shared with the API, so the tests read tokens straight from it.
 */
package com.zalrolin.android.data.network.volley

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.Track
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.JwtToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.callWhileIdling
import testing.quietEventManager

/** The Volley client against the stand-in backend (stubs/backend): sessions, parsing, errors. */
@RunWith(RobolectricTestRunner::class)
class VolleyCdiApiTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: StandInBackend
    private lateinit var store: DataStore
    private lateinit var api: VolleyCdiApi

    private val eventManager = quietEventManager()

    @Before
    fun start() {
        backend = StandInBackend()
        store = DataStore(context)
        api = VolleyCdiApi(context, eventManager, store)
    }

    @After
    fun stop() {
        backend.close()
    }

    @Test
    fun loginStoresTheSessionTokenFromTheAuthorizationHeader() {
        assertNull(store.getToken())
        // After authenticate, the saved token decodes through JwtToken to the camId "1001".
        callWhileIdling { api.authenticate("demo", "Racing123!", false, "") }
        assertEquals("1001", JwtToken(store.getToken()).getUserInfo()?.getCamId())
    }

    @Test
    fun todaysTracksAndRaceStatusesParseIntoTracksAndRaces() {
        val tracks = callWhileIdling { api.getTodaysTracks(null) }
        assertEquals(15, tracks.headers.pollInterval)
        // mapNotNull drops any entry that Track.fromResponse cannot turn into a Track.
        val parsed = tracks.data.mapNotNull(Track::fromResponse)
        assertEquals(setOf(TrackType.Thoroughbred, TrackType.Harness, TrackType.Greyhound), parsed.map { it.type }.toSet())

        val track = parsed.first()
        val races = callWhileIdling { api.getRaceStatuses(track.brisCode, track.type) }.data
        // Race numbers must run from 1 with no gaps and in order. Five races must be numbered 1,
        // 2, 3, 4, 5.
        assertEquals((1..races.size).toList(), races.map { it.raceNumber })
        assertEquals(TrackRaceStatus.OPEN, Race.parseStatus(races.last().status!!))
    }

    @Test
    fun refusalsBecomeNetworkErrorsAndA401SignsTheUserOut() {
        // runCatching captures the failure, so the test can inspect it instead of ending.
        val refused = runCatching { callWhileIdling { api.authenticate("demo", "wrong", false, "") } }.exceptionOrNull()
        assertEquals(1001, (refused as CdiNetworkException).cdiErrorResponse?.errorCode)
        // A refused login must leave no token behind.
        assertNull(store.getToken())

        val authStates = mutableListOf<Boolean>()
        // Records every auth-state callback, so the test can count them as well as read their
        // values.
        api.observeAuthState { authStates += it }
        // Signed out, a signed-in route fails before it is sent.
        val notSent = runCatching { callWhileIdling { api.getWithdrawBalance() } }.exceptionOrNull()
        assertTrue((notSent as CdiNetworkException).responseHeaders.requiresAuthentication)
        // A call stopped before it is sent triggers no auth-state callback.
        assertEquals(emptyList<Boolean>(), authStates)

        // A token the server no longer knows gets a 401, which signs the user out.
        store.saveToken("stale-token")
        // The saved token is not one the server accepts, so the call comes back as a 401.
        val unauthorized = runCatching { callWhileIdling { api.getWithdrawBalance() } }.exceptionOrNull()
        assertTrue((unauthorized as CdiNetworkException).isUnauthorized)
        // The 401 produces exactly one callback, with the value true.
        assertEquals(listOf(true), authStates)
    }

    @Test
    fun aBonusStampedInEpochMillisParses() {
        val now = System.currentTimeMillis()
        // Adds a handler for the offers path on the backend's server. ex.use closes the exchange
        // once the body is written.
        backend.server.createContext("/adw/offers/getOffers") { ex -> ex.use {
            // The current time is written into the JSON as a bare number for both timestamps.
            val body = """{"activeBonuses":[{"idBonus":1,"timeStampOptInMillis":$now,"timeStampAssignmentMillis":$now}]}""".toByteArray()
            // The content length is sent as the body's byte count before the body itself is
            // written.
            it.sendResponseHeaders(200, body.size.toLong())
            it.responseBody.write(body)
        } }
        val bonus = callWhileIdling { api.getOffers() }.activeBonuses!!.single()
        // Both fields must come back as the same Long value that was sent.
        assertEquals(listOf(now, now), listOf(bonus.timeStampOptInMillis, bonus.timeStampAssignmentMillis))
    }
}
