/*
 * Lays out a bet's detail actions as a set of optional icons (cancel, program, video, copy) plus,
 * in a secondary slot of DetailActionsColumn, an optional full-width action button. All controls
 * receive the single onAction callback, whose receiver is a WagerActions value, so the caller can
 * handle every action in one lambda.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.CdiButton
import app.ui.components.solidCdiButtonColors
import com.zalrolin.android.ui.common.DetailActionsColumn
import com.zalrolin.android.ui.common.cdiStringResource
import com.zalrolin.android.ui.common.state.ButtonState
import theme.negativeColor

@Composable
fun BetDetailActionsRow(
    showCancel: Boolean,
    showProgram: Boolean,
    showVideo: Boolean,
    showAction: Boolean,
    betActionButton: ButtonState,
    enabled: Boolean = true,
    onAction: WagerActions.() -> Unit = {}
) {
    DetailActionsColumn(
        actionRowContent = {
            // Bet's cancel action
            if (showCancel) {
                CancelActionIcon(onClick = onAction)
            }

            // Bet's program action
            if (showProgram) {
                // enabled is passed only to the program and video icons; the cancel and copy icons
                // are not given it.
                ProgramActionIcon(isEnabled = enabled, onClick = onAction)
            }

            // Bet's video action
            if (showVideo) {
                VideoActionIcon(isEnabled = enabled, onClick = onAction)
            }

            // Bet's copy action
            if (showAction) {
                CopyActionIcon(onClick = onAction)
            }
        },
        secondaryRowContent = {
            // Bet action button
            if (betActionButton.isVisible) {
                // The button's visibility, label and enabled state all come from betActionButton,
                // so the caller controls the button by supplying a different state.
                CdiButton(
                    text = cdiStringResource(betActionButton.buttonText),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { onAction(WagerActions.BET_ACTION) },
                    isEnabled = betActionButton.isEnabled,
                    colors = ButtonDefaults.solidCdiButtonColors(
                        if (betActionButton.buttonText.resourceId == 2132017268) {
                            MaterialTheme.colors.primary
                        } else {
                            MaterialTheme.colors.negativeColor
                        }
                    )
                )
            }
        }
    )
}
