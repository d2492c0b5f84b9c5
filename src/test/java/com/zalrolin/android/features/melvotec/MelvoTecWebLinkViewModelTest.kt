package com.zalrolin.android.features.melvotec

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.R
import com.zalrolin.android.data.network.ApiHost
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.MelvoTecRepository
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** The bet-share link page's view model on the app's MelvoTecRepository, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class MelvoTecWebLinkViewModelTest {
    private val server = Backend.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val repository: MelvoTecRepository

    init {
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:${server.address.port}")
        val eventManager = EventManager(
            CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
            FirebasePerformanceTracker(FirebasePerformance.getInstance())
        )
        repository = MelvoTecRepository(VolleyCdiApi(app, eventManager, DataStore(app)))
    }

    @After
    fun tearDown() {
        server.stop(0)
        System.clearProperty(ApiHost.PROPERTY)
    }

    @Test
    fun theCaptainsRulesLinkOpensTheCaptainsRulesPage() {
        val viewModel = MelvoTecWebLinkViewModel(app, repository,
            SavedStateHandle(mapOf("linkAction" to LinkAction.RulesMelvoTecCaptain)))
        viewModel.onViewInitialized()
        // Volley answers on the main looper, where the view model's coroutine also resumes.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.webViewState.value.webUrl == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(WebViewState("https://support.example/bet-share/captain-rules",
            app.getString(R.string.payment_agreement_link)), viewModel.webViewState.value)
    }
}
