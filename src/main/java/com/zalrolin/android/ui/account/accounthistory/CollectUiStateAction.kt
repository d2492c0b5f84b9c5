/*
 * Collects each emitted AccountHistoryUiState by handing it unchanged to the view model as its
 * filter state.
 */
package com.zalrolin.android.ui.account.accounthistory

import uistate.AccountHistoryUiState

internal class CollectUiStateAction(
    private val viewModel: AccountHistoryViewModel
) : suspend (AccountHistoryUiState) -> Unit
{
    override suspend fun invoke(state: AccountHistoryUiState) {
        viewModel.updateFilterState(state)
    }
}
