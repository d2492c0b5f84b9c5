/*
 * Supplies a free-text row for a selection sheet, with focus and keyboard driven by the caller.
 * The caller owns the FocusRequester and the showKeyboard flag. Focus changes flow out through
 * onShowKeyboard, and setting the flag opens the software keyboard. The IME action is always Done,
 * and pressing it passes the value on only while the field's validator accepts it.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.zalrolin.android.ui.common.forms.cdiTextField
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.utilities.empty

/**
 * The free-text row of a dropdown sheet: a field taking focus from [focusRequester]; Done selects
 * its text once it passes its rule. Focus changes go to [onShowKeyboard], and the software
 * keyboard opens while [showKeyboard].
 */
@Composable
fun FocusRequestItem(
    focusRequester: FocusRequester,
    fieldData: InputState,
    keyboardType: KeyboardOptions,
    showKeyboard: Boolean,
    onSelect: (Any) -> Unit,
    onShowKeyboard: (Boolean) -> Unit,
) {
    val keyboard = LocalSoftwareKeyboardController.current
    // Keyed on showKeyboard, so the effect runs again only when the flag changes. Switching it to
    // false just skips show and does not hide the keyboard. keyboard is null where no controller
    // is available.
    LaunchedEffect(showKeyboard) {
        if (showKeyboard) keyboard?.show()
    }
    cdiTextField(
        label = String.empty(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .focusRequester(focusRequester)
            .onFocusChanged { onShowKeyboard(it.isFocused) },
        state = fieldData,
        keyboardOptions = keyboardType.copy(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { if (fieldData.isValid) onSelect(fieldData.value) })
    )
}
