/*
 * Renders the SSN pieces of the shared UI in a compose host. SSNCollectionView is opened and shut
 * through its own callback, and CdiSsnField is used in its short form, writing into an InputState.
 */
package com.zalrolin.android.ui.common

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.zalrolin.android.R
import com.zalrolin.android.hostedComposeRule
import com.zalrolin.android.ui.common.forms.CdiSsnField
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.state.SsnCollectionViewState
import com.zalrolin.android.ui.common.state.onSsnBannerToggledState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SsnCollectionViewTest {

    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = hostedComposeRule(compose)

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theBannerOpensTheFormNamingTheWinningsAndOffersToHideIt() {
        compose.setContent {
            // The state lives in remembered mutable state, so each new value from onSubmit
            // recomposes the view; onSsnBannerToggledState flips the form between shown and
            // hidden.
            var state by remember { mutableStateOf(SsnCollectionViewState(winningAmount = "$512.40")) }
            SSNCollectionView(state = state, onSubmit = { state = state.onSsnBannerToggledState() })
        }
        // The title is the resource formatted with the winning amount and upper-cased, as the
        // screen shows it.
        val title = context.getString(R.string.ssn_collection_title, "$512.40").uppercase()
        compose.onNodeWithText(title).assertDoesNotExist()

        // The banner's upper-cased link text opens the form through onSubmit.
        compose.onNodeWithText(context.getString(R.string.what_is_this_interested).uppercase()).performClick()
        compose.onNodeWithText(title).assertExists()
        // Hide goes through the same callback and closes the form again.
        compose.onNodeWithText(context.getString(R.string.hide)).performClick()
        compose.onNodeWithText(title).assertDoesNotExist()
    }

    /** Registration's account step (useLast4Ssn) shows the short field: its label names as many digits as it takes. */
    @Test
    fun theShortSsnFieldsLabelNamesTheDigitsItTakes() {
        val ssn = InputState("")
        compose.setContent { CdiSsnField(text = ssn, ssnExtra = true) }
        compose.onNode(hasSetTextAction()).performTextInput("123456")
        // Of six digits typed, only the first four are kept.
        assertEquals("1234", ssn.value)
        // The label is built from the kept length, so it reads Last 4 of SSN.
        compose.onNodeWithText("Last ${ssn.value.length} of SSN").assertExists()
    }

    /** An SSN that fills the field while it is not focused shows masked, not as its digits. */
    @Test
    fun anSsnFilledInWithoutFocusIsMasked() {
        val ssn = InputState("")
        compose.setContent { CdiSsnField(text = ssn, ssnExtra = true) }
        // runOnIdle sets the value from outside the field, so the field never gains focus.
        compose.runOnIdle { ssn.updateValue("1234") }
        compose.onNodeWithText("1234").assertDoesNotExist()
    }
}
