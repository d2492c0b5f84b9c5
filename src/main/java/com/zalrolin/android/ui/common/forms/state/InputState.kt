/*
 * Holds one form field's text, edited flag and focus in Compose snapshot state, so any composable
 * reading them recomposes when they change. Validity is never stored: validation first checks the
 * mismatch left by validate, otherwise it runs the validator on the current state at each read.
 * updateValue and clear are the only writers of the text, and both pass the new text to
 * onValueChange.
 */
package com.zalrolin.android.ui.common.forms.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.zalrolin.android.data.models.LocalizedString

/**
 * The text of one form field with its rule: [validator] judges the current value, and
 * [onValueChange] hears every edit; [isDisabled] and [placeholder] set up a field in a dialog.
 * A field starts submitting when it is created with a value the
 * user already gave, or once it is edited.
 */
class InputState(
    value: String,
    isSubmitting: Boolean = false,
    val validator: (InputState) -> InputValidation = { InputValidation.Valid },
    val onValueChange: (String) -> Unit = {},
    val isDisabled: Boolean = false,
    val placeholder: LocalizedString? = null,
    /** Hears the field losing focus, with its value and whether that value passes [validator]. */
    val onFocusLost: (String, Boolean) -> Unit = { _, _ -> },
) {
    var value by mutableStateOf(value)
        private set

    var isSubmitting by mutableStateOf(isSubmitting)
        private set

    private var hasFocus by mutableStateOf(false)

    /** Whether the field showing this state has focus; the field keeps it up to date. */
    var isFocused: Boolean
        get() = hasFocus
        set(focus) {
            // Only a change from focused to unfocused counts as lost focus, so an initial or
            // repeated unfocused report never fires onFocusLost.
            val lost = hasFocus && !focus
            hasFocus = focus
            // isValid is read after hasFocus is updated, so a validator that checks isFocused
            // already sees the field as unfocused.
            if (lost) onFocusLost(value, isValid)
        }

    /** Set by [validate] while this field does not repeat the field it must match. */
    private var mismatch by mutableStateOf<InputValidation?>(null)

    val validation: InputValidation
        get() = mismatch ?: validator(this)

    val isValid: Boolean
        get() = validation is InputValidation.Valid

    fun isNotEmpty(): Boolean = value.isNotEmpty()

    /** Makes this field invalid with [message] until its value is the same as [other]'s. */
    fun validate(other: InputState, message: LocalizedString) {
        // The match is checked only when validate runs, and the stored result stays until validate
        // runs again or clear resets it. For example, "abc" against "abd" remains an error even
        // after this field is edited to "abd".
        mismatch = if (value != other.value) InputValidation.ValidationError(message) else null
    }

    /** Counts the field as edited, so its rule's message shows though the user typed nothing. */
    fun markTouched() {
        isSubmitting = true
    }

    fun updateValue(newValue: String) {
        value = newValue
        // Every edit marks the field as edited, even one the filter turned back into the old
        // value.
        isSubmitting = true
        onValueChange(newValue)
    }

    /** Empties the field and makes it untouched again, as a form reset does. */
    fun clear() {
        value = ""
        isSubmitting = false
        mismatch = null
        // onValueChange hears the empty value too, so anything mirroring the text stays in step
        // with the reset.
        onValueChange(value)
    }
}

/** An [InputState] of [value] judged by [validator], kept across recompositions. */
@Composable
fun rememberInputState(
    value: String,
    validator: (InputState) -> InputValidation = { InputValidation.Valid },
): InputState = remember { InputState(value, validator = validator) }

sealed class InputValidation {
    object Valid : InputValidation()

    /** A failed rule; [message] is the text the field shows, or null when the caller supplies it. */
    data class ValidationError(val message: LocalizedString? = null) : InputValidation()
}
