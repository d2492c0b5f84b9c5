/*
 * Renders three shared form fields in a compose host and checks how each one turns input into the
 * value, validation and text of its InputState. It covers the password field's error, the date
 * field's digit filter and strict validation, and the states dropdown's stored code.
 */
package com.zalrolin.android.ui.common.forms

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.hostedComposeRule
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CdiFormFieldsTest {

    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = hostedComposeRule(compose)

    @Test
    fun passwordFieldShowsItsRuleErrorUntilTheValuePasses() {
        // Under eight characters the rule fails with the required string.
        val state = InputState("", validator = {
            if (it.value.length < 8) InputValidation.ValidationError(LocalizedString(R.string.required))
            else InputValidation.Valid
        })
        // showError is on, so the error shows even before any typing.
        compose.setContent { CdiPasswordField(label = "Password", state = state, showError = true) }

        compose.onNodeWithText("Required").assertIsDisplayed()
        // Eight characters pass the rule.
        compose.onNodeWithText("Password").performTextInput("secret12")
        compose.onNodeWithText("Required").assertDoesNotExist()
        // Both flags are true once the value passes.
        assertTrue(state.isSubmitting && state.isValid)
    }

    @Test
    fun dateFieldKeepsDigitsOfAMonthAndRejectsImpossibleDates() {
        // validateDate gets a follow-up check that always passes, so only its own date rules
        // decide.
        val state = InputState("", validator = { validateDate(it.value) { InputValidation.Valid } })
        compose.setContent { CdiDateField(label = "Date of Birth", state = state) }
        val field = compose.onNodeWithText("Date of Birth")

        // No month starts with 2, so the edit is refused.
        field.performTextInput("2")
        assertEquals("", state.value)
        field.performTextReplacement("02/30/2020")
        // Slashes are for display only; the state keeps the eight digits of month, day and year.
        assertEquals("02302020", state.value)
        // Strict parsing: February 30th is no date.
        assertEquals(R.string.invalidDate, (state.validation as InputValidation.ValidationError).message?.resourceId)
    }

    @Test
    fun statesDropdownStoresThePickedStatesCode() {
        val state = InputState("")
        compose.setContent { CdiUnitedStatesDropdown(label = "State", state = state) }

        compose.onNodeWithText("State").performClick()
        // Picking closes the list, so Alaska no longer shows.
        compose.onNodeWithText("Alaska").performClick()

        // The state stores the two-letter code, not the name.
        assertEquals("AK", state.value)
        compose.onNodeWithText("Alaska").assertDoesNotExist()
    }
}
