/*
 * Callback object; each invocation calls onCancelWagerViewClosed on the wrapped
 * AccountHistoryViewModel, passing nothing.
 */
package com.zalrolin.android.ui.account.accounthistory

class CancelWagerViewClosedFunction(private val viewModel: AccountHistoryViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onCancelWagerViewClosed()
    }
}
