/*
 * Renders a single-line search field that reports each edit through onQueryChanged, cut to
 * pageSize characters when that is positive. The caller owns the query and must pass the new value
 * back through query for the text to change. isLoading enables the field and, together with
 * isExpanded, decides whether it takes focus after layout. The trailing row shows a clear icon
 * only for a non-blank query and a back icon only when onBack is given, and the keyboard's done
 * action calls onItemClick, which falls back to onBack.
 */
package com.zalrolin.android.ui.common.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.ui.common.cdiStringResource
import com.zalrolin.android.utilities.empty

import ui.theme.affiliate.surfaceSecondary
import ui.theme.affiliate.tertiary

/**
 * Because onItemClick defaults to onBack, the done action and the back icon share one handler
 * unless the caller passes a separate one.
 */
@Composable
fun CdiSearchBar(
    modifier: Modifier = Modifier,
    query: String = String.empty(),
    placeholder: LocalizedString = LocalizedString(R.string.search, arrayOf()),
    pageSize: Int = 0,
    isLoading: Boolean = true,
    isExpanded: Boolean = true,
    onSearch: () -> Unit = {},
    onClear: () -> Unit = {},
    onBack: (() -> Unit)? = null,
    onQueryChanged: (String) -> Unit = { _ -> },
    onItemClick: (() -> Unit)? = onBack
) {
    // remember keeps one FocusRequester across recompositions, so the modifier chain below stays
    // bound to the same requester.
    val focusRequester = remember { FocusRequester() }
    val focusModifier = modifier
        .fillMaxWidth()
        .focusRequester(focusRequester)
        // Once laid out, grab focus when the field is both enabled and expanded
        .onGloballyPositioned {
            // This callback runs after every layout pass, so focus is requested again each time
            // the field is positioned while both flags are true, not just once.
            if (isExpanded && isLoading) {
                focusRequester.requestFocus()
            }
        }

    val textFieldColors = TextFieldDefaults.textFieldColors(
        backgroundColor = MaterialTheme.colors.surface,
        textColor = MaterialTheme.colors.onSurface,
        cursorColor = MaterialTheme.colors.tertiary,
        focusedIndicatorColor = MaterialTheme.colors.surfaceSecondary,
        unfocusedIndicatorColor = MaterialTheme.colors.surfaceSecondary,
    )
    // The field shows query rather than the typed text, so an edit is lost unless the caller
    // stores the value from onQueryChanged.
    TextField(
        value = query,
        onValueChange = {
            val text = when {
                // For example, pageSize 5 and input "searching" gives "searc", while zero or a
                // negative pageSize passes the text through uncut.
                pageSize > 0 -> {
                    it.take(pageSize)
                }
                else -> {
                    it
                }
            }
            onQueryChanged(text)
        },
        modifier = focusModifier,
        enabled = isLoading,
        leadingIcon = {
            IconButton(
                onClick = onSearch,
                content = CdiSearchBarSingletons.searchIconLambda
            )
        },
        trailingIcon = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A query of only spaces counts as blank, so the clear icon stays hidden for it.
                if (query.isNotBlank()) {
                    IconButton(
                        onClick = onClear,
                        enabled = query.isNotBlank(),
                        content = CdiSearchBarSingletons.clearIconLambda
                    )
                }
                // With onBack null, both the spacer and the back icon are left out. Otherwise the
                // icon is shown but disabled while the query is blank.
                onBack?.let {
                    Spacer(modifier = Modifier.width(8.dp))
                    IconButton(
                        onClick = it,
                        enabled = query.isNotBlank(),
                        content = CdiSearchBarSingletons.backIconLambda
                    )
                }
            }
        },
        placeholder = {
            val placeholderText = cdiStringResource(placeholder)
            Text(
                text = placeholderText,
                color = MaterialTheme.colors.tertiary,
                fontWeight = FontWeight.Normal
            )
        },
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Default
        ),
        keyboardActions = KeyboardActions(
            onDone = { onItemClick?.let { it() } }
        ),
        colors = textFieldColors
    )
}
