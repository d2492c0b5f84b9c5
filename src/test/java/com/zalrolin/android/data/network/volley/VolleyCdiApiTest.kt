package com.zalrolin.android.data.network.volley

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.ErrorReporter
import app.analytics.EventManager
import app.analytics.PerformanceTracker
import com.sun.net.httpserver.HttpServer
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.Track
import com.zalrolin.android.data.network.ApiHost
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.JwtToken
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread

/** The Volley client against the stand-in backend (stubs/backend): sessions, parsing, errors. */
@RunWith(RobolectricTestRunner::class)
class VolleyCdiApiTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: HttpServer
    private lateinit var store: DataStore
    private lateinit var api: VolleyCdiApi

    private val eventManager = EventManager(object : ErrorReporter {
        override fun setUserId(userId: String) {}
        override fun setBooleanKey(key: String, value: Boolean) {}
        override fun setStringKey(key: String, value: String) {}
        override fun log(message: String) {}
        override fun recordException(throwable: Throwable) {}
        override fun logWithTag(tag: String, message: String) {}
    }, object : PerformanceTracker {
        override fun incrementMetric(transactionName: String, metricName: String, increment: Long) {}
        override fun startTrace(name: String) {}
        override fun putAttribute(transactionName: String, attributeName: String, attribute: String) {}
        override fun stopTrace(name: String) {}
    })

    @Before
    fun start() {
        server = stubs.backend.Backend.start(0)
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:${server.address.port}")
        store = DataStore(context)
        api = VolleyCdiApi(context, eventManager, store)
    }

    @After
    fun stop() {
        System.clearProperty(ApiHost.PROPERTY)
        server.stop(0)
    }

    /** Runs a call off the main thread and idles the main looper, where Volley delivers, until it ends. */
    private fun <T> call(block: suspend () -> T): T {
        val result = CompletableFuture<Result<T>>()
        thread { result.complete(runCatching { runBlocking { block() } }) }
        while (!result.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result.get().getOrThrow()
    }

    @Test
    fun loginStoresTheSessionTokenFromTheAuthorizationHeader() {
        assertNull(store.getToken())
        call { api.authenticate("demo", "Racing123!", false, "") }
        assertEquals("1001", JwtToken(store.getToken()).getUserInfo()?.getCamId())
    }

    @Test
    fun todaysTracksAndRaceStatusesParseIntoTracksAndRaces() {
        val tracks = call { api.getTodaysTracks(null) }
        assertEquals(15, tracks.headers.pollInterval)
        val parsed = tracks.data.mapNotNull(Track::fromResponse)
        assertEquals(setOf(TrackType.Thoroughbred, TrackType.Harness, TrackType.Greyhound), parsed.map { it.type }.toSet())

        val track = parsed.first()
        val races = call { api.getRaceStatuses(track.brisCode, track.type) }.data
        assertEquals((1..races.size).toList(), races.map { it.raceNumber })
        assertEquals(TrackRaceStatus.OPEN, Race.parseStatus(races.last().status!!))
    }

    @Test
    fun refusalsBecomeNetworkErrorsAndA401SignsTheUserOut() {
        val refused = runCatching { call { api.authenticate("demo", "wrong", false, "") } }.exceptionOrNull()
        assertEquals(1001, (refused as CdiNetworkException).cdiErrorResponse?.errorCode)
        assertNull(store.getToken())

        val authStates = mutableListOf<Boolean>()
        api.observeAuthState { authStates += it }
        // Signed out, a signed-in route fails before it is sent.
        val notSent = runCatching { call { api.getWithdrawBalance() } }.exceptionOrNull()
        assertTrue((notSent as CdiNetworkException).responseHeaders.requiresAuthentication)
        assertEquals(emptyList<Boolean>(), authStates)

        // A token the server no longer knows gets a 401, which signs the user out.
        store.saveToken("stale-token")
        val unauthorized = runCatching { call { api.getWithdrawBalance() } }.exceptionOrNull()
        assertTrue((unauthorized as CdiNetworkException).isUnauthorized)
        assertEquals(listOf(true), authStates)
    }
}
