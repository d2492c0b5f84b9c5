/*
 * Callback object; each invocation calls onFailedWagerBottomSheetClosed on the wrapped
 * AccountHistoryViewModel, nothing more.
 */
package com.zalrolin.android.ui.account.accounthistory

class FailedWagerSheetClosedFunction(private val viewModel: AccountHistoryViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onFailedWagerBottomSheetClosed()
    }
}
