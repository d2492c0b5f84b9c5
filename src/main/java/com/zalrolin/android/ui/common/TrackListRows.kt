/*
 * Provides small row pieces for the track list. One is an info line built from a track's type and
 * its current race's extras. The other is a key entry pairing an icon with its label. All text and
 * images come from resource ids.
 */
package com.zalrolin.android.ui.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType

/** A track row's first line: its type, and which extras its current race has (picks, expert video). */
@Composable
fun TrackInfoRow(trackType: TrackType, hasBrisPicks: Boolean, hasLiveVideo: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(trackType.displayNameId), style = MaterialTheme.typography.caption)
        // The picks text is appended after a separator only when its flag is set, so a track with
        // neither extra shows just its type.
        if (hasBrisPicks) {
            Text(" | " + stringResource(R.string.brispicks_title), style = MaterialTheme.typography.caption)
        }
        if (hasLiveVideo) {
            // The 12dp icon sits inline after the caption text; its accessibility text is the
            // expert picks string.
            Icon(painterResource(R.drawable.ic_live_video_streaming_list), stringResource(R.string.expert_picks),
                Modifier.padding(start = 4.dp).size(12.dp))
        }
    }
}

/** One entry of the track list's key: an icon and what it stands for. */
@Composable
fun KeyIcon(@DrawableRes icon: Int, @StringRes label: Int, @StringRes description: Int) {
    Row(Modifier.padding(end = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // description is only the icon's accessibility text; label is the text drawn beside it.
        Icon(painterResource(icon), stringResource(description), Modifier.size(16.dp))
        Text(stringResource(label), Modifier.padding(start = 4.dp), style = MaterialTheme.typography.caption)
    }
}
