/*
 * Three-argument callback object that passes the transaction, index and offset unchanged, in that
 * order, to AccountHistoryViewModel.onDetailsClick.
 */
package com.zalrolin.android.ui.account.accounthistory

import com.zalrolin.android.data.models.AccountTransaction

class DetailsClickFunction(private val viewModel: AccountHistoryViewModel): (AccountTransaction, Int, Int) -> Unit {
    override fun invoke(transaction: AccountTransaction, index: Int, offset: Int) {
        viewModel.onDetailsClick(transaction, index, offset)
    }
}
