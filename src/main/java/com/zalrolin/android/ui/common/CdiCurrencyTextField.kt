/*
 * Renders a currency entry field by handing the shared cdiTextField a digits-only filter, a
 * dollar-prefix visual transformation, onSurface borders in both focus states and body1 text.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zalrolin.android.ui.common.forms.cdiTextField
import com.zalrolin.android.utilities.EMPTY
import com.zalrolin.android.ui.common.forms.state.InputState

/**
 * The default state is remembered without a key, so amount seeds it only on first composition;
 * enabled defaults to false.
 */
@Composable
fun CdiCurrencyTextField(
    modifier: Modifier = Modifier,
    amount: String = "",
    inputState: InputState = remember { InputState(amount) },
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    enabled: Boolean = false,
    label: String = "",
    placeholder: String = ""
) {
    cdiTextField(
        modifier = modifier,
        filter = sanitizer,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        enabled = enabled,
        label = label,
        placeholder = placeholder,
        state = inputState,
        visualTransformation = DollarPrefixTransformation(),
        focusedBorderColor = MaterialTheme.colors.onSurface,
        unfocusedBorderColor = MaterialTheme.colors.onSurface,
        textStyle = MaterialTheme.typography.body1
    )
}

// Keeps only digits and rejects a value that would start with zero
private val sanitizer = { old: String, new: String ->
    new
        .replace("\\D".toRegex(), String.EMPTY)
        .let { result ->
            result
                .firstOrNull()
                ?.let { digit ->
                    if (digit.digitToInt() != 0) {
                        result
                    } else {
                        old
                    }
                } ?: result
        }
}
