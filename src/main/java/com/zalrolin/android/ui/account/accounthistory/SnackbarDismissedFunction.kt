/*
 * Callback object that hands the SnackbarResult, such as Dismissed or ActionPerformed, unchanged
 * to AccountHistoryViewModel.onSnackbarDismissed.
 */
package com.zalrolin.android.ui.account.accounthistory

import androidx.compose.material.SnackbarResult

class SnackbarDismissedFunction(private val viewModel: AccountHistoryViewModel) : (SnackbarResult) -> Unit {
    override fun invoke(result: SnackbarResult) {
        viewModel.onSnackbarDismissed(result)
    }
}
