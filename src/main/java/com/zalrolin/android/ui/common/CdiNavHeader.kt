/*
 * Draws the navigation drawer's header in two layers. The first overload collects the drawer view
 * model's header state and hands it to the second. The second depends only on that state and the
 * action callback, so it can be previewed or tested with any state. Each button only reports a
 * NavHeaderActions value through onAction; acting on it is left to the caller.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.components.CdiButton
import app.ui.components.CdiOutlinedButton
import app.ui.components.CdiTextButton
import com.zalrolin.android.R
import com.zalrolin.android.features.ZalrolinDrawerHeaderUIState
import com.zalrolin.android.features.ZalrolinDrawerViewModel
import com.zalrolin.android.utilities.MoneyUtils

/**
 * The drawer's header, drawn from the drawer view model's header state: login and registration
 * while logged out, the account with its balance and the account actions while logged in.
 */
@Composable
fun CdiNavHeader(
    onAction: (NavHeaderActions) -> Unit,
    viewModel: ZalrolinDrawerViewModel = viewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below started, so the
    // header does not update in the background; each new emission is read through the delegate and
    // causes a recomposition.
    val state by viewModel.headerState.collectAsStateWithLifecycle()
    CdiNavHeader(state, onAction)
}

/**
 * Stateless overload that draws exactly what state holds, with no view model; the stateful
 * overload above delegates to it, so both share one layout.
 */
@Composable
fun CdiNavHeader(state: ZalrolinDrawerHeaderUIState, onAction: (NavHeaderActions) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // loggedIn picks the branch; none of the account fields are read while logged out.
        if (!state.loggedIn) {
            CdiButton(stringResource(R.string.drawer_header_login), Modifier.fillMaxWidth(), { onAction(NavHeaderActions.LOGIN) })
            CdiOutlinedButton(stringResource(R.string.drawer_header_register), Modifier.fillMaxWidth(), { onAction(NavHeaderActions.REGISTER) })
        } else {
            Text(state.initials, style = MaterialTheme.typography.h6)
            Text(state.userName, style = MaterialTheme.typography.subtitle1)
            Text(state.accountNumber, style = MaterialTheme.typography.body2)
            // While accountBalance is null the balance line is left out entirely rather than drawn
            // as zero.
            state.accountBalance?.let { Text(MoneyUtils.formatCurrency(it), style = MaterialTheme.typography.h6) }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // weight(1f) on both buttons splits the row's width evenly between deposit and
                // withdraw.
                CdiButton(stringResource(R.string.menu_deposit), Modifier.weight(1f), { onAction(NavHeaderActions.DEPOSIT) })
                CdiOutlinedButton(stringResource(R.string.menu_withdraw), Modifier.weight(1f), { onAction(NavHeaderActions.WITHDRAW) })
            }
            CdiTextButton(stringResource(R.string.account_history_screen_title), onClick = { onAction(NavHeaderActions.ACCOUNT_HISTORY) })
            CdiTextButton(stringResource(R.string.drawer_header_my_account), onClick = { onAction(NavHeaderActions.MY_ACCOUNT) })
            CdiTextButton(stringResource(R.string.menu_settings), onClick = { onAction(NavHeaderActions.PREFERENCES) })
        }
    }
}
