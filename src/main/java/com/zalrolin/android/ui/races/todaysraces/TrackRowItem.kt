/*
 * Shows a full-width legend row of three key icons, with a small right-arrow button at its end
 * that calls onClick. A Box stacks the icon Row and the button, so the button aligns to the
 * centre-right edge independently of the Row's content.
 */
package com.zalrolin.android.ui.races.todaysraces

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.KeyIcon

@Composable
internal fun TrackRowItem(
    onClick: () -> Unit
) {
    // padding(16.dp, 8.dp) gives 16dp left and right and 8dp top and bottom.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp, 8.dp)
    ) {
        // Each KeyIcon gets a drawable and the same string resource twice, in the order surcharge,
        // saved for wagers, futures.
        Row {
            KeyIcon(
                R.drawable.ic_surcharge_key_small_24,
                R.string.surcharge_key,
                R.string.surcharge_key
            )
            KeyIcon(
                R.drawable.ic_bookmark_24,
                R.string.saved_for_wagers,
                R.string.saved_for_wagers
            )
            KeyIcon(
                R.drawable.ic_future_key_24,
                R.string.futures_key,
                R.string.futures_key
            )
        }

        // The button is 15dp square, and its icon takes the theme's onSurface tint.
        IconButton(
            onClick = onClick,
                modifier = Modifier
                .size(15.dp)
                .align(Alignment.CenterEnd),
            content = { 
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_para_right_24),
                    contentDescription = "",
                    tint = MaterialTheme.colors.onSurface
                ) 
            },
        )
    }
}
