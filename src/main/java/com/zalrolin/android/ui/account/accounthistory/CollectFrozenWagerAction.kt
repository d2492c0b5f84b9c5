/*
 * Copies a FrozenWager result into the account-history details state, replacing the whole state
 * through updateDetailsState.
 */
package com.zalrolin.android.ui.account.accounthistory

import com.zalrolin.android.data.models.FrozenWager
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatCurrency

internal class CollectFrozenWagerAction(
    private val viewModel: AccountHistoryViewModel
) : suspend (FrozenWager) -> Unit
{
    override suspend fun invoke(frozenWager: FrozenWager) {
        // Expansion, the frozen-wager flag and the winning amount all depend on whether
        // frozenWager.transaction is present; without one, winningAmount becomes String.empty()
        // and the details collapse, while the submit button still takes canSubmitSSN and
        // submitSSNFailure.
        viewModel.updateDetailsState(
            viewModel.detailsState
                .copy(
                    isExpanded = frozenWager.transaction != null,
                    hasFrozenWager = frozenWager.transaction != null,
                    winningAmount = frozenWager.transaction
                        ?.amount
                        ?.formatCurrency()
                        ?: String.empty(),
                    submitButtonState = viewModel.detailsState
                        .submitButtonState
                        .copy(
                            isEnabled = frozenWager.canSubmitSSN,
                            hasAlert = frozenWager.submitSSNFailure
                        )
                )
        )
    }
}
