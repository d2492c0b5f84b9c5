/*
 * Cancels the wager behind the transaction shown on the details screen, reports a failed cancel
 * through the view model's snackbar state, then cancels the view model's active jobs.
 */
package com.zalrolin.android.ui.account.accounthistory

import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.races.wagering.CancelWagerResult
import com.zalrolin.android.ui.common.state.TransactionDetailsState
import com.zalrolin.android.ui.common.state.withError
import kotlinx.coroutines.CoroutineScope

internal class CancelWagerAction(
    private val detailsScreenState: TransactionDetailsState,
    private val viewModel: AccountHistoryViewModel
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        val transaction: AccountTransaction? = detailsScreenState.transaction
        // No cancel request is made when the details state holds no transaction; cancelResponse is
        // then null and no snackbar is shown.
        val cancelResponse: CancelWagerResult? =
            if (transaction != null) viewModel.cancelWager(transaction) else null
        if (cancelResponse != null
            && !cancelResponse.success
        ) {
            // A non-blank server message takes priority; a null or blank one falls back to the
            // result's defaultError, wrapped as a LocalizedString with no format arguments.
            if (!cancelResponse.errorMessage
                .isNullOrBlank()
            ) {
                viewModel.updateSnackBarState(
                    viewModel.snackBarState
                            .withError(
                                errorMessage = cancelResponse.errorMessage
                            )
                )
            } else {
                viewModel.updateSnackBarState(
                    viewModel.snackBarState
                            .withError(
                                errorMessageRes = LocalizedString(
                                    cancelResponse.defaultError,
                                    emptyArray()
                                )
                            )
                )
            }
        }
        // Runs on every path, including a missing transaction and a successful cancel.
        viewModel.cancelActiveJobs()
    }
}
