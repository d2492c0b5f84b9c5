/*
 * Drives the end-of-life dialog on an ErrorScreenActivity. For each check, a config with the given
 * app state goes into the Remote Config defaults, the stored flag is set, a manager is assigned to
 * the activity, and checkEndOfLife is launched in the activity's lifecycle scope. The helper then
 * polls the main looper until a MessageDialogFragment tagged app_eol_dialog appears. The test
 * answers a WARNING dialog, waits until the answer's warning date is stored, and then checks the
 * DISABLE dialog. Its EventManager rethrows any recorded exception.
 */
package com.zalrolin.android.utilities.endoflife

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.analytics.ErrorReporter
import app.analytics.EventManager
import app.analytics.PerformanceTracker
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.zalrolin.android.R
import com.zalrolin.android.components.dialogs.MessageDialogFragment
import com.zalrolin.android.data.store.DataStoreManager
import com.zalrolin.android.data.store.PreferenceKeys
import com.zalrolin.android.features.ErrorScreenActivity
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
class AppEndOfLifeTest {
    /**
     * setup() takes the activity through create, start and resume, so its lifecycleScope runs and
     * its fragment manager can show dialogs.
     */
    private val activity = Robolectric.buildActivity(ErrorScreenActivity::class.java).setup().get()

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
    fun clearStores() {
        Firebase.remoteConfig.setDefaultsAsync(emptyMap())
        // The preferences outlive the test in this JVM.
        runBlocking {
            DataStoreManager(activity, eventManager).apply {
                setHasEndOfLife(false)
                // Setting the warning date to null removes it, so a later test does not see this
                // test's answer.
                setDate(PreferenceKeys.endOfLifeWarningDate, null)
            }
        }
    }

    private fun checkEndOfLife(appState: String): AlertDialog {
        Firebase.remoteConfig.setDefaultsAsync(mapOf("app_version_end_of_life" to
            """{"app-state":"$appState","warning-frequency":3,"message":"Please update","link":"market://app","button-text":"Update"}"""))
        val dataStoreManager = DataStoreManager(activity, eventManager)
        // Sets the stored flag as a status check would have done before the dialog check runs.
        runBlocking { dataStoreManager.setHasEndOfLife(true) }
        // The manager is assigned before the launch so the check uses this config rather than an
        // earlier one.
        activity.endOfLifeManager = AppEndOfLifeManager(FirebaseConfig(), dataStoreManager, eventManager)
        activity.lifecycleScope.launch { activity.checkEndOfLife() }
        // The config is read off the main thread; the dialog shows once the check resumes on it.
        repeat(100) {
            // Each round idles the main looper and then looks for the tagged fragment. The as?
            // cast gives null until the fragment is added, and return leaves the helper from
            // inside the inline repeat with that fragment's dialog.
            shadowOf(Looper.getMainLooper()).idle()
            (activity.supportFragmentManager.findFragmentByTag("app_eol_dialog") as? MessageDialogFragment)
                ?.let { return it.dialog as AlertDialog }
            // With a 50 ms sleep between 100 rounds, the off-thread read has about five seconds
            // before the helper gives up.
            Thread.sleep(50)
        }
        throw AssertionError("no end of life dialog")
    }

    @Test
    fun warningOffersTheConfiguredButtonWhichOpensTheLinkAndDisableSendsToTheStore() {
        val warning = checkEndOfLife("WARNING")
        // The message is the resource string with a newline placed before the configured text.
        assertEquals(activity.getString(R.string.app_eol_warning, "\nPlease update"),
            warning.findViewById<TextView>(R.id.message)!!.text.toString())
        // The positive button keeps the app's OK label, and the negative button clicked next opens
        // the configured link.
        assertEquals(activity.getString(R.string.ok), warning.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idling lets the click's handler run, so the view intent is queued before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://app", store.dataString)
        // Answering the warning records it, so the next check within the frequency shows nothing.
        // (the answer resumes the check, which then stores the date off the main thread)
        idleMainLooperUntil { runBlocking { activity.endOfLifeManager.getLastWarningDate() } != null }

        // The warning date stored above does not hold back a DISABLE dialog, which shows with the
        // go-to-store button instead of OK.
        val disable = checkEndOfLife("DISABLE")
        assertEquals(activity.getString(R.string.app_eol_disable, "\nPlease update"),
            disable.findViewById<TextView>(R.id.message)!!.text.toString())
        assertEquals(activity.getString(R.string.go_to_store), disable.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
    }
}
