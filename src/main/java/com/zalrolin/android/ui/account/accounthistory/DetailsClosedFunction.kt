/*
 * Callback object; each invocation calls onDetailsClosed on the wrapped AccountHistoryViewModel.
 */
package com.zalrolin.android.ui.account.accounthistory

class DetailsClosedFunction(private val viewModel: AccountHistoryViewModel): () -> Unit {
    override fun invoke() {
        viewModel.onDetailsClosed()
    }
}
