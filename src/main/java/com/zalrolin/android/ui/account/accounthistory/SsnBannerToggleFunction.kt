/*
 * Callback object; each invocation calls onSSNBannerToggle on the wrapped AccountHistoryViewModel.
 */
package com.zalrolin.android.ui.account.accounthistory

class SsnBannerToggleFunction(private val viewModel: AccountHistoryViewModel): () -> Unit {
    override fun invoke() {
        viewModel.onSSNBannerToggle()
    }
}
