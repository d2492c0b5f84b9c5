/*
 * Covers the reset-password flow inside the login screen. open builds a fresh LoginViewModel on
 * each call, seeded through SavedStateHandle with a reset link's userName and userToken when there
 * are any, and stores it in Compose state. setContent runs only on the first call; later calls
 * swap the view model that the same composition shows. The first test captures System.out to read
 * the link the server prints, opens that link as a new view model, sets a new password and signs
 * in with it. The other tests feed a code the server refuses or a password the rules refuse, and
 * check the errors the screen shows.
 */
package com.zalrolin.android.ui.auth.login

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import auth.login.LoginEvents
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.SettingsClient
import com.zalrolin.android.data.enums.UnitedStates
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
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.idleMainLooperUntil

/** The reset-password screen inside the login screen, on the login view model, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordTest {
    private val compose = createComposeRule()

    /** Closes what the test opened once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        override fun after() {
            // Runs after the hosted chain has closed the activity, so no view model is still
            // calling the backend when it shuts.
            backend.close()
        }
    }

    @get:Rule(order = 1)
    val rules: RuleChain = hostedComposeRule(compose)

    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val eventManager = app.eventManager
    private val db = appObject<DaoProvider>()
    private val api = appObject<VolleyCdiApi>()
    private val settings = appObject<UserSettings>()
    private val users = appObject<UserRepository>()
    /**
     * Only the onLoginSuccess callback given to the screen sets this flag.
     */
    private var loggedIn = false
    /**
     * Held in mutableStateOf so that assigning a new view model recomposes the content already
     * set. The compose rule allows setContent only once per test.
     */
    private var viewModel by mutableStateOf<LoginViewModel?>(null)

    private val device = object : LocationProvider {
        override val eventManager = this@ResetPasswordTest.eventManager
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


    /** Shows the login screen on a view model opened as the app opens it: [args] are the reset link's, when it came through one. */
    private fun open(vararg args: Pair<String, String>): LoginViewModel {
        val model = LoginViewModel(context, users, LocationRepository(api, eventManager), eventManager, FirebaseConfig(),
            FormValidator(), settings, SavedStateHandle(mapOf(*args)), MFARepository(api),
            FeatureToggleRepository(api, db, eventManager, AppExecutors.lazyInstance))
        // Only the first call sets content. The lambda reads viewModel, so it draws nothing until
        // the assignment below and redraws whenever a later call replaces it.
        if (viewModel == null) compose.setContent {
            viewModel?.let {
                LoginScreen(it, locationProvider = device, biometricsProvider = biometrics,
                    loginActions = LoginEvents(onLoginSuccess = { loggedIn = true }), onMfaAlertDialogAction = { _, _ -> })
            }
        }
        // Assigned after setContent, so the content set above picks up the new view model when it
        // recomposes.
        viewModel = model
        // Each new view model fetches feature toggles when it is created, and its screen is not
        // usable until that check ends.
        idleUntil { !model.loginUIState.isCheckingFeatureToggles }
        return model
    }

    /**
     * Waits on the main looper first, then lets Compose recompose once, so the screen reflects the
     * state that ended the wait.
     */
    private fun idleUntil(done: () -> Boolean) {
        idleMainLooperUntil(done)
        compose.waitForIdle()
    }

    /**
     * performScrollTo brings the field into view before the text is typed into it.
     */
    private fun type(label: String, text: String) = compose.onNodeWithText(label).performScrollTo().performTextInput(text)

    /**
     * performScrollTo brings the control into view before it is clicked.
     */
    private fun tap(label: String) = compose.onNodeWithText(label).performScrollTo().performClick()

    /** Opens the new-password form of a reset link carrying [code] and types [password] in both fields. */
    private fun newPassword(code: String, password: String): LoginViewModel {
        val model = open("userName" to "demo", "userToken" to code)
        // The password rules come from the server after the link opens. Waiting for them means the
        // new-password form and its rule list are showing before typing starts.
        idleUntil { model.resetStateFlow.value.pwdRules.isNotEmpty() }
        type("New password", password)
        type("Confirm password", password)
        return model
    }

    @Test
    fun theResetEmailsLinkSetsANewPasswordThatThenLogsIn() {
        val model = open()
        // Switches the shown view model to its forgot-password form, where the code is requested.
        model.showForgotPasswordForm()
        type("Username", "Whitfield")
        type("Date of birth", "04121985")
        type("Phone number", "6789")
        // The server prints the link it would mail.
        val mail = ByteArrayOutputStream()
        val console = System.out
        // Autoflush is on, so each printed line lands in the buffer at once. The finally block
        // restores the console even if the wait throws.
        System.setOut(PrintStream(mail, true))
        try {
            tap("Send code")
            idleUntil { model.resetStateFlow.value.success }
        } finally {
            System.setOut(console)
        }
        compose.onNodeWithText("We sent you an e-mail with a link to reset your password.").assertIsDisplayed()
        // The code is the text after urid= up to the first whitespace. The !! fails the test if no
        // link was printed.
        val code = Regex("urid=(\\S+)").find(mail.toString())!!.groupValues[1]

        // A second view model is opened as if from the mailed link, for user demo with the
        // captured code.
        val reset = newPassword(code, "Gallop2024")
        tap("Reset password")
        idleUntil { reset.resetStateFlow.value.success }
        compose.onNodeWithText("Your password has been reset.").assertIsDisplayed()

        // Sign In goes back to the login form on the view model the link opened, which is why the
        // wait below polls reset rather than model.
        compose.onNodeWithText("Sign In").performClick()
        type("Username", "demo")
        type("Password", "Gallop2024")
        // Sign-in opens only once the terms box, the last one, is ticked.
        compose.onAllNodes(isToggleable()).onLast().performScrollTo().performClick()
        tap("SIGN IN")
        // The login state is polled on reset, the view model the link opened.
        idleUntil { reset.loginUIState.loginSuccess }
        assertTrue(users.isLoggedIn())
        // loggedIn shows that the screen's onLoginSuccess callback fired, not only that the
        // repository holds a session.
        assertTrue(loggedIn)
    }

    @Test
    fun aResetCodeTheServerRefusesShowsTheInvalidCodeError() {
        // no-such-code was never issued by the server, so it refuses the reset.
        val model = newPassword("no-such-code", "Gallop2024")
        tap("Reset password")
        idleUntil { model.resetStateFlow.value.error != null }
        // The refusal shows both the invalid-link text and a way to ask for a new code.
        compose.onNodeWithText("This reset link is no longer valid").assertIsDisplayed()
        compose.onNodeWithText("Resend code", ignoreCase = true).assertIsDisplayed()
    }

    @Test
    fun resendingAfterAnInvalidCodeOpensTheFormThatSendsANewCode() {
        val model = newPassword("no-such-code", "Gallop2024")
        tap("Reset password")
        idleUntil { model.resetStateFlow.value.error != null }
        // The match ignores case, because the label's case on screen is not fixed here.
        compose.onNodeWithText("Resend code", ignoreCase = true).performClick()
        // The form that asks for a new code is now shown.
        compose.onNodeWithText("Send code").assertIsDisplayed()
    }

    @Test
    fun aPasswordTheRulesRefuseShowsTheRuleItMisses() {
        // shortpw contains no digit, so the number rule is among the ones it misses.
        newPassword("any-code", "shortpw")
        // The rules come from the server; the one missed is marked failed and the form cannot be sent.
        compose.onNodeWithText("A number").performScrollTo().assertIsDisplayed()
        // onFirst is used because several rules can fail at once and only one needs to be found.
        compose.onAllNodes(hasContentDescription("Requirement not met")).onFirst().assertIsDisplayed()
        // The submit button stays disabled while any rule is unmet.
        compose.onNodeWithText("Reset password").assertIsNotEnabled()
    }
}
