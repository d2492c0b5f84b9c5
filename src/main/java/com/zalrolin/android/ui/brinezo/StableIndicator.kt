/*
 * Draws a "stable" icon in several chip styles and shows either an in-stable badge or a tappable
 * prompt to add to the stable. Every variant goes through StableChip, which puts StableIcon inside
 * a Surface; the variants differ only in background, border and tint. StableIndicator picks the
 * variant from isInStable. Each composable that takes a click handler wraps it with remember, so
 * the clickable modifier keeps the same lambda until the handler itself changes.
 */
package com.zalrolin.android.ui.brinezo

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.CdiChip

/**
 * Takes no click handler, so the in-stable badge does not respond to taps.
 */
@Composable
fun InStableIndicator() {
    CdiChip {
        StableChip()
    }
}

/**
 * The 20dp icon plus 2dp padding on each side makes a 24dp chip. Callers change the look by
 * swapping color and tint.
 */
@Composable
internal fun StableChip(
    modifier: Modifier = Modifier,
    contentDescription: String = stringResource(id = R.string.stable_icon_description),
    color: Color = MaterialTheme.colors.surface,
    border: BorderStroke? = null,
    tint: Color = MaterialTheme.colors.primary,
) {
    Surface(modifier = modifier, color = color, border = border) {
        StableIcon(
            modifier = Modifier
                .padding(2.dp)
                .size(20.dp),
            contentDescription = contentDescription,
            tint = tint
        )
    }
}

/**
 * A null contentDescription marks the icon as decorative for accessibility. StableChip always
 * passes a non-null string.
 */
@Composable
internal fun StableIcon(
    modifier: Modifier = Modifier,
    contentDescription: String? = stringResource(id = R.string.stable_icon_description),
    tint: Color = LocalContentColor.current
) {
    Icon(
        painter = painterResource(id = R.drawable.ic_stable),
        contentDescription = contentDescription,
        modifier = modifier,
        tint = tint,
    )
}

/**
 * onClick is used only when isInStable is false. Otherwise it is ignored.
 */
@Composable
fun StableIndicator(
    isInStable: Boolean = false,
    onClick: () -> Unit = {},
) {
    when {
        isInStable -> InStableIndicator()

        else -> AddToStableIndicator(onClick = onClick)
    }
}

@Composable
fun AddToStableChip(
    modifier: Modifier = Modifier,
    runnerName: String,
    onClick: () -> Unit = {},
) {
    // The runner's name is formatted into the description, so screen readers announce which runner
    // would be added.
    var addHorseText: String = stringResource(id = R.string.add_to_stable_chip_text, runnerName)
    // Keyed on onClick, remember returns the same wrapper across recompositions and builds a new
    // one only when a different handler is passed.
    val clickableModifier = Modifier.clickable(
        onClick = remember(onClick) { { onClick.invoke() } }
    )
    // The whole column, including the label, is the click target. The caller's modifier is applied
    // only to the chip.
    Column(modifier = clickableModifier) {
        Text(
            text = stringResource(id = R.string.add).uppercase(),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.h6,
        )
        // Uses the reverse of the default colors: an onBackground fill, a surface-coloured icon
        // and a 1dp surface border.
        StableChip(
            modifier = modifier,
            contentDescription = addHorseText,
            color = MaterialTheme.colors.onBackground,
            border = BorderStroke(1.dp, MaterialTheme.colors.surface),
            tint = MaterialTheme.colors.surface,
        )
    }
}

@Composable
fun AddToStableIndicator(
    onClick: () -> Unit = {}
) {
    val clickableModifier = Modifier.clickable(
        onClick = remember(onClick) { { onClick.invoke() } }
    )
    Row(modifier = clickableModifier, verticalAlignment = Alignment.CenterVertically) {
        StableChip()
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = stringResource(id = R.string.add_to_stable_indicator_text).uppercase(),
            color = MaterialTheme.colors.primaryVariant,
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
fun InStableChip(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // clickable is chained after the caller's modifier. The colors passed here are the same as
    // StableChip's defaults.
    StableChip(
        modifier = modifier.clickable(
            onClick = remember(onClick) { { onClick.invoke() } },
        ),
        color = MaterialTheme.colors.surface,
        tint = MaterialTheme.colors.primary,
    )
}
