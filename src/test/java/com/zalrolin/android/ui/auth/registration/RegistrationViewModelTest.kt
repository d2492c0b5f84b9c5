/*
 * Walks RegistrationViewModel through its three steps against the backend: contact, then address,
 * then account. Each step is submitted with beginLogin and awaited by polling the type of the
 * current step. fillSteps stops short of submitting the account step, so each test submits it
 * itself and checks a different outcome for the SSN it passed. One path makes the account and
 * signs in. The other ends in the ID-scan error, uploads a scan for the prospect, and completes
 * after onStepComplete. users is the app's shared repository, so its user info shows whether a
 * sign-in happened.
 */
package com.zalrolin.android.ui.auth.registration

import app.database.DaoProvider
import testing.appObject
import testing.app
import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.registration.steps.AccountStepValues
import app.registration.steps.AddressStepValues
import app.registration.steps.ContactStepValues
import com.zalrolin.android.data.enums.RegistrationErrors
import com.zalrolin.android.data.enums.RegistrationEvents
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.data.repositories.LocationRepository
import com.zalrolin.android.data.repositories.OffersRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.CryptoManager
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.features.BiometricsProvider
import com.zalrolin.android.utilities.FormValidator
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil

/** Registration through its view model, step by step, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class RegistrationViewModelTest {
    /**
     * Declared first, so the backend is up before the init block builds the view model.
     */
    private val backend = StandInBackend()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val eventManager = app.eventManager
    private val db = appObject<DaoProvider>()
    private val users: UserRepository
    private val viewModel: RegistrationViewModel
    private val biometrics = object : BiometricsProvider {
        override val cryptographyManager = CryptoManager(context, eventManager)
        override val biometricsContext: Context = context
    }

    init {
        val api = appObject<VolleyCdiApi>()
        val settings = appObject<UserSettings>()
        users = appObject<UserRepository>()
        viewModel = RegistrationViewModel(eventManager, users, OffersRepository(db, api, eventManager),
            LocationRepository(api, eventManager), settings, FormValidator(), SavedStateHandle(), FirebaseConfig())
    }

    @After
    fun tearDown() {
        backend.close()
    }

    /**
     * Submits the step as its continue button does and waits for the server's answer; the step
     * changes before the saved prospect takes the server's id, which a short wait lets settle.
     */
    private fun submit(done: () -> Boolean) {
        // beginLogin is what each step's continue button calls; the current step decides what gets
        // submitted.
        viewModel.beginLogin(biometrics)
        idleMainLooperUntil(done)
        // After the awaited state appears, another 300 ms of idling lets the prospect take the
        // server's id before the next step reads it.
        val settle = System.currentTimeMillis() + 300
        idleMainLooperUntil { System.currentTimeMillis() > settle }
    }

    /** Fills and submits the first two steps and fills the last, for Ada Byron with the last four of the SSN [ssn]. */
    private fun fillSteps(ssn: String) {
        (viewModel.currentStep as ContactStepValues).apply {
            firstName.updateValue("Ada")
            lastName.updateValue("Byron")
            email.updateValue("ada@example.com")
        }
        // The wait ends once the view model has moved on to the address step.
        submit { viewModel.currentStep is AddressStepValues }
        (viewModel.currentStep as AddressStepValues).apply {
            address1.updateValue("1 Main St")
            zipCode.updateValue("40202")
            city.updateValue("Louisville")
            state.updateValue("KY")
        }
        submit { viewModel.currentStep is AccountStepValues }
        // The account step carries the first name typed in the contact step, which shows the saved
        // prospect kept it.
        assertEquals("Ada", (viewModel.currentStep as AccountStepValues).prospectFirstName)
        (viewModel.currentStep as AccountStepValues).apply {
            username.updateValue("adab")
            password.updateValue("Engine123!")
            dateOfBirth.updateValue("12101985")
            this.ssn.updateValue(ssn)
            phone.updateValue("5025550123")
        }
        // Ticking the terms leaves the account step ready for the caller to submit.
        viewModel.onAcceptTermsCheckedChange(true)
    }

    @Test
    fun validStepsMakeTheAccountAndSignItIn() {
        // A new user has no session: the prospect goes without one.
        fillSteps("1815")
        // The back button is enabled on the filled last step.
        assertTrue(viewModel.backButtonState.isEnabled)

        // Waits for either login result, so a failure shows up in the assertions below rather than
        // as a timeout.
        submit { viewModel.accountCreationState?.let { it.isLoginCompleted || it.loginFailed } == true }

        assertNull(viewModel.errors.value)
        assertTrue(viewModel.accountCreationState!!.isLoginCompleted)
        assertEquals("Ada", users.getUserInfo()?.firstName)
        // A non-blank id means the prospect was saved on the server.
        assertTrue(viewModel.prospect.id.isNotBlank())
    }

    @Test
    fun aPersonTheIdentityRecordsDoNotHoldIsSignedInAfterTheIdScan() {
        // With 9999 as the last four, the submission ends in the ID-scan soft failure, as the
        // assertion below expects.
        fillSteps("9999")
        // Waits for either an error or an account result, whichever the server's answer leads to.
        submit { viewModel.errors.value != null || viewModel.accountCreationState != null }

        // the error on which RegistrationFragment opens the scan; its upload goes in the session the last step opened
        assertEquals(RegistrationErrors.SOFT_FAIL_IDSCAN, viewModel.errors.value)
        assertNull(viewModel.accountCreationState)
        // callWhileIdling runs the upload while the main looper keeps being pumped. The upload
        // must report success before the step is completed.
        assertTrue(callWhileIdling { users.uploadIdScan(viewModel.prospect.id, "front", "back") })

        // Passing true with ID_SCAN reports the scan step as done, after which the view model
        // finishes the account and signs in.
        viewModel.onStepComplete(biometrics, true, RegistrationEvents.ID_SCAN)
        idleMainLooperUntil { viewModel.accountCreationState?.let { it.isLoginCompleted || it.loginFailed } == true }
        assertTrue(viewModel.accountCreationState!!.isLoginCompleted)
        assertEquals("Ada", users.getUserInfo()?.firstName)
    }
}
