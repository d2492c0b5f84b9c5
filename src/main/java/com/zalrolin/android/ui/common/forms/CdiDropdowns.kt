/*
 * Shows a read-only text field that opens a dropdown of US states and writes the chosen state's
 * code into the given InputState. The field and this composable share an interaction source, so a
 * press on the field sets isExpanded. That one flag opens the menu and also hides the error
 * styling while the menu is open. The field's measured size is saved after layout so the menu can
 * take its width.
 */
package com.zalrolin.android.ui.common.forms

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.ui.common.cdiStringResource
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation

@Composable
fun CdiUnitedStatesDropdown(
    label: String,
    modifier: Modifier = Modifier,
    state: InputState = remember { InputState("") },
) {
    // True while the menu is open; the error label and error colouring are shown only when it is
    // false.
    var isExpanded by remember { mutableStateOf(value = false) }
    // Size of the text field, used to size the menu to match it
    var selectedColor by remember { mutableStateOf(value = Size.Zero) }
    val interactionSource = remember { MutableInteractionSource() }
    // Becomes true while the field is held down and false on release.
    val isPressed by interactionSource.collectIsPressedAsState()

    // The field is read-only, so a press opens the menu
    if (isPressed && !isExpanded) {
        // Only sets the flag; closing is left to dismissal or item selection.
        isExpanded = true
    }

    Box(modifier = modifier) {
        // Keyed on isExpanded and validity, so opening the menu clears the error text until it
        // closes again.
        val errorMessage = remember(isExpanded, state.isValid) {
            if (!isExpanded && !state.isValid) (state.validation as InputValidation.ValidationError).message else null
        }
        cdiTextField(
            label = label,
            modifier = Modifier.fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    selectedColor = coordinates.size.toSize()
                },
            state = state,
            labelOverride = errorMessage?.let { cdiStringResource(it) },
            readOnly = true,
            interactionSource = interactionSource,
            trailingIcon = {
                validatedInputIcon(state = state, useDarkTheme = !isExpanded)
            },
            isError = remember(isExpanded, state.isValid) { !isExpanded && !state.isValid }
        )
        // Converts the stored pixel width to dp with the current density; before the first layout
        // pass the size is Size.Zero, so the width is 0.
        DropdownMenu(
            modifier = Modifier.height(250.dp)
                .width(with(LocalDensity.current) { selectedColor.width.toDp() }),
            expanded = isExpanded,
            onDismissRequest = { isExpanded = false }) {
            // Each item shows fullName but stores code, and closes the menu before updating the
            // state.
            UnitedStates.states.forEach { unitedStates ->
                DropdownMenuItem(onClick = {
                    isExpanded = false
                    state.updateValue(unitedStates.code)
                }) { Text(text = unitedStates.fullName) }
            }
        }
    }
}
