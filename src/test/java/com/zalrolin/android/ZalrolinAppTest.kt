package com.zalrolin.android

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.zalrolin.android.data.database.AppDatabase
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.FeatureToggleRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.CryptoUtil
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import di.ApplicationModule
import di.LocalStoreModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.callWhileIdling

/** The app's start-up work, on the repositories as the app's component builds them, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ZalrolinAppTest {
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val eventManager = EventManager(
        CrashlyticsErrorReporter(FirebaseCrashlytics.getInstance()),
        FirebasePerformanceTracker(FirebasePerformance.getInstance())
    )
    private val db = LocalStoreModule.provide(ApplicationModule(), context)
    // The toggles are app-wide: the states the server sets are put back for the other tests.
    private val toggles = FeatureToggles.values().associateWith { it.enabled }

    @After
    fun tearDown() {
        toggles.forEach { (toggle, enabled) -> toggle.enabled = enabled }
        (db as AppDatabase).close()
        backend.close()
    }

    @Test
    fun startUpAppliesTheServersTogglesAndLoadsTheAccountOnceUnlessReinitialised() {
        val api = VolleyCdiApi(context, eventManager, DataStore(context))
        val users = UserRepository(api, UserSettings(context, CryptoUtil(), eventManager), UserInfoStore(context),
            DataStore(context), db, AppExecutors.lazyInstance, eventManager, ZenDeskChat("", context, api))
        callWhileIdling { users.login("demo", "Racing123!") }
        val app = ZalrolinApp().also {
            it.eventManager = eventManager
            it.appModel = AppModel(FeatureToggleRepository(api, db, eventManager, AppExecutors.lazyInstance),
                users, FirebaseConfig(), eventManager)
        }
        FeatureToggles.SHOW_OFFERS.enabled = false

        callWhileIdling { app.initApp() }
        // The seed turns offers on; the account is read for the signed-in user.
        assertTrue(FeatureToggles.SHOW_OFFERS.enabled)
        assertEquals("#5001001", users.accountFlow.value.displayAccountNumber)

        FeatureToggles.SHOW_OFFERS.enabled = false
        callWhileIdling { app.initApp() }
        assertFalse(FeatureToggles.SHOW_OFFERS.enabled)

        // Reinitialising loads the toggles again, now from the stored copy.
        callWhileIdling { app.initApp(reinitialize = true) }
        assertTrue(FeatureToggles.SHOW_OFFERS.enabled)
    }
}
