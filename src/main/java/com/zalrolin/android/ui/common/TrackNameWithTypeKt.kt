package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.toTrackNameWithType

/**
 * Draws the track name with its type on one line, and moves the type label into its own trailing
 * Text when the combined text overflows.
 */
@Composable
fun RowScope.TrackNameWithType(trackName: String, trackType: TrackType) {
    // Keyed on both inputs so a new track or type starts again from the combined text and is
    // measured afresh.
    var labelIsVisible by remember(trackName, trackType) {
        mutableStateOf(false)
    }

    Text(
        modifier = Modifier.weight(1f),
        text = if (labelIsVisible) trackName else trackType.toTrackNameWithType(trackName),
        style = MaterialTheme.typography.subtitle1,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        onTextLayout = { textLayoutResult ->
            // Show the type label separately once the combined name no longer fits
            if (textLayoutResult.hasVisualOverflow) {
                // A blank label is never split out, since the combined text would show nothing
                // more than the bare name.
                labelIsVisible = !trackType.label.isBlank()
            }
        }
    )
    // The name's weight of 1f gives this label its natural width first, so only the name gets
    // ellipsized.
    if (labelIsVisible) {
        Text(
            text = trackType.label,
            style = MaterialTheme.typography.subtitle1,
        )
    }
}

@Composable
fun TrackNameWithTypeRow(
    trackName: String,
    trackType: TrackType
) {
    Row {
        TrackNameWithType(trackName, trackType)
    }
}
