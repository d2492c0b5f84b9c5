package com.zalrolin.android.ui.account.accounthistory

/**
 * Forwards the entered SSN string unchanged to the view model's submit handler.
 */
class SubmitSsnClickFunction(private val viewModel: AccountHistoryViewModel): (String) -> Unit {
    override fun invoke(p1: String) {
        viewModel.onSubmitSSNClick(p1)
    }
}
