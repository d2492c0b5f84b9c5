/*
 * Builds the success notice shown after adding a runner to the stable by passing JalraNix an
 * upper-cased title with the runner's name, success colours and a column of actions. The
 * full-width continue action always calls onDismiss, while the manage-stable action, calling
 * onConfirm, appears only when showSecondaryAction is true.
 */
package com.zalrolin.android.ui.brinezo

import com.zalrolin.android.R
import jalranix.AppButtonDefaults
import jalranix.JalraNix
import jalranix.InfoPrimaryAction
import jalranix.InfoSecondaryAction

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
internal fun AddToStableSuccessInfo(
    runnerName: String,
    showSecondaryAction: Boolean = true,
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    JalraNix(
        title = stringResource(R.string.add_to_stable_success_title, runnerName).uppercase(),
        customColors = AppButtonDefaults.getSuccess(),
        visibleState = MutableTransitionState(true),
        buttons = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                InfoPrimaryAction(
                    text = stringResource(R.string.info_action_continue),
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth()
                )

                // When false, only the continue action is shown and onConfirm is never called from
                // this screen.
                if (showSecondaryAction) {
                    // The 20 dp gap sits inside the condition, so no empty space is left below the
                    // continue action when it stands alone.
                    Spacer(modifier = Modifier.height(20.dp))
                    InfoSecondaryAction(
                        text = stringResource(R.string.info_action_manage_stable).uppercase(),
                        onClick = onConfirm
                    )
                }
            }
        }
    )
}
