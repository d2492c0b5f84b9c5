/*
 * Checks that values written through one store instance can be read back through a new instance,
 * so the reads come from storage and not from state held in the object. It covers UserSettings,
 * DataStore, SessionStore and DataStoreManager. The error reporter handed to EventManager rethrows
 * any exception it records. So an error that UserSettings passes to EventManager.logException can
 * surface as a test failure instead of passing unnoticed.
 */
package com.zalrolin.android.data.store

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.analytics.ErrorReporter
import app.analytics.EventManager
import app.analytics.PerformanceTracker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoresTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private val eventManager = EventManager(object : ErrorReporter {
        override fun setUserId(userId: String) {}
        override fun setBooleanKey(key: String, value: Boolean) {}
        override fun setStringKey(key: String, value: String) {}
        override fun log(message: String) {}
        // Rethrows instead of swallowing, so a recorded exception ends the test.
        override fun recordException(throwable: Throwable) = throw throwable
        override fun logWithTag(tag: String, message: String) {}
    }, object : PerformanceTracker {
        override fun incrementMetric(transactionName: String, metricName: String, increment: Long) {}
        override fun startTrace(name: String) {}
        override fun putAttribute(transactionName: String, attributeName: String, attribute: String) {}
        override fun stopTrace(name: String) {}
    })

    /**
     * Every call builds a new UserSettings, so each line of a test goes through a fresh instance.
     */
    private fun userSettings() = UserSettings(context, com.zalrolin.android.utilities.CryptoUtil(), eventManager)

    @Test
    fun settingsWrittenThroughOneStoreAreReadBackByANewOne() = runBlocking {
        // A preference that has never been written reads as null, not false.
        assertNull(userSettings().observeRememberUsername().first())
        userSettings().setRememberUsername(true)
        userSettings().saveCamId(1234L)

        assertEquals(true, userSettings().observeRememberUsername().first())
        assertEquals(1234L, userSettings().camIdFlow().first())
    }

    @Test
    fun logoutClearsTheCamIdButKeepsTheUsersOwnSettings() = runBlocking {
        userSettings().saveCamId(99L)
        userSettings().saveUsername("rider")
        userSettings().setRememberBiometrics(true)

        // clear() removes only the cam id. The username and the biometrics flag written above must
        // survive it.
        userSettings().clear()

        assertNull(userSettings().camIdFlow().first())
        assertEquals("rider", userSettings().usernameFlow().first())
        assertEquals(true, userSettings().observeRememberBiometrics().first())
    }

    @Test
    fun theRememberedDeviceTokenIsStoredEncryptedAndReadsBackTheSame() = runBlocking {
        userSettings().setUserToken("device-token-42")

        // Reads the raw stored value under rememberMfaToken and checks that the plain token text
        // does not appear in it. The !! requires that setUserToken wrote the key.
        assertFalse(getDataStore(context).data.first()[rememberMfaToken]!!.contains("device-token-42"))
        // jwtToken decrypts the stored value back to the original text.
        assertEquals("device-token-42", userSettings().jwtToken().first())
    }

    @Test
    fun sessionTokenAndSortOrderSurviveARestartOfTheirStores() {
        DataStore(context).saveToken("jwt-1")
        // One toggle leads to BY_NAME, and the second toggle at the end leads to BY_MTP.
        SessionStore(context).toggleSortOrder()

        // newInstance reads the same saved token as the instance that wrote it.
        assertEquals("jwt-1", DataStore.newInstance(context).getToken())
        assertEquals(TrackSortOrder.BY_NAME, SessionStore(context).currentSortOrder())

        DataStore(context).clear()
        SessionStore(context).toggleSortOrder()
        assertNull(DataStore(context).getToken())
        assertEquals(TrackSortOrder.BY_MTP, SessionStore(context).currentSortOrder())
    }

    @Test
    fun endOfLifeFlagAndWarningDateAreKeptByTheManager() = runBlocking {
        val manager = DataStoreManager(context, eventManager)
        // Before any write, the flag reads false and the warning date reads null.
        assertEquals(false, manager.hasEndOfLife())
        assertNull(manager.getDate(PreferenceKeys.endOfLifeWarningDate).first())

        manager.setHasEndOfLife(true)
        // Date(5000L) is 5000 ms after the epoch, and the assertion compares that millisecond
        // value.
        manager.setDate(PreferenceKeys.endOfLifeWarningDate, java.util.Date(5000L))

        val restarted = DataStoreManager(context, eventManager)
        assertEquals(true, restarted.hasEndOfLife())
        assertEquals(5000L, restarted.getDate(PreferenceKeys.endOfLifeWarningDate).first()?.time)
    }
}
