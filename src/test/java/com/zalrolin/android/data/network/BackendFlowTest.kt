package com.zalrolin.android.data.network

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import java.math.BigDecimal
import java.util.concurrent.CompletableFuture

/** Issue 7's flow: the app's client against the stand-in backend, through ZalroLinApi. */
@RunWith(RobolectricTestRunner::class)
class BackendFlowTest {
    private val server = Backend.start(0)
    private val api: ZalroLinApi

    init {
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:${server.address.port}")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val eventManager = EventManager(
            CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
            FirebasePerformanceTracker(FirebasePerformance.getInstance())
        )
        api = VolleyCdiApi(context, eventManager, DataStore(context))
    }

    @After
    fun tearDown() {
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

    @Test
    fun signedInUserBetsOnAnOpenRaceCancelsAndGetsTheStakeBack() {
        assertEquals("Dana", call { api.authenticate("demo", "Racing123!", false, "") }.firstName)
        val tracks = (call { api.getTodaysTracks(null) } as NetworkResult.Success).data
        val track = tracks.first { t -> t.races.orEmpty().any { it.status == "OPEN" } }
        val race = track.races!!.first { it.status == "OPEN" }
        val before = call { api.getAccountBalance2() }!!

        // An exacta box of three runners, in the app's run-list format: six combinations at $2.
        val bet = (call {
            api.placeWager(track.brisCode!!, TrackType.fromString(track.type), race.raceNumber!!, "EX", BigDecimal("2"), "BX,1,2,3", null, "")
        } as NetworkResult.Success).data
        assertTrue(bet.message, bet.success)
        assertEquals(before - BigDecimal("12.00"), call { api.getAccountBalance2() })

        val wager = AccountTransaction(
            transactionId = bet.confirmationId, transactionType = "wager", serverTransactionType = "wager",
            serverTransactionId = bet.confirmationId, atabCode = null, raceNumber = race.raceNumber, title = track.name.orEmpty(),
            subTitle = "", amount = BigDecimal("12.00"), wagerAmount = BigDecimal("2.00"), status = "accepted", pending = true,
            isTodaysTransactions = true, transactionDate = bet.betCreatedTimestamp, eventDate = race.raceDate.orEmpty(),
            dateFetched = bet.betCreatedTimestamp, nextPage = null, brisCode = track.brisCode!!, trackType = TrackType.fromString(track.type)
        )
        assertEquals("Success", (call { api.cancelWager(wager) } as NetworkResult.Success).data.message)
        assertEquals(before, call { api.getAccountBalance2() })
    }
}
