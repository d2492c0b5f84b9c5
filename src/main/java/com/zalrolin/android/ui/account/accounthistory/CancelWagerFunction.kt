/*
 * Callback object; each invocation calls onCancelWager on the wrapped AccountHistoryViewModel.
 */
package com.zalrolin.android.ui.account.accounthistory

class CancelWagerFunction(private val viewModel: AccountHistoryViewModel): () -> Unit {
    override fun invoke() {
        viewModel.onCancelWager()
    }
}
