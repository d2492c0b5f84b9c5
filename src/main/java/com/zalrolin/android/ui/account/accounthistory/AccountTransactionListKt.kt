/*
 * Renders paged account transactions in a lazy column and inserts sticky headers for pending
 * transactions, for today's transactions and for each earlier event date. Each header is chosen
 * while the list is built by comparing the item with the one before it and with the last event
 * date seen. The headers therefore come out right only when the items arrive grouped: pending
 * first, then today's, then older transactions by date. A click reports the transaction together
 * with the current first visible index and offset, so a caller can pass them back in to restore
 * the scroll position.
 */
package com.zalrolin.android.ui.account.accounthistory

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.zalrolin.android.R
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.ui.common.SectionHeader
import com.zalrolin.android.ui.evtavio.ActiveBetRow
import com.zalrolin.android.utilities.empty

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AccountTransactionList(
    transactions: LazyPagingItems<AccountTransaction>,
    onTransactionClick: (AccountTransaction, Int, Int) -> Unit = { _, _, _ -> },
    firstVisibleItemIndex: Int = 0,
    firstVisibleItemScrollOffset: Int = 0
) {
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = if (firstVisibleItemIndex > 0 && transactions.itemCount > 0) {
            firstVisibleItemIndex
        } else {
            0
        },
        initialFirstVisibleItemScrollOffset = if (
            firstVisibleItemScrollOffset > 0 && transactions.itemCount > 0
        ) {
            firstVisibleItemScrollOffset
        } else {
            0
        }
    )
    // event date of the last transaction seen while building the list
    var lastEventDate = String.empty()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState
    ) {
        for (i in 0 until transactions.itemCount) {
            // peek reads an item without counting as an access, so deciding the headers does not
            // make the pager load more pages.
            val currentItem = transactions.peek(i)
            val prevTransaction = if (i > 0) {
                transactions.peek(i - 1)
            } else {
                null
            }

            // A null item, which is a slot not yet loaded, gets no header and leaves lastEventDate
            // unchanged, but an item slot is still emitted for it below.
            if (currentItem != null) {
                //pending transactions
                val isFreshPendingTransactionBlock =
                    currentItem.pending && (prevTransaction == null || !prevTransaction.pending)

                //todays non pending
                val isFreshTodaysList =
                    currentItem.isTodaysTransactions && !currentItem.pending &&
                        (prevTransaction != null && prevTransaction.pending || lastEventDate != currentItem.eventDate)

                //past transactions
                val showPastTransactionHeader =
                    lastEventDate != currentItem.eventDate && !currentItem.pending

                // Only one header is added per item, and pending is checked first. Trace: [pending
                // A, pending B, today C on D1, today E on D1, old F on D0] gives a pending header
                // before A, nothing for B, a today header before C because B was pending, nothing
                // for E because its date is unchanged, and a D0 header before F.
                if (isFreshPendingTransactionBlock) {
                    //create header
                    stickyHeader {
                        SectionHeader(stringResource(R.string.pending_transactions_header))
                    }
                } else if (isFreshTodaysList) {
                    stickyHeader {
                        SectionHeader(stringResource(R.string.todays_transactions_header))
                    }
                } else if (showPastTransactionHeader) {
                    stickyHeader {
                        SectionHeader(currentItem.eventDate)
                    }
                }

                // This is recorded for every loaded item, pending ones included, so the next
                // item's date check compares against this one.
                lastEventDate = currentItem.eventDate
            }

            // Keying by transactionId keeps each row's identity across page loads. A null item
            // gives a null key, so that slot falls back to a position-based key.
            item(key = currentItem?.transactionId) {
                // Unlike peek, indexing here marks the item as accessed, which lets the pager load
                // further pages as rows come into view.
                transactions[i]?.let { transaction ->
                    if (transaction.isMelvoTec) {
                        // isMelvoTec transactions are drawn as a bet row with 15 dp padding, and
                        // all others as an ordinary transaction item.
                        ActiveBetRow(
                            modifier = Modifier
                                .padding(15.dp),
                            bet = transaction,
                            onClick = {
                                onTransactionClick(transaction, listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
                            }
                        )
                    } else {
                        AccountTransactionItem(transaction) {
                            onTransactionClick(transaction, listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
                        }
                    }

                    // A divider follows each loaded row, while a slot that is still null draws
                    // nothing.
                    Divider()
                }
            }
        }
    }
}
