/*
 * Renders two shared pickers in a compose host and checks what reaches their state or callback.
 * The currency field writes bare digits into an InputState, and the dropdown sheet hands over
 * either a tapped option or typed text that passes its rule.
 */
package com.zalrolin.android.ui.common

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.zalrolin.android.hostedComposeRule
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CdiPickersTest {

    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = hostedComposeRule(compose)

    @Test
    fun currencyFieldKeepsWholeDollarsShownWithTheSign() {
        val state = InputState("")
        compose.setContent { CdiCurrencyTextField(inputState = state, enabled = true, label = "Amount") }
        val field = compose.onNodeWithText("Amount")

        // A leading zero refuses the edit.
        field.performTextInput("0")
        assertEquals("", state.value)
        field.performTextReplacement("$1,250")
        // The sign and the comma are stripped, so only digits are stored, and the field shows them
        // back after a dollar sign with no grouping.
        assertEquals("1250", state.value)
        compose.onNodeWithText("$1250").assertExists()
    }

    @Test
    fun dropdownSheetHandsOverTheTappedOptionOrOtherTextThatPassesItsRule() {
        // Each option is a code and a name; itemContent shows index 1, so the sheet lists the
        // names.
        val tracks = listOf(listOf("AQU", "Aqueduct"), listOf("BEL", "Belmont"))
        var picked: Any? = null
        compose.setContent {
            DropdownBottomSheet(
                label = "Track",
                options = tracks,
                itemContent = { (it as List<*>)[1] as String },
                contentThing = { if (value.length == 3) InputValidation.Valid else InputValidation.ValidationError() },
                onSelect = { picked = it },
                enabled = true,
            )
        }

        compose.onNodeWithText("Belmont").performClick()
        // assertSame: the sheet hands over the option object itself, not its text.
        assertSame(tracks[1], picked)

        picked = null
        // The free-text field is the only node with a set-text action.
        val other = compose.onNode(hasSetTextAction())
        other.performTextInput("SA")
        other.performImeAction()
        // Two characters fail the rule, so the IME action hands over nothing.
        assertNull(picked)
        // Text input appends, giving SAR, which passes the rule.
        other.performTextInput("R")
        other.performImeAction()
        assertEquals("SAR", picked)
    }
}
