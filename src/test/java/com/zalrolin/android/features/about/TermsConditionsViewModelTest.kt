package com.zalrolin.android.features.about

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.UserRepository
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.idleMainLooperUntil

/** The terms screen's view model on the app's UserRepository and Volley client, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class TermsConditionsViewModelTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val db = LocalStoreModule.provide(ApplicationModule(), context)
    private val users: UserRepository

    init {
        val eventManager = EventManager(
            CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
            FirebasePerformanceTracker(FirebasePerformance.getInstance())
        )
        val api = VolleyCdiApi(context, eventManager, DataStore(context))
        users = UserRepository(api, UserSettings(context, CryptoUtil(), eventManager), UserInfoStore(context),
            DataStore(context), db, AppExecutors.lazyInstance, eventManager, ZenDeskChat("", context, api))
    }

    @After
    fun tearDown() {
        (db as AppDatabase).close()
        backend.close()
    }

    @Test
    fun termsAreFetchedFromTheServerAndShownWithTheBackArrowAskedFor() {
        val viewModel = TermsConditionsViewModel(users, SavedStateHandle(mapOf("showBackArrow" to true)))
        viewModel.onViewInitialized()
        assertTrue(viewModel.uiState.value.isLoading)
        // Volley answers on the main looper, where the view model's coroutine also resumes.
        idleMainLooperUntil { !viewModel.uiState.value.isLoading }
        val state = viewModel.uiState.value
        assertEquals("Wagering is for entertainment. You must be 21 or older and in an eligible state.", state.content)
        assertNull(state.errorRes)
        assertTrue(state.showBackArrow)
    }
}
