/*
 * Draws a wager's one info icon, which reports the program action to the caller's handler and
 * leaves opening the race to that handler.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalrolin.android.R

/** The wager's icon actions beside its button: its race's program. */
@Composable
fun WagerActionIcons(onAction: (WagerActions) -> Unit) {
    // The click only passes WagerActions.PROGRAM to [onAction]; the icon navigates nowhere by
    // itself.
    IconButton(onClick = { onAction(WagerActions.PROGRAM) }) {
        Icon(Icons.Filled.Info, contentDescription = stringResource(R.string.melvotec_success_action_view_race))
    }
}
