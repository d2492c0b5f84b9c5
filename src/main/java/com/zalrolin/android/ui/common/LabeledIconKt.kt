/*
 * Stacks caller-supplied composable content above a short uppercase label, both centered
 * horizontally in a top-arranged column.
 */
package com.zalrolin.android.ui.common

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.Locale

@Composable
fun LabeledIcon(
    @StringRes labelRes: Int,
    content: @Composable ColumnScope.() -> Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The content lambda is emitted first so whatever it draws sits above the label; with the
        // default empty lambda only the spacer and label remain.
        content()

        // This fixed 5 dp gap is added even when content emits nothing.
        Spacer(modifier = Modifier.size(5.dp))
        // Uppercasing with Locale.ROOT keeps the label text the same on every device locale; the
        // label takes the ambient content color and the theme's overline style.
        Text(
            text = stringResource(id = labelRes).uppercase(Locale.ROOT),
            color = LocalContentColor.current,
            style = MaterialTheme.typography.overline
        )
    }
}
