/*
 * Provides the two non-list states of the my bets screen, both built on the shared info view. One
 * is an error view whose message depends on the EvtaVioErrors value. The other is an empty view
 * whose title depends on the tab and whose one button reports WagerActions.BET_NOW.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.components.CdiButton
import app.ui.icons.AlertIcon
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.CdiInfoView

/**
 * What my bets shows when its bets could not load: the alert icon, the error's title and message
 * (the waiting room's message while the backend holds the user back).
 */
@Composable
fun EvtaVioErrorContent(
    modifier: Modifier = Modifier,
    evtaVioErrors: EvtaVioErrors,
    onActionClicked: (WagerActions) -> Unit = {}
) {
    CdiInfoView(
        modifier = modifier,
        image = { AlertIcon(tint = MaterialTheme.colors.error) },
        title = stringResource(R.string.evtavio_error_title),
        content = {
            val message = when (evtaVioErrors) {
                // The when covers every EvtaVioErrors value, so each kind has its own message,
                // while the title stays the same for both.
                EvtaVioErrors.WAITING_ROOM -> R.string.account_history_waiting
                EvtaVioErrors.GENERIC_ERROR -> R.string.my_bets_error_message
            }
            Text(stringResource(message), textAlign = TextAlign.Center)
        }
    )
}

/** My bets with no bets on the tab: says so, and offers to bet ([WagerActions.BET_NOW]). */
@Composable
fun NoBetsContent(
    modifier: Modifier = Modifier,
    isActiveTab: Boolean,
    onActionClicked: (WagerActions) -> Unit = {}
) {
    // isActiveTab only picks the title; the button is the same on both tabs.
    CdiInfoView(
        modifier = modifier,
        title = stringResource(if (isActiveTab) R.string.my_bets_no_active_bets else R.string.my_bets_no_ended_bets),
        content = {},
        buttons = {
            CdiButton(
                text = stringResource(R.string.txt_bet_now),
                modifier = Modifier.fillMaxWidth(),
                onClick = { onActionClicked(WagerActions.BET_NOW) }
            )
        }
    )
}
