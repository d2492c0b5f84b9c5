/*
 * Shows an already formatted amount tinted by its sign: primary when positive, the theme's
 * negative color when negative, and the ambient content color otherwise. Negative amounts are
 * preceded by a down chevron.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zalrolin.android.R
import theme.negativeColor

@Composable
fun TransactionAmountContent(
    amount: String,
    isNegative: Boolean = false,
    isPositive: Boolean = false,
) {
    // isPositive wins when both flags are true, so the text is primary-colored yet the chevron
    // still appears, because the chevron checks isNegative alone.
    val color = when {
        isPositive -> MaterialTheme.colors.primary
        isNegative -> MaterialTheme.colors.negativeColor
        else -> LocalContentColor.current
    }

    Row {
        if (isNegative) {
            Icon(
                painter = painterResource(R.drawable.ic_chevron_down),
                contentDescription = stringResource(R.string.accessibility_negative_amount),
                tint = color
            )
        }
        Text(
            text = amount,
            style = MaterialTheme.typography.body1.copy(color = color),
        )
    }
}
