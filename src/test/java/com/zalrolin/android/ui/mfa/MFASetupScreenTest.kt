/*
 * Covers MFA enrolment through MFASetupViewModel and the MultiFactorAuthenticationSetup screen.
 * The backend prints each code it would text, so sendPhoneNumber sends standard output to a
 * buffer, walks the preference step and pulls the six-digit code out of what was printed. The
 * tests then type that code, or a different one, and check both the step the view model reaches
 * and whether the backend now reports MFA as enabled. System.out is put back, and the backend
 * closed, only in the order-0 rule after the compose host has finished.
 */
package com.zalrolin.android.ui.mfa

import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import com.zalrolin.android.data.enums.MfaStatus
import com.zalrolin.android.data.repositories.MFARepository
import com.zalrolin.android.hostedComposeRule
import com.zalrolin.android.ui.mfa.models.MFAStep
import com.zalrolin.android.utilities.FormValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.appObject
import testing.SignedInUser
import testing.StandInBackend
import testing.callWhileIdling
import testing.idleMainLooperUntil
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** MFA set-up on its view model: a phone number gets a code from the backend, and the code turns MFA on. */
@RunWith(RobolectricTestRunner::class)
class MFASetupScreenTest {
    private val compose = createComposeRule()

    /** Closes what the test opened once the activity and its view models are gone, not before. */
    @get:Rule(order = 0)
    val closing = object : ExternalResource() {
        override fun after() {
            // System.out is restored first, so anything printed while the backend closes goes to
            // the real stream rather than the buffer.
            System.setOut(out)
            backend.close()
        }
    }

    @get:Rule(order = 1)
    val rules: RuleChain = hostedComposeRule(compose)

    /**
     * The original stream is kept before sendPhoneNumber swaps it.
     */
    private val out = System.out
    /**
     * Collects everything printed after the swap, including every code the backend texts.
     */
    private val printed = ByteArrayOutputStream()
    private val backend = StandInBackend()
    private val user = SignedInUser()
    private val mfa = appObject<MFARepository>()
    /**
     * Built when the test instance is constructed, on the signed-in user's event manager and
     * users; an empty SavedStateHandle means no navigation arguments.
     */
    private val viewModel = MFASetupViewModel(FormValidator(), mfa, user.eventManager, user.users, SavedStateHandle())


    /**
     * Each poll first lets Compose settle, so recompositions and the view model's updates happen
     * between checks.
     */
    private fun waitFor(condition: () -> Boolean) = idleMainLooperUntil { compose.waitForIdle(); condition() }

    /** Taps the step's button, which ignores taps less than half a second apart (a person's never are). */
    private fun tapNext() {
        Thread.sleep(500)
        // Scrolls first because the button can be below the visible area once the form has grown.
        compose.onNodeWithText("Continue").performScrollTo().performClick()
    }

    /** Turns MFA on from the preference step and sends a phone number: the backend prints the code it texts. */
    private fun sendPhoneNumber(): String {
        // autoFlush set to true pushes each println into the buffer at once, so the code is there
        // when it is searched for.
        System.setOut(PrintStream(printed, true))
        compose.setContent { MultiFactorAuthenticationSetup(viewModel, navController = NavController(LocalContext.current)) }
        // Touching the form before the loader clears and the preference step shows would hit nodes
        // that are not there yet.
        waitFor { !viewModel.getUiState().showScreenLoader && viewModel.getUiState().currentStep == MFAStep.MFA_PREF }
        // onNode needs exactly one toggleable node: the switch that turns MFA on.
        compose.onNode(isToggleable()).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("5025550199")
        tapNext()
        waitFor { viewModel.getUiState().currentStep == MFAStep.CONFIRM }
        // Takes the last match in case more than one code was printed; e.g. "MFA code for demo
        // (1): 123456" yields "123456". If nothing matched, last() throws.
        return Regex("MFA code for demo \\(\\d+\\): (\\d{6})").findAll(printed.toString()).last().groupValues[1]
    }

    @Test
    fun theTextedCodeTurnsMfaOnAndTheNextLoginAsksForACode() {
        val code = sendPhoneNumber()
        compose.onNode(hasSetTextAction()).performTextInput(code)
        tapNext()
        waitFor { viewModel.getUiState().currentStep == MFAStep.COMPLETE }

        // The backend, not just the screen, now has MFA enabled for the user.
        assertTrue(callWhileIdling { mfa.checkUserMFAEnrolled() }.mfaEnabled)
        val login = callWhileIdling { user.users.login("demo", "Racing123!") }
        // With MFA on, the next login comes back asking for a code instead of signing straight in.
        assertEquals(MfaStatus.ACTIVATION_REQUIRED.statusCode, login.mfaStatusMessage)
    }

    @Test
    fun aWrongCodeShowsItsErrorAndKeepsTheCodeStepWithMfaOff() {
        val code = sendPhoneNumber()
        // Picks whichever of the two codes differs from the real one, so the entry is always
        // wrong.
        compose.onNode(hasSetTextAction()).performTextInput(if (code == "000000") "111111" else "000000")
        tapNext()
        waitFor { viewModel.alertDialogState.isVisible }

        compose.onNodeWithText("Could not process request").assertExists()
        compose.onNodeWithText("That code is incorrect. Please try again.").assertExists()
        // Closes the alert before checking that the step has not moved.
        compose.onNodeWithText("OKAY").performClick()
        // a wrong code can be tried again: the code step stays
        assertEquals(MFAStep.CONFIRM, viewModel.getUiState().currentStep)
        // A rejected code leaves MFA off at the backend.
        assertFalse(callWhileIdling { mfa.checkUserMFAEnrolled() }.mfaEnabled)
    }
}
