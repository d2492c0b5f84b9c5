/*
 * Callback object whose every invocation calls onCalendarIconClick on the held view model.
 */
package com.zalrolin.android.ui.account.accounthistory

class CalendarIconClickFunction(private val viewModel: AccountHistoryViewModel): () -> Unit {
    override fun invoke() {
        viewModel.onCalendarIconClick()
    }
}
