/*
 * Callback object; each invocation calls onShareSheetClosed on the wrapped
 * AccountHistoryViewModel.
 */
package com.zalrolin.android.ui.account.accounthistory

class ShareSheetClosedFunction(private val viewModel: AccountHistoryViewModel): () -> Unit {
    override fun invoke() {
        viewModel.onShareSheetClosed()
    }
}
