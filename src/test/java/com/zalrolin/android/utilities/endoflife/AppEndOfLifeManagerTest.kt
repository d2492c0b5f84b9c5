/*
 * Checks that AppEndOfLifeManager reads the app_version_end_of_life JSON from Firebase Remote
 * Config, keeps whether such a config exists as a flag in DataStoreManager, and parses the config
 * back. It also checks that with no such entry the stored flag is cleared. Remote Config values
 * come from setDefaultsAsync, and the @After resets them because Firebase.remoteConfig is one
 * instance for the whole run. The EventManager rethrows any exception recorded through it, so an
 * error the manager only reports still fails the test.
 */
package com.zalrolin.android.utilities.endoflife

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.analytics.ErrorReporter
import app.analytics.EventManager
import app.analytics.PerformanceTracker
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.zalrolin.android.data.store.DataStoreManager
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppEndOfLifeManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private val eventManager = EventManager(object : ErrorReporter {
        override fun setUserId(userId: String) {}
        override fun setBooleanKey(key: String, value: Boolean) {}
        override fun setStringKey(key: String, value: String) {}
        override fun log(message: String) {}
        override fun recordException(throwable: Throwable) = throw throwable
        override fun logWithTag(tag: String, message: String) {}
    }, object : PerformanceTracker {
        override fun incrementMetric(transactionName: String, metricName: String, increment: Long) {}
        override fun startTrace(name: String) {}
        override fun putAttribute(transactionName: String, attributeName: String, attribute: String) {}
        override fun stopTrace(name: String) {}
    })

    @After
    fun clearRemoteConfig() {
        Firebase.remoteConfig.setDefaultsAsync(emptyMap())
    }

    @Test
    fun endOfLifeConfigInRemoteConfigIsStoredAsFlagAndReadBack() = runBlocking {
        // The hyphenated JSON keys are expected to map onto appState, warningFrequency and message
        // below.
        Firebase.remoteConfig.setDefaultsAsync(mapOf("app_version_end_of_life" to
            """{"app-state":"sunset","warning-frequency":3,"message":"Please update","link":"market://app"}"""))
        val dataStoreManager = DataStoreManager(context, eventManager)
        val manager = AppEndOfLifeManager(FirebaseConfig(), dataStoreManager, eventManager)

        // The status check returns true when the config is present and stores the flag as it goes.
        assertTrue(manager.checkEndOfLifeStatus())
        // A fresh manager on a fresh DataStoreManager reads the config back, so what the first
        // check stored outlives the objects that stored it.
        val config = AppEndOfLifeManager(FirebaseConfig(), DataStoreManager(context, eventManager), eventManager).checkEndOfLife()!!
        assertEquals("sunset", config.appState)
        assertEquals(3, config.warningFrequency)
        assertEquals("Please update", config.message)
    }

    @Test
    fun statusCheckWithoutAnEndOfLifeConfigClearsTheStoredFlagSoTheCheckFindsNothing() = runBlocking {
        val dataStoreManager = DataStoreManager(context, eventManager)
        // The flag starts out true so that clearing it is visible.
        dataStoreManager.setHasEndOfLife(true)
        val config = FirebaseConfig()
        // No defaults are set in this test and the @After empties them, so the activated config
        // has no end-of-life entry.
        config.fetchAndActivate()
        val manager = AppEndOfLifeManager(config, dataStoreManager, eventManager)

        assertFalse(manager.checkEndOfLifeStatus())
        // A new DataStoreManager reads false, so the cleared value was written to storage and not
        // just held in the first object.
        assertEquals(false, DataStoreManager(context, eventManager).hasEndOfLife())
        // With the flag cleared, checkEndOfLife finds nothing and returns null.
        assertNull(manager.checkEndOfLife())
    }
}
