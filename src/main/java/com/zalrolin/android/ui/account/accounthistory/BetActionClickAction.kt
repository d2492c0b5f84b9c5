/*
 * Routes a tap on a bet-again action from an account-history transaction to one of two view-model
 * handlers, chosen by the transaction's isMelvoTec flag.
 */
package com.zalrolin.android.ui.account.accounthistory

import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.features.LocationProvider
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope

internal class BetActionClickAction(
    private val transaction: AccountTransaction,
    private val viewModel: AccountHistoryViewModel,
    private val locationProvider: LocationProvider
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        // For isMelvoTec transactions a missing wagerAmount is sent as BigDecimal.ZERO; otherwise
        // the whole transaction and the location provider go to runBetAgainClick.
        if (transaction.isMelvoTec) {
            viewModel.runMelvoTecAgainClick(
                transaction.melvoTecId,
                transaction.wagerAmount ?: BigDecimal.ZERO,
                transaction.pricePerShare,
                transaction.trackName
            )
        } else {
            viewModel.runBetAgainClick(
                transaction,
                locationProvider
            )
        }
    }
}
