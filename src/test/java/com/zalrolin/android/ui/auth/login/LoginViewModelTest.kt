/*
 * Exercises LoginViewModel directly, without a screen. Fields are filled through its UI state,
 * sign-in starts from the click handler, and idleMainLooperUntil pumps the main looper until the
 * view model shows a result. The Device class lets a test change the state the location check sees
 * between two attempts. The MFA test reaches into the backend's per-server data to turn MFA on for
 * the demo user and to read the code it issued. tearDown waits for the feature-toggle fetch
 * started at construction before it closes the backend.
 */
package com.zalrolin.android.ui.auth.login

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.SettingsClient
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.MfaStatus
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
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.FormValidator
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.idleMainLooperUntil
import stubs.backend.Backend

/** Sign-in through the login screen's view model, on the app's repositories, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    /**
     * Declared before the init block, so the backend is up before the view model is built and
     * starts fetching toggles. Kotlin runs property initializers and init blocks in declaration
     * order.
     */
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val eventManager = app.eventManager
    private val db = appObject<DaoProvider>()
    private val users: UserRepository
    private val viewModel: LoginViewModel

    /** The device's position is what the location prompt would give: here a state named by the test. */
    private class Device(override val eventManager: EventManager, var state: UnitedStates) : LocationProvider {
        override val locationContext: Context get() = ApplicationProvider.getApplicationContext()
        override val fusedLocationClient: FusedLocationProviderClient get() = throw UnsupportedOperationException()
        override val locationSettingsClient: SettingsClient get() = throw UnsupportedOperationException()
        /**
         * state is read on every call, so changing it between sign-ins changes what the next
         * location check sees.
         */
        override suspend fun getCurrentState(permissionRationale: Int, dispatcher: kotlinx.coroutines.CoroutineDispatcher) = state
        override suspend fun fetchZipCodeByReverseGeocode(latitude: Double, longitude: Double) = ""
        override suspend fun fetchStateByReverseGeocode(latitude: Double, longitude: Double) = state
        override fun onDialogResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    }

    /**
     * Starts in Kentucky; only the second half of the wrong-password test moves it.
     */
    private val device = Device(eventManager, UnitedStates.KENTUCKY)
    private val biometrics = object : BiometricsProvider {
        override val cryptographyManager = CryptoManager(context, eventManager)
        override val biometricsContext: Context = context
    }

    init {
        val api = appObject<VolleyCdiApi>()
        val settings = appObject<UserSettings>()
        users = appObject<UserRepository>()
        viewModel = LoginViewModel(context, users, LocationRepository(api, eventManager), eventManager, FirebaseConfig(),
            FormValidator(), settings, SavedStateHandle(), MFARepository(api),
            FeatureToggleRepository(api, db, eventManager, AppExecutors.lazyInstance))
    }

    @After
    fun tearDown() {
        // The toggles the view model fetches on creation are stored before the database closes.
        idleMainLooperUntil { !viewModel.loginUIState.isCheckingFeatureToggles }
        backend.close()
    }

    private fun signIn(password: String) {
        viewModel.loginUIState.username.updateValue("demo")
        viewModel.loginUIState.password.updateValue(password)
        viewModel.onSignInButtonClicked(device, biometrics)
        // Returns as soon as any of four outcomes appears: logged in, MFA asked for, a snackbar,
        // or an error message. Each test then checks which one it got.
        idleMainLooperUntil { viewModel.loginUIState.run { loginSuccess || showMFAScreen } || viewModel.snackBarState.isVisible || viewModel.errorMessageState.isVisible }
    }

    /** Sends [code] from the MFA step and waits for [answered]. */
    private fun sendCode(code: String, answered: () -> Boolean) {
        viewModel.loginUIState.mfaCode.updateValue(code)
        // Submits the code through the same handler the MFA form's button uses.
        viewModel.onMFALoginClick()
        idleMainLooperUntil(answered)
    }

    @Test
    fun signingInReachesTheLoggedInState() {
        signIn("Racing123!")

        assertTrue(viewModel.loginUIState.loginSuccess)
        assertFalse(viewModel.loginUIState.showMFAScreen)
        // isLoggedIn asks the shared repository, not the view model, so a session really was kept.
        assertTrue(users.isLoggedIn())
    }

    @Test
    fun aWrongPasswordOrAStateWithoutWageringLeavesTheUserLoggedOut() {
        signIn("wrong")
        // A wrong password comes back as the snackbar's login error. The button leaves its loading
        // state, so a retry is possible on the same view model.
        assertEquals(R.string.txt_login_error, viewModel.snackBarState.message)
        assertFalse(viewModel.loginUIState.loginSuccess)
        assertFalse(viewModel.loginUIState.signInButtonState.isLoading)

        // This is the same view model with the right password, but from a state the location check
        // refuses. The error message shows and no session is made.
        device.state = UnitedStates.ALASKA
        signIn("Racing123!")
        assertTrue(viewModel.errorMessageState.isVisible)
        assertFalse(users.isLoggedIn())
    }

    @Test
    fun withMfaOnTheLoginAsksForTheTextedCodeAndAWrongCodeShowsItsError() {
        // Backend.states maps each running server to its data. The !! fails the test at once if
        // this backend has no entry.
        val state = Backend.states[backend.server]!!
        // Turning MFA on in the server's data before signing in makes the same credentials stop at
        // the code step instead of logging in.
        state.users.first { it.username == "demo" }.mfaEnabled = true
        signIn("Racing123!")
        assertTrue(viewModel.loginUIState.showMFAScreen)

        // The code texted to the phone is what the backend printed; any other is wrong.
        val texted = state.mfa.values.last().code
        // Sending 111111 only when the issued code is 000000, and 000000 otherwise, always sends a
        // code that differs from the real one.
        sendCode(if (texted == "000000") "111111" else "000000") { viewModel.mfaDialogState.isVisible }
        // A wrong code is reported through the MFA dialog, whose request id carries the WRONG_OTP
        // status code.
        assertEquals(MfaStatus.WRONG_OTP.statusCode, viewModel.mfaDialogState.dialogRequestId)
        assertFalse(viewModel.loginUIState.loginSuccess)

        // The real code is sent on the same view model, after the failed attempt.
        sendCode(texted) { viewModel.loginUIState.loginSuccess }
        assertTrue(viewModel.loginUIState.loginSuccess)
        // The user info now held by the repository is the backend's record for the demo user,
        // stored once the code passed.
        assertEquals("Dana", users.getUserInfo()?.firstName)
    }
}
