/*
 * Renders NotificationPromptScreen in a ComponentActivity, wired as the KDoc describes, and clicks
 * both of its buttons. "NOT NOW" reports false straight to onPermissionResult. "OK" leads to a
 * POST_NOTIFICATIONS request that shows up on the activity's shadow. The EventManager rethrows any
 * recorded exception, so an error the view model only logs still fails the test.
 */
package notificationprompt

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.analytics.ErrorReporter
import app.analytics.EventManager
import app.analytics.PerformanceTracker
import com.zalrolin.android.features.NotificationPromptViewModel
import com.zalrolin.android.hostedComposeRule
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationPromptScreenTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = hostedComposeRule(compose)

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

    /** As NotificationPromptDialogFragment wires the screen: OK enables, any result closes the prompt. */
    @Test
    fun notNowDeclinesAndOkAsksTheSystemForThePermission() {
        val viewModel = NotificationPromptViewModel(eventManager)
        val results = mutableListOf<Boolean>()
        compose.setContent {
            // onDismiss calls the view model's enable handler, and results gathers each reported
            // Boolean in order.
            NotificationPromptScreen(viewModel, onDismiss = { viewModel.onEnableButtonClicked() }, onPermissionResult = { results += it })
        }

        compose.onNodeWithText("NOT NOW").performClick()
        // Exactly one false is reported, and it arrives before OK is ever touched.
        assertEquals(listOf(false), results)

        compose.onNodeWithText("OK").performClick()
        // Waits for the UI to settle so the request that follows the click has reached the
        // activity.
        compose.waitForIdle()
        // Comparing the whole array checks that the last request asked for this one permission and
        // nothing more.
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(compose.activity).lastRequestedPermission.requestedPermissions)
    }
}
