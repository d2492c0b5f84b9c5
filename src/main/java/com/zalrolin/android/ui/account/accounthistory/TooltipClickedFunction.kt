/*
 * Callback object; each invocation calls onTooltipClicked on the wrapped AccountHistoryViewModel.
 */
package com.zalrolin.android.ui.account.accounthistory

class TooltipClickedFunction(private val viewModel: AccountHistoryViewModel): () -> Unit {
    override fun invoke() {
        viewModel.onTooltipClicked()
    }
}
