/*
 * Creates a new repository paging source for a fixed date on each call, because Paging needs a
 * fresh PagingSource after every invalidation.
 */
package com.zalrolin.android.ui.account.accounthistory

import androidx.paging.PagingSource
import com.zalrolin.android.data.models.AccountTransaction
import java.util.Date

internal class PagingSourceFactory(
    private val viewModel: AccountHistoryViewModel,
    private val date: Date
) : () -> PagingSource<Int, AccountTransaction>
{
    override fun invoke(): PagingSource<Int, AccountTransaction> {
        return viewModel.accountHistoryRepository
                .createPagingSource(date)
    }
}
