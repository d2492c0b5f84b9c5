/*
 * Callback object that passes its string argument unchanged to
 * AccountHistoryViewModel.onSubmitSSNClick.
 */
package com.zalrolin.android.ui.account.accounthistory

class SubmitSsnClickFunction(private val viewModel: AccountHistoryViewModel): (String) -> Unit {
    override fun invoke(first5: String) {
        viewModel.onSubmitSSNClick(first5)
    }
}
