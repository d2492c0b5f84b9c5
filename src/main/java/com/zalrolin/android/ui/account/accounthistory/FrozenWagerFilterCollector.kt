/*
 * Turns showFrozenWagers on in the filter state whenever a false value arrives; a true value
 * leaves the state untouched.
 */
package com.zalrolin.android.ui.account.accounthistory

internal class FrozenWagerFilterCollector(
    private val viewModel: AccountHistoryViewModel
) : suspend (Boolean) -> Unit
{
    override suspend fun invoke(frozen: Boolean) {
        if (!frozen) {
            viewModel.updateFilterState(
                viewModel.filterState.copy(
                    showFrozenWagers = true
                )
            )
        }
    }
}
