package com.zalrolin.android.ui.account.accounthistory

import com.zalrolin.android.data.models.AccountTransaction

/**
 * Forwards the tapped transaction and both Int arguments to onDetailsClick in the same order, so
 * swapping them changes meaning.
 */
class DetailsClickFunction(private val viewModel: AccountHistoryViewModel): (AccountTransaction, Int, Int) -> Unit {
    override fun invoke(p1: AccountTransaction, p2: Int, p3: Int) {
        viewModel.onDetailsClick(p1, p2, p3)
    }
}
