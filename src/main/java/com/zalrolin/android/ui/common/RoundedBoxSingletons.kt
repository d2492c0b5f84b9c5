/*
 * Holds ready-made composable lambdas as object fields so the same instances can be reused: a
 * no-op, a call icon, and a sample RoundedBox built from that icon on a padded secondary-colored
 * background.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import app.ui.icons.CircleIcon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call

object RoundedBoxSingletons {
    /**
     * Emits nothing; usable wherever an empty composable slot is required.
     */
    val lambda1: @Composable () -> Unit = {
    }

    val lambda2: @Composable () -> Unit = {
        CircleIcon(
            Icons.Filled.Call,
            R.string.content_description_default_icon
        )
    }

    val lambda3: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .background(MaterialTheme.colors.secondary)
                .padding(32.dp)
        ) {
            // lambda2 is handed over as content, so the call icon becomes what RoundedBox receives
            // as its content.
            RoundedBox(
                labelRes = R.string.content_description_default_icon,
                content = lambda2
            )
        }
    }
}
