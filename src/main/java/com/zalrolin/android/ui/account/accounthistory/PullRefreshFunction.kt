/*
 * Callback object; each invocation calls onPullRefresh on the wrapped AccountHistoryViewModel.
 */
package com.zalrolin.android.ui.account.accounthistory

class PullRefreshFunction(private val viewModel: AccountHistoryViewModel): () -> Unit {
    override fun invoke() {
        viewModel.onPullRefresh()
    }
}
