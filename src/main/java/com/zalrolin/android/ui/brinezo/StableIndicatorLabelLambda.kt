/*
 * Holds one composable lambda that draws a row: a 10dp stable icon, a 5dp gap, then the
 * stable-indicator label string, uppercased, in the theme's caption style at black weight.
 * StableIndicatorSingletons exposes this lambda as its label content.
 */
package com.zalrolin.android.ui.brinezo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R

/** The stable indicator's label row: the stable icon and the uppercased label beside it. */
internal object StableIndicatorLabelLambda {
    /**
     * Created when the object is first accessed, so every reader gets this same lambda instance.
     */
    val Instance: @Composable () -> Unit = {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            StableIcon(Modifier.size(10.dp))
            Spacer(Modifier.width(5.dp))
            // Only the text is styled here; the icon's look comes from StableIcon.
            Text(
                stringResource(R.string.stable_indicator_label).uppercase(),
                style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Black)
            )
        }
    }
}
