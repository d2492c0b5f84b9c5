/*
 * Draws a full-width card section centered in a Column: an optional title, then, only when
 * showCountdown is true, an optional subtitle, a CountdownClock counting toward postTime, and an
 * optional footer. Each text row is shown only if its string is not blank, so the default empty
 * strings leave those rows out.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.CdiSurface
import java.util.Date

/**
 * clockStyle is not read here beyond being passed on unchanged as CountdownClock's offset
 * argument.
 */
@Composable
fun CountDownClockSection(
    postTime: Date,
    clockStyle: Int,
    title: String = "",
    subtitle: String = "",
    footer: String = "",
    showCountdown: Boolean = true
) {
    CdiSurface(
        color = MaterialTheme.colors.surface
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // spacedBy(15.dp) also adds a gap after this 5.dp spacer, so the first visible row
            // sits 5 + 15 = 20.dp below the top edge.
            Spacer(modifier = Modifier.height(5.dp))
            // isNotBlank hides a title made only of whitespace, such as "  ", the same as an empty
            // one.
            if (title.isNotBlank()) {
                Text(
                    title,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.subtitle1
                )
            }
            // When false, the subtitle and footer are hidden even if they are non-blank, leaving
            // only the title between the spacers.
            if (showCountdown) {
                if (subtitle.isNotBlank()) {
                    Text(subtitle)
                }
                CountdownClock(
                    endTime = postTime,
                    offset = clockStyle,
                )

                if (footer.isNotBlank()) {
                    Text(footer, textAlign = TextAlign.Center)
                }
            }
            // With the 15.dp gap before it, the last visible row ends 15 + 35 = 50.dp above the
            // bottom.
            Spacer(modifier = Modifier.height(35.dp))
        }
    }
}
