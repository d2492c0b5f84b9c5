/*
 * Shows a titled modal sheet listing the given options, or a loading spinner instead when expanded
 * is true. Tapping an option row passes that raw option to onSelect, with the row text produced by
 * itemContent. When enabled is true, a free-entry item is appended after the options. It shares an
 * input state, a focus requester and a keyboard flag with the sheet, and takes focus when it first
 * appears.
 */
package com.zalrolin.android.ui.common

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation
import com.zalrolin.android.ui.common.forms.state.rememberInputState
import jalranix.ModalScaffold

@Composable
fun DropdownBottomSheet(
    modifier: Modifier = Modifier,
    label: String = String.empty(),
    options: List<Any> = ArrayList(),
    itemContent: (Any) -> String = { it.toString() },
    selected: Any? = null,
    contentThing: InputState.() -> InputValidation = { InputValidation.Valid },
    onDismiss: () -> Unit = {},
    onSelect: (Any) -> Unit = {},
    enabled: Boolean = false,
    expanded: Boolean = false,
    keyboardType: KeyboardOptions = KeyboardOptions.Default,
) {
    // Built with true, so the scaffold receives a visible state from the start; onDismiss is
    // handed straight to the scaffold.
    var modalVisible = MutableTransitionState(true)
    ModalScaffold(
        modifier = modifier.fillMaxHeight(),
        onDismiss = onDismiss,
        visibleState = modalVisible,
        title = label
    ) {
        // When expanded is true, only the spinner is composed, so the input state, keyboard flag
        // and focus requester below are not created for that pass.
        if (expanded) {
            CircularLoadingSpinner()
        } else {
            // The free-text field is pre-filled only when the selection is not one of the listed options
            val fieldData = rememberInputState(
                if (selected != null && !options.contains(selected)) selected.toString() else String.empty(),
                contentThing
            )

            // The free-entry item reads this flag and writes it back through its callback, so the
            // visibility of the keyboard lives here across recompositions.
            var showKeyboard by remember { mutableStateOf(false) }

            // Remembered so that the free-entry item and the focus request below use the same
            // requester across recompositions.
            var focusRequester = remember { FocusRequester() }

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each row passes the option object itself to onSelect, not its display text, so
                // callers get back exactly what they put in options.
                items(options) { selectedValue ->
                    Row(
                        modifier = Modifier
                            .clickable { onSelect(selectedValue) }
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = itemContent(selectedValue),
                            style = MaterialTheme.typography.body1,
                        )
                    }
                }

                // When enabled is false, the list holds only the options and no free-text field is
                // shown.
                if (enabled) {
                    item {
                        FocusRequestItem(focusRequester, fieldData, keyboardType, showKeyboard, onSelect) { show ->
                            showKeyboard = show
                        }
                        // Keyed on Unit, this runs once each time the item enters composition,
                        // moving focus into the free-entry field as it appears.
                        LaunchedEffect(Unit) {
                            focusRequester.requestFocus()
                        }
                    }
                }
            }
        }
    }
}
