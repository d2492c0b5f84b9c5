package com.zalrolin.android.features.account.myFunds

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil

/** The account's funds screen state, on the funding repository against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class MyFundsViewModelTest {
    private val backend = StandInBackend()

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun theBalanceOnTheAccountIsShownOnceFetched() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val eventManager = EventManager(
            CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
            FirebasePerformanceTracker(FirebasePerformance.getInstance())
        )
        val api = VolleyCdiApi(context, eventManager, DataStore(context))
        callWhileIdling { api.authenticate("demo", "Racing123!", false, "") }

        val viewModel = MyFundsViewModel(FundingRepository(api, eventManager, Dispatchers.IO))
        // Before the fetch the balance reads -1.00, the repository's "not known".
        idleMainLooperUntil { viewModel.accountBalance.value.signum() >= 0 }

        assertEquals(BigDecimal("250.00"), viewModel.accountBalance.value)
    }
}
