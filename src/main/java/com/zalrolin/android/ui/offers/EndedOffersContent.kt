/*
 * Renders the list of ended offers, or a retry screen when there are none. EndedOffersContent
 * chooses which of the two to show and wraps the list in a surface. EndedOfferList goes through
 * the offers in the order given. Before each run of offers that share a formatted end date it adds
 * a sticky date header, then adds one row per offer. Tapping a row's view action reports
 * CLAIM_SUMMARY with that offer through onOfferAction.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.offers.Offer
import app.ui.components.CdiSurface

import com.zalrolin.android.ui.common.pastTransactionHeader
import com.zalrolin.android.ui.common.todayTransactionHeader
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatIsoDate
import com.zalrolin.android.utilities.isToday

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun EndedOfferList(
    offers: List<Offer>,
    onOfferAction: (action: OfferActions, offer: Offer) -> Unit = { _, _ -> },
    state: LazyListState = rememberLazyListState()
) {
    // lastHeader holds the header of the previous dated offer while the content is built, so only
    // neighbouring offers share a header. A date that comes back after a different date gets
    // another header.
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = state,
        content = {
            var lastHeader = String.empty()
            offers.forEach { offer ->
                val transactionDateTime = offer.endedDate
                // A sticky date header is added whenever the formatted end date changes
                transactionDateTime?.let { dt ->
                    val header = dt.formatIsoDate()
                    // Offers with a null end date skip this check, so their rows sit under the
                    // header that came before them.
                    if (lastHeader != header) {
                        stickyHeader {
                            // An offer that ended today gets the today header instead of its
                            // formatted date.
                            if (dt.isToday()) {
                                todayTransactionHeader()
                            } else {
                                pastTransactionHeader(header)
                            }
                        }
                        lastHeader = header
                    }
                }

                item {
                    ActiveEndedOfferItem(
                        offerName = offer.name,
                        onViewClick = { onOfferAction(OfferActions.CLAIM_SUMMARY, offer) }
                    )
                    Divider()
                }
            }
        }
    )
}

@Composable
fun EndedOffersContent(
    offers: List<Offer>,
    onRetry: () -> Unit = {},
    onOfferAction: (action: OfferActions, offer: Offer) -> Unit = { _, _ -> },
    state: LazyListState = rememberLazyListState()
) {
    // An empty list shows the error content with onRetry instead of an empty list.
    if (offers.isEmpty()) {
        EndedOffersErrorContent(onRetry = onRetry)
    } else {
        CdiSurface(color = MaterialTheme.colors.surface) {
            EndedOfferList(offers, onOfferAction, state)
        }
    }
}
