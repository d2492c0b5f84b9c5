/*
 * Draws a one-row information bar on a CdiSurface filled with the given color. The icon is emitted
 * inside the surface but outside the Row. The Row lays out, from start to end: a gapAfterIcon
 * spacer, the leading slot, an optional centered heading text, the afterText slot, the trailing
 * slot and a gapAtEnd spacer. One element always takes the spare width: the text when it is
 * present, otherwise a weighted spacer.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.zalrolin.android.R
import com.zalrolin.android.utilities.empty
import app.ui.components.CdiSurface
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CdiInfoView(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.background,
    leading: @Composable RowScope.() -> Unit = {
        Box {
            /* Intentionally blank */
        }
    },
    icon: @Composable () -> Unit = {},
    text: String = String.empty(),
    afterText: @Composable RowScope.() -> Unit = {
        Box {
            /* Intentionally blank */
        }
    },
    trailing: @Composable RowScope.() -> Unit = {
        Box {
            /* Intentionally blank */
        }
    },
    gapAfterIcon: Dp = 100.dp,
    gapAtEnd: Dp = 65.dp
) {
    // The color goes to the surface, but the caller's modifier is applied to the inner Row and not
    // to the surface.
    CdiSurface(
        color = color
    ) {
        // Because the icon is not inside the Row, the Row's padding and spacers do not apply to
        // it.
        icon()
        Row(
            modifier = modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.form_padding)
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // This fixed spacer (100dp by default) comes after the form_padding start padding and
            // before the leading slot.
            Spacer(modifier = Modifier.width(gapAfterIcon))
            leading()
            Spacer(modifier = Modifier.width(16.dp))
            // isBlank treats whitespace-only text such as "  " as empty, so no Text and no 8dp
            // spacer are drawn, and the weighted spacer below is used instead.
            if (!text.isBlank()) {
                // weight(1f) gives the text all the width left after the fixed spacers and slots,
                // and the text is centered within that share in the current content color.
                Text(
                    text = text,
                    modifier = Modifier
                        .weight(1f),
                    style = MaterialTheme.typography.h4.copy(
                        color = LocalContentColor.current,
                        textAlign = TextAlign.Center
                    )
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            afterText()
            // Without text, a weighted spacer takes the remaining width, pushing trailing and
            // gapAtEnd to the far end of the row; with text, the text takes it.
            if (text.isBlank()) {
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                )
            }
            trailing()
            // A fixed end gap (65dp by default) always follows the trailing slot, before the Row's
            // end padding.
            Spacer(modifier = Modifier.width(gapAtEnd))
        }
    }
}
