/*
 * Forwards each collected loading value to the view model's loading flag.
 */
package com.zalrolin.android.ui.account.accounthistory

internal class WaitingRoomCollector(
    private val viewModel: AccountHistoryViewModel
) : suspend (Boolean) -> Unit
{
    override suspend fun invoke(loading: Boolean) {
        viewModel.updateLoadingFlag(loading)
    }
}
