/*
 * Drives the preferences screen through Compose, taps two switches and checks that the user
 * settings store saw each change. The rules run in order: closing, at order 0, wraps the hosted
 * compose chain, so its after() runs only once the hosted activity is gone. That step clears the
 * two DataStore keys the test wrote and closes the backend. The test waits for the view model to
 * finish loading before tapping anything, then waits for the swipe flag to flip before reading the
 * settings flows.
 */
package com.zalrolin.android.ui.account.preferences

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.hostedComposeRule
import androidx.datastore.preferences.core.edit
import com.zalrolin.android.data.store.getDataStore
import com.zalrolin.android.data.store.rememberSwipeGesture
import com.zalrolin.android.data.store.rememberUsername
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.appObject
import testing.app
import testing.SignedInUser
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil

/** The preferences screen on its view model: each switch stores its setting. */
@RunWith(RobolectricTestRunner::class)
class PreferencesScreenTest {
    private val compose = createComposeRule()

    /** Closes what the test opened once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        // The keys are removed rather than set to false, which leaves each setting as unset as in
        // a fresh store, so the next test sees nothing left by this one.
        override fun after() {
            // The settings store outlives the test: the two settings set here are unset again.
            runBlocking { getDataStore(app).edit { it.remove(rememberUsername); it.remove(rememberSwipeGesture) } }
            backend.close()
        }
    }

    @get:Rule(order = 1)
    val rules: RuleChain = hostedComposeRule(compose)

    private val backend = StandInBackend()
    private val user = SignedInUser()


    @Test
    fun theSwitchesStoreTheirSettings() {
        // Signing in through the company's single sign-on leaves no username to remember.
        FeatureToggles.SSO_LOGIN.enabled = false
        val viewModel = PreferencesViewModel(user.settings, user.eventManager, user.users, appObject(), appObject())
        compose.setContent { PreferencesScreen(viewModel) }
        // Each pass lets Compose recompose and then checks the view model. The switches are tapped
        // only after loading ends, so they show the stored values first.
        idleMainLooperUntil { compose.waitForIdle(); !viewModel.getState().loading }

        compose.onNodeWithText("Remember username").performClick()
        compose.onNodeWithText("Swipe between races").performClick()
        // Only the swipe flag is polled. Once it reads off in state, that tap has been handled,
        // and the store reads below can see the result.
        idleMainLooperUntil { compose.waitForIdle(); !viewModel.getState().rememberSwipeGesture }

        // first() takes the value each setting's flow currently holds. After the taps, remembering
        // the username reads true and the swipe gesture reads false.
        assertEquals(true, callWhileIdling { user.settings.observeRememberUsername().first() })
        assertEquals(false, callWhileIdling { user.settings.observeRememberSwipeGesture().first() })
    }
}
