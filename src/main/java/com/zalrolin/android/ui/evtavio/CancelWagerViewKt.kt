/*
 * Renders a full-screen confirmation for cancelling a wager. It shows a trash icon, a title, two
 * side-by-side buttons and, while loading, a centred spinner. Button labels and enabled flags come
 * from the CancelWagerActionState passed in. Taps go straight to the caller's two callbacks, so
 * every state change happens outside this composable.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.CdiButton
import app.ui.components.solidCdiButtonColors
import com.zalrolin.android.R
import com.zalrolin.android.features.account.accountHistory.CancelWagerActionState
import com.zalrolin.android.ui.common.CdiInfoView
import com.zalrolin.android.ui.common.cdiStringResource

/**
 * Every parameter has a default, so it can be called with no arguments; the default callbacks
 * ignore taps.
 */
@Composable
fun CancelWagerView(
    state: CancelWagerActionState = CancelWagerActionState(),
    onNegativeAction: () -> Unit = {},
    onPositiveAction: () -> Unit = {}
) {
    val modifier = Modifier.fillMaxSize()
    // The background is read from the active MaterialTheme, so it follows whatever theme wraps
    // this view.
    val background = MaterialTheme.colors.surface

    // Each label is resolved through cdiStringResource and upper-cased. Both buttons have weight
    // 1f with a 16 dp spacer between them, so if the row is 360 dp wide each button gets (360 -
    // 16) / 2 = 172 dp.
    CdiInfoView(
        modifier = modifier,
        backgroundColor = background,
        image = { Icon(painterResource(R.drawable.trash_2), stringResource(id = R.string.accessibility_cancel_bet), Modifier.size(51.dp)) },
        title = stringResource(R.string.my_bets_cancel_wager),
        buttons = {
            Row {
                // Negative Action
                CdiButton(
                    text = cdiStringResource(state.negativeButtonState.buttonText).uppercase(),
                    isEnabled = state.negativeButtonState.isEnabled,
                    onClick = onNegativeAction,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1.0f),
                    colors = ButtonDefaults.solidCdiButtonColors(MaterialTheme.colors.primary)
                )
                // Padding
                Spacer(modifier = Modifier.width(16.dp))
                // Positive Button
                CdiButton(
                    text = cdiStringResource(state.positiveButtonState.buttonText).uppercase(),
                    isEnabled = state.positiveButtonState.isEnabled,
                    onClick = onPositiveAction,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1.0f),
                    colors = ButtonDefaults.solidCdiButtonColors(MaterialTheme.colors.primary)
                )
            }
        },
        content = {
            if (state.loading) {
                // This is drawn only when state.loading is true; otherwise the content slot stays
                // empty. The Box fills the content area so the spinner can be centred in it.
                Box(modifier = Modifier.fillMaxSize()) {
                    // The spinner uses the theme's primary colour, the same one passed to both
                    // buttons.
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.colors.primary
                    )
                }
            }
        }
    )
}
