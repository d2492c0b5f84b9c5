package com.zalrolin.android.features.account.myFunds

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.data.network.ApiHost
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import java.math.BigDecimal
import java.util.concurrent.CompletableFuture

/** The account's funds screen state, on the funding repository against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class MyFundsViewModelTest {
    private val server = Backend.start(0)

    init {
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun tearDown() {
        server.stop(0)
        System.clearProperty(ApiHost.PROPERTY)
    }

    @Test
    fun theBalanceOnTheAccountIsShownOnceFetched() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val eventManager = EventManager(
            CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
            FirebasePerformanceTracker(FirebasePerformance.getInstance())
        )
        val api = VolleyCdiApi(context, eventManager, DataStore(context))
        val signIn = CompletableFuture.supplyAsync { runBlocking { api.authenticate("demo", "Racing123!", false, "") } }
        while (!signIn.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        val viewModel = MyFundsViewModel(FundingRepository(api, eventManager, Dispatchers.IO))
        val end = System.currentTimeMillis() + 20_000
        // Before the fetch the balance reads -1.00, the repository's "not known".
        while (viewModel.accountBalance.value.signum() < 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        assertEquals(BigDecimal("250.00"), viewModel.accountBalance.value)
    }
}
