package com.zalrolin.android.features.login.registration

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.registration.steps.AccountStepValues
import app.registration.steps.AddressStepValues
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.SettingsClient
import com.zalrolin.android.R
import com.zalrolin.android.components.ComposeFragment
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.repositories.LocationRepository
import com.zalrolin.android.data.repositories.OffersRepository
import com.zalrolin.android.data.store.CryptoManager
import com.zalrolin.android.features.BiometricsProvider
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.ui.auth.registration.RegistrationViewModel
import com.zalrolin.android.utilities.FormValidator
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.HiltTestActivity
import testing.SignedInUser
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil

/** Registration as the login screen opens it, on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestActivity.App::class)
class RegistrationFragmentTest {
    /** The login activity's part the fragment asks of its host: the device's position (Kentucky) and biometrics. */
    class Host : HiltTestActivity(), LocationProvider, BiometricsProvider {
        override val eventManager get() = signedIn.eventManager
        override val locationContext: Context get() = this
        override val fusedLocationClient: FusedLocationProviderClient get() = throw UnsupportedOperationException()
        override val locationSettingsClient: SettingsClient get() = throw UnsupportedOperationException()
        override suspend fun getCurrentState(permissionRationale: Int, dispatcher: kotlinx.coroutines.CoroutineDispatcher) = UnitedStates.KENTUCKY
        override suspend fun fetchZipCodeByReverseGeocode(latitude: Double, longitude: Double) = ""
        override suspend fun fetchStateByReverseGeocode(latitude: Double, longitude: Double) = UnitedStates.KENTUCKY
        override fun onDialogResult(requestCode: Int, resultCode: Int, data: Intent?) {}
        override val cryptographyManager get() = CryptoManager(this, signedIn.eventManager)
        override val biometricsContext: Context get() = this
    }

    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var viewModel: RegistrationViewModel

    init {
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        // The app saves a prospect only with a session token: here the seeded user's.
        signedIn = SignedInUser(context)
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, Host::class.java))
        HiltTestActivity.graph = HiltTestActivity.Graph(listOf(RegistrationFragment::class.java),
            mapOf(RegistrationViewModel::class.java to { handle: SavedStateHandle ->
                RegistrationViewModel(signedIn.eventManager, signedIn.users, OffersRepository(signedIn.db, signedIn.api, signedIn.eventManager),
                    LocationRepository(signedIn.api, signedIn.eventManager), signedIn.settings, FormValidator(), handle, FirebaseConfig())
                    .also { viewModel = it }
            })) {
            (it as ComposeFragment).eventManager = signedIn.eventManager
            (it as RegistrationFragment).zenDeskChat = ZenDeskChat("", context, signedIn.api)
        }
    }

    @get:Rule
    val compose = createAndroidComposeRule<Host>()

    @After
    fun tearDown() {
        signedIn.close()
        backend.close()
    }

    private fun type(label: String, text: String) = compose.onNodeWithText(label).performScrollTo().performTextInput(text)

    private fun next() = compose.onNodeWithText("Continue").performScrollTo().performClick()

    @Test
    fun theStepsFilledOnTheScreenCreateTheAccountAtTheBackend() {
        // The sign-in graph at registration, where the login screen's create-account action leads.
        val host = NavHostFragment()
        compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.navController.setGraph(host.navController.navInflater.inflate(R.navigation.login_navigation)
            .apply { setStartDestination(R.id.registrationFragment) }, null)
        type("First label", "Ada")
        type("Last label", "Byron")
        type("Email label", "ada@example.com")
        next()
        idleMainLooperUntil { viewModel.currentStep is AddressStepValues }
        type("Registration content address1 label", "1 Main St")
        type("Registration content zip label", "40202")
        type("Registration content city label", "Louisville")
        (viewModel.currentStep as AddressStepValues).state.updateValue("KY")
        next()
        idleMainLooperUntil { viewModel.currentStep is AccountStepValues }
        type("Account username", "adab")
        type("Account creation password", "Engine123!")
        (viewModel.currentStep as AccountStepValues).apply {
            dateOfBirth.updateValue("12101985")
            ssn.updateValue("1815")
            phone.updateValue("5025550123")
        }
        viewModel.onAcceptTermsCheckedChange(true)
        next()
        idleMainLooperUntil { viewModel.accountCreationState?.let { it.isLoginCompleted || it.loginFailed } == true }
        compose.onNodeWithText("You now have a tvg account").assertExists()
        // The new account is the backend's: its credentials sign in.
        callWhileIdling { signedIn.users.login("adab", "Engine123!") }
        assertEquals("Ada", signedIn.users.getUserInfo()?.firstName)
    }

    companion object {
        private lateinit var signedIn: SignedInUser
    }
}
