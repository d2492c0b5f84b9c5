/*
 * Builds Compose rows with a label, an optional description and info icon on the left, and a value
 * slot on the right. The text overload of ShareDataRow wraps its value in a Text and passes it to
 * the slot overload. The slot overload adds the tinted background and padding, then hands
 * everything to ShareDataRowContainer for layout. ShareDataRowWithTextField fills the slot with a
 * centred numeric text field. When an error message is present, it also adds an error-coloured
 * border, tighter padding and a caption below the row. One TextStyle is used for both the label
 * and the slot content.
 */
package com.zalrolin.android.ui.melvotec

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalrolin.android.utilities.empty
import theme.highlight
import androidx.compose.material.icons.filled.Info

/**
 * This overload shows a fixed string in the value slot. Text style, padding and border all fall
 * back to the slot overload's defaults.
 */
@Composable
fun ShareDataRow(
    label: String,
    value: String,
    description: String = String.empty(),
    showIcon: Boolean = false,
    onIconClick: () -> Unit = {}
) {
    // The content lambda selects the slot overload. It renders the value with the style that
    // overload passes in, so the value matches the label.
    ShareDataRow(
        label = label,
        description = description,
        showIcon = showIcon,
        onIconClick = onIconClick,
        content = { textStyle ->
            Text(text = value, style = textStyle)
        }
    )
}

/**
 * Callers supply their own slot content here, and can set the vertical padding and an optional
 * border for the value box.
 */
@Composable
fun ShareDataRow(
    label: String,
    description: String = String.empty(),
    textStyle: TextStyle = MaterialTheme.typography.body1,
    showIcon: Boolean = false,
    onIconClick: () -> Unit = {},
    verticalPadding: Dp = 14.dp,
    border: BorderStroke? = null,
    content: @Composable (TextStyle) -> Unit = {}
) {
    // Background comes before padding, so the tint also covers the padded area. The container then
    // appends fillMaxWidth after this modifier.
    ShareDataRowContainer(
        modifier = Modifier
            .background(MaterialTheme.colors.highlight.copy(alpha = 0.33f))
            .padding(horizontal = 20.dp, vertical = verticalPadding),
        label = label,
        description = description,
        textStyle = textStyle,
        showIcon = showIcon,
        border = border,
        onIconClick = onIconClick,
        content = content
    )
}

@Composable
fun ShareDataRowContainer(
    modifier: Modifier = Modifier,
    label: String,
    description: String = String.empty(),
    textStyle: TextStyle = MaterialTheme.typography.body1,
    showIcon: Boolean = false,
    border: BorderStroke? = null,
    onIconClick: () -> Unit = {},
    content: @Composable (TextStyle) -> Unit = {}
) {
    // SpaceBetween pushes the label group to the start edge and the value box to the end edge.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
                Text(text = label, style = textStyle)
                // An empty or whitespace-only description adds no second line. When present, it
                // takes half the width offered to the column.
                if (description.isNotBlank()) {
                    Text(text = description, modifier = Modifier.fillMaxWidth(0.5f))
                }
            }
            // The icon and its spacer exist only when showIcon is true, and only the 20dp icon
            // responds to clicks.
            if (showIcon) {
                Spacer(modifier = Modifier.width(5.dp))
                Icon(
                    imageVector = Icons.Filled.Info,
                    contentDescription = stringResource(2132018622),
                    modifier = Modifier
                        .size(20.dp)
                        .clickable { onIconClick() },
                    tint = MaterialTheme.colors.primary
                )
            }
        }
        // Fixed-width value area, outlined only when a border is given.
        Box(
            modifier = Modifier
                .width(100.dp)
                .then(border?.let { Modifier.border(it) } ?: Modifier),
            contentAlignment = Alignment.Center
        ) {
            // The slot receives the same textStyle as the label, so callers can style their
            // content to match it.
            content(textStyle)
        }
    }
}

@Composable
fun ShareDataRowWithTextField(
    modifier: Modifier = Modifier,
    textFieldValue: String,
    rowLabel: String,
    description: String = String.empty(),
    editable: Boolean = true,
    showIcon: Boolean = false,
    onIconClick: () -> Unit = {},
    onValueChange: (String) -> Unit = {},
    onFocusChange: (Boolean) -> Unit = {},
    focusManager: FocusManager = LocalFocusManager.current,
    errorMessage: String = String.empty(),
    imeAction: ImeAction = ImeAction.Done
) {
    // A whitespace-only message counts as no error, so neither the border nor the caption appears.
    val hasError = errorMessage.isNotBlank()
    // A row with an error gets a border and less vertical padding.
    var verticalPadding = 14.dp
    // The branch sets the padding as a side effect while yielding the border, so the two always
    // change together. With an error the row gets 5dp padding and a 1dp error-coloured border.
    // Without one it gets 14dp and null, which are ShareDataRow's defaults.
    val border = if (hasError) {
        verticalPadding = 5.dp
        BorderStroke(1.dp, MaterialTheme.colors.error)
    } else {
        null
    }
    Column(modifier = modifier) {
        // The field fills the 100dp value box and draws its own highlight-coloured border. That
        // border sits inside any error border on the box.
        ShareDataRow(
            label = rowLabel,
            description = description,
            showIcon = showIcon,
            onIconClick = onIconClick,
            verticalPadding = verticalPadding,
            border = border,
            content = { textStyle ->
                BasicTextField(
                    value = textFieldValue,
                    onValueChange = onValueChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, MaterialTheme.colors.highlight)
                        .background(MaterialTheme.colors.surface)
                        .padding(vertical = 6.dp)
                        .onFocusChanged { onFocusChange(it.hasFocus) },
                    readOnly = !editable,
                    textStyle = textStyle.copy(textAlign = TextAlign.Center),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Number,
                        imeAction = imeAction
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
                )
            }
        )
        // The caption repeats the row's tint and horizontal padding so it reads as part of the
        // row. It uses the error colour in caption style.
        if (hasError) {
            Text(
                text = errorMessage,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.highlight.copy(alpha = 0.33f))
                    .padding(horizontal = 20.dp, vertical = 5.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.error)
            )
        }
    }
}
