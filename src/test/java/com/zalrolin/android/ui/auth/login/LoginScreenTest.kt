/*
 * Runs the login screen end to end under Robolectric. showScreen starts a backend HTTP server on a
 * free port and points ApiHost at it through a system property. It then builds LoginViewModel on
 * the app's repositories and sets the screen with a fixed location provider and a fixed biometrics
 * provider. signIn types the credentials, ticks the terms box and taps sign in; each test then
 * polls with idleUntil for either the success flag or the error description. The closing rule
 * stops the server and clears the property only after the hosted chain ends, so the view models
 * never call a stopped server.
 */
package com.zalrolin.android.ui.auth.login

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import auth.login.LoginEvents
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.SettingsClient
import com.sun.net.httpserver.HttpServer
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.network.ApiHost
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.FeatureToggleRepository
import com.zalrolin.android.data.repositories.LocationRepository
import com.zalrolin.android.data.repositories.MFARepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.CryptoManager
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.features.BiometricsProvider
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.hostedComposeRule
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.FormValidator
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

/** The login screen on its view model, signing in against the stand-in backend by typing and tapping. */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    private val compose = createComposeRule()

    /** Closes what the test opened once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        override fun after() {
            // server is still null if showScreen never ran, hence the safe call. stop(0) closes
            // the server without waiting for open exchanges.
            server?.stop(0)
            // Clearing the property keeps this test's port from leaking into later tests in the
            // same JVM.
            System.clearProperty(ApiHost.PROPERTY)
        }
    }

    @get:Rule(order = 1)
    val rules: RuleChain = hostedComposeRule(compose)

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val eventManager = app.eventManager
    private val db = appObject<DaoProvider>()
    private var server: HttpServer? = null
    /**
     * Only the onLoginSuccess callback handed to the screen in LoginEvents sets this flag.
     */
    private var loggedIn = false

    /**
     * Always reports the same state, so sign-in never needs a real location. The two play-services
     * clients throw if anything reaches for them.
     */
    private val device = object : LocationProvider {
        override val eventManager = this@LoginScreenTest.eventManager
        override val locationContext: Context get() = context
        override val fusedLocationClient: FusedLocationProviderClient get() = throw UnsupportedOperationException()
        override val locationSettingsClient: SettingsClient get() = throw UnsupportedOperationException()
        override suspend fun getCurrentState(permissionRationale: Int, dispatcher: kotlinx.coroutines.CoroutineDispatcher) = UnitedStates.KENTUCKY
        override suspend fun fetchZipCodeByReverseGeocode(latitude: Double, longitude: Double) = ""
        override suspend fun fetchStateByReverseGeocode(latitude: Double, longitude: Double) = UnitedStates.KENTUCKY
        override fun onDialogResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    }
    private val biometrics = object : BiometricsProvider {
        override val cryptographyManager = CryptoManager(context, eventManager)
        override val biometricsContext: Context = context
    }

    /** Starts the backend, builds the view model on the app's repositories and shows the screen. */
    private fun showScreen() {
        // With port 0 the OS picks a free port, which is read back from the server's address for
        // the property below.
        val backend = Backend.start(0).also { server = it }
        // The property is set before the API objects are fetched below, so every request the view
        // model makes goes to this server.
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:${backend.address.port}")
        val api = appObject<VolleyCdiApi>()
        val settings = appObject<UserSettings>()
        val users = appObject<UserRepository>()
        val viewModel = LoginViewModel(context, users, LocationRepository(api, eventManager), eventManager, FirebaseConfig(),
            FormValidator(), settings, SavedStateHandle(), MFARepository(api),
            FeatureToggleRepository(api, db, eventManager, AppExecutors.lazyInstance))
        val events = LoginEvents(onLoginSuccess = { loggedIn = true })
        compose.setContent {
            LoginScreen(viewModel, locationProvider = device, biometricsProvider = biometrics, loginActions = events,
                onMfaAlertDialogAction = { _, _ -> })
        }
        // The view model fetches feature toggles when it is created, and the screen is not ready
        // to sign in until that check ends.
        idleUntil { !viewModel.loginUIState.isCheckingFeatureToggles }
    }


    /** The view model's work and Volley's answers run on the main looper, the screen's effects on Compose's clock. */
    private fun idleUntil(done: () -> Boolean) {
        // Polls for up to 20 seconds. Each pass lets Compose settle and then sleeps 5 ms, so that
        // answers handled off the test thread can post back. At the deadline it returns quietly,
        // and the caller's assertion reports the failure.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            compose.waitForIdle()
            Thread.sleep(5)
        }
    }

    private fun signIn(password: String) {
        compose.onNodeWithText("Username").performTextInput("demo")
        compose.onNodeWithText("Password").performTextInput(password)
        // Sign-in opens only once the terms box, the last one, is ticked.
        compose.onAllNodes(isToggleable()).onLast().performScrollTo().performClick()
        compose.onNodeWithText("SIGN IN").performScrollTo().performClick()
    }

    @Test
    fun typingTheCredentialsAndSigningInLogsIn() {
        showScreen()
        signIn("Racing123!")
        // The wait can end at the deadline with loggedIn still false; the assertion below is what
        // reports a login that never came.
        idleUntil { loggedIn }
        assertTrue(loggedIn)
    }

    @Test
    fun aWrongPasswordShowsTheLoginError() {
        showScreen()
        signIn("wrong")
        // The error snackbar reads out as one description, its text hidden from semantics.
        val error = hasContentDescription("Error message")
        // fetchSemanticsNodes only counts matches, so polling it does not fail while the error is
        // not yet shown. The assertion after the wait would fail at once if it ran too early.
        idleUntil { compose.onAllNodes(error).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(error).assertIsDisplayed()
        // An error shown must also mean that the success callback never fired.
        assertTrue(!loggedIn)
    }
}
