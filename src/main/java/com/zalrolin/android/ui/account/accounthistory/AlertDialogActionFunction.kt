/*
 * Adapts a two-argument callback into a class instance that forwards each alert dialog action and
 * its request id to AccountHistoryViewModel.onAlertDialogAction.
 */
package com.zalrolin.android.ui.account.accounthistory

import com.zalrolin.android.ui.common.state.AlertDialogState

class AlertDialogActionFunction(private val viewModel: AccountHistoryViewModel): (AlertDialogState.Companion.AlertDialogActions, String) -> Unit {
    override fun invoke(action: AlertDialogState.Companion.AlertDialogActions, dialogRequestId: String) {
        viewModel.onAlertDialogAction(action, dialogRequestId)
    }
}
